package MITI.bridges.azuredatafactory.Import;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRMircrosoftAzureDataFactory.MBI_ADF;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 *
 * Import Azure Data Factory Bridge user interface methods.<br>
 *
 */
public class MIRAzureDataFactoryImportInterface implements BridgeInterface {

	/**
	 * Bridge jars, looked up under bridgeEnv.getJavaDirectory() by configureClassPath. A jar that
	 * is not found is only logged and does not stop the call.
	 */
	private static final String[] mainJars = new String[] {
			"MicrosoftAzureDataFactory.jar",
			"MIREtlBridgeLib.jar",
			"MIRModelConverter.jar",
			"MIRSummaryUtil.jar",
			"MIRStatisticsUtil.jar",
			"MIRStitchingUtil.jar"
	};

	/**
	 * Third-party artifacts, resolved by group, artifact and version. The Jersey entries share one
	 * version and the HK2 entries share another, so change each group together.
	 */
	public static ArtifactId[] jsonThirdPartyDependencies = new ArtifactId[] {
		new ArtifactId("javax.ws.rs", "javax.ws.rs-api", "2.0.1"),
		new ArtifactId("org.glassfish.jersey.core", "jersey-client", "2.22.1"),
		new ArtifactId("org.glassfish.jersey.core", "jersey-common", "2.22.1"),
		new ArtifactId("org.glassfish.jersey.bundles.repackaged", "jersey-guava", "2.22.1"),
		new ArtifactId("org.glassfish.hk2", "hk2-utils", "2.4.0-b31"),
		new ArtifactId("org.glassfish.hk2", "hk2-locator", "2.4.0-b31"),
		new ArtifactId("org.glassfish.hk2", "hk2-api", "2.4.0-b31"),
		new ArtifactId("org.glassfish.hk2.external", "javax.inject", "2.4.0-b31"),
		new ArtifactId("javax.annotation", "javax.annotation-api", "1.2"),
		new ArtifactId("javax.activation", "activation", "1.1.1"),
		new ArtifactId("com.google.code.gson", "gson", "2.8.6")
	};

	/**
	 * parameters.
	 *
	 * @return parameters
	 * @throws MIRException on error
	 */
	@Override
	public Parameters getParameters() throws MIRException {

		// add parameters
		Parameters parameters = new Parameters();
		// model & connectivity
		parameters.addParameter(MBI_ADF.BP_CLIENT_ID,               true, null, Parameter.OpenMode.DEFAULT, true);
		// The four connection parameters (client id, secret, tenant, subscription) are marked
		// required by the second argument, true.
		parameters.addParameter(MBI_ADF.BP_CLIENT_SECRET,           true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_ADF.BP_TENANT_ID,               true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_ADF.BP_SUBSCRIPTION_ID,         true, null, Parameter.OpenMode.DEFAULT, true);
		// scope
		parameters.addParameter(MBI_ADF.BP_RESOURCE_GROUPS_FILTER,  false, null, Parameter.OpenMode.DEFAULT, true);
		// Scope and miscellaneous parameters pass false and are optional.
		parameters.addParameter(MBI_ADF.BP_IMPORT_ITEMS,            false, null, Parameter.OpenMode.DEFAULT, true);
		// miscellaneous
		parameters.addParameter(MBI_ADF.BP_MISCELLANEOUS,           false, null, Parameter.OpenMode.DEFAULT, true);
		return parameters;
	}

	/**
	 * run bridge.
	 *
	 * @param bridgeFullName    bridge full name
	 * @param workingDirectory  working directory
	 * @param options           bridge options
	 * @param bridgeEnv         bridge-system environment
	 * @param logger            logger
	 * @return true on success
	 * @throws MIRException on error
	 */
	@Override
	public boolean run(String bridgeFullName, File workingDirectory, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {

		// run the importer
		ClassPath cp = new ClassPath(bridgeEnv, logger, options);
		// The class path must be configured before JavaBridgeExec is built, because cp is handed
		// to it. run, test and browse each build a fresh ClassPath the same way.
		configureClassPath(cp, options, bridgeEnv, logger);
		// The multi-model file is derived from workingDirectory, and the specification is rebuilt
		// from bridgeFullName on every call.
		new JavaBridgeExec(logger, MIRADFImportBridge.class.getTypeName(), cp, bridgeEnv).javaImport(MIRMixManager.getMultiModelFile(workingDirectory), options, getSpecification(bridgeFullName));

		// Failures surface only as MIRException, so this method never returns false.
		return true;
	}

	/**
	 * configure classPath
	 *
	 * @param cp classPath
	 * @param options bridge options
	 * @param bridgeEnv bridge-system environment
	 * @param logger logger
	 * @throws MIRException on error
	 */
	@Override
	public void configureClassPath(ClassPath cp, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {

		// add-in the jar files
		cp.addRelativePaths(bridgeEnv.getJavaDirectory(), mainJars);

		// add-in the dependencies
		cp.addArtifacts(jsonThirdPartyDependencies);

		// check dependencies
		if ( !cp.isComplete() ) {
			// An incomplete class path is only logged, and execution continues with the jars that
			// were found.
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}
	}

	/**
	 * test bridge.
	 *
	 * @param bridgeFullName  bridge full name
	 * @param options         local options
	 * @param bridgeEnv       bridge-system environment
	 * @param logger          logger
	 * @return true for success
	 * @throws MIRException on error
	 */
	@Override
	public boolean test(String bridgeFullName, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {

		// run the tester
		ClassPath cp = new ClassPath(bridgeEnv, logger, options);
		configureClassPath(cp, options, bridgeEnv, logger);
		// Testing needs only the options: no working directory and no specification.
		new JavaBridgeExec(logger, MIRADFImportBridge.class.getTypeName(), cp, bridgeEnv).javaTest(options);

		return true;
	}

	/**
	 * Browse data source for objects to import.
	 *
	 * @param bridgeFullName     bridge full name
	 * @param workingDirectory   working directory
	 * @param parentPath         parent path
	 * @param options            model options
	 * @param bridgeEnv          bridge-system environment
	 * @param logger             logger
	 * @return                   true for success
	 * @throws MIRException      on error
	 */
	@Override
	public boolean browse(String bridgeFullName, File workingDirectory, String parentPath, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {

		// run the browser
		ClassPath cp = new ClassPath(bridgeEnv, logger, options);
		configureClassPath(cp, options, bridgeEnv, logger);
		// parentPath is passed through to javaBrowse along with the working directory and
		// specification.
		new JavaBridgeExec(logger, MIRADFImportBridge.class.getTypeName(), cp, bridgeEnv).javaBrowse(workingDirectory, options, getSpecification(bridgeFullName), parentPath);

		return true;
	}

	/**
	 * get bridge specification.
	 *
	 * @param bridgeName bridge specs absolute name
	 * @return specs
	 * @throws MIRException on error
	 */
	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_MICROSOFTAZUREDATAFACTORY_IMPORT, MBI_ADF.prefix(), getClass());
	}
}
