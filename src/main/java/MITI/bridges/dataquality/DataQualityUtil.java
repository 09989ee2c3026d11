package MITI.bridges.dataquality;

import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

/**
 * Helpers of the launchers of bridges that profile data.
 */
public class DataQualityUtil {

	/**
	 * Adds what the data-quality library needs to a class path: nothing, since the library is part of this
	 * program (it is only logged).
	 */
	public static void resolveExternalDependencies(BridgeEnvironment environment, ClassPath classPath, MIRLogger logger) {
		BLIB.DBG_DEBUG.log(logger, "The data-quality library is part of the program: no jar to add.");
	}
}
