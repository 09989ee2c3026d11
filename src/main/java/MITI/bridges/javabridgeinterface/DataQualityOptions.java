package MITI.bridges.javabridgeinterface;

import java.io.File;
import java.util.List;

/**
 * What a data-quality run profiles: the objects, the most rows read of each (0 or less: all), and the file
 * the profiles are written to.
 */
public class DataQualityOptions {

	private final List<DataQualityObjectId> objectIds;

	private final long profilingRowLimit;

	private final File resultFile;

	public DataQualityOptions(List<DataQualityObjectId> objectIds, long profilingRowLimit, File resultFile) {
		this.objectIds = objectIds;
		this.profilingRowLimit = profilingRowLimit;
		this.resultFile = resultFile;
	}

	public List<DataQualityObjectId> getObjectIds() {
		return objectIds;
	}

	public long getProfilingRowLimit() {
		return profilingRowLimit;
	}

	public File getResultFile() {
		return resultFile;
	}
}
