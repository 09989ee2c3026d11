package MITI.bridges.jdbc4.Import.database.snowflake;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.DualModelImport;
import MITI.bridges.jdbc4.Import.backup.BackupStreamReader;
import MITI.bridges.jdbc4.Import.backup.BackupStreamWriter;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.DirectoryImporterAbstract;
import MITI.bridges.jdbc4.Import.database.snowflake.backup.SnowflakeBackupStreamReader;
import MITI.bridges.jdbc4.Import.database.snowflake.backup.SnowflakeBackupStreamWriter;
import MITI.bridges.jdbc4.Import.database.snowflake.metadata.SnowflakeDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.snowflake.mimb.SnowflakeImportOptions;
import MITI.bridges.jdbc4.Import.database.snowflake.mir.SnowflakeModelProcessor;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcSnowflake.MBI_SNWFLK;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.File;

public class SnowflakeImportBridge extends ImportBridge implements DualModelImport{
    /**
     * Scheme prefix for every connection string this bridge builds from the host parameter.
     */
    public static final String JDBC_SNOWFLAKE_PREFIX = "jdbc:snowflake://";

    // Snowflake specifics
    protected SnowflakeDatabaseImporter dbImporter = null;

    /**
     * Model processor used for single-model imports; multi-model imports get theirs from
     * `SnowflakeDirectoryImporter`.
     */
    protected ModelProcessor getSingleModelProcessor(ImportOptions importOptions) {
        return new SnowflakeModelProcessor(importOptions);
    }

    protected ImportOptions createOptions(BridgeOptions options) throws MIRException {
        String host = options.getValue(MBI_SNWFLK.BP_HOST, true);
        String warehouse = options.getValue(MBI_SNWFLK.BP_WAREHOUSE, true);
        String database = options.getValue(MBI_SNWFLK.BP_DATABASE, false);
        String user = options.getValue(MBI_SNWFLK.BP_USER, false);
        String password = options.getValue(MBI_JDBC4.BP_PASSWORD, false);
        String schema = options.getValue(MBI_SNWFLK.BP_SCHEMA, false);
        String tables = options.getValue(MBI_JDBC4.BP_TABLES, false);
        String miscellaneous = options.getValue(MBI_SNWFLK.BP_MISCELLANEOUS, false);

        String prefix = JDBC_SNOWFLAKE_PREFIX;
        String protocol = null;
        String port = null;
        String suffix = "";
        // No port or protocol is passed, so the base URL is built only from the prefix and the
        // host value.
        String connectionString = buildJdbcUrl(prefix, host, port, protocol, suffix, "");
        SnowflakeImportOptions importOptions = new SnowflakeImportOptions("net.snowflake.client.jdbc.SnowflakeDriver", connectionString, warehouse, database);
        // Common options are initialised before the Snowflake settings below are applied.
        initCommonOptions(importOptions, options);

        // Set the options
        importOptions.setSchemas(schema);
        importOptions.setUser(user);
        importOptions.setPassword(password);
        importOptions.setDriverOptionDbName("db");
        // Schema and table parameters are turned into filters on top of the schemas set above.
        createFilters(importOptions, schema, tables);
        // Miscellaneous must be set here because `SnowflakeImportOptions` derives its
        // function-definition and external-table flags from it.
        importOptions.setMiscellaneous(miscellaneous);

        /*
         *  Unless a fully qualified URL was provided (or in browse mode), append the database
         *  and warehouse to the connection string, and the Purview application tag when required.
         * */
        if (!isProvidedFullQualifiedURL && !IsBrowseMode) {
            String catalog = importOptions.getCatalog();
            if (catalog != null) {
                // Spaces in the database name are encoded, e.g. catalog "MY DB" with warehouse
                // "WH" appends `?db=MY%20DB&warehouse=WH`; without a catalog the base URL is kept.
                importOptions.resetConnectionString(connectionString + "?db=" + catalog.replace(" ", "%20") + "&warehouse=" + warehouse);
            }

            if (importOptions.isPurviewCompatible()) {
                String purViewResultConnStr = importOptions.getConnectionString();
                String questionmarkOrAmpersand = (purViewResultConnStr.indexOf('?') != -1) ? "&" : "?";
                importOptions.resetConnectionString(purViewResultConnStr + questionmarkOrAmpersand + "application=Microsoft_Purview");
                BLIB.DBG_DEBUG.log("Constructed URL: " + importOptions.getConnectionString());
            }
        }
        printJdbcUrlConstructedLogMessage(importOptions.getConnectionString());
        return importOptions;
    }

    /** Categorize property as schema parameter or not */
    protected boolean isSchemaParameter(String property) {
        // Only the generic JDBC schema parameter id counts as a schema parameter.
        return property.equals(MBI_JDBC4.BP_SCHEMA_GENERIC.getParameterId());
    }

    public DatabaseImporter getDatabaseImporter(String databaseName) throws MIRException {
        // The importer is created once and cached, so every call returns the same instance
        // whatever database name is passed.
        if (dbImporter == null) {
            dbImporter = new SnowflakeDatabaseImporter(this, options);
        }
        return dbImporter;
    }

    protected BackupStreamWriter getBackupStreamWriter(File tmpDir, StreamingLoader streamingLoader) {
        return new SnowflakeBackupStreamWriter(tmpDir, streamingLoader);
    }

    protected BackupStreamReader getBackupStreamReader(File dataDir) {
        return new SnowflakeBackupStreamReader(dataDir);
    }

    protected DirectoryImporterAbstract getDirectoryImporter(BridgeOptions bridgeOptions, StreamingLoader streamingLoader) {
        // A new directory importer is created on each call.
        return new SnowflakeDirectoryImporter();
    }
}
