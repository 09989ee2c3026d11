/*
 * Configures the PostgreSQL-derived import bridge for Greenplum by turning bridge parameters into
 * JDBC import options that use the Greenplum driver and URL form. Metadata is then read through a
 * Greenplum database importer that is built once and reused, and directory-style import goes
 * through a schema-based directory importer.
 */
package MITI.bridges.jdbc4.Import.database.greenplum;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.DualModelImport;
import MITI.bridges.jdbc4.Import.database.greenplum.metadata.GreenplumDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.greenplum.metadata.GreenplumSchemaBasedDirectoryImporter;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mimb.JdbcImportOptions;
import MITI.bridges.jdbc4.Import.database.multimodel.DirectoryImporterAbstract;
import MITI.bridges.jdbc4.Import.database.postgresql.PgSqlImportBridge;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcGreenplum.MBI_JDBCGPLM;

public class GreenplumImportBridge extends PgSqlImportBridge implements DualModelImport{
	
	@Override
	protected ImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException 
	{
		//Fetching  properties.
		String host = bridgeOptions.getValue(MBI_JDBCGPLM.BP_HOST, true);
		String port = bridgeOptions.getValue(MBI_JDBCGPLM.BP_PORT, true);
		String dbName = bridgeOptions.getValue(MBI_JDBCGPLM.BP_DATABASE, false);
		String dbUsername = bridgeOptions.getValue(MBI_JDBCGPLM.BP_USER, false);
		String dbPassword = bridgeOptions.getValue(MBI_JDBC4.BP_PASSWORD, false);
		String schemas = bridgeOptions.getValue(MBI_JDBCGPLM.BP_SCHEMA, false);
		String skippedtables = bridgeOptions.getValue(MBI_JDBC4.BP_TABLES, false);
		String misc = bridgeOptions.getValue(MBI_JDBCGPLM.BP_MISCELLANEOUS, false);
		
		// Creating JDBC connection URL
		String url = buildJdbcUrl("jdbc:pivotal:greenplum://", host, ":", port,";DatabaseName=", dbName);
		printJdbcUrlConstructedLogMessage(url);

		//Creating  options class
		JdbcImportOptions options = new JdbcImportOptions("com.pivotal.jdbc.GreenplumDriver",url);
		initCommonOptions(options,bridgeOptions);
			
		options.setSchemas(schemas);
		options.setUser(dbUsername);
		options.setPassword(dbPassword);
		// The same schema string is kept both as raw text and as a parsed schema filter.
		options.setSchemasFilter(new SqlFilterPrinter(new SqlFilterParser(schemas), SqlFilterPrinter.TargetType.Schema));
		// The skipped-tables parameter becomes the table filter.
		options.setTableFilter(new SqlFilterPrinter(new SqlFilterParser(skippedtables), SqlFilterPrinter.TargetType.Table));
		// Sequences are loaded whatever the bridge parameters say.
		options.setIsLoadSequences(true); //Always import Sequences
		options.setMiscellaneous(misc);
		return options;
	}
	
	@Override
	public DatabaseImporter getDatabaseImporter(String connectionUrl)
		throws MIRException
	{	
		// The importer is created lazily from the inherited options field and cached, so the
		// connectionUrl argument never affects it.
		if(dbImporter == null){
			dbImporter = new  GreenplumDatabaseImporter( options);
		}
		return dbImporter;
	}
	
	@Override
	protected DirectoryImporterAbstract getDirectoryImporter(BridgeOptions opt ,StreamingLoader streamingLoader){
		// Both arguments are ignored, and a new importer is returned on each call.
		return new GreenplumSchemaBasedDirectoryImporter();
	}

}
