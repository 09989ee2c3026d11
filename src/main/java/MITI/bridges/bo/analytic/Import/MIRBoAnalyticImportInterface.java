/*
 * Connects the BusinessObjects Analytic document import to the bridge framework. getParameters
 * declares the options the bridge accepts. run and test each build a fresh class path through
 * newExec, which delegates to BoAnalyticCommon, and then hand the named bridge class to a
 * JavaBridgeExec. run imports into the model file derived from the given file, using the
 * specification for the caller's bridge name. test only runs the exec's test with the options, and
 * browse is always refused with an error.
 */
package MITI.bridges.bo.analytic.Import;

import java.io.File;

import MITI.MIRException;
import MITI.bridges.bo.analytic.common.BoAnalyticCommon;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBoAnalytic.MBI_BOANLTC;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

/**
 * The BusinessObjects Analytic document import: it builds the class path of the BO SDK and runs
 * {@link MIRBoAnalyticImport}, which reads one document of the repository into a model.
 */
public class MIRBoAnalyticImportInterface implements BridgeInterface {

	/**
	 * Passed as a string rather than a class reference, so renaming the bridge class is not caught
	 * at compile time and must be repeated here.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.bo.analytic.Import.MIRBoAnalyticImport";

	public Parameters getParameters() {
		Parameters p = new Parameters();
		p.addParameter(MBI_BOANLTC.BP_REPOSITORY_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOANLTC.BP_REPOSITORY_USER_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
		// The password and the universe directory are the only two parameters passed false as the
		// second argument; the other six pass true.
		p.addParameter(MBI_BOANLTC.BP_REPOSITORY_USER_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOANLTC.BP_JAVA_API_PATH, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOANLTC.BP_ANALYTIC_DOCUMENT_ID, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOANLTC.BP_VERSION, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOANLTC.BP_UNIVERSE_DIRECTORY, false, null, Parameter.OpenMode.DEFAULT, true);
		return p;
	}

	public boolean run(String bridgeName, File file, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		// The model file is resolved from file through MIRMixManager, and the specification is
		// built from the caller's bridge name rather than a fixed one.
		newExec(options, environment, logger).javaImport(MIRMixManager.getModelFile(file), options,
				getSpecification(bridgeName));
		// Reached only when the import threw nothing, since failures leave as MIRException.
		return true;
	}

	public boolean test(String bridgeName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		newExec(options, environment, logger).javaTest(options);
		return true;
	}

	public boolean browse(String bridgeName, File file, String path, MimbOptions options, BridgeEnvironment environment,
			MIRLogger logger) throws MIRException {
		// Browsing is not offered for a single document; the message names the operation under
		// this bridge's prefix.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(MBI_BOANLTC.prefix(), "browse"));
	}

	public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment environment,
			MIRLogger logger) throws MIRException {
		BoAnalyticCommon.configureAnalyticClassPath(classPath, options, environment, logger);
	}

	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_BOANALYTIC_IMPORT,
				MBI_BOANLTC.prefix(), getClass());
	}

	private JavaBridgeExec newExec(MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		// A new class path per call keeps run and test from sharing state, and it must be filled
		// before JavaBridgeExec is constructed with it.
		ClassPath classPath = new ClassPath(environment, logger, options);
		configureClassPath(classPath, options, environment, logger);
		return new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, environment);
	}
}
