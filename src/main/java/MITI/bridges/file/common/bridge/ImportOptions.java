package MITI.bridges.file.common.bridge;

import MITI.util.MiscParams;

/**
 * The options of a file import: the file's path, the Miscellaneous options, and how the model is named.
 * <p>
 * The Miscellaneous option {@code -root.substitute FROM=TO} replaces the leading FROM of a path with TO in
 * the sources that the models record (so that a file read from a mounted copy names its origin).
 */
public class ImportOptions {

	/** The Miscellaneous option that gives the root substitution. */
	public static final String ROOT_SUBSTITUTE = "-root.substitute";

	/** The Miscellaneous option that limits the objects read at the root of a file (0: no limit). */
	public static final String PROFILING_ROW_COUNT = "-profiling.row.count";

	private String filePath;

	private String miscellaneous;

	private MiscParams miscParams = MiscParams.parse(null);

	private boolean simpleModelName;

	private String substituteFrom;

	private String substituteTo;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setMiscellaneous(String miscellaneous) {
		this.miscellaneous = miscellaneous;
		this.miscParams = MiscParams.parse(miscellaneous);
	}

	public MiscParams getMiscParams() {
		return miscParams;
	}

	public boolean isSimpleModelName() {
		return simpleModelName;
	}

	public void setSimpleModelName(boolean simpleModelName) {
		this.simpleModelName = simpleModelName;
	}

	/** @return the objects read at most at the root of a file (-profiling.row.count), 0 for no limit */
	public long getProfilingRowCount() {
		String value = miscParams.getValue(PROFILING_ROW_COUNT);
		return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
	}

	/** Reads the root substitution (-root.substitute FROM=TO) of the Miscellaneous options. */
	public void calculateSubstitutes() {
		String value = miscParams.getValue(ROOT_SUBSTITUTE);
		substituteFrom = null;
		substituteTo = null;
		if (value != null && value.indexOf('=') > 0) {
			substituteFrom = value.substring(0, value.indexOf('='));
			substituteTo = value.substring(value.indexOf('=') + 1);
		}
	}

	/** @return path with its leading root replaced as calculateSubstitutes read it; path itself otherwise */
	public String substituteRoot(String path) {
		if (path == null || substituteFrom == null || !path.startsWith(substituteFrom)) {
			return path;
		}
		return substituteTo + path.substring(substituteFrom.length());
	}
}
