/*
 * Launches the Power BI dataflow file import by declaring its two parameters and, for run and
 * test, building a JavaBridgeExec that loads BRIDGE_CLASS with a class path of the bridge jar and
 * the json-simple jar. Run passes the exec the model file derived from the data file and the
 * specification read from specFileName, while test passes only the options. Browse always throws.
 * A class path with missing jars is only logged, and the launch goes ahead.
 */
package MITI.bridges.MicrosoftPowerBI.DataflowFile.Import;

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
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

/**
 * Launcher of the Power BI dataflow file import (a dataflow's model.json into one store model).
 */
public class MIRMicrosoftPowerBIDataflowFileImportInterface implements BridgeInterface {

	/**
	 * The import class is named only as text here, so the compiler does not check it, and a rename
	 * or move of that class must be repeated in this string.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.MicrosoftPowerBI.DataflowFile.Import.MIRMicrosoftPowerBIDataflowFileImport";

	public Parameters getParameters() {
		Parameters params = new Parameters();
		params.addParameter(MBI_PWBI.BP_DATAFLOW_FILE, true, new String[] { "json" }, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBI_PWBI.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		return params;
	}

	@Override
	public boolean run(String specFileName, File dataFile, MimbOptions options, BridgeEnvironment environment,
			MIRLogger logger) throws MIRException {
		// Run and test each build a fresh exec, so the class path is put together again on every
		// call.
		newExec(options, environment, logger).javaImport(MIRMixManager.getModelFile(dataFile), options,
				getSpecification(specFileName));
		return true;
	}

	@Override
	public boolean test(String specFileName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		newExec(options, environment, logger).javaTest(options);
		return true;
	}

	private JavaBridgeExec newExec(MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		ClassPath cp = new ClassPath(environment, logger, options);
		// The jars are added before the exec is created, because the exec receives this class path
		// to load the bridge class.
		configureClassPath(cp, options, environment, logger);
		return new JavaBridgeExec(logger, BRIDGE_CLASS, cp, environment);
	}

	@Override
	public void configureClassPath(ClassPath classpath, MimbOptions options, BridgeEnvironment environment,
			MIRLogger logger) throws MIRException {
		classpath.addRelativePaths(environment.getJavaDirectory(),
				new String[] { "MicrosoftPowerBI.jar", "Json/json-simple-1.1.1.jar" });
		// An incomplete class path only logs a message and does not stop the launch.
		if (!classpath.isComplete()) {
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}
	}

	@Override
	public boolean browse(String specFileName, File dataFile, String bridgeObject, MimbOptions options,
			BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("MicrosoftPowerBIDataflowFileImport", "browse"));
	}

	@Override
	public BridgeSpecification getSpecification(String file) throws MIRException {
		return MIRModelBridges.buildSpecification(file, false, MBLST.BRIDGE_SPEC_MICROSOFTPOWERBIDATAFLOWFILE_IMPORT,
				MBI_PWBI.prefix(), getClass());
	}
}
