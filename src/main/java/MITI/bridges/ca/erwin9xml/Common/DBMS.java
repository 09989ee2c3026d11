/*
 * Enumerates database platforms, pairing each constant with a fixed integer code and a display
 * label that callers read through getCode and getName.
 */
package MITI.bridges.ca.erwin9xml.Common;

/**
 * Enum for Codes and Names of DBMS.
 */
public enum DBMS
{
	/**
	 * Codes are distinct but not contiguous: they rise from 170 with gaps such as 171 and 178,
	 * then jump to 300 for the last three, so a code cannot index an array and finding a constant
	 * from a code means scanning values().
	 */
	DB2(170, "DB2"),

	SqlServer(172, "SQL Server"),

	Sybase(173, "Sybase"),

	Oracle(174, "Oracle"),

	Ingres(175, "Ingres"),

	SqlBase(176, "SQLBase"),

	dBase4(177, "dBase IV"),

	Informix(179, "Informix"),

	Foxpro(181, "FoxPro"),

	Clipper(182, "Clipper"),

	Rdb(183, "Rdb"),

	Watcom(185, "SQL Anywhere"),

	Access(186, "Access"),

	Paradox(187, "Paradox"),

	Progress(188, "Progress"),

	AS400(189, "iSeries"),

	Teradata(190, "Teradata"),

	RedBrick(191, "Red Brick"),

	DB2_2(192, "DB2 UDB"),

	Interbase(193, "Interbase"),

	ODBC(194, "ODBC"),

	HiRDB(195, "HiRDB"),

	SAS(196, "SAS"),

	SybaseIQ(197, "SybaseIQ"),

	MySQL(198, "MySQL"),

	SqlAzure(199, "SQL Azure"),
	
	Hive (200, "Hive"),

	MariaDB (201, "MariaDB"),
	
	Snowflake (202, "Snowflake"),
	
	Cassandra (203, "Cassandra"),

	MongoDB (204, "MongoDB"),
	
	Couchbase (205, "Couchbase"),
	
	Avro (206, "Avro"),
	
	JSON (207, "JSON"),	

	Synapse (208, "Synapse"),

	Neo4j (209, "Neo4j"),

	ArangoDB (210, "ArangoDB"),
	
	Parquet (211, "Parquet"),
	
	AWSKeyspace (212, "AWS Keyspace"),
	
	GoogleBigQuery (213, "Google BigQuery"),
	
	DynamoDB (214, "DynamoDB"),
	
	Databricks (215, "Databricks"),

	PostgreSQL(300, "PostgreSQL"),

	Netezza(301, "Netezza"),

	Redshift(302, "Redshift");
	
	private int code;
	private String name;

	private DBMS (int code, String name)
	{
		this.code = code;
		this.name = name;
	}

	public int getCode ()
	{
		return code;
	}
	
	/**
	 * Returns the display label, which can differ from the inherited name(): SqlServer gives "SQL
	 * Server" here but "SqlServer" from name(), and only the latter is accepted by valueOf().
	 */
	public String getName ()
	{
		return name;
	}
}
