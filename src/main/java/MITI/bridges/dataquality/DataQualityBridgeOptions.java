package MITI.bridges.dataquality;

import MITI.util.MiscParams;

/**
 * The data profiling options of an import, from its Miscellaneous option: {@code -data.profiling [N]}
 * profiles the data of each object imported, reading at most N rows (none or 0: all rows).
 */
public class DataQualityBridgeOptions {

	public static final String DATA_PROFILING = "-data.profiling";

	private int samplingRowCount;

	/** @return true when misc asks for data profiling */
	public static boolean hasProfilingOptions(String misc) {
		return MiscParams.parse(misc).contains(DATA_PROFILING);
	}

	public void setMiscellaneous(String misc) {
		String value = MiscParams.parse(misc).getValue(DATA_PROFILING);
		try {
			samplingRowCount = value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			samplingRowCount = 0;
		}
	}

	/** @return the most rows to read of an object; 0: all */
	public int getSamplingRowCount() {
		return samplingRowCount;
	}
}
