/*
 * Plugs the Open IGC export into the bridge framework. getParameters declares the bridge's
 * options. run and test each start the worker class named by BRIDGE_CLASS through a
 * JavaBridgeExec, using a class path built by newClassPath. getSpecification builds the bridge's
 * description. Both run and test build their class path through configureClassPath, so a jar added
 * there reaches both. browse always throws.
 */
package MITI.bridges.ibm.openIgc.Export;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRIbmOpenIGC.MBC_IBMOPNIGC;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * The launcher of the Open IGC export: runs MIRIbmOpenIgcExport on the multi-model file through
 * JavaBridgeExec.
 */
public class MIRIbmOpenIgcExportInterface implements BridgeInterface {

	/**
	 * Given as a name, not a class reference, together with the class path built by newClassPath,
	 * which holds IbmOpenIgcExport.jar.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.ibm.openIgc.Export.MIRIbmOpenIgcExport";

	@Override
	public Parameters getParameters() throws MIRException {
		// Only the URL, login and password pass true as the second argument, and only the install
		// directory uses OpenMode.READ; the others pass false and DEFAULT.
		Parameters parameters = new Parameters();
		parameters.addParameter(MBC_IBMOPNIGC.IGC_URL, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_IBMOPNIGC.IGC_LOGIN, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_IBMOPNIGC.IGC_PASSWORD, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_IBMOPNIGC.IGC_INFORMATION_SERVER_INSTALL_DIRECTORY, false, null, Parameter.OpenMode.READ, true);
		parameters.addParameter(MBC_IBMOPNIGC.IGC_DIRECTORY_STRUCTURE_NAME, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_IBMOPNIGC.IGC_HOST_SYSTEM_NAME, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_IBMOPNIGC.IGC_DATABASE_NAME, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_IBMOPNIGC.IGC_SCHEMA_NAME, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_IBMOPNIGC.IGC_CONNECTIONS, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBC_IBMOPNIGC.IGC_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		return parameters;
	}

	@Override
	public boolean run(String bridge, File networkFile, MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException {
		JavaBridgeExec exec = new JavaBridgeExec(log, BRIDGE_CLASS, newClassPath(options, environment, log), environment);
		// The export is given the multi-model file found for the network file, not the network
		// file itself. run reports true whenever javaExport returns without throwing.
		exec.javaExport(MIRMixManager.getMultiModelFile(networkFile), options);
		return true;
	}

	private ClassPath newClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException {
		// The base class path comes from the environment, log and options; configureClassPath then
		// adds the bridge's own jar to it.
		ClassPath classPath = new ClassPath(environment, log, options);
		configureClassPath(classPath, options, environment, log);
		return classPath;
	}

	@Override
	public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException {
		// The jar path is resolved against the environment's Java directory.
		classPath.addRelativePaths(environment.getJavaDirectory(), new String[] { "IbmOpenIgcExport.jar" });
	}

	@Override
	public boolean test(String bridge, MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException {
		// test builds its own exec and class path the same way as run; it returns true when
		// javaTest does not throw.
		new JavaBridgeExec(log, BRIDGE_CLASS, newClassPath(options, environment, log), environment).javaTest(options);
		return true;
	}

	@Override
	public boolean browse(String bridge, File networkFile, String targetType, MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException {
		// The message names this bridge and the "browse" operation.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("IbmOpenIgcExport", "browse"));
	}

	@Override
	public BridgeSpecification getSpecification(String bridge) throws MIRException {
		// The specification is built from the bridge name, the spec constant and the Open IGC
		// message prefix, with this class passed as the last argument.
		return MIRModelBridges.buildSpecification(bridge, true, MBLST.BRIDGE_SPEC_IBMOPENIGC_EXPORT, MBC_IBMOPNIGC.prefix(), getClass());
	}
}
