/*
 * Turns PostgreSQL bridge parameters into JDBC import options and hands out the importer and
 * processors that the base bridge drives. createOptions builds the connection URL from host, port
 * and the first listed database, and keeps the whole database list as catalogs.
 * getDatabaseImporter opens the database environment once and caches the importer, so this.options
 * must already be set when it is first called. getDirectoryImporter picks a catalog-based layout
 * when several databases are listed or -submodel.database is given, and a schema-based one
 * otherwise.
 */
package MITI.bridges.jdbc4.Import.database.postgresql;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.DualModelImport;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.metadata.connection.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mimb.JdbcImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.DirectoryImporterAbstract;
import MITI.bridges.jdbc4.Import.database.postgresql.metadata.PgDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.postgresql.mir.PgModelProcessor;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcPostgreSql.MBI_JDBCPOST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.MiscParams;

import java.sql.SQLException;

public class PgSqlImportBridge extends ImportBridge implements DualModelImport {

	/**
	 * Null until the first getDatabaseImporter call, then reused by every later call.
	 */
	protected PgDatabaseImporter dbImporter = null;

	@Override
	protected ImportOptions createOptions(BridgeOptions optionsBridge) throws MIRException {
		
		String host = optionsBridge.getValue(MBI_JDBCPOST.BP_HOST, true);
		String port = optionsBridge.getValue(MBI_JDBCPOST.BP_PORT, true);
		String database = optionsBridge.getValue(MBI_JDBCPOST.BP_DATABASE, false);
		String user = optionsBridge.getValue(MBI_JDBCPOST.BP_USER, false);
		String password = optionsBridge.getValue(MBI_JDBC4.BP_PASSWORD, false);
		String schema = optionsBridge.getValue(MBI_JDBCPOST.BP_SCHEMA, false);
		String tables = optionsBridge.getValue(MBI_JDBC4.BP_TABLES, false);
		String miscellaneous = optionsBridge.getValue(MBI_JDBCPOST.BP_MISCELLANEOUS, false);
		// Only the first name before a comma or semicolon goes into the URL, so "sales;hr"
		// connects to the sales database.
		String url = buildJdbcUrl("jdbc:postgresql://", host , ":", port, "/", database.split("[,;]")[0]);
		this.printJdbcUrlConstructedLogMessage(url);

		JdbcImportOptions options = new JdbcImportOptions("org.postgresql.Driver", url);
		
		super.initCommonOptions(options, optionsBridge);
		
		// The full, unsplit list is stored here, unlike the URL.
		options.setCatalogs(database);
		options.setSchemas(schema);
		options.setUser(user);
		options.setPassword(password);
		
		createFilters(options, schema, tables);
		
		options.setMiscellaneous(miscellaneous);

		return options;
	}
	
	@Override
	protected boolean isSchemaParameter(String parrameterId) {
		return parrameterId.equals(MBI_JDBC4.BP_SCHEMA_GENERIC.getParameterId());
	}

	@Override
	public DatabaseImporter getDatabaseImporter(String miscellaneous) throws MIRException {
		// Later calls return the cached importer without reconnecting.
		if (this.dbImporter == null) {
			DatabaseEnvironmentImporter envImporter;
			try {
				envImporter = new DatabaseEnvironmentImporter(this.options, DatabaseImporter.isRequireDatabaseConnection);
			} catch (SQLException e) {
				BLIB.DBG_DEBUG.log("Can not load database version.");
				// A failed connection becomes a MIRException that carries the connection string
				// and the driver's message.
				throw new MIRException(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(this.options.getConnectionString(), e.getMessage()));
			}
			this.dbImporter = new PgDatabaseImporter(this.options, envImporter);
		}
		return this.dbImporter;
	}

	@Override
	protected boolean getSSLOption(String url) {
		// Any "ssl=" substring counts, e.g. a URL ending in "?ssl=true" returns true.
		return url.contains("ssl=");
	}

	@Override
	protected ModelProcessor getSingleModelProcessor(ImportOptions options) {
		return new PgModelProcessor(options);
	}

	@Override
	protected DirectoryImporterAbstract getDirectoryImporter(BridgeOptions options, StreamingLoader sLoader) throws MIRException {
		boolean isSubmodel = MiscParams.parse(options.getValue(MBI_JDBCPOST.BP_MISCELLANEOUS, false)).contains("-submodel.database");
		if (!isSubmodel)
			isSubmodel = options.getValue(MBI_JDBCPOST.BP_DATABASE, false).split("[;,]").length > 1;
		return isSubmodel ? new PgCatalogBasedlDirectoryImporter() : new PgSchemaBasedDirectoryImporter();
	}
}
