/*
 * Builds the connection options of a Redshift import on top of the PostgreSQL import it extends,
 * and supplies the schema-based directory importer. createOptions reads the Redshift parameters,
 * picks the IAM URL form whenever an access key is given, and fills a RedShiftImportOptions with
 * the URL, database, schema, credentials, driver options and filters. getDirectoryImporter hands
 * back a new RedShiftSchemaBasedDirectoryImporter for the directory import.
 */
package MITI.bridges.jdbc4.Import.database.redshift;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.DualModelImport;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.multimodel.DirectoryImporterAbstract;
import MITI.bridges.jdbc4.Import.database.postgresql.PgSqlImportBridge;
import MITI.bridges.jdbc4.Import.database.redshift.metadata.RedShiftSchemaBasedDirectoryImporter;
import MITI.bridges.jdbc4.Import.database.redshift.mimb.RedShiftImportOptions;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcRedShift.MBI_JDBCREDS;

/**
 * Redshift import: the PostgreSQL import through the Redshift driver (jdbc:redshift://host:port/db, or
 * jdbc:redshift:iam://... with the IAM keys), a model per schema.
 */
public class RedShiftImportBridge extends PgSqlImportBridge implements DualModelImport {

	@Override
	protected ImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException {
		String host = bridgeOptions.getValue(MBI_JDBCREDS.BP_HOST, true);
		String port = bridgeOptions.getValue(MBI_JDBCREDS.BP_PORT, true);
		String database = bridgeOptions.getValue(MBI_JDBCREDS.BP_DATABASE, false);
		String accessKey = bridgeOptions.getValue(MBI_JDBCREDS.BP_ACCESS_KEY_ID, false);
		String secretKey = bridgeOptions.getValue(MBI_JDBCREDS.BP_SECRET_ACCESS_KEY, false);
		String schema = bridgeOptions.getValue(MBI_JDBCREDS.BP_SCHEMA, false);
		// The IAM form depends only on a non-empty access key; the secret key is not checked here.
		boolean iam = !accessKey.isEmpty();
		// The pieces are passed in URL order: prefix, host, ":", port, "/", database.
		String url = buildJdbcUrl(iam ? "jdbc:redshift:iam://" : "jdbc:redshift://", host, ":", port, "/", database);
		printJdbcUrlConstructedLogMessage(url);

		RedShiftImportOptions options = new RedShiftImportOptions("com.amazon.redshift.jdbc42.Driver", url);
		initCommonOptions(options, bridgeOptions);
		// The same database value is the catalog to read.
		options.setCatalogs(database);
		options.setSchemas(schema);
		options.setUser(bridgeOptions.getValue(MBI_JDBCREDS.BP_USER, false));
		options.setPassword(bridgeOptions.getValue(MBI_JDBC4.BP_PASSWORD, false));
		// Only in the IAM case do the two keys become driver properties, so a plain URL never
		// carries them.
		if (iam) {
			options.addDriverOption("AccessKeyID", accessKey);
			options.addDriverOption("SecretAccessKey", secretKey);
		}
		// The schema and the Tables parameter become the import filters.
		createFilters(options, schema, bridgeOptions.getValue(MBI_JDBC4.BP_TABLES, false));
		options.setMiscellaneous(bridgeOptions.getValue(MBI_JDBCREDS.BP_MISCELLANEOUS, false));
		return options;
	}

	@Override
	protected DirectoryImporterAbstract getDirectoryImporter(BridgeOptions options, StreamingLoader loader) {
		// The options and loader arguments are not used, and each call gets a new importer.
		return new RedShiftSchemaBasedDirectoryImporter();
	}
}
