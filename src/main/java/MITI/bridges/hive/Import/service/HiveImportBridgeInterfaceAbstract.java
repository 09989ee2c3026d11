package MITI.bridges.hive.Import.service;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityUtil;
import MITI.bridges.hive.Import.database.mimb.ImportOptions;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.DataProfilerBridgeInterface;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MiscParams;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Class to handle run request from the MIMX
 *
 */
public abstract class HiveImportBridgeInterfaceAbstract implements BridgeInterface, DataProfilerBridgeInterface {
	/**
	 * Jackson artifacts added to every classpath this interface builds.
	 */
	private static final ArtifactId[] jsonThirdPartyDependencies = new ArtifactId[] {
			new ArtifactId("com.fasterxml.jackson.core", "jackson-core", "2.9.10"), new ArtifactId("com.fasterxml.jackson.core", "jackson-databind", "2.9.10"),
					new ArtifactId("com.fasterxml.jackson.core", "jackson-annotations", "2.9.10") };
	/**
	 * Set only by runDataQuality and never cleared. Later classpath builds on the same instance
	 * keep including the data quality jars.
	 */
	private boolean isDataQuality = false;

	protected boolean isDataQuality() {
		return isDataQuality;
	}

	protected abstract String getBridgeClassName(MimbOptions options);

	/**
	 * Creates a JavaBridgeExec wrapper around the Hive bridge.
	 *
	 * @param options
	 *            - all options including Java Bridge options
	 * @param bridgeEnv
	 *            - environmental parameters for the bridge
	 * @param log
	 *            - logger
	 *
	 * @return the bridge executor
	 *
	 * @throws MIRException
	 */
	protected JavaBridgeExec createJavaBridge(MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger log) throws MIRException {
		ClassPath classPath = new ClassPath(bridgeEnv, log, options);
		// Must precede getBridgeClassName. In HiveImportBridgeInterface, configuring the driver
		// paths decides which bridge class is returned.
		configureClassPath(classPath, options, bridgeEnv, log);

		return new JavaBridgeExec(log, getBridgeClassName(options), classPath, bridgeEnv);
	}

	/**
	 * Imports model into a model/multimodel file
	 *
	 * @param species
	 *            - model name
	 * @param modelFile
	 *            - model file
	 * @param options
	 *            - all options including Java Bridge options
	 * @param bridgeEnv
	 *            - environmental parameters for the bridge
	 * @param log
	 *            - logger
	 *
	 * @return whether import is successful
	 *
	 * @throws MIRException
	 */
	@Override
	public boolean run(String species, File modelFile, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger log) throws MIRException {
		File importFile = null;
		String className;
		ClassPath classPath = new ClassPath(bridgeEnv, log, options);
		// Built before getBridgeClass is called, for the same ordering reason as in
		// createJavaBridge.
		configureClassPath(classPath, options, bridgeEnv, log);

		// Prepare input file for importing
		boolean isMultiModel = ImportOptions.isContainFlag(MiscParams.parse(options.getOptionValue(MBI_APCHHIVE.BP_MISCELLANEOUS.getParameterId(), false)), "-multiModel",
				"-model.split");
		if (isMultiModel) { // Case when import from multimodel file
			importFile = MIRMixManager.getMultiModelFile(modelFile);
			className = getBridgeClass(true);
		} else { // Import from old style modelfile
			importFile = MIRMixManager.getModelFile(modelFile);
			className = getBridgeClass(false);
		}

		// Import file
		JavaBridgeExec java = new JavaBridgeExec(log, className, classPath, bridgeEnv);
		java.javaImport(importFile, options, getSpecification(species));

		// Always returns true. A failed import is reported by an exception from javaImport.
		return true;
	}

	protected abstract String getBridgeClass(boolean isMultimodel);

	/**
	 * Test command for this bridge.
	 *
	 * @param species
	 *            - model name
	 * @param options
	 *            - all options including Java Bridge options
	 * @param bridgeEnv
	 *            - environmental parameters for the bridge
	 * @param log
	 *            - logger
	 *
	 * @return whether test is successful
	 *
	 * @throws MIRException
	 */
	@Override
	public boolean test(String species, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger log) throws MIRException {
		JavaBridgeExec java = createJavaBridge(options, bridgeEnv, log);
		java.javaTest(options);
		// Always returns true. Failures surface as exceptions from javaTest.
		return true;
	}

	/**
	 * Performs Browse function.
	 *
	 * @param modelName
	 *            - model name
	 * @param tmpPath
	 *            - tmp path to the model being browsed
	 * @param startingPathFromModelRoot
	 *            - where to start browsing, starting from the Model Root Node
	 * @param options
	 *            - all options including Java Bridge options
	 * @param bridgeEnv
	 *            - environmental parameters for the bridge
	 * @param log
	 *            - logger
	 *
	 * @return whether browse is successful
	 *
	 * @throws MIRException
	 */
	@Override
	public boolean browse(String modelName, File tmpPath, String startingPathFromModelRoot, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger log) throws MIRException {
		JavaBridgeExec java = createJavaBridge(options, bridgeEnv, log);
		java.javaBrowse(tmpPath, options, getSpecification(modelName), startingPathFromModelRoot);
		return true;
	}

	/**
	 * Build bridge specification by scanning bridge interface
	 *
	 * @param bridgeName
	 *            - Bridge name to print
	 *
	 * @return bridge specification
	 *
	 * @throws MIRException
	 */
	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_APACHEHIVE_IMPORT, MBI_APCHHIVE.prefix(), this.getClass());
	}

	/**
	 * Append to classPath the driver in sourceDrivers<br>
	 * sourceDriver can be a directory, a .jar or any other file format
	 *
	 * @param classPath
	 *            - array of path files to be exported to the JVM class path [IN - OUT PARAM]
	 * @param path
	 *            - specified path for Java drivers
	 * @param bridgeJavaDir
	 *            - Bridge's Java directory
	 * @param log
	 *            - logger
	 *
	 * @throws MIRException if the given path does not exist
	 */
	public void appendUserClassPath(ClassPath classPath, String path, File bridgeJavaDir, MIRLogger log) throws MIRException {
		// An empty path adds nothing. A path that does not exist throws. A path that exists but is
		// neither a file nor a directory is ignored.
		if (!path.isEmpty()) {
			File file = new File(path); // directory specified

			if (!file.exists()) {
				throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(path, "Path does not exist") );		
				
			} else if (file.isFile()) { // file specified (e.g. user provide a jar, zip or other format..)
				classPath.addFiles(file);

			} else if (file.isDirectory()) {
				classPath.addDirectory(file); // directory specified
			}
		}
	}

	protected abstract void configureDriversPath(MimbOptions options, File bridgeJavaDir, MIRLogger log, ClassPath classPath) throws MIRException;

	/**
	 * Adds ddlscriptlib.jar and other dependencies into the classPath.
	 * 
	 * @param classPath
	 *            - array of path files to be exported to the JVM class path [IN - OUT PARAM]
	 * @param options
	 *            - all options including Java Bridge options
	 * @param bridgeEnv
	 *            - environmental parameters for the bridge
	 * @param log
	 *            - logger
	 * @throws MIRException
	 */
	@Override
	public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger log) throws MIRException {
		File bridgeJavaDir = bridgeEnv.getJavaDirectory();
		// Bridge jars come first, then drivers, then the Jackson artifacts, in that classpath
		// order.
		classPath.addRelativePaths(bridgeJavaDir, "ApacheHive.jar", "JdbcCommon.jar", "DdlScriptLib.jar", "FileMetadataCommon.jar", "MIRBiBridgeLib.jar",
				"MIRStitchingUtil.jar");

		configureDriversPath(options, bridgeJavaDir, log, classPath);

		classPath.addArtifacts(jsonThirdPartyDependencies);

		// True only after runDataQuality has set the flag.
		if (isDataQuality()) {
			classPath.addRelativePaths(bridgeJavaDir, "DataQuality.jar");
			DataQualityUtil.resolveExternalDependencies(bridgeEnv, classPath, log);
		}

		if (!classPath.isComplete())
			BLIB.SOME_JARS_NOT_FOUND.log(log);
	}

	@Override
	public void runDataQuality(String species, MimbOptions options, BridgeEnvironment bridgeEnv, DataQualityOptions dataQualityOptions, MIRLogger log) throws MIRException {
		// Set before configureClassPath so that it adds DataQuality.jar and, in
		// HiveImportBridgeInterface, the Hive service drivers.
		isDataQuality = true;

		ClassPath classPath = new ClassPath(bridgeEnv, log, options);
		configureClassPath(classPath, options, bridgeEnv, log);

		// DataQuality.jar and dependencies
		classPath.addRelativePaths(bridgeEnv.getJavaDirectory(), "DataQuality.jar");
		DataQualityUtil.resolveExternalDependencies(bridgeEnv, classPath, log);

		if (!classPath.isComplete())
			BLIB.SOME_JARS_NOT_FOUND.log(log);

		// Data quality always asks for the multimodel bridge class.
		String className = getBridgeClass(true);
		JavaBridgeExec java = new JavaBridgeExec(log, className, classPath, bridgeEnv);

		java.javaDataQuality(options, dataQualityOptions);
	}
}
