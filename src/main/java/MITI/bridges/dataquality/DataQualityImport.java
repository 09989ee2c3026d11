package MITI.bridges.dataquality;

import MITI.MIRException;

/**
 * The data source side of data profiling: connects, opens each object to profile (named by its path), hands
 * its sampler, closes it and disconnects.
 */
public interface DataQualityImport {

	/** @return the connection (the context of the other calls) */
	Object connect() throws MIRException;

	void disconnect(Object context) throws MIRException;

	/** @return the opened object, or null when it can't be read */
	ObjectMetadata open(String[] path, String itemUrn, Object context, long samplingRowCount, String condition)
			throws MIRException;

	DataSampler getDataSampler(String[] path, Object context, Object reader, long samplingRowCount, String condition)
			throws MIRException;

	void close(String[] path, Object reader) throws MIRException;
}
