/*
 * Builds the JDBC connection options of a SQL Server import. The Database parameter may hold
 * several databases: only the first goes into the URL, while the whole value sets the catalogs to
 * read.
 */
package MITI.bridges.jdbc4.Import.database.sqlserver;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportBridge;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mimb.JdbcImportOptions;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcMicrosoftSqlServer.MBI_JDBCMSSQL;

import java.util.List;

/**
 * SQL Server import through its JDBC driver (jdbc:sqlserver://host:port;databaseName=db).
 */
public class SqlServerImportBridge extends JdbcImportBridge {

	@Override
	protected ImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException {
		String host = bridgeOptions.getValue(MBI_JDBCMSSQL.BP_HOST, true);
		String port = bridgeOptions.getValue(MBI_JDBCMSSQL.BP_PORT, true);
		String database = bridgeOptions.getValue(MBI_JDBCMSSQL.BP_DATABASE, false);
		String schema = bridgeOptions.getValue(MBI_JDBCMSSQL.BP_SCHEMA, false);
		List<String> databases = ImportOptions.split(database);
		// With no database, first is "" and the databaseName part is left out of the URL as well.
		String first = databases.isEmpty() ? "" : databases.get(0);
		String url = buildJdbcUrl("jdbc:sqlserver://", host, ":", port, first.isEmpty() ? "" : ";databaseName=", first);
		printJdbcUrlConstructedLogMessage(url);

		JdbcImportOptions options = new JdbcImportOptions("com.microsoft.sqlserver.jdbc.SQLServerDriver", url);
		initCommonOptions(options, bridgeOptions);
		options.setCatalogs(database);
		options.setSchemas(schema);
		options.setUser(bridgeOptions.getValue(MBI_JDBCMSSQL.BP_USER, false));
		options.setPassword(bridgeOptions.getValue(MBI_JDBC4.BP_PASSWORD, false));
		// No table filter is passed, only the schema.
		createFilters(options, schema, "");
		// This import has no miscellaneous options.
		options.setMiscellaneous("");
		return options;
	}
}
