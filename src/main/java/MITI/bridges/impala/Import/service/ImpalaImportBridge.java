package MITI.bridges.impala.Import.service;

import MITI.MIRException;
import MITI.bridges.hive.Import.DatabaseImporter;
import MITI.bridges.hive.Import.HiveImportOptions;
import MITI.bridges.hive.Import.service.HiveImportBridge;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * <p>
 * The Bridge brings the Impala database Metadata in, reusing the Hive import bridge.
 * </p>
 */
public class ImpalaImportBridge extends HiveImportBridge
{
    //
    // Impala Drivers available for importing.
    //
    public static String[] IMPALA_DRIVERS = new String[]{"com.cloudera.impala.jdbc4.Driver", "com.cloudera.impala.jdbc41.Driver"};

    /**
     * @param options, Bridge options
     * @return Hive Import options.
     */
    @Override
    protected HiveImportOptions createOptions(BridgeOptions options) throws MIRException
    {
        //------------------------------------------------------------------------------
        // We'll use the small object HiveImportOptions to pass around variables.
        //------------------------------------------------------------------------------
        String hiveUrl = options.getValue(MBI_APCHHIVE.BP_CLOUDERA_IMPALA_URL, true);
        String schema = options.getValue(MBI_APCHHIVE.BP_HIVE_SCHEMA, false);
        String user = options.getValue(MBI_APCHHIVE.BP_HIVE_USER, false);
        String password = options.getValue(MBI_APCHHIVE.BP_PASSWORD, false);
        String table = options.getValue(MBI_APCHHIVE.BP_HIVE_TABLE, false);
        String kerberosConfigFile = options.getValue(MBI_APCHHIVE.BP_KERBEROS_CONFIG_FILE, false);
        String keytabFile = options.getValue(MBI_APCHHIVE.BP_KERBEROS_KEYTAB_FILE, false);
        String userProxy = options.getValue(MBI_APCHHIVE.BP_KERBEROS_USER_PROXY, false);
        String serdeJars = options.getValue(MBI_APCHHIVE.BP_HIVE_SERDE_JARS, false);
        String workerThreads = options.getValue(BLIB.BP_WORKER_THREADS, false);

        //------------------------------------------------------------------------------
        // Create the Hive Import options (used to transfer arguments).
        //------------------------------------------------------------------------------
        HiveImportOptions importOptions = new HiveImportOptions(getJdbcDriverClassNamesList(), hiveUrl, keytabFile, user, userProxy, password);
        // Only the schemas text is lowercased; the schema filter printer below parses the value
        // exactly as entered.
        importOptions.setSchemasText(schema.toLowerCase());
        importOptions.setSerDeJars(serdeJars);
        importOptions.setMaxWorkerThreads(workerThreads);

        //------------------------------------------------------------------------------
        //  Set the Java Config file for keberos support.
        //------------------------------------------------------------------------------
        System.setProperty("java.security.krb5.conf", kerberosConfigFile);

        //------------------------------------------------------------------------------
        //  Set the Hadoop home directory, defaulting to the driver directory.
        //------------------------------------------------------------------------------
        String javaDriverDir = options.getValue(MBI_APCHHIVE.BP_JAVA_DRIVER_DIR, true);
        // This reads a JVM system property named HADOOP_HOME, then the HADOOP_HOME environment variable. When
        // both are unset, the required driver directory becomes hadoop.home.dir.
        String hadoopHome = System.getProperty("HADOOP_HOME");
        if (hadoopHome == null)
        {
            hadoopHome = System.getenv("HADOOP_HOME");
        }
        if (hadoopHome == null)
        {
            System.setProperty("hadoop.home.dir", javaDriverDir);
        }
        else
        {
            System.setProperty("hadoop.home.dir", hadoopHome);
        }

        //------------------------------------------------------------------------------
        // Miscellaneous options if used.
        //------------------------------------------------------------------------------
        setMiscellaneous(options, importOptions);

        // Assign the filter visitor that will be used for both extraction and JDBC based filtering of entities (databases and tables).

        importOptions.setSchemaPrinter(new JdbcSqlFilterPrinter(new SqlFilterParser(schema), SqlFilterPrinter.TargetType.Schema));
        importOptions.setTablePrinter(new JdbcSqlFilterPrinter(new SqlFilterParser(table), SqlFilterPrinter.TargetType.Table));
        return importOptions;
    }

    /**
     * <p>
     * Multi model importer for Impala.
     * </p>
     */

    public static class ImpalaImportBridgeMultiModel extends ImpalaImportBridge implements MultiModelImport
    {
        @Override
        public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mix_mgr) throws MIRException
        {
            // The multi-model path is inherited unchanged from the Hive bridge; only the options,
            // importer and drivers differ.
            return runMultiModelImport(options, mix_mgr);
        }
    }

    public static class ImpalaImportBridgeSingleModel extends ImpalaImportBridge implements ModelImport
    {
        @Override
        public MIRStoreModel run(BridgeOptions options) throws MIRException
        {
            // The single-model path is likewise inherited unchanged from the Hive bridge.
            return runSingleModelImport(options);
        }
    }

    /**
     *
     * @return Database importer for given platform; cached.
     * @throws MIRException on error
     */
    @Override
    public DatabaseImporter getDatabaseImporter() throws MIRException
    {
        // The importer is built once per bridge instance from this.options. Later calls return the
        // same importer, even if the options change afterward.
        if (dbImporter == null)
        {
            this.dbImporter = new ImpalaDatabaseImporter(this.options);
        }

        return this.dbImporter;
    }

    /**
     * Return the proper driver class names to be used.
     * @return Impala Driver Class List to be used.
     */
    @Override
    protected String[] getJdbcDriverClassNamesList()
    {
        // These names are passed to HiveImportOptions in place of the Hive driver list. That swap
        // is what makes the shared Hive import connect through the Impala JDBC drivers.
        return IMPALA_DRIVERS;
    }
}
