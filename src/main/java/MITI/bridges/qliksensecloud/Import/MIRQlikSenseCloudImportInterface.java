/*
 * Describes the cloud import to the bridge host: its parameters, the jars it needs, and its
 * specification. run, test and browse each build a new class path through exec, adding the Maven
 * artifacts. They then pass the work to a JavaBridgeExec that runs MIRQlikSenseCloudImport by its
 * class name.
 */
package MITI.bridges.qliksensecloud.Import;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter.OpenMode;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRQlikSenseCloud.MBI_QSC;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * The launcher of the Qlik Sense Cloud import (a multi-model import of the apps and QVD datasets of a tenant):
 * it runs {@link MIRQlikSenseCloudImport}, which also browses the tenant's apps.
 */
public class MIRQlikSenseCloudImportInterface implements BridgeInterface {

	/**
	 * The class is named only in this string, so renaming or moving that class requires changing
	 * it here.
	 */
	private static final String QLIKSENSE_CLOUD_IMPORT = "MITI.bridges.qliksensecloud.Import.MIRQlikSenseCloudImport";

	/**
	 * Gson and the Tyrus WebSocket client are the libraries the engine client and the JSON readers
	 * use.
	 */
	private static final ArtifactId[] mvnAtfs = new ArtifactId[] {
		new ArtifactId("com.google.code.gson", "gson", "2.15.0"),
		new ArtifactId("org.glassfish.tyrus.bundles", "tyrus-standalone-client", "1.13.1"), };

	@Override
	public Parameters getParameters() throws MIRException {
		Parameters params = new Parameters();
		params.addParameter(MBI_QSC.BP_QLIKSENSE_ENGINE_API_URL, true, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_QSC.BP_TOKEN, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_QSC.BP_APP, false, null, OpenMode.DEFAULT, false);
		params.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_QSC.BP_CUSTOMIZATION, false, null, OpenMode.DEFAULT, false);
		return params;
	}

	@Override
	public boolean run(String specFile, File outputMeth, MimbOptions theOptions, BridgeEnvironment be, MIRLogger logger)
			throws MIRException {
		// The import writes the multi-model file that MIRMixManager derives from outputMeth, not
		// outputMeth itself.
		exec(theOptions, be, logger).javaImport(MIRMixManager.getMultiModelFile(outputMeth), theOptions, getSpecification(specFile));
		return true;
	}

	@Override
	public void configureClassPath(ClassPath path, MimbOptions theOptions, BridgeEnvironment be, MIRLogger log) throws MIRException {
		path.addArtifacts(mvnAtfs);
		// Missing jars are only logged, so the bridge still runs with an incomplete class path.
		if (!path.isComplete())
			BLIB.SOME_JARS_NOT_FOUND.log(log);
	}

	@Override
	public boolean test(String specFile, MimbOptions theOptions, BridgeEnvironment be, MIRLogger logger) throws MIRException {
		exec(theOptions, be, logger).javaTest(theOptions);
		return true;
	}

	@Override
	public boolean browse(String specFile, File outputMethFile, String bridgeBrowsePath, MimbOptions theOptions,
			BridgeEnvironment be, MIRLogger logger) throws MIRException {
		exec(theOptions, be, logger).javaBrowse(outputMethFile, theOptions, getSpecification(specFile), bridgeBrowsePath);
		return true;
	}

	/**
	 * A new class path is built on every call, so option changes between calls take effect.
	 */
	private JavaBridgeExec exec(MimbOptions theOptions, BridgeEnvironment be, MIRLogger logger) throws MIRException {
		ClassPath path = new ClassPath(be, logger, theOptions);
		configureClassPath(path, theOptions, be, logger);
		return new JavaBridgeExec(logger, QLIKSENSE_CLOUD_IMPORT, path, be);
	}

	@Override
	public BridgeSpecification getSpecification(String specFile) throws MIRException {
		return MIRModelBridges.buildSpecification(specFile, false, MBLST.BRIDGE_SPEC_QLIKSENSECLOUD_IMPORT, MBI_QSC.prefix(), getClass());
	}
}
