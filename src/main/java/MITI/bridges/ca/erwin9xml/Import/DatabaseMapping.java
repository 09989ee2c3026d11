/*
 * Catalogs the target databases the erwin import can map to. Each entry pairs a data store type
 * and version, held by MIRDataStoreVersion, with a window of tool versions, the target server and
 * DBMS constants, display names, an optional default value table and a Transact-SQL flag.
 * Instances come only from the private constructor and live in the static targetDatabaseArray,
 * where isSupportedByToolVersion tells whether an entry applies to a given tool version. The isX
 * predicates read only the inherited dataStoreType string, so entries that share a type string but
 * name another server, such as MariaDB under MYSQL or Databricks under HIVE, answer the same as
 * the main product.
 */
package MITI.bridges.ca.erwin9xml.Import;

import MITI.bridges.ca.erwin9xml.Common.DBMS;
import MITI.bridges.ca.erwin9xml.Common.Erwin9Common;
import MITI.bridges.ca.erwin9xml.Common.TargetServer;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRToolVersion;

public class DatabaseMapping extends MIRDataStoreVersion {
	/**
	 * First tool version number for which the entry applies, compared inclusively in
	 * isSupportedByToolVersion.
	 */
	int StartVersion;
	/**
	 * Last tool version number for which the entry applies, inclusive; a negative value removes
	 * the upper limit.
	 */
	int EndVersion;
	/**
	 * Long and short target identifiers; these can differ from what dataStoreType suggests, as in
	 * the SQL Azure 16 entry that uses the SQL Server constants.
	 */
	TargetServer TargetServer_Long;
	DBMS TargetServer_Short;
	/**
	 * Target major and minor version; in every table entry these equal the version and
	 * versionMinor passed to the superclass.
	 */
	int TargetVersion;
	int TargetVersionMinor;
	String TargetName;
	/**
	 * DBMS type and version labels for the data source; the version label often spans several
	 * releases, such as "Oracle 11/12".
	 */
	String DataSourceDBMSType;
	String DataSourceDBMSVersion;
	/**
	 * Per-target default value descriptions; null for many entries, such as ODBC, Oracle and
	 * MySQL, so readers must allow for null.
	 */
	Erwin9Common.DefaultValueInfo[] DefaultValuesArray;
	/**
	 * True in the table only for the SQL Server and Sybase AS Enterprise entries; false for SQL
	 * Azure, Synapse and Sybase IQ.
	 */
	boolean supportTransactSql;

	/**
	 * Private, so the shown table is the only place entries are created; the first four arguments
	 * go to the superclass and the rest fill the fields above in the same order.
	 */
	private DatabaseMapping(String dataStoreType, int version, int versionMinor, int fixSet, int startVersion, int endVersion, TargetServer TargetServer_Long, DBMS TargetServer_Short,
			int TargetVersion, int TargetVersionMinor, Erwin9Common.DefaultValueInfo[] DefaultValuesArray, String TargetName, String DataSourceDBMSType, String DataSourceDBMSVersion, boolean supportTransactSql) {
		// The superclass keeps dataStoreType, which every isX predicate below reads.
		super(dataStoreType, version, versionMinor, fixSet);
		StartVersion = startVersion;
		EndVersion = endVersion;
		this.TargetServer_Long = TargetServer_Long;
		this.TargetServer_Short = TargetServer_Short;
		this.TargetVersion = TargetVersion;
		this.TargetVersionMinor = TargetVersionMinor;
		this.DefaultValuesArray = DefaultValuesArray;
		this.TargetName = TargetName;
		this.DataSourceDBMSType = DataSourceDBMSType;
		this.DataSourceDBMSVersion = DataSourceDBMSVersion;
		this.supportTransactSql = supportTransactSql;
	}

	/**
	 * Test if specified database mapping is supported by provided tool version
	 * @param toolVersion version of tool to test
	 * @return true if is supported, false if not
	 */
	public boolean isSupportedByToolVersion(MIRToolVersion toolVersion) {
		// Both bounds are inclusive: for the Oracle 10 entry (900 to 20191), tool 20191 passes and
		// 20201 fails; tool 975 fits neither SQL Server 2012 window (910 to 970, 980 to 20201), so
		// both entries return false.
		if (StartVersion > toolVersion.getVersionNumber()) {
			return false;
		}
		// Checked after the lower bound, so an open-ended entry still rejects tools older than
		// StartVersion.
		if (EndVersion < 0) {
			return true;
		}
		return (toolVersion.getVersionNumber() <= EndVersion);
	}

	public boolean isOracle() {
		// Exact, case-sensitive comparison against the table's upper-case type strings.
		return dataStoreType.equals("ORACLE");
	}

	public boolean isDB2() {
		// Substring test, so it is true for the DB2/390, DB2/ZOS and DB2/UDB entries alike.
		return (dataStoreType.indexOf("DB2") != -1);
	}

	public boolean isDB2ZOS() {
		// Both z/OS spellings in the table count, while DB2/UDB does not.
		return (dataStoreType.equals("DB2/390") || dataStoreType.equals("DB2/ZOS"));
	}

	public boolean isTeradata() {
		return dataStoreType.equals("TERADATA");
	}

	public boolean isAS400() {
		return dataStoreType.equals("AS/400");
	}

	public boolean isSQLSERVER() {
		// False for the SQL Azure 16 entry even though its target constants are SQL Server,
		// because only the type string is compared.
		return dataStoreType.equals("MICROSOFT SQL SERVER");
	}

	public boolean isSQLAZURE() {
		// True for every MICROSOFT SQL AZURE entry, including the Synapse target.
		return dataStoreType.equals("MICROSOFT SQL AZURE");
	}

	public boolean isSAS() {
		return dataStoreType.equals("SAS");
	}

	public boolean isPostgreSQL() {
		// Only the PostgreSQL 9.6 entry carries this type string, so only it answers true.
		return dataStoreType.equals("POSTGRESQL");
	}

	// An end version below zero means the mapping has no upper tool version limit
	public static DatabaseMapping[] targetDatabaseArray = new DatabaseMapping[] {
			new DatabaseMapping("ODBC", 2, 0, 0, 900, -1, TargetServer.ODBC, DBMS.ODBC, 2, 0, null, "ODBC 2.0", "ODBC", "ODBC 2.0", false),
			new DatabaseMapping("AS/400", 4, 0, 0, 900, -1, TargetServer.AS400, DBMS.AS400, 4, 0, Erwin9Common.DefaultValueAS400Array, "AS/400 4", "DB2 for i", "DB2 for i 5/6/7.1", false),
			new DatabaseMapping("DB2/390", 8, 1, 0, 900, -1, TargetServer.DB2_390, DBMS.DB2, 8, 1, Erwin9Common.DefaultValueDB2390Array, "DB2/390 8", "DB2 for z/OS", "DB2 for z/OS 8.1", false),
			new DatabaseMapping("DB2/ZOS", 9, 1, 0, 900, -1, TargetServer.DB2_390, DBMS.DB2, 9, 1, Erwin9Common.DefaultValueDB2390Array, "DB2/zOS 9", "DB2 for z/OS", "DB2 for z/OS 9.1/10/11", false),
			new DatabaseMapping("DB2/ZOS", 12, 0, 0, 20191, -1, TargetServer.DB2_390, DBMS.DB2, 12, 0, Erwin9Common.DefaultValueDB2390Array, "DB2/zOS 12", "DB2 for z/OS", "DB2 for z/OS 12", false),
			new DatabaseMapping("DB2/UDB", 9, 1, 0, 900, 960, TargetServer.DB2_UDB, DBMS.DB2_2, 9, 1, Erwin9Common.DefaultValueDB2UDBArray, "DB2/UDB 9", "DB2 for LUW", "DB2 for LUW 9.1", false),
			new DatabaseMapping("DB2/UDB", 9, 5, 0, 900, -1, TargetServer.DB2_UDB, DBMS.DB2_2, 9, 5, Erwin9Common.DefaultValueDB2UDBArray, "DB2/UDB 9", "DB2 for LUW", "DB2 for LUW 9.5", false),
			new DatabaseMapping("DB2/UDB", 9, 7, 0, 900, -1, TargetServer.DB2_UDB, DBMS.DB2_2, 9, 7, Erwin9Common.DefaultValueDB2UDBArray, "DB2/UDB 9", "DB2 for LUW", "DB2 for LUW 9.7/10/10.5", false),
			new DatabaseMapping("DB2/UDB", 11, 1, 0, 20191, -1, TargetServer.DB2_UDB, DBMS.DB2_2, 11, 1, Erwin9Common.DefaultValueDB2UDBArray, "DB2 for LUW 11.1", "DB2 for LUW", "DB2LUW 11.1", false),
			new DatabaseMapping("HIVE", 2, 1, 0, 980, -1, TargetServer.HIVE, DBMS.Hive, 2, 1, null, "Hive 2.1.x", "Hive", "Hive 2.1.x", false),
			new DatabaseMapping("INFORMIX", 9, 2, 0, 900, -1, TargetServer.INFORMIX, DBMS.Informix, 9, 2, Erwin9Common.DefaultValueInformixArray, "INFORMIX 9.x", "Informix", "Informix 10.x/11.x/12.x", false),
			new DatabaseMapping("ODBC", 3, 0, 0, 900, -1, TargetServer.ODBC, DBMS.ODBC, 3, 0, null, "ODBC 3.0", "ODBC", "ODBC 3.0", false),
			new DatabaseMapping("ORACLE", 10, 0, 0, 900, 20191, TargetServer.ORACLE, DBMS.Oracle, 10, 0, null, "ORACLE 10.x", "Oracle", "Oracle 10", false),
			new DatabaseMapping("ORACLE", 11, 0, 0, 900, 20201, TargetServer.ORACLE, DBMS.Oracle, 11, 0, null, "ORACLE 11.x", "Oracle", "Oracle 11/12", false),
			new DatabaseMapping("ORACLE", 12, 0, 0, 20211, -1, TargetServer.ORACLE, DBMS.Oracle, 12, 0, null, "ORACLE 12.x", "Oracle", "Oracle 12c r2", false),
			new DatabaseMapping("ORACLE", 18, 0, 0, 20211, -1, TargetServer.ORACLE, DBMS.Oracle, 18, 0, null, "ORACLE 18.x", "Oracle", "Oracle 18c", false),
			new DatabaseMapping("ORACLE", 19, 0, 0, 20211, -1, TargetServer.ORACLE, DBMS.Oracle, 19, 0, null, "ORACLE 19.x", "Oracle", "Oracle 19c", false),
			new DatabaseMapping("ORACLE", 21, 0, 0, 20220, -1, TargetServer.ORACLE, DBMS.Oracle, 21, 0, null, "ORACLE 21.x", "Oracle", "Oracle 21c", false),
			new DatabaseMapping("POSTGRESQL", 9, 6, 0, 980, -1, TargetServer.POSTGRESQL, DBMS.PostgreSQL, 9, 6, null, "PostgreSQL 9.6", "PostgreSQL", "PostgreSQL9.6", false),
			new DatabaseMapping("PROGRESS", 9, 0, 0, 900, -1, TargetServer.PROGRESS, DBMS.Progress, 9, 0, null, "PROGRESS 9.x", "Progress", "Progress 9/10", false),
			new DatabaseMapping("REDSHIFT", 1, 0, 0, 20191, -1, TargetServer.REDSHIFT, DBMS.Redshift, 1, 0, null, "Redshift 1.0", "Redshift", "Redshift1.0", false),
			new DatabaseMapping("SAS", 1, 0, 0, 900, -1, TargetServer.SAS, DBMS.SAS, 1, 0, null, "SAS", "SAS", "SAS", false),
			new DatabaseMapping("MICROSOFT SQL SERVER", 8, 0, 0, 900, -1, TargetServer.SQLSERVER, DBMS.SqlServer, 8, 0, Erwin9Common.DefaultValueSQLServerArray, "SQL Server 2000", "SQL Server", "SQL Server 2000", true),
			new DatabaseMapping("MICROSOFT SQL SERVER", 9, 0, 0, 900, -1, TargetServer.SQLSERVER, DBMS.SqlServer, 9, 0, Erwin9Common.DefaultValueSQLServerArray, "SQL Server 2005", "SQL Server", "SQL Server 2005", true),
			new DatabaseMapping("MICROSOFT SQL SERVER", 10, 0, 0, 900, 20191, TargetServer.SQLSERVER, DBMS.SqlServer, 10, 0, Erwin9Common.DefaultValueSQLServerArray, "SQL Server 2008", "SQL Server", "SQL Server 2008", true),
			new DatabaseMapping("MICROSOFT SQL SERVER", 11, 0, 0, 910, 970, TargetServer.SQLSERVER, DBMS.SqlServer, 11, 0, Erwin9Common.DefaultValueSQLServerArray, "SQL Server 2012", "SQL Server", "SQL Server 2012/2014", true),
			new DatabaseMapping("MICROSOFT SQL SERVER", 11, 0, 0, 980, 20201, TargetServer.SQLSERVER, DBMS.SqlServer, 11, 0, Erwin9Common.DefaultValueSQLServerArray, "SQL Server 2012", "SQL Server", "SQL Server 2012", true),
			new DatabaseMapping("MICROSOFT SQL SERVER", 12, 0, 0, 980, -1, TargetServer.SQLSERVER, DBMS.SqlServer, 12, 0, Erwin9Common.DefaultValueSQLServerArray, "SQL Server 2014", "SQL Server", "SQL Server 2014", true),
			new DatabaseMapping("MICROSOFT SQL SERVER", 13, 0, 0, 980, -1, TargetServer.SQLSERVER, DBMS.SqlServer, 13, 0, Erwin9Common.DefaultValueSQLServerArray, "SQL Server 2016", "SQL Server", "SQL Server 2016", true),
			new DatabaseMapping("MICROSOFT SQL SERVER", 15, 0, 0, 20211, -1, TargetServer.SQLSERVER, DBMS.SqlServer, 15, 0, Erwin9Common.DefaultValueSQLServerArray, "SQL Server 2019", "SQL Server", "SQL Server 2019", true),
			new DatabaseMapping("MICROSOFT SQL AZURE", 10, 25, 0, 900, 20201, TargetServer.SQLAZURE, DBMS.SqlAzure, 10, 25, Erwin9Common.DefaultValueSQLAzureArray, "SQL Azure", "SQL Azure", "SQL Azure", false),
			new DatabaseMapping("MICROSOFT SQL AZURE", 16, 0, 0, 20211, -1, TargetServer.SQLSERVER, DBMS.SqlServer, 16, 0, Erwin9Common.DefaultValueSQLAzureArray, "SQL Azure", "SQL Azure", "SQL Azure", false),
			new DatabaseMapping("SYBASE AS ENTERPRISE", 12, 5, 1, 900, 960, TargetServer.SYBASE, DBMS.Sybase, 12, 5, null, "SYBASE AS Enterprise 12.5", "Sybase", "Sybase 12.5/15", true),
			new DatabaseMapping("SYBASE AS ENTERPRISE", 15, 0, 0, 900, -1, TargetServer.SYBASE, DBMS.Sybase, 15, 0, null, "SYBASE AS Enterprise 15.0", "Sybase", "Sybase 15.x/16", true),
			new DatabaseMapping("MYSQL", 5, 0, 0, 900, 20201, TargetServer.MYSQL, DBMS.MySQL, 5, 0, null, "MySQL 5.0", "MySQL", "MySQL 5.0", false),
			new DatabaseMapping("MYSQL", 8, 0, 0, 20211, -1, TargetServer.MYSQL, DBMS.MySQL, 8, 0, null, "MySQL 8.x", "MySQL", "MySQL 8.x", false),
			new DatabaseMapping("NETEZZA", 7, 2, 0, 20180, -1, TargetServer.NETEZZA, DBMS.Netezza, 7, 2, null, "Netezza 7.2", "Netezza", "Netezza7.2", false),
			new DatabaseMapping("SNOWFLAKE", 4, 10, 0, 20211, -1, TargetServer.SNOWFLAKE, DBMS.Snowflake, 4, 10, null, "Snowflake", "Snowflake", "Snowflake", false),
			new DatabaseMapping("SYBASE IQ", 12, 5, 0, 900, 960, TargetServer.SYBASEIQ, DBMS.SybaseIQ, 12, 5, null, "SYBASE AS IQ 12.5", "SybaseIQ", "Sybase IQ 12.5", false),
			new DatabaseMapping("SYBASE IQ", 15, 0, 0, 960, -1, TargetServer.SYBASEIQ, DBMS.SybaseIQ, 15, 0, null, "SYBASE AS IQ 15.0", "Sybase IQ", "Sybase IQ 15.x/16", false),
			new DatabaseMapping("TERADATA", 2, 6, 0, 900, 960, TargetServer.TERADATA, DBMS.Teradata, 2, 6, Erwin9Common.DefaultValueTeradataArray, "Teradata 2.x", "Teradata", "Teradata 2.6", false),
			new DatabaseMapping("TERADATA", 12, 0, 0, 900, 960, TargetServer.TERADATA, DBMS.Teradata, 12, 0, Erwin9Common.DefaultValueTeradataArray, "Teradata 12", "Teradata", "Teradata 12", false),
			new DatabaseMapping("TERADATA", 13, 0, 0, 900, 960, TargetServer.TERADATA, DBMS.Teradata, 13, 0, Erwin9Common.DefaultValueTeradataArray, "Teradata 13", "Teradata", "Teradata 13.x/14.x/15.x", false),
			new DatabaseMapping("TERADATA", 14, 10, 0, 970, -1, TargetServer.TERADATA, DBMS.Teradata, 14, 10, Erwin9Common.DefaultValueTeradataArray, "Teradata 14.10", "Teradata", "Teradata 14.10", false),
			new DatabaseMapping("TERADATA", 15, 0, 0, 970, -1, TargetServer.TERADATA, DBMS.Teradata, 15, 0, Erwin9Common.DefaultValueTeradataArray, "Teradata 15", "Teradata", "Teradata 15.x", false),
			new DatabaseMapping("APACHE CASSANDRA",3,0,0,20220,-1,TargetServer.APACHECASSANDRA,DBMS.Cassandra,3,0,null,"Cassandra","Cassandra","Cassandra 3.x/4.x",false),
			new DatabaseMapping("APACHE CASSANDRA",2,0,0,20220,-1,TargetServer.AMAZONKEYSPACES,DBMS.AWSKeyspace,2,0,null,"Amazon Keyspaces","Amazon Keyspaces","Amazon Keyspaces 2.x",false),
			new DatabaseMapping("MYSQL",10,4,0,20220,-1,TargetServer.MARIADB,DBMS.MariaDB,10,4,null,"MariaDB","MariaDB","MariaDB 10.4.x",false),
			new DatabaseMapping("MICROSOFT SQL AZURE", 10, 0, 0, 20220, -1, TargetServer.SYNAPSE, DBMS.Synapse, 10, 0, Erwin9Common.DefaultValueSQLAzureArray, "SQL Azure Synapse", "Azure Synapse", "Azure Synapse", false),
			new DatabaseMapping("GOOGLE BIGQUERY", 2, 0, 0, 20220, -1, TargetServer.GOOGLEBIGQUERY, DBMS.GoogleBigQuery, 2, 0, null, "Google BigQuery", "Google BigQuery", "Google BigQuery 2.x", false),
			new DatabaseMapping("HIVE", 1, 0, 0, 20220, -1, TargetServer.DATABRICKS, DBMS.Databricks, 1, 0, null, "Databricks", "Databricks", "Databricks 1.x", false),
	};
}
