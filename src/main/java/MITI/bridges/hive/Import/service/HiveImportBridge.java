package MITI.bridges.hive.Import.service;

import MITI.MIRException;
import MITI.bridges.hive.Import.DatabaseImporter;
import MITI.bridges.hive.Import.HiveImportOptions;
import MITI.bridges.hive.Import.HiveSqlFilterPrinter;
import MITI.bridges.hive.Import.ImportBridge;
import MITI.bridges.hive.Import.database.multimodel.ModelItemImporter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;

/**
 * Hive Import Bridge to import models from Hive.<br>
 *
 */
public class HiveImportBridge extends ImportBridge {

	/** Instance of DB importer to be used by this bridge */
	protected HiveDatabaseImporter dbImporter = null;

	/**
	 * Creates import options for command line arguments.
	 *
	 * @param options bridge options
	 * @return import options
	 * @exception MIRException if parameters errors are found
	 */
	@Override
	protected HiveImportOptions createOptions(BridgeOptions options) throws MIRException {
		// The field is replaced here, and getDatabaseImporter later passes this same object to the
		// importer it builds.
		this.options = createHiveConnectionOptions(options);

		// This is an IllegalArgumentException rather than a MIRException, so callers catching only
		// MIRException will not see it.
		if (this.options.getConnectionString().isEmpty()) {
			throw new IllegalArgumentException(MBCM.MISSING_REQUIRED_OPTION.getMessage(MBI_APCHHIVE.BP_HIVE_URL.getText()));
		}

		// Runs before the schema filter printer below reads getSchemasText().
		preProcessSchemaOption();
		// The value comes from BP_HIVE_TABLE and is the table filter, despite the name.
		String hiveUrl = options.getValue(MBI_APCHHIVE.BP_HIVE_TABLE, false);

		// Set miscellaneous options
		setMiscellaneous(options, this.options);

		// Set pre-compiled SQL filter printer
		JdbcSqlFilterPrinter schemaPrinter = new JdbcSqlFilterPrinter(new SqlFilterParser(this.options.getSchemasText()), SqlFilterPrinter.TargetType.Schema);
		this.options.setSchemaPrinter(schemaPrinter);
		// Tables use HiveSqlFilterPrinter, while schemas keep the generic JdbcSqlFilterPrinter.
		HiveSqlFilterPrinter tablePrinter = new HiveSqlFilterPrinter(new SqlFilterParser(hiveUrl), SqlFilterPrinter.TargetType.Table);
		this.options.setTablePrinter(tablePrinter);

		return this.options;
	}

	/**
	 * Checks if given parameter is the schema parameter.
	 *
	 * @param parameterId ID of parameter to check
	 * @return boolean true if the given parameter is a schema one, false otherwise
	 */
	@Override
	protected boolean isSchemaParameter(String parameterId) {
		return parameterId.equals(MBI_APCHHIVE.BP_HIVE_SCHEMA.getParameterId());
	}

	/**
	 * Gets a new database importer instance matching the bridge name.
	 *
	 * @return DatabaseImporter instance
	 */

	@Override
	public DatabaseImporter getDatabaseImporter() throws MIRException {
		// Unlike the metastore bridge, a new importer is built on every call.
		HiveDatabaseImporter importer;
		// The match is a case-sensitive substring test on bridgeName. The "Hortonsworks" test
		// comes first, so a name containing both words selects that importer.
		if (bridgeName.indexOf("Hortonsworks") != -1)
			importer = new HiveHortonworksDatabaseImporter(options);
		else if (bridgeName.indexOf("Databricks") != -1)
			importer = new HiveDatabricksDatabaseImporter(options);
		else
			importer = new HiveDatabaseImporter(options);
		return importer;
	}

	/**
	 * Gets System Type ( e.g., Oracle, SQL Server, ...)
	 *
	 * @return String system type
	 */
	@Override
	public String getSystemType() {
		return "HIVE";
	}

	/**
	 * Main method for testing from a command line
	 *
	 * @param args command line arguments
	 */
	public static void main(String[] args) {
		System.out.println("Started " + HiveImportBridge.class.getCanonicalName());

		// Usage is printed, but the run continues with every option left null.
		if (args.length == 0) {
			System.out.println("Usage:");
			System.out.println("\tHiveImportBridge -jdbcUrl:%HIVE_JDBC_URL% [-user:jdbc:hive2://192.168.56.90:10000/] [-password:] [-userProxy:] [-kerberosConfig:] [-kerberosKeytab:]");
		}

		String url = null;
		String user = null;
		String password = null;
		String userProxy = null;
		String kerberosConfig = null;
		String kerberosKeytab = null;
		String hiveDriversPath = null;
		
		// Read parameters
		System.out.println();
		System.out.println("-------------------------------------------------------------------------------");
		System.out.println("Bridge options list:");
		for (String s : args) {
			if (s.startsWith("-jdbcUrl:"))
				url = s.replaceFirst("^[^:]*:", "");
			else if (s.startsWith("-user:"))
				user = s.replaceFirst("^[^:]*:", "");
			else if (s.startsWith("-password:"))
				password = s.replaceFirst("^[^:]*:", "");
			else if (s.startsWith("-userProxy:"))
				userProxy = s.replaceFirst("^[^:]*:", "");
			else if (s.startsWith("-kerberosConfig:"))
				kerberosConfig = s.replaceFirst("^[^:]*:", "");
			else if (s.startsWith("-kerberosKeytab:"))
				kerberosKeytab = s.replaceFirst("^[^:]*:", "");
			else if (s.startsWith("-hiveDriversPath:"))
				hiveDriversPath = s.replaceFirst("^[^:]*:", "");
		}

		if (url != null)
			System.out.println("\tUrl: '" + url + "'");
		if (user != null)
			System.out.println("\tUser: '" + user + "'");
		// Only the presence of a password is shown, never its value.
		if (password != null)
			System.out.println("\tPassword: '********'");
		if (userProxy != null)
			System.out.println("\tUser Proxy: '" + userProxy + "'");
		if (kerberosConfig != null)
			System.out.println("\tKerberos Config: '" + kerberosConfig + "'");
		if (kerberosKeytab != null)
			System.out.println("\tKerberos Keytab: '" + kerberosKeytab + "'");
		System.out.println("-------------------------------------------------------------------------------");

		// Create bridge instance
		HiveImportBridge bridge = new HiveImportBridge();
		System.out.println("\nCreated bridge");

		// Run test
		try {
			BridgeOptions options = new BridgeOptions();
			options.addOption(MBI_APCHHIVE.BP_HIVE_URL, url);
			// The test always uses the "default" schema filter and no table filter.
			options.addOption(MBI_APCHHIVE.BP_HIVE_SCHEMA, "default");
			options.addOption(MBI_APCHHIVE.BP_HIVE_USER, user);
			options.addOption(MBI_APCHHIVE.BP_PASSWORD, password);
			options.addOption(MBI_APCHHIVE.BP_HIVE_TABLE, null);
			options.addOption(MBI_APCHHIVE.BP_KERBEROS_CONFIG_FILE, kerberosConfig);
			options.addOption(MBI_APCHHIVE.BP_KERBEROS_KEYTAB_FILE, kerberosKeytab);
			options.addOption(MBI_APCHHIVE.BP_KERBEROS_USER_PROXY, userProxy);
			options.addOption(MBI_APCHHIVE.BP_HIVE_SERDE_JARS, null);
			options.addOption(MBI_APCHHIVE.BP_JAVA_DRIVER_DIR,hiveDriversPath);

			System.out.println("\nCreated bridge options");
			System.out.println("\nRunning bridge test");
			System.out.println();
			if (bridge.test(options))
				System.out.println("\nTest passed");
			else
				System.err.println("\nTest failed");
		} catch (MIRException e) {
			// Only MIRException is caught and logged at debug level; "Test failed" is not printed
			// in that case.
			BLIB.DBG_DEBUG.log(e, "Exception");
		}

		System.out.println("\nFinished " + HiveImportBridge.class.getCanonicalName());
	}

	/**
	 * @return the model item importer used by this bridge
	 */
	@Override
	protected ModelItemImporter getHiveModelImporter() {
		return new HiveModelItemImporter(this,this,false);
	}
}
