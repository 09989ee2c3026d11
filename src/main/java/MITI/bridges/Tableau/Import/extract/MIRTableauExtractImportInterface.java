package MITI.bridges.Tableau.Import.extract;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityUtil;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.DataProfilerBridgeInterface;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * MIR Tableau Bridge Interface
 * <p>
 * Provides the Minimal Metadata Bridge Interface to call the Tableau Bridge.
 *
 */
public class MIRTableauExtractImportInterface implements BridgeInterface, DataProfilerBridgeInterface {
	/**
	 * The bridge class is passed to JavaBridgeExec by name together with the classpath built here,
	 * so this string must match that class's package and name.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.Tableau.Import.extract.MIRTableauExtractImport"; //$NON-NLS-1$

	/**
	 * Retrieve the general Tableau bridge parameters.
	 *
	 * @return list of parameters for Tableau
	 */
	@Override
	public Parameters getParameters() {
		Parameters p = new Parameters();
		p.addParameter(MBI_TABLEAU.BP_SERVER, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_TABLEAU.BP_SITE, false, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_TABLEAU.BP_USERNAME, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_TABLEAU.BP_PASSWORD, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_TABLEAU.BP_SERVER_SUBSET, false, null, Parameter.OpenMode.DEFAULT, true);
		// This is required because configureClassPath reads this option with the required flag
		// set.
		p.addParameter(MBI_TABLEAU.BP_EXTRACT_API_PATH, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(BLIB.BP_WORKER_THREADS, false, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_TABLEAU.BP_EXTRACT_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);		

		return p;
	}

	/**
	 * Main run method for Tableau Bridge.
	 *
	 * @param name
	 *            bridge specification name
	 * @param outputDir
	 *            directory to save the import result
	 * @param mimbOptions
	 *            get defined options for Bridges
	 * @param installInfo
	 *            installation name
	 * @return true for success, false otherwise
	 * @throws MIRException
	 */
	@Override
	public boolean run(String name, File outputDir, MimbOptions mimbOptions, BridgeEnvironment installInfo, MIRLogger logger) throws MIRException {
		ClassPath classpath = new ClassPath(installInfo, logger, mimbOptions);
		configureClassPath(classpath, mimbOptions, installInfo, logger);
		// run and test return false without executing when the classpath is empty. browse executes
		// in any case.
		if (!classpath.toString().isEmpty()) {
			JavaBridgeExec bridgeExecutor = new JavaBridgeExec(logger, BRIDGE_CLASS, classpath, installInfo);
			bridgeExecutor.javaImport(MIRMixManager.getMultiModelFile(outputDir), mimbOptions, getSpecification(name));
			return true;
		}

		return false;
	}

	public void configureClassPath(ClassPath classpath, MimbOptions mimbOptions, BridgeEnvironment installInfo, MIRLogger logger) throws MIRException {
		classpath.addRelativePaths(installInfo.getJavaDirectory(), new String[] { "MIRBiBridgeLib.jar", "Tableau.jar", "Json/json-simple-1.1.1.jar" }); //$NON-NLS-1$

		String apiPath = mimbOptions.getOptionValue(MBI_TABLEAU.BP_EXTRACT_API_PATH.getParameterId(), true);

		File directory = new File(apiPath);
		File libDirectory = new File(directory, "lib"); //$NON-NLS-1$

		// If the API path contains a "lib" subdirectory, the jars are taken from there. Otherwise
		// they are taken from the path itself.
		if (libDirectory.exists()) {
			directory = libDirectory;
			libDirectory.getAbsolutePath();
		}

		classpath.addRelativePaths(directory, new String[] { "jna-5.6.0.jar" });
		
		classpath.addRelativePaths(directory, new String[] { "tableauhyperapi.jar" });
		
		// The platform jar is chosen by whether the linux jar file exists, not by the running
		// system. When it is absent, the windows jar is added.
		if(new File(directory,"tableauhyperapi-linux.jar").exists()) {
			classpath.addRelativePaths(directory, new String[] { "tableauhyperapi-linux.jar" });	
		}
		else {
			classpath.addRelativePaths(directory, new String[] { "tableauhyperapi-windows.jar" });
		}

		
		// Missing jars only produce this warning. The caller still goes on to execute the bridge.
		if (!classpath.isComplete()) {
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}		
	}

	/**
	 * Test the Tableau Bridge. Check if it is possible to connect to the Tableau
	 * Server with given options.
	 * 
	 * @param name
	 *            bridge specification name
	 * @param options
	 *            get defined options for Bridges
	 * @param installInfo
	 *            installation name
	 * @return true if can connect, false otherwise.
	 * @throws MIRException
	 */
	@Override
	public boolean test(String name, MimbOptions options, BridgeEnvironment installInfo, MIRLogger logger) throws MIRException {
		ClassPath classpath = new ClassPath(installInfo, logger, options);
		configureClassPath(classpath, options, installInfo, logger);
		if (!classpath.toString().isEmpty()) {
			JavaBridgeExec bridgeExecutor = new JavaBridgeExec(logger, BRIDGE_CLASS, classpath, installInfo);
			bridgeExecutor.javaTest(options);
			return true;
		}

		return false;
	}

	/**
	 * Retrieve projects and datasources of the Server.
	 * 
	 * @param name
	 *            bridge specification name
	 * @param outputDirectory
	 *            output folder
	 * @param node
	 *            node to browse
	 * @param options
	 *            generated options
	 * @param installInfo
	 *            installation name
	 * @return true if successful
	 * @throws MIRException
	 */
	@Override
	public boolean browse(final String name, final File outputDirectory, final String node, final MimbOptions options, final BridgeEnvironment installInfo, final MIRLogger logger) throws MIRException {
		ClassPath classpath = new ClassPath(installInfo, logger, options);
		configureClassPath(classpath, options, installInfo, logger);

		// Unlike run and test, browse executes without checking whether the classpath is empty.
		JavaBridgeExec bridgeExecutor = new JavaBridgeExec(logger, BRIDGE_CLASS, classpath, installInfo);
		bridgeExecutor.javaBrowse(outputDirectory, options, getSpecification(name), node);

		return true;
	}

	/**
	 * create specification
	 * 
	 * @throws MIRException
	 */
	@Override
	public BridgeSpecification getSpecification(String name) throws MIRException {
		return MIRModelBridges.buildSpecification(name, false, MBLST.BRIDGE_SPEC_TABLEAUEXTRACT_IMPORT, MBI_TABLEAU.prefix(), getClass());
	}

	public void runDataQuality(String name, MimbOptions options, BridgeEnvironment installInfo, DataQualityOptions dataQualityOptions, MIRLogger logger) throws MIRException {
		ClassPath classpath = new ClassPath(installInfo, logger, options);
		configureClassPath(classpath, options, installInfo, logger);
		// The data quality jar and its external dependencies are added after the Tableau jars. A
		// missing jar can therefore log the warning both in configureClassPath and here.
		classpath.addRelativePaths(installInfo.getJavaDirectory(), new String[] { "DataQuality.jar" }); //$NON-NLS-1$
		DataQualityUtil.resolveExternalDependencies(installInfo, classpath, logger);
		if (!classpath.isComplete()) {
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}

		JavaBridgeExec bridgeExecutor = new JavaBridgeExec(logger, BRIDGE_CLASS, classpath, installInfo);
		bridgeExecutor.javaDataQuality(options, dataQualityOptions);
	}

}
