package MITI.bridges.file.common.dataquality;

import java.util.Map;

/**
 * A profiling reader of a file whose records nest (JSON, Parquet...): each record is a map from the path of
 * each value (the names from the root down) to the value.
 */
public interface HierarchicalDataReader extends ProfilingDataReader {

	/** @return the next record, or null when none is left */
	public Map<String[], String> getNextHierarchicalRecord() throws Exception;
}
