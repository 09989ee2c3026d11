package MITI.bridges.file.common.dataquality;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * A reader that gives a sample of each record it read.
 */
public interface PartialHierarchicalDataSampler {

	/** @return the sample of the record read last, at most size long */
	public ObjectNode getNextHierarchicalSample(long size) throws Exception;
}
