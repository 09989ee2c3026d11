package MITI.bridges.Talend.Common;

/**
 * The counters of the components converted, per model and component type. No report of the bridge reads
 * them, so none is kept.
 */
public class MIRTalendStatistic {

	private static final MIRTalendStatistic INSTANCE = new MIRTalendStatistic();

	public static MIRTalendStatistic getInstance() {
		return INSTANCE;
	}

	/** Tells of count objects converted in the model (path, name, native and metatype); no count is kept. */
	public void incCounter(String modelPath, String modelName, String modelNativeType, short modelType,
			String objectNativeType, short objectType, String componentName, String detail, int count) {
	}
}
