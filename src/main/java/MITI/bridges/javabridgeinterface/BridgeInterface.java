package MITI.bridges.javabridgeinterface;

import java.io.File;

import MITI.MIRException;
import MITI.util.log.MIRLogger;

/**
 * The launcher of a bridge: it declares the bridge's parameters and specification, tests its options,
 * and runs or browses it through a worker on the class path it configures. The file a launcher is
 * given is the folder (or file) where an import leaves its model and an export finds it.
 */
public interface BridgeInterface {

	Parameters getParameters() throws MIRException;

	BridgeSpecification getSpecification(String executable) throws MIRException;

	boolean test(String executable, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException;

	boolean run(String executable, File file, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException;

	boolean browse(String executable, File file, String path, MimbOptions options, BridgeEnvironment environment,
			MIRLogger logger) throws MIRException;

	void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment environment,
			MIRLogger logger) throws MIRException;
}
