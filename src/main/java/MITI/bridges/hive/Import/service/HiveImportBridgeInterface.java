package MITI.bridges.hive.Import.service;

import MITI.MIRException;
import MITI.bridges.hive.Import.metastore.HiveMetastoreImportBridge;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeOptionLiteral;

import java.io.File;

/**
 * Class to handle run request from the MIMX
 *
 */
public class HiveImportBridgeInterface extends HiveImportBridgeInterfaceAbstract {
	/**
	 * Set by configureDriversPath during classpath setup and never reset on this instance. The
	 * bridge class names below depend on classpath configuration having run first.
	 */
	private boolean runMetastoreBridge = false;

	/**
	 * Retrieves parameters for Apache Hive Import Bridge.
	 * 
	 * @return parameters
	 */
	@Override
	public Parameters getParameters() {
		// Every parameter is registered as optional here. Required values are enforced later, in
		// the bridges' createOptions.
		Parameters parameters = new Parameters();
		// @formatter:off
		parameters.addParameter(MBI_APCHHIVE.BP_JAVA_DRIVER_DIR				, false, null , Parameter.OpenMode.DEFAULT, false); // Hive driver files
		parameters.addParameter(MBI_APCHHIVE.BP_HIVE_URL					, false, null , Parameter.OpenMode.DEFAULT, false); // Hive service url
		parameters.addParameter(MBI_APCHHIVE.BP_HIVE_USER					, false, null , Parameter.OpenMode.DEFAULT, false); // Hive user
		parameters.addParameter(MBI_APCHHIVE.BP_PASSWORD					, false, null , Parameter.OpenMode.DEFAULT, false); // Password
		parameters.addParameter(MBI_APCHHIVE.BP_HIVE_SERDE_JARS				, false, null , Parameter.OpenMode.DEFAULT, false); // SerDe JAR files
		parameters.addParameter(MBI_APCHHIVE.BP_KERBEROS_CONFIG_FILE		, false, null , Parameter.OpenMode.DEFAULT, false); // Kerberos config file
		parameters.addParameter(MBI_APCHHIVE.BP_KERBEROS_KEYTAB_FILE		, false, null , Parameter.OpenMode.DEFAULT, false); // Kerberos keytab file
		parameters.addParameter(MBI_APCHHIVE.BP_KERBEROS_USER_PROXY			, false, null , Parameter.OpenMode.DEFAULT, false); // Kerberos user proxy
		parameters.addParameter(MBI_APCHHIVE.BP_JDBC_DRIVER_DIR				, false, null , Parameter.OpenMode.DEFAULT, false); // Metastore JDBC driver files
		parameters.addParameter(MBI_APCHHIVE.BP_DRIVER_CLASS				, false, null , Parameter.OpenMode.DEFAULT, false); // Metastore JDBC driver class
		parameters.addParameter(MBI_APCHHIVE.BP_JDBC_URL					, false, null , Parameter.OpenMode.DEFAULT, false); // Metastore JDBC URL
		parameters.addParameter(MBI_APCHHIVE.BP_METASTORE_DBNAME			, false, null , Parameter.OpenMode.DEFAULT, false); // Metastore database name
		parameters.addParameter(MBI_APCHHIVE.BP_HIVE_USER_META				, false, null , Parameter.OpenMode.DEFAULT, false); // Metastore user
		parameters.addParameter(MBI_APCHHIVE.BP_PASSWORD_META				, false, null , Parameter.OpenMode.DEFAULT, false); // Metastore password
		parameters.addParameter(BLIB.BP_WORKER_THREADS						, false, null , Parameter.OpenMode.DEFAULT, false); // Worker threads
		parameters.addParameter(MBI_APCHHIVE.BP_HIVE_SCHEMA					, false, null , Parameter.OpenMode.DEFAULT, false); // Schema filter
		parameters.addParameter(MBI_APCHHIVE.BP_HIVE_TABLE					, false, null , Parameter.OpenMode.DEFAULT, false); // Table filter
		parameters.addParameter(MBI_APCHHIVE.BP_MISCELLANEOUS				, false, null , Parameter.OpenMode.DEFAULT, false); // Miscellaneous options
		// @formatter:on
		return parameters;
	}

	@Override
	protected String getBridgeClassName(MimbOptions options) {
		String className = HiveImportBridge.class.getTypeName();
		if (runMetastoreBridge)
			className = HiveMetastoreImportBridge.class.getTypeName();
		return className;
	}

	protected void configureDriversPath(MimbOptions options, File bridgeJavaDir, MIRLogger log, ClassPath classPath) throws MIRException {
		// A non-empty metastore JDBC URL switches this interface to the metastore bridge and its
		// driver directory.
		String path = options.getOptionValue(MBI_APCHHIVE.BP_JDBC_URL.getParameterId(), false).trim();
		if (path == null || path.isEmpty()) {
			configureHiveDriverPath( classPath, options, bridgeJavaDir, log);
		} else {
			runMetastoreBridge = true;
			configureMetastoreJdbcDriversPath( classPath, options, bridgeJavaDir, log);
			// Data quality runs also need the Hive service drivers next to the metastore JDBC
			// drivers.
			if (isDataQuality())
				configureHiveDriverPath( classPath, options, bridgeJavaDir, log);
		}
	}

	// Add in JDBC_DRIVER_DIR
	private void configureMetastoreJdbcDriversPath(ClassPath classPath, MimbOptions options, File bridgeJavaDir, MIRLogger log) throws MIRException {
		String path = getDriverPathOrDefault(options, MBI_APCHHIVE.BP_JDBC_DRIVER_DIR, bridgeJavaDir, "Hive/Metastore");
		appendUserClassPath(classPath, path, bridgeJavaDir, log);
	}

	private void configureHiveDriverPath(ClassPath classPath, MimbOptions options, File bridgeJavaDir, MIRLogger log) throws MIRException {
		String path = getDriverPathOrDefault(options, MBI_APCHHIVE.BP_JAVA_DRIVER_DIR, bridgeJavaDir, "Hive/Service");
		appendUserClassPath(classPath, path, bridgeJavaDir, log);
	}

	// Returns the option value, or the default subdirectory of the bridge Java directory when the option is empty
	private String getDriverPathOrDefault(MimbOptions options, BridgeOptionLiteral option, File bridgeJavaDir, String defaultSubdir) throws MIRException {
		// When the option is empty and the default directory does not exist, the empty string is
		// returned, and appendUserClassPath then skips it.
		String path = options.getOptionValue(option.getParameterId(), false);
		if (path.isEmpty()) {
			// providing default driver
			File directory = new File(bridgeJavaDir, defaultSubdir);
			if (directory.exists()) {
				path = directory.getAbsolutePath();
			}
		}
		return path;
	}

	@Override
	protected String getBridgeClass(boolean multiModel) {
		if (runMetastoreBridge)
			return HiveMetastoreImportBridge.class.getTypeName();
		return HiveImportBridge.class.getTypeName();
	}

	/**
	 * Adds the Databricks JDBC driver when no driver path is available, then the common dependencies, into the classPath.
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

		// Add in Databricks as a default when not overridden
		String path = getDriverPathOrDefault(options, MBI_APCHHIVE.BP_JAVA_DRIVER_DIR, bridgeJavaDir, "Hive/Databricks");
		// Empty means BP_JAVA_DRIVER_DIR is unset and no "Hive/Databricks" directory exists, so
		// the Databricks JDBC artifact is added instead.
		if (path == null || path.isEmpty()) {
			ArtifactId artifact = new ArtifactId("com.databricks", "databricks-jdbc", "2.6.29");
			classPath.addArtifacts(artifact);
		}

		// Runs after the Databricks fallback. The superclass adds the bridge jars and then calls
		// configureDriversPath, which resolves BP_JAVA_DRIVER_DIR again, this time against
		// "Hive/Service".
		super.configureClassPath(classPath, options, bridgeEnv, log);
	}
}
