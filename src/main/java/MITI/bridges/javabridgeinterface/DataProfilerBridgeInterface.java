package MITI.bridges.javabridgeinterface;

import MITI.MIRException;
import MITI.util.log.MIRLogger;

/**
 * A launcher whose bridge profiles data: it runs its worker's profiling on the objects the data-quality
 * options name.
 */
public interface DataProfilerBridgeInterface {

	void runDataQuality(String executable, MimbOptions options, BridgeEnvironment environment,
			DataQualityOptions dataQualityOptions, MIRLogger logger) throws MIRException;
}
