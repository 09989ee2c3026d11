/*
 * Lists target platforms, each with a fixed integer id read through getId. The ids are large and
 * not contiguous, so finding a constant from an id means scanning values().
 */
package MITI.bridges.ca.erwin9xml.Common;

public enum TargetServer
{
    /**
     * Constant names and order differ from DBMS, e.g. SQLSERVER here against SqlServer there, so
     * converting between the two enums cannot rely on ordinal() or on passing one enum's name to
     * the other's valueOf().
     */
    DB2_UDB(1075858977),
    DB2_390(1075858978),
    ORACLE(1075858979),
    ACCESS(1075859004),
    INFORMIX(1075859006),
    INGRES(1075859007),
    ODBC(1075859009),
    PROGRESS(1075859010),
    REDBRICK(1075859012),
    SAS(1075859013),
    SQLSERVER(1075859016),
    SYBASE(1075859017),
    TERADATA(1075859018),
    AS400(1075859019),
    FOXPRO(1075859029),
    MYSQL(1075859129),
    SYBASEIQ(1075859130),
    SQLAZURE(1075859180),
    HIVE(1075859187),
	MARIADB(1075859190),
    SNOWFLAKE(1075859193),
    MONGODB(1075859196),
    APACHECASSANDRA(1075859199),
    COUCHBASE(1075859202),
    APACHEAVRO(1075859205),
    JSON(1075859208),
    SYNAPSE(1075859211),
    NEO4J(1075859214),
    ARANGODB(1075859217),
    APACHEPARQUET(1075859220),
    AMAZONKEYSPACES(1075859223),
    GOOGLEBIGQUERY(1075859226),
    DYNAMODB(1075859229),
    DATABRICKS(1075859232),
    POSTGRESQL(1075918977),
    NETEZZA(1075918978),
    REDSHIFT(1075918979);

    private int id;

    TargetServer(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }
}
