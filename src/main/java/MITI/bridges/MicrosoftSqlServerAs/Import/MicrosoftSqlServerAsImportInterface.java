/*
 * Connects the SSAS tabular import to the Java bridge framework. It declares the bridge
 * parameters, and for run and test it builds a class path, fills it through configureClassPath,
 * then hands the work to a JavaBridgeExec that launches the class named by BRIDGE_CLASS. run and
 * test take the same steps in the same order and differ only in calling javaImport or javaTest.
 * Browsing is not supported and always throws.
 */
package MITI.bridges.MicrosoftSqlServerAs.Import;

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
import MITI.messages.MIRMicrosoftSqlServerAs.MBC_SSASDX;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Implements the Java bridge interface.
 */
public class MicrosoftSqlServerAsImportInterface implements BridgeInterface {
	
	
	/** Java bridge class. */
	private static final String BRIDGE_CLASS = 
		"MITI.bridges.MicrosoftSqlServerAs.Import.MicrosoftSqlServerAsImport";
	

	/**
	 * Returns the bridge parameters.
	 *
	 * @return The parameter list.
	 */
	public Parameters getParameters() {
		Parameters params = 
			new Parameters();
		// The model file parameter accepts files with the asdatabase or bim extension.
		params.addParameter(
			MBC_SSASDX.BP_FILE_I, 
			Boolean.TRUE, 
			new String[] { "asdatabase", "bim" }, 
			Parameter.OpenMode.DEFAULT, 
			Boolean.TRUE);
		// The miscellaneous parameter passes null in place of an extension list.
		params.addParameter(
			MBC_SSASDX.BP_MISCELLANEOUS,
			Boolean.FALSE,
			null,
			Parameter.OpenMode.DEFAULT,
			Boolean.TRUE);
		return params;
	}
	

	@Override
	public boolean run(
		String specFileName,
		File dataFile, 
		MimbOptions options, 
		BridgeEnvironment bridgeEnvironment,
		MIRLogger logger) throws MIRException {
		ClassPath cp = new ClassPath(
			bridgeEnvironment, 
			logger, 
			options);
		// The class path must be filled before JavaBridgeExec is built, because the executor
		// receives it at construction.
		configureClassPath(
			cp, 
			options, 
			bridgeEnvironment, 
			logger);
		JavaBridgeExec exec = new JavaBridgeExec(
			logger, 
			BRIDGE_CLASS, 
			cp, 
			bridgeEnvironment);
		// The data file is resolved to its model file, and the specification is rebuilt from
		// specFileName on each run.
		exec.javaImport(
			MIRMixManager.getModelFile(dataFile), 
			options, 
			getSpecification(specFileName));
		// Returns true whenever javaImport completes; failures reach the caller only as a
		// MIRException.
		return true;
	}


	@Override
	public void configureClassPath(
		ClassPath classpath, 
		MimbOptions options, 
		BridgeEnvironment bridgeEnvironment, 
		MIRLogger logger) throws MIRException {
		classpath.addRelativePaths(
			bridgeEnvironment.getJavaDirectory(),
			new String[] { 
				"MicrosoftSqlServerAs.jar",
				"CodeLib.jar",
				"Json/json-simple-1.1.1.jar",
		});
		// Missing jars are only logged, so run and test go on with whatever paths were found.
		if (!classpath.isComplete()) {
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}
	}

	
	@Override
	public boolean test(
		String specFileName,
		MimbOptions options, 
		BridgeEnvironment bridgeEnvironment,
		MIRLogger logger) throws MIRException {
		ClassPath cp = new ClassPath(
			bridgeEnvironment, 
			logger, 
			options);
		configureClassPath(
			cp, 
			options, 
			bridgeEnvironment, 
			logger);
		JavaBridgeExec exec = new JavaBridgeExec(
			logger, 
			BRIDGE_CLASS, 
			cp, 
			bridgeEnvironment);
		// Only the options reach javaTest; no data file or specification is passed on this path.
		exec.javaTest(options);
		return true;
	}


	@Override
	public boolean browse(
		String specFileName, 
		File dataFile,
		String bridgeObject, 
		MimbOptions options, 
		BridgeEnvironment bridgeEnvironment,
		MIRLogger logger) throws MIRException {
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(
			"MicrosoftSqlServerAsImport", "browse"));
	}


	@Override
	public BridgeSpecification getSpecification(String file) 
		throws MIRException {
		return MIRModelBridges.buildSpecification(
			file, 
			false,
			MBLST.BRIDGE_SPEC_MICROSOFTSQLSERVERAS_IMPORT, 
			MBC_SSASDX.prefix(),
			this.getClass());
	}
	
}
