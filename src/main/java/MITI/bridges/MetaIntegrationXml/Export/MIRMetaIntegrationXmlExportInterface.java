/*
 * Launcher side of the model XML export: it declares the one File parameter, builds the bridge
 * specification, and runs or tests the export in a Java bridge executor for the class named by
 * JAVA_CLASS. Each run or test builds a fresh executor through newExec, which makes a class path
 * from the environment and options and passes it through configureClassPath, an empty hook here.
 * Browsing always fails with an unsupported-operation error.
 */
package MITI.bridges.MetaIntegrationXml.Export;

import java.io.File;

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
import MITI.messages.MIRMetaIntegrationXml.MBE_MIX;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

/**
 * Launcher of the model XML export: it hands the model the import left (a multi-model when there is one,
 * else the single model) to MIRMetaIntegrationXmlExport.
 */
public class MIRMetaIntegrationXmlExportInterface implements BridgeInterface {

	/**
	 * Passed to JavaBridgeExec as the class to run, so renaming or moving the export class has to
	 * be mirrored in this string.
	 */
	private static final String JAVA_CLASS = "MITI.bridges.MetaIntegrationXml.Export.MIRMetaIntegrationXmlExport";

	public Parameters getParameters() {
		Parameters parameters = new Parameters();
		// The only parameter is the output file, offered with the xml extension and a read-write
		// open mode.
		parameters.addParameter(MBE_MIX.BP_FILE, true, new String[] { "xml" }, Parameter.OpenMode.READWRITE, true);
		return parameters;
	}

	public boolean run(String executable, File file, MimbOptions options, BridgeEnvironment environment,
			MIRLogger logger) throws MIRException {
		// The multi-model file derived from file wins when it exists as a regular file; otherwise
		// the single model file derived from file is exported, so a one-model import never needs a
		// multi-model file.
		File multiModelFile = MIRMixManager.getMultiModelFile(file);
		newExec(options, environment, logger)
				.javaExport(multiModelFile.isFile() ? multiModelFile : MIRMixManager.getModelFile(file), options);
		return true;
	}

	public boolean test(String executable, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		newExec(options, environment, logger).javaTest(options);
		return true;
	}

	public boolean browse(String executable, File file, String path, MimbOptions options,
			BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(executable, "browse"));
	}

	public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment environment,
			MIRLogger logger) throws MIRException {
	}

	public BridgeSpecification getSpecification(String executable) throws MIRException {
		return MIRModelBridges.buildSpecification(executable, true, MBLST.BRIDGE_SPEC_METAINTEGRATIONXML_EXPORT,
				MBE_MIX.prefix(), getClass());
	}

	private JavaBridgeExec newExec(MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		ClassPath classPath = new ClassPath(environment, logger, options);
		configureClassPath(classPath, options, environment, logger);
		return new JavaBridgeExec(logger, JAVA_CLASS, classPath, environment);
	}
}
