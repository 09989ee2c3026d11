package MITI.bridges.jdbc4.Import.database.mimb;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MachineInfo;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * The launcher of a database import: it records the bridge's jars and its JDBC driver (the folder or jar of
 * the Driver location parameter, else the driver's Maven artifacts) and runs, tests or browses the worker
 * that getBridgeClass names. An import gives a multi-model directory with a model per schema.
 */
public abstract class AbstractJdbcBridgeInterface implements BridgeInterface {

	/** The database family (null, "teradata", "redshift"...), as the launcher names it. */
	protected final String databaseType;

	protected AbstractJdbcBridgeInterface(String databaseType) {
		this.databaseType = databaseType;
	}

	/** @return the worker's class name for that platform */
	protected abstract String getBridgeClass(boolean is64Bit, boolean isWindows);

	/** @return the bridge's own jars */
	protected abstract String[] getDependencies();

	@Override
	public abstract Parameters getParameters() throws MIRException;

	@Override
	public abstract BridgeSpecification getSpecification(String bridgeNameID) throws MIRException;

	/** @return the Driver location given, or "" */
	protected abstract String getUserDriverLocationPath(MimbOptions mimbOptions) throws MIRException;

	/** @return the Maven artifacts of the JDBC driver (none here) */
	protected ArtifactId[] getDriverDownloadArtifacts() {
		return new ArtifactId[0];
	}

	private JavaBridgeExec createJavaBridge(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		ClassPath classPath = new ClassPath(environment, logger, options);
		configureClassPath(classPath, options, environment, logger);
		return new JavaBridgeExec(logger, getBridgeClass(true, MachineInfo.isWindows()), classPath, environment);
	}

	@Override
	public boolean run(String executable, File file, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		createJavaBridge(options, environment, logger).javaImport(MIRMixManager.getMultiModelFile(file), options, getSpecification(executable));
		return true;
	}

	@Override
	public boolean test(String executable, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		createJavaBridge(options, environment, logger).javaTest(options);
		return true;
	}

	@Override
	public boolean browse(String executable, File file, String path, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		createJavaBridge(options, environment, logger).javaBrowse(file, options, getSpecification(executable), path);
		return true;
	}

	/**
	 * Records the bridge's jars, then the driver: the path given (which must exist), else its artifacts.
	 */
	@Override
	public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		classPath.addRelativePaths(environment.getJavaDirectory(), getDependencies());
		String driverLocation = getUserDriverLocationPath(options);
		if (driverLocation != null && !driverLocation.isEmpty()) {
			File driver = new File(driverLocation);
			if (!driver.exists()) {
				throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(driverLocation, "Path does not exist"));
			}
			if (driver.isDirectory()) {
				classPath.addDirectory(driver);
			} else {
				classPath.addFiles(driver);
			}
		} else {
			classPath.addArtifacts(getDriverDownloadArtifacts());
			if (jdbcDriverLocation != null) {
				classPath.addDirectory(new File(jdbcDriverLocation));
				for (String url : getDriverDownloadUrls()) {
					BLIB.DBG_DEBUG.log("JDBC driver " + url + " is not fetched into " + jdbcDriverLocation);
				}
			}
		}
		classPath.addArtifacts(getThirdPartyDownloadArtifacts());
		if (!classPath.isComplete()) {
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}
	}

	/** The folder of the driver, when the launcher chose it (the Driver location left empty). */
	private String jdbcDriverLocation;

	protected void setJdbcDriverLocation(String location) {
		jdbcDriverLocation = location;
	}

	/** @return where the driver would be downloaded from (only recorded: nothing is fetched) */
	protected String[] getDriverDownloadUrls() {
		return new String[0];
	}

	/** @return the libraries the driver needs beside it */
	protected ArtifactId[] getThirdPartyDownloadArtifacts() {
		return new ArtifactId[0];
	}

	/** Records the jars of a folder beside the driver (such as its libs folder). */
	protected void appendJdbcDriverClassPath(ClassPath classPath, String folder, File javaDirectory, MIRLogger logger) {
		classPath.addDirectory(new File(folder));
	}
}
