package MITI.bridges.Talend.Common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counters of the components converted, per model and component type, for the bridge's statistics.
 */
public class MIRTalendStatistic {

	private static final MIRTalendStatistic INSTANCE = new MIRTalendStatistic();

	private final Map<String, Integer> counters = new LinkedHashMap<String, Integer>();

	public static MIRTalendStatistic getInstance() {
		return INSTANCE;
	}

	/** Adds count to the counter of the model (path, name, native and metatype) and the object counted. */
	public synchronized void incCounter(String modelPath, String modelName, String modelNativeType, short modelType,
			String objectNativeType, short objectType, String componentName, String detail, int count) {
		String key = String.join("|", modelPath, modelName, modelNativeType, String.valueOf(modelType), objectNativeType,
				String.valueOf(objectType), componentName, detail);
		counters.merge(key, count, Integer::sum);
	}

	public synchronized Map<String, Integer> getCounters() {
		return new LinkedHashMap<String, Integer>(counters);
	}
}
