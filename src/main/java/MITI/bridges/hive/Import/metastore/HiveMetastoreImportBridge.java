package MITI.bridges.hive.Import.metastore;

import MITI.MIRException;
import MITI.bridges.hive.Import.DatabaseImporter;
import MITI.bridges.hive.Import.HiveImportOptions;
import MITI.bridges.hive.Import.ImportBridge;
import MITI.bridges.hive.Import.database.multimodel.ModelItemImporter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRModelBridge.BLIB;

/**
 * Hive Metastore Import Bridge to import models from Hive.<br>
 *
 */
public class HiveMetastoreImportBridge extends ImportBridge {

	/** Instance of DB importer to be used by this bridge */
	protected HiveMetastoreImporter dbImporter = null;

	/**
	 * Returns the URL unchanged when it or dbName is null or empty, or when dbName already occurs
	 * anywhere in it as a plain substring (host and properties included).
	 */
	public static String fixJdbcConnectionStringDbName(String connectionString, String dbName) {
		if (connectionString == null || connectionString.isEmpty())
			return connectionString; // Null check
		else if (dbName == null || dbName.isEmpty())
			return connectionString; // Null check
		else if (connectionString.contains(dbName))
			return connectionString; // DB name found - just stop here

		// Remove trailing "/" from URL
		String result = connectionString.replaceFirst("/$", "");
		if (result.startsWith("jdbc:sqlserver:")) {
			//
			// SQL Server connection strings are in format: jdbc:sqlserver://[serverName[\instanceName][:portNumber]]
			// [;property=value[;property=value]]
			// Current URL does not have databaseName parameter, add "databaseName=..." property to URL
			//
			if (!result.contains("databaseName"))
				result += ";databaseName=" + dbName;
		} else {
			//
			// JDBC connection strings are in format: jdbc:<driver name>://<host name>[:<port number>][<path name>]
			//
			// Get name part and parameters parts. If splitting is successful, the array will have 2 elements
			String[] parts = result.split("[\\?]");
			if (parts.length == 2)
				result = parts[0].replaceFirst("/$", "") + "/" + dbName + "?" + parts[1];
			else
				result += "/" + dbName;
		}

		return result;
	}

	/**
	 * Creates import options for command line arguments.
	 *
	 * @param options bridge options
	 * @return import options
	 * @exception MIRException if parameters errors are found
	 */
	@Override
	protected HiveImportOptions createOptions(BridgeOptions options) throws MIRException {
		String driverClass = options.getValue(MBI_APCHHIVE.BP_DRIVER_CLASS, true);
		String jdbcUrl = options.getValue(MBI_APCHHIVE.BP_JDBC_URL, true);
		String metastoreDbName = options.getValue(MBI_APCHHIVE.BP_METASTORE_DBNAME, false);
		String hiveSchema = options.getValue(MBI_APCHHIVE.BP_HIVE_SCHEMA, false);
		String user = options.getValue(MBI_APCHHIVE.BP_HIVE_USER_META, false);
		String password = options.getValue(MBI_APCHHIVE.BP_PASSWORD_META, false);
		String hiveUrl = options.getValue(MBI_APCHHIVE.BP_HIVE_TABLE, false);

		// The metastore database name is folded into the JDBC URL before the options object is
		// built, so the importer receives the adjusted URL.
		String connectionStringDbName = fixJdbcConnectionStringDbName(jdbcUrl, metastoreDbName);
		HiveImportOptions importOptions = new HiveImportOptions(new String[] { driverClass }, connectionStringDbName, null, user, null, password);

		// The stored schema text is lowercased, but the schema filter printer below parses
		// hiveSchema in its original case.
		importOptions.setSchemasText(hiveSchema == null ? null : hiveSchema.toLowerCase());
		importOptions.setMetastoreDatabaseName(metastoreDbName);

		// Set miscellaneous options
		setMiscellaneous(options, importOptions);

		// Validate required parameters
		if (importOptions.isImportProfilingData()) {
			//
			// Column profiling is set for this import - make sure option BP_HIVE_URL is set
			//
			BLIB.DBG_DEBUG.log("As profiling options were provided the '" + MBI_APCHHIVE.BP_HIVE_URL.getText() + "' is mandatory.");
			// Called only for its required-value check; the returned value is discarded.
			options.getValue(MBI_APCHHIVE.BP_HIVE_URL, true);
		}

		// Set pre-compiled SQL filter printer
		JdbcSqlFilterPrinter schemaPrinter = new JdbcSqlFilterPrinter(new SqlFilterParser(hiveSchema), SqlFilterPrinter.TargetType.Schema);
		importOptions.setSchemaPrinter(schemaPrinter);
		// hiveUrl holds the BP_HIVE_TABLE filter, not a URL.
		JdbcSqlFilterPrinter tablePrinter = new JdbcSqlFilterPrinter(new SqlFilterParser(hiveUrl), SqlFilterPrinter.TargetType.Table);
		importOptions.setTablePrinter(tablePrinter);

		return importOptions;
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
	 * Gets the database importer instance, creating it on first use.
	 *
	 * @return DatabaseImporter instance
	 */

	@Override
	public DatabaseImporter getDatabaseImporter() throws MIRException {
		// The importer is created once and reused on later calls for this bridge instance.
		if (dbImporter == null)
			dbImporter = new HiveMetastoreImporter(options);
		return dbImporter;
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
	 * @return the model item importer used by this bridge
	 */
	@Override
	protected ModelItemImporter getHiveModelImporter() {
		return new ModelItemImporter(this, this,false);
	}
}
