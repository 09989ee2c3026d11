package MITI.bridges.file.common.dataquality;

/**
 * A reader that gives a sample of all it read, as text.
 */
public interface GenericHierarchicalDataSampler {

	public String getFullSample() throws Exception;
}
