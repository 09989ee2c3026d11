package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.DataQualityOptions;

/**
 * A worker that profiles the data of the objects its data-quality options name.
 */
public interface DataProfiler {

	void profile(BridgeOptions options, DataQualityOptions dataQualityOptions) throws MIRException;
}
