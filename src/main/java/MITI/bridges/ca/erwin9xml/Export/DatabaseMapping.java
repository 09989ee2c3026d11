package MITI.bridges.ca.erwin9xml.Export;

import MITI.bridges.ca.erwin9xml.Common.Erwin9Common;
import MITI.bridges.ca.erwin9xml.Common.TargetServer;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRToolVersion;

// This class describes a value in the target database option list screen.
// It contains the information needed to generate the DTL and erwin database to generate.
class DatabaseMapping extends MIRDataStoreVersion
{
	// Option name of this target database.
	protected String			OptionName;		
	
	// start version supported.
	protected int				StartVersion;
    
    // The last supported release.
    protected int				EndVersion;

	// Target server string
	protected TargetServer	TargetServer_Long;
	
	// Target server version
	protected int				TargetVersion;	
    /**
     * The minor part of the target server version, e.g. 10 for Teradata 14.10 and Snowflake 4.10,
     * and 25 for SQL Azure 10.25.
     */
    protected int               TargetVersionMinor;
	
	// Pointer to array with default value information.
	protected Erwin9Common.DefaultValueInfo[] DefaultValuesArray;

	// this is the xml schema directory to use for this target server. 
	protected String xmlSchemaDir;
	
	// these flags tell which features the target database supports.

	// tells if the data store supports user defined data types.
	protected boolean supportUserDataTypes;
    
    // tells if this server supports triggers.
    protected boolean supportTriggers;
    
    // tells if the data store support stored procedures.
    protected boolean supportStoredProcedures;
    
	// tells if the data store support views
    protected boolean supportViews;
    
	// tells if the data store support synonyms
    protected boolean supportSynonyms;
    
	// tells if the data store support clustered index
    protected boolean supportClusteredIndex;
    
	// tells if the data store support Trigger Fire on Insert, Update, and Delete
    protected boolean supportTriggerFire;
    
	// tells if the data store support Synonym on views
    protected boolean supportViewSynonym;
    
	// tells if the data store support Index Sort Order
    protected boolean supportIndexSortOrder;
    
    // tells if the data store support Trigger Owner
    protected boolean supportTriggerOwner;
    
    // tells if the data store support Index Owner
    protected boolean supportIndexOwner;
 
    // tells if the data store support Domain Owner
    protected boolean supportDomainOwner;
    
    // tells if the data store supports sequences.
    protected boolean supportSequences;
    
    // tells if the data store supports the new erwin synonyms.    
    protected boolean supportNewSynonyms;
    
	// ERDB target database option names.

	// amazon redshift ERDB string,
	public static final String ERDB_REDSHIFT_1 = "Redshift 1.0";
	
	// databricks ERDB string.
	public static final String ERDB_DATABRICKS = "Databricks";
	
	// snowflake new string.
	public static final String ERDB_SNOWFLAKE = "Snowflake";
	
	// google bigquery.
	public static final String ERDB_GOOGLE_BIGQUERY = "Google BigQuery";
	/**
	 * Built with the "MICROSOFT SQL AZURE" type but mapped to TargetServer.SYNAPSE and flagged
	 * without user data types or triggers.
	 */
	public static final String ERDB_AZURE_SYNAPSE = "Azure Synapse";
	
	// mariadb.
	public static final String ERDB_MARIADB_10_4 = "MariaDB 10.4.x";
    
	// mysql support
    public static final String ERDB_MYSQL_5 = "MySQL 5.x";
	
	// added mysql 8.
	public static final String ERDB_MYSQL_8 = "MySQL 8.x";
	
	// DB2 for i 5.x/6.x/7.x"
	public static final String ERDB_DB2_FOR_I_4  = "DB2 for i 5.x/6.x/7.x";
	
	// DB2 for z/OS 8.1
	public static final String ERDB_DB2390_81  = "DB2 for z/OS 8.1";
	
	// DB2 for z/OS 9.1
	public static final String ERDB_DB2zOS_91  = "DB2 for z/OS 9.1";

	// DB2 for z/OS 12
	public static final String ERDB_DB2zOS_12  = "DB2 for z/OS 12";
	
	// DB2 UDB 9.1
	public static final String ERDB_DB2UDB_91  = "DB2 for LUW 9.1";
	
	// DB2 UDB 9.5
	public static final String ERDB_DB2UDB_95  = "DB2 for LUW 9.5";

	// DB2 UDB 9.7
	public static final String ERDB_DB2UDB_97  = "DB2 for LUW 9.7";	
	
    // DB2 UDB 11.1
    public static final String ERDB_DB2UDB_111 = "DB2 for LUW 11.1";
    
	// odbc/ansi sql target server.
	public static final String ERDB_ODBC_2  = "ODBC 2.0";
	/**
	 * Shares the "ODBC" type and the feature flags of the ODBC 2.0 row but has its own schema
	 * directory.
	 */
	public static final String ERDB_ODBC_3  = "ODBC 3.0";
	
	// hive
	public static final String ERDB_HIVE_21 = "Hive 2.1.x";
	
	// SAS.	
	public static final String ERDB_SAS   = "SAS";	
	
	// Sybase.
	public static final String ERDB_SYBASE_125 = "Sybase 12.5";
	/**
	 * Mapped onto target version 12.5 and the Sybase 12.5 schema, not a separate Sybase 15 schema.
	 */
	public static final String ERDB_SYBASE_15  = "Sybase 15";
	
	// Sybase IQ.	
	public static final String ERDB_SYBASEIQ_12 = "Sybase IQ 12.x";
	/**
	 * Its row starts at tool version 960, the same value at which the Sybase IQ 12.x row ends, so
	 * both are offered at 960.
	 */
	public static final String ERDB_SYBASEIQ_15 = "Sybase IQ 15.x";
	
    // NetezzaTM	
	public static final String ERDB_NETEZZA_72 = "Netezza 7.2";
	
	// Informix support
	public static final String ERDB_INFORMIX_9 = "Informix 9.x";
	
	// Progress support
	public static final String ERDB_PROGRESS_9 = "Progress 9.x";
	
	// PostgreSQL support
	public static final String ERDB_POSTGRESQL_96 = "PostgreSQL 9.6";
	
	// Oracle support
	public static final String ERDB_ORACLE_10  = "Oracle 10.x";
	/**
	 * Used by two rows. Tool versions 900 to 910 map it to the Oracle 10 target and schema, and
	 * 920 to 20201 map it to Oracle 11.
	 */
	public static final String ERDB_ORACLE_11  = "Oracle 11.x";
	/**
	 * The option text says 12c r2, while the row targets major version 12 with minor 0.
	 */
	public static final String ERDB_ORACLE_12  = "Oracle 12c r2";
	public static final String ERDB_ORACLE_18  = "Oracle 18c";
	public static final String ERDB_ORACLE_19  = "Oracle 19c";
	public static final String ERDB_ORACLE_21  = "Oracle 21c";
	
	// added SQL server 2019.
	public static final String ERDB_SQLSERVER_2019 = "SQL Server 2019";
	
	// added SQL server 2016.
	public static final String ERDB_SQLSERVER_2016 = "SQL Server 2016";
	
	// added SQL server 2014.
	public static final String ERDB_SQLSERVER_2014 = "SQL Server 2014";
	
	// added SQL server 2012.
	public static final String ERDB_SQLSERVER_2012 = "SQL Server 2012";
	
	// added SQL server 2008.
	public static final String ERDB_SQLSERVER_2008 = "SQL Server 2008";
	
	// added SQL server 2005.
	public static final String ERDB_SQLSERVER_2005 = "SQL Server 2005";
	
	// Microsoft SQL Server support
	public static final String ERDB_SQLSERVER_2000 = "SQL Server 2000";
	
	// Microsoft Azure SQL.
	public static final String ERDB_SQLAZURE = "SQL Azure";
	
	// Teradata
	public static final String ERDB_TERADATA_26   = "Teradata 2.6";
	/**
	 * The Teradata 2.6, 12 and 13 rows end at tool versions 950 or 960, while 14.10 and 15 start
	 * at 970.
	 */
	public static final String ERDB_TERADATA_12   = "Teradata 12";
	public static final String ERDB_TERADATA_13   = "Teradata 13";
	/**
	 * The only Teradata option with a nonzero minor target version.
	 */
	public static final String ERDB_TERADATA_1410 = "Teradata 14.10";
	public static final String ERDB_TERADATA_15 = "Teradata 15";
	
	// add target databases as needed.
	public static DatabaseMapping[] targetDatabaseArray =
		{
			// DTL driver name, major version, minor version, patch
			// OptionName, StartVersion, EndVersion, target server, TargetVersion, TargetVersionMinor, DefaultValuesArray
		
			new DatabaseMapping("ODBC", 2, 0, 0, ERDB_ODBC_2, 900, -1, TargetServer.ODBC, 2, 0, null,   "ODBC_2_0", false, false, true, true, false, false, false, false, true, false, true, false, false, false),
			new DatabaseMapping("ANSI SQL", 92, 0, 0, ERDB_ODBC_2, 900, -1, TargetServer.ODBC, 2, 0, null,   "ODBC_2_0", false, false, true, true, false, false, false, false, true, false, true, false, false, false),
			new DatabaseMapping("AS/400", 4, 0, 0, ERDB_DB2_FOR_I_4, 900, -1, TargetServer.AS400, 4, 0, Erwin9Common.DefaultValueAS400Array,  "iSeries_4_0", false, false, true, true, false, false, false, false, true, false, false, false, false, false),
			
			// DB2 targets	
			new DatabaseMapping("DB2/390", 8, 1, 0, ERDB_DB2390_81, 900, -1, TargetServer.DB2_390, 8, 1, Erwin9Common.DefaultValueDB2390Array,    "DB2_8_1", true, true, true, true, true, true, true, true, true, false, true, true, true, false),
			
			// DB2/ZOS 9.1
			new DatabaseMapping("DB2/ZOS", 9, 1, 0, ERDB_DB2zOS_91, 900, -1, TargetServer.DB2_390, 9, 1, Erwin9Common.DefaultValueDB2390Array,    "DB2_9_1", true, true, true, true, true, true, true, true, true, false, true, true, true, false),
			
			// DB2 for z/OS 12
			new DatabaseMapping("DB2/ZOS", 12, 0, 0, ERDB_DB2zOS_12, 20191, -1, TargetServer.DB2_390, 12, 0, Erwin9Common.DefaultValueDB2390Array,    "DB2_12_0", true, true, true, true, true, true, true, true, true, false, true, true, true, false),
			
			// DB2 UDB 9.1
			new DatabaseMapping("DB2/UDB", 9, 1, 0, ERDB_DB2UDB_91, 900, 950, TargetServer.DB2_UDB, 9, 1, Erwin9Common.DefaultValueDB2UDBArray, "DB2_UDB_9_1", true, true, true, true, true, true, true, false, true, false, true, true, true, false),
			
			// DB2 UDB 9.5
			new DatabaseMapping("DB2/UDB", 9, 5, 0, ERDB_DB2UDB_95, 900, -1, TargetServer.DB2_UDB, 9, 5, Erwin9Common.DefaultValueDB2UDBArray, "DB2_UDB_9_5", true, true, true, true, true, true, true, false, true, false, true, true, true, false),
			
			// DB2 UDB 9.7
			new DatabaseMapping("DB2/UDB", 9, 7, 0, ERDB_DB2UDB_97, 900, -1, TargetServer.DB2_UDB, 9, 7, Erwin9Common.DefaultValueDB2UDBArray, "DB2_UDB_9_7", true, true, true, true, true, true, true, false, true, false, true, true, true, false),
			
			// DB2 UDB 11.1
			new DatabaseMapping("DB2/UDB", 11, 1, 0, ERDB_DB2UDB_111, 20192, -1, TargetServer.DB2_UDB, 11, 1, Erwin9Common.DefaultValueDB2UDBArray, "DB2_UDB_11_1", true, true, true, true, true, true, true, false, true, false, true, true, true, false),
			
			// hive support
			new DatabaseMapping("HIVE", 2, 1, 0, ERDB_HIVE_21, 980, -1, TargetServer.HIVE, 2, 1, null, "Hive_2_1", false, false, false, true, false, false, false, false, false, false, false, false, false, false),
			
			// Databricks support.
			new DatabaseMapping("HIVE", 1, 0, 0, ERDB_DATABRICKS, 20220, -1, TargetServer.DATABRICKS, 1, 0, null, "Databricks", false, false, false, true, false, false, false, false, false, false, false, false, false, false),
						
			// Informix support
			new DatabaseMapping("INFORMIX", 9, 2, 0, ERDB_INFORMIX_9, 900, -1, TargetServer.INFORMIX, 9, 2, Erwin9Common.DefaultValueInformixArray, "Informix_9_2", false, true, true, true, true, true, true, false, true, false, true, false, false, false),
			
			// ODBC 3.0 target server.
			new DatabaseMapping("ODBC", 3, 0, 0, ERDB_ODBC_3, 900, -1, TargetServer.ODBC, 3, 0, null,   "ODBC_3_0", false, false, true, true, false, false, false, false, true, false, true, false, false, false),
			
			// Oracle support
			new DatabaseMapping("ORACLE", 10, 0, 0, ERDB_ORACLE_10, 900, 20191, TargetServer.ORACLE, 10, 0, null, "Oracle_10_0", false, true, true, true, true, false, true, true, true, true, true, false, true, false),
            new DatabaseMapping("ORACLE", 11, 0, 0, ERDB_ORACLE_11, 900, 910, TargetServer.ORACLE, 10, 0, null,  "Oracle_10_0", false, true, true, true, true, false, true, true, true, true, true, false, true, false), 
            new DatabaseMapping("ORACLE", 11, 0, 0, ERDB_ORACLE_11, 920, 20201, TargetServer.ORACLE, 11, 0, null,  "Oracle_11_0", false, true, true, true, true, false, true, true, true, true, true, false, true, false),
            new DatabaseMapping("ORACLE", 12, 0, 0, ERDB_ORACLE_12, 20211, -1, TargetServer.ORACLE, 12, 0, null,  "Oracle_12_0", false, true, true, true, true, false, true, true, true, true, true, false, true, false),
            new DatabaseMapping("ORACLE", 18, 0, 0, ERDB_ORACLE_18, 20211, -1, TargetServer.ORACLE, 18, 0, null,  "Oracle_18_0", false, true, true, true, true, false, true, true, true, true, true, false, true, false),
            new DatabaseMapping("ORACLE", 19, 0, 0, ERDB_ORACLE_19, 20211, -1, TargetServer.ORACLE, 19, 0, null,  "Oracle_19_0", false, true, true, true, true, false, true, true, true, true, true, false, true, false),
            new DatabaseMapping("ORACLE", 21, 0, 0, ERDB_ORACLE_21, 20220, -1, TargetServer.ORACLE, 21, 0, null,  "Oracle_21_0", false, true, true, true, true, false, true, true, true, true, true, false, true, false),
			
			// PostgreSQL support
			new DatabaseMapping("POSTGRESQL", 9, 6, 0, ERDB_POSTGRESQL_96, 980, -1, TargetServer.POSTGRESQL, 9, 6, null, "PostgreSQL_9_6", false, true, false, true, false, false, true, false, false, false, false, false, true, false),
			
			// Progress
			new DatabaseMapping("PROGRESS", 9, 0, 0, ERDB_PROGRESS_9, 900, -1, TargetServer.PROGRESS, 9, 0, null, "Progress_9_0", false, true, true, true, false, true, false, false, true, false, true, false, false, false),
			
			// amazon redshift 1.0.
			new DatabaseMapping("REDSHIFT", 1, 0, 0, ERDB_REDSHIFT_1, 20192, -1, TargetServer.REDSHIFT, 1, 0, null, "Redshift_1_0", false, false, false, true, false, false, false, false, false, false, false, false, false, false),
			
			// SAS support
			new DatabaseMapping("SAS", 1, 0, 0, ERDB_SAS, 900, -1, TargetServer.SAS, 1, 0, null, "SAS_1_0", false, false, false, true, false, false, false, false, false, false, true, false, false, false),
			
			// Snow flake support
			new DatabaseMapping("SNOWFLAKE", 4, 10, 0, ERDB_SNOWFLAKE, 20211, -1, TargetServer.SNOWFLAKE, 4, 10, null, "Snowflake", false, false, true, true, false, false, false, false, false, false, false, false, true, false),
			
			
			// SQL server support
			new DatabaseMapping("MICROSOFT SQL SERVER", 8, 0, 0, ERDB_SQLSERVER_2000, 900, 950, TargetServer.SQLSERVER, 8, 0, Erwin9Common.DefaultValueSQLServerArray, "SQLServer_8_0", true, true, true, true, false, true, true, false, true, false, false, false, false, false),
			new DatabaseMapping("MICROSOFT SQL SERVER", 9, 0, 0, ERDB_SQLSERVER_2005, 900, 950, TargetServer.SQLSERVER, 9, 0, Erwin9Common.DefaultValueSQLServerArray, "SQLServer_9_0", true, true, true, true, false, true, true, false, true, false, false, true, false, true),
			new DatabaseMapping("MICROSOFT SQL SERVER", 10, 0, 0, ERDB_SQLSERVER_2008, 900, 20191, TargetServer.SQLSERVER, 10, 0, Erwin9Common.DefaultValueSQLServerArray, "SQLServer_10_0", true, true, true, true, false, true, true, false, true, false, false, true, false, true),
            new DatabaseMapping("MICROSOFT SQL SERVER", 11, 0, 0, ERDB_SQLSERVER_2012, 910, 20201, TargetServer.SQLSERVER, 11, 0, Erwin9Common.DefaultValueSQLServerArray, "SQLServer_11_0", true, true, true, true, false, true, true, false, true, false, false, true, true, true),
            new DatabaseMapping("MICROSOFT SQL SERVER", 12, 0, 0, ERDB_SQLSERVER_2014, 980, -1, TargetServer.SQLSERVER, 12, 0, Erwin9Common.DefaultValueSQLServerArray, "SQLServer_12_0", true, true, true, true, false, true, true, false, true, false, false, true, true, true),
            new DatabaseMapping("MICROSOFT SQL SERVER", 13, 0, 0, ERDB_SQLSERVER_2016, 980, -1, TargetServer.SQLSERVER, 13, 0, Erwin9Common.DefaultValueSQLServerArray, "SQLServer_13_0", true, true, true, true, false, true, true, false, true, false, false, true, true, true),
            
            // SQL Server 2019. 
            new DatabaseMapping("MICROSOFT SQL SERVER", 15, 0, 0, ERDB_SQLSERVER_2019, 20211, -1, TargetServer.SQLSERVER, 15, 0, Erwin9Common.DefaultValueSQLServerArray, "SQLServer_15_0", true, true, true, true, false, true, true, false, true, false, false, true, true, true),
            
            
			// added support for SQL azure. 
			new DatabaseMapping("MICROSOFT SQL AZURE", 10, 25, 0, ERDB_SQLAZURE, 900, 20201, TargetServer.SQLAZURE, 10, 25, Erwin9Common.DefaultValueSQLAzureArray, "SQLAzure_10_25", true, true, true, true, false, true, true, false, true, false, false, true, false, true),
			new DatabaseMapping("MICROSOFT SQL AZURE", 16, 0, 0, ERDB_SQLAZURE, 20211, -1, TargetServer.SQLSERVER, 16, 0, Erwin9Common.DefaultValueSQLAzureArray, "SQLAzure_16_0", true, true, true, true, false, true, true, false, true, false, false, true, false, true),
			
			// support for Azure Synapse.
			new DatabaseMapping("MICROSOFT SQL AZURE", 10, 0, 0, ERDB_AZURE_SYNAPSE, 20220, -1, TargetServer.SYNAPSE, 10, 0, Erwin9Common.DefaultValueSQLAzureArray, "Azure_Synapse", false, false, true, true, false, true, false, false, true, false, false, false, false, false),
			
			
			// Sybase support
			new DatabaseMapping("SYBASE AS ENTERPRISE", 12, 5, 1, ERDB_SYBASE_125, 900, 960, TargetServer.SYBASE, 12, 5, null, "Sybase_12_5", true, true, true, true, false, true, false, false, true, false, true, false, false, false),
			new DatabaseMapping("SYBASE AS ENTERPRISE", 15, 0, 0, ERDB_SYBASE_15,  900, -1, TargetServer.SYBASE, 12, 5, null, "Sybase_12_5", true, true, true, true, false, true, false, false, true, false, true, false, false, false),
			
			// Teradata support
			new DatabaseMapping("TERADATA", 2, 6, 0, ERDB_TERADATA_26, 900, 950, TargetServer.TERADATA, 2, 6, Erwin9Common.DefaultValueTeradataArray, "Teradata_2_6", false, false, false, true, false, false, false, false, false, false, false, false, false, false),
			new DatabaseMapping("TERADATA", 12, 0, 0, ERDB_TERADATA_12, 900, 950, TargetServer.TERADATA, 12, 0, Erwin9Common.DefaultValueTeradataArray, "Teradata_12_0", false, false, false, true, false, false, false, false, false, false, false, false, false, false),
			new DatabaseMapping("TERADATA", 13, 0, 0, ERDB_TERADATA_13, 900, 960, TargetServer.TERADATA, 13, 0, Erwin9Common.DefaultValueTeradataArray, "Teradata_13_0", false, false, false, true, false, false, false, false, false, false, false, false, false, false),
			new DatabaseMapping("TERADATA", 14, 10, 0, ERDB_TERADATA_1410,   970, -1, TargetServer.TERADATA, 14, 10, Erwin9Common.DefaultValueTeradataArray, "Teradata_14_10", false, false, false, true, false, false, false, false, false, false, false, false, false, false),
			new DatabaseMapping("TERADATA", 15, 0, 0, ERDB_TERADATA_15,   970, -1, TargetServer.TERADATA, 15, 0, Erwin9Common.DefaultValueTeradataArray, "Teradata_15_0", false, false, false, true, false, false, false, false, false, false, false, false, false, false),
			
			// MySQL 5 series support
            new DatabaseMapping("MYSQL", 5, 0, 0, ERDB_MYSQL_5, 900, 20201, TargetServer.MYSQL, 5, 0, null, "MySQL_5_0", false, false, true, true, false, false, false, false, true, false, true, false, false, false),
            
            
            // MySQL 8.x series support
            new DatabaseMapping("MYSQL", 8, 0, 0, ERDB_MYSQL_8, 20211, -1, TargetServer.MYSQL, 8, 0, null, "MySQL_5_0", false, false, true, true, false, false, false, false, true, false, true, false, false, false),
            
            // MariaDB 10.4.x
	        new DatabaseMapping("MYSQL", 10, 4, 0, ERDB_MARIADB_10_4, 20220, -1, TargetServer.MARIADB, 10, 4, null, "MariaDB_10_4", false, true, true, true, false, false, true, false, true, true, false, false, true, false),
            
            // Netezza support
            new DatabaseMapping("NETEZZA", 7, 2, 0, ERDB_NETEZZA_72, 20180, -1, TargetServer.NETEZZA, 7, 2, null, "Netezza_7_2", false, false, false, true, false, false, false, false, true, false, false, true, true, false),            
            
            // Sybase IQ support
			new DatabaseMapping("SYBASE IQ", 12, 5, 0, ERDB_SYBASEIQ_12, 900, 960, TargetServer.SYBASEIQ, 12, 5, null, "SybaseIQ_12_5", true, false, true, true, false, false, false, false, false, false, false, false, false, false), 
			new DatabaseMapping("SYBASE IQ", 15, 0, 0, ERDB_SYBASEIQ_15,  960, -1, TargetServer.SYBASEIQ, 15, 0, null, "SybaseIQ_15_0", true, false, true, true, false, false, false, false, false, false, false, false, false, false),
			
			// Google BigQuery
			new DatabaseMapping("GOOGLE BIGQUERY", 2, 0, 0, ERDB_GOOGLE_BIGQUERY, 20220, -1, TargetServer.GOOGLEBIGQUERY, 2, 0, null, "Google_BigQuery", false, false, true, true, false, false, false, false, false, false, false, false, false, false),
		};
		
	
	// constructor for target databases.
	private DatabaseMapping(String DataStoreType, int MajorVersion, int MinorVersion, int Patch,
							String OptionName, int StartVersion, int EndVersion, TargetServer TargetServer_Long, int TargetVersion, int TargetVersionMinor, Erwin9Common.DefaultValueInfo[] DefaultValuesArray,
							String xmlSchemaDir,
							boolean bSupportsUserDataTypes,
                            boolean bSupportsTriggers,
                            boolean bSupportsStoredProcedures,
                            boolean bSupportsViews,
                            boolean bSupportsSynonyms,
                            boolean bSupportsClusteredIndex,
                            boolean bSupportsTriggerFire,
                            boolean bSupportsViewSynonym,
                            boolean bSupportsIndexSortOrder,
                            boolean bSupportsTriggerOwner,
                            boolean bSupportsIndexOwner,
                            boolean bSupportsDomainOwner,
                            boolean bSupportsSequences,
                            boolean bSupportsNewSynonyms)
	{
		// The first argument, not OptionName, is the type string that the is* checks below compare
		// against. Different options share a type, e.g. Databricks is built with "HIVE" and Azure
		// Synapse with "MICROSOFT SQL AZURE".
		super(DataStoreType, MajorVersion, MinorVersion, Patch);
		
		// OptionName is not unique across the table. ERDB_ODBC_2 backs both the ODBC and ANSI SQL
		// rows, while ERDB_ORACLE_11 and ERDB_SQLAZURE each back two rows with different tool
		// version ranges.
		this.OptionName = OptionName;
		// The first tool version number that offers this row, compared inclusively in
		// isSupportedByToolVersion.
		this.StartVersion = StartVersion;
		// The last tool version number that offers this row, inclusive, or a negative value when
		// the row stays open-ended.
		this.EndVersion = EndVersion;
		// The target server need not match the data store type. The SQL Azure 16 row uses
		// TargetServer.SQLSERVER, while the older SQL Azure row uses TargetServer.SQLAZURE.
		this.TargetServer_Long = TargetServer_Long;
		// TargetVersion can differ from the major version given to the parent. The early Oracle 11
		// row targets 10, and Sybase 15 targets 12.5 with the Sybase_12_5 schema.
		this.TargetVersion    = TargetVersion;
        this.TargetVersionMinor = TargetVersionMinor;
		// Stored by reference and often null. Several rows pass the same Erwin9Common array, so a
		// change to its contents shows up in every row that shares it.
		this.DefaultValuesArray = DefaultValuesArray;  	
		// The schema directory need not match the option. MySQL 8 reuses "MySQL_5_0", and Sybase
		// 15 reuses "Sybase_12_5".
		this.xmlSchemaDir = xmlSchemaDir;
		
		// The fourteen booleans in the table are positional and follow this parameter order.
		// Reordering or inserting a parameter would silently shift the flags of every row without
		// a compile error.
		this.supportUserDataTypes = bSupportsUserDataTypes;
		this.supportTriggers = bSupportsTriggers;
		this.supportStoredProcedures = bSupportsStoredProcedures;
		// Every row in the table sets the views flag to true.
		this.supportViews = bSupportsViews;
		this.supportSynonyms = bSupportsSynonyms;
		this.supportClusteredIndex = bSupportsClusteredIndex;
        this.supportTriggerFire = bSupportsTriggerFire;
        this.supportViewSynonym = bSupportsViewSynonym;
        this.supportIndexSortOrder = bSupportsIndexSortOrder;
        this.supportTriggerOwner = bSupportsTriggerOwner;
        this.supportIndexOwner = bSupportsIndexOwner;
        this.supportDomainOwner = bSupportsDomainOwner;
        this.supportSequences = bSupportsSequences;
        this.supportNewSynonyms = bSupportsNewSynonyms;
		}
		
	// this helps to determine if the used database is Teradata or not.
	public boolean isTeradata() {
		// An exact, case-sensitive comparison with the type strings used in the table, so a row
		// added with a different spelling would not match.
		return dataStoreType.equals("TERADATA");
		}
	
	/**
	 * True for DB2 on z/OS and on LUW, whichever spelling the row uses.
	 */
	public boolean isDB2() {
		// All three DB2 type spellings in the table count as DB2. The AS/400 row does not, though
		// it maps to DB2 for i.
		return (dataStoreType.equals("DB2/390") || 
			    dataStoreType.equals("DB2/ZOS") ||
			    dataStoreType.equals("DB2/UDB"));
		}
	
	/**
	 * DB2 for z/OS rows at 9.1 and later use "DB2/ZOS".
	 */
	public boolean isDB2ZOS() {
		// The 8.1 row uses "DB2/390", so it is not z/OS by this check even though it shares
		// TargetServer.DB2_390 with the 9.1 and 12 rows.
		return (dataStoreType.equals("DB2/ZOS"));
		}
	
	// this helps to determine if the used database is Microsoft SQL Server or not.
	public boolean isMicrosoftSqlServer() {
		// Only the "MICROSOFT SQL SERVER" type matches. The SQL Azure and Azure Synapse rows
		// return false, even the SQL Azure 16 row that targets TargetServer.SQLSERVER.
		return (dataStoreType.equals("MICROSOFT SQL SERVER"));
		}
	
	/**
	 * Matches the exact "POSTGRESQL" type string.
	 */
	public boolean isPostgresql() {
		// Only the PostgreSQL 9.6 row is built with this type.
		return dataStoreType.equals("POSTGRESQL");
		}
	
	// this helps to determine if the used database is Oracle.
	public boolean isOracle() {
		// True for every Oracle option row, whatever target version or schema directory it maps
		// to.
		return dataStoreType.equals("ORACLE");
		}
	
	// this helps to determine if the used database is Hive.
	public boolean isHive() {
		// The Databricks row shares the "HIVE" type with Hive 2.1, so any Hive-specific handling
		// keyed on this check also covers it.
		return dataStoreType.equals("HIVE");
		}
	
	// check if the data store is Netezza or not.
	public boolean isNetezza() {
		// Only the Netezza 7.2 row is built with this type.
		return dataStoreType.equals("NETEZZA");
		}
	
	// check if the data store is Redshift or not.
	public boolean isRedshift() {
		// Only the Redshift 1.0 row is built with this type.
		return dataStoreType.equals("REDSHIFT");
		}
	
	// this checks if this target server is supported by the given tool version.
	public boolean isSupportedByToolVersion(MIRToolVersion toolVersion) {
		// Both bounds are inclusive, and a negative EndVersion (the table uses -1) means no upper
		// limit. For example, the Oracle 10 row (900 to 20191) accepts tool version 20191 but not
		// 20192. The Oracle 11 rows (900 to 910 and 920 to 20201) accept neither 915 nor 911.
		// toolVersion must not be null.
		if ((StartVersion <= toolVersion.getVersionNumber()) &&
		    ((EndVersion < 0) || (toolVersion.getVersionNumber() <= EndVersion))) {
			return true;
			}
			
		else {
			return false;
			}
		}
	}
