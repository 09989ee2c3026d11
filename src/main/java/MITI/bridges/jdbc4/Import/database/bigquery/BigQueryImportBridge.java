/*
 * Configures a BigQuery import on top of the generic JDBC import bridge. `createOptions` turns the
 * bridge parameters into GoogleBQImportOptions: the first listed project is the connection
 * project, all projects become catalogs and additional driver projects, and datasets become
 * schemas and a schema filter. `getDatabaseImporter` switches the options to one project and opens
 * a fresh importer for it. Browsing lists datasets, and the directory importer and backup writer
 * are BigQuery-specific.
 */
package MITI.bridges.jdbc4.Import.database.bigquery;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.DualModelImport;
import MITI.bridges.jdbc4.Import.backup.BackupStreamWriter;
import MITI.bridges.jdbc4.Import.database.bigquery.backup.BigQueryStreamWriter;
import MITI.bridges.jdbc4.Import.database.bigquery.metadata.BigQueryDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.bigquery.mimb.GoogleBQImportOptions;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportBridge;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mimb.JdbcImportOptions;
import MITI.bridges.jdbc4.Import.database.multimodel.DirectoryImporterAbstract;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRGoogleBigQuery.MBI_GOOG_BQ;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class BigQueryImportBridge extends JdbcImportBridge implements DualModelImport
{

    /**
     * Decides by suffix only and is case sensitive: "key.p12" gives true, while "key.P12" and
     * "key.json" give false.
     */
    private boolean isPKCS12Certificate(String path) {
        return path.endsWith(".p12");
    }
    @Override
    protected ImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException {
        String keyFile = bridgeOptions.getValue(MBI_GOOG_BQ.BP_KEY_FILE, false);
        // The flag passed here is true only for a .p12 key file, tying the client ID parameter to
        // that key format.
        String principalClientId = bridgeOptions.getValue(MBI_GOOG_BQ.BP_BQ_SERVICE_CLIENT_ID, isPKCS12Certificate(keyFile));
        String projectIds = bridgeOptions.getValue(MBI_GOOG_BQ.BP_PROJECT_ID, true);
        String datasetIds = bridgeOptions.getValue(MBI_GOOG_BQ.BP_DATASET_ID, false);
        String misc = bridgeOptions.getValue(MBI_GOOG_BQ.BP_MISCELLANEOUS, false);

        String locations = bridgeOptions.getValue(MBI_GOOG_BQ.BP_LOCATIONS,false);
        // The first listed project is the connection's project
        final String[] tokens = projectIds.split("[,;]");
        String projectId = tokens[0].trim();
        if (projectId.isEmpty()) {
            throw new MIRException("Wrong project id. Please fix and try again.");
        }
        // The driver is set as a fixed JDBC data source class name, and `locations` is passed as
        // the raw parameter string.
        JdbcImportOptions options = new GoogleBQImportOptions(
                "com.simba.googlebigquery.jdbc42.DataSource",
                principalClientId,
                keyFile,
                projectId,
                locations
        );
        initCommonOptions(options,bridgeOptions);

        // Every listed project, including the first, goes to the driver with semicolons turned
        // into commas: "a;b" becomes "a,b".
        options.addDriverOption("AdditionalProjects", projectIds.replaceAll(";", ","));
        options.setCatalogs(projectIds);

        options.setSchemas(datasetIds);
        // Dataset IDs serve both as the schema list and, parsed as an SQL filter, as a
        // schema-level filter.
        options.setSchemasFilter(new JdbcSqlFilterPrinter(new SqlFilterParser(datasetIds), SqlFilterPrinter.TargetType.Schema));


        options.setMiscellaneous(misc);
        // Triggers, keys, public synonyms and sequences are switched off for every BigQuery
        // import.
        options.setIsLoadTriggers(false);
        options.setImportKeys(false);
        options.setImportPublicSynonyms(false);
        options.setIsLoadSequences(false);

        return options;
    }

    @Override
    protected void validateSchemas(final DatabaseImporter dbImporter) throws MIRException {}

    @Override
    public Set<String> validateCatalogs(final ImportOptions options, final DatabaseImporter dbImporter) throws MIRException
    {
        // The configured catalogs are accepted as they are; the importer is not consulted.
        return options.getCatalogs();
    }

    /**
     * Re-points the shared options at one project and replaces the `dbImporter` field with a new
     * importer for it. Earlier importers are not reused.
     */
    public DatabaseImporter getDatabaseImporter(String catalog) throws MIRException {
        BLIB.DBG_DEBUG.log("The project was changed to '" + catalog + "'");
        ((GoogleBQImportOptions) options).resetProjectId(catalog);
        printJdbcUrlConstructedLogMessage(options.getConnectionString());

        try
        {
            dbImporter = new BigQueryDatabaseImporter(this, options);
        }
        catch(IllegalStateException e){
            // Only the exact message "Cannot create db connection." maps to the connection-failed
            // message; any other IllegalStateException keeps its own message.
            if (e.getMessage().equals("Cannot create db connection.")) {
                throw new MIRException(MBI_GOOG_BQ.MSG_BQ_CONNECTION_FAILED.getMessage());
            }
            else
                throw new MIRException(e.getMessage());
        }
        return dbImporter;
    }

    @Override
    protected boolean isSchemaParameter(String parameterId)
    {
        // Only the dataset parameter counts as a schema parameter.
        return parameterId.equals(MBI_GOOG_BQ.BP_DATASET_ID.getParameterId());
    }
    @Override
    protected void buildSchemaBrowse(BridgeOptions options, DatabaseImporter dbImporter, MIRDirectoryStructureModel rootModel) throws MIRException {
        // The names are fetched first as a check. Only a non-empty result leads to loading the
        // schema objects.
        Collection<Schema> allSchemas = new HashSet<>();
        Set<String> tmp_schemas = ((BigQueryDatabaseImporter)dbImporter).getAllSchemaNamesForBrowse();
        if (tmp_schemas != null && !tmp_schemas.isEmpty()) {
            allSchemas = ((BigQueryDatabaseImporter)dbImporter).getAllSchemasForBrowse();
            for (Schema s : allSchemas) {
                String schemaName = s.getName();
                // Non-system datasets are added quoted with type "Schema"; system ones are added
                // unquoted as "System schema".
                if (!s.isSystem()) {
                    createContent(quote(schemaName), quote(schemaName), "Schema", rootModel);
                } else {
                    createContent(schemaName, schemaName, "System schema", rootModel);
                }
            }
        } else {
            // With no names, a load failure is logged and no browse content is created.
            MBI_JDBC4.MSG_SCHEMAS_LIST_LOAD_FAILED.log();
        }

    }

    @Override
    protected DirectoryImporterAbstract getDirectoryImporter(BridgeOptions options, StreamingLoader loader) {
        // Each call returns a new BigQueryDirectoryImporter, which handles the per-location
        // merging.
        return new BigQueryDirectoryImporter();
    }

    @Override
    protected BackupStreamWriter getBackupStreamWriter(File bkupFile, StreamingLoader loader) {
        // The backup writer wraps the given loader and writes to `bkupFile`.
        return new BigQueryStreamWriter(bkupFile, loader);
    }

}
