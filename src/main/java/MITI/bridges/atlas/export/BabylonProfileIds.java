/*
 * Holds integer profile ids that run without gaps from 2001 to 2058, one per public static field,
 * with each name joining a product group and an object kind by a double underscore. Most database
 * and BI groups come as a server-level id followed by a database, schema, dataset or similar id.
 * The fields are not final, so their values are fixed only by these initializers. The file holds
 * no methods or logic, only the constants.
 */
package MITI.bridges.atlas.export;

public class BabylonProfileIds {

    /**
     * The first block of database ids pairs each server with its database, the server always
     * taking the odd number of the pair (2001 and 2002, 2003 and 2004, 2005 and 2006).
     */
    public static int MICROSOFT_BABYLON_DATABASES__TERADATA_SERVER = 2001;
    public static int MICROSOFT_BABYLON_DATABASES__TERADATA_DATABASE = 2002;
    public static int MICROSOFT_BABYLON_DATABASES__APACHE_HIVE_SERVER = 2003;
    public static int MICROSOFT_BABYLON_DATABASES__APACHE_HIVE_DATABASE = 2004;
    public static int MICROSOFT_BABYLON_DATABASES__MICROSOFT_SQLSERVER_SERVER = 2005;
    public static int MICROSOFT_BABYLON_DATABASES__MICROSOFT_SQLSERVER_DATABASE = 2006;
    public static int MICROSOFT_BABYLON_DI__SCRIPT = 2007;
    public static int MICROSOFT_BABYLON_DI__REPOSITORY = 2008;

    /**
     * This block continues the numbering at 2009 directly after the two DI ids, so no value in the
     * range is skipped.
     */
    public static int MICROSOFT_BABYLON_DATABASES__ORACLE_SERVER = 2009;
    public static int MICROSOFT_BABYLON_DATABASES__ORACLE_SCHEMA = 2010;
    public static int MICROSOFT_BABYLON_DATABASES__GOOGLE_BIGQUERY_PROJECT = 2011;
    public static int MICROSOFT_BABYLON_DATABASES__GOOGLE_BIGQUERY_DATASET = 2012;
    public static int MICROSOFT_BABYLON_ERWIN__ERWIN_MODEL = 2013;
    public static int MICROSOFT_BABYLON_ERWIN__ERWIN_MART = 2014;
    public static int MICROSOFT_BABYLON_DATABASES__SALESFORCE = 2015;

    public static int MICROSOFT_BABYLON_POWERBI__POWERBI_SERVICE = 2016;
    public static int MICROSOFT_BABYLON_POWERBI__POWERBI_DATASET = 2017;

    /**
     * The pairing order is not uniform here, since MySQL gives its database 2022 before its server
     * 2023, unlike the PostgreSQL, DB2, Snowflake and SAP HANA pairs around it.
     */
    public static int MICROSOFT_BABYLON_DATABASES__POSTGRESQL_SERVER = 2018;
    public static int MICROSOFT_BABYLON_DATABASES__POSTGRESQL_DATABASE = 2019;
    public static int MICROSOFT_BABYLON_DATABASES__IBM_DB2_UDB_SERVER = 2020;
    public static int MICROSOFT_BABYLON_DATABASES__IBM_DB2_UDB_SCHEMA = 2021;
    public static int MICROSOFT_BABYLON_DATABASES__MYSQL_DATABASE = 2022;
    public static int MICROSOFT_BABYLON_DATABASES__MYSQL_SERVER = 2023;
    public static int MICROSOFT_BABYLON_SNOWFLAKE__SERVER = 2024;
    public static int MICROSOFT_BABYLON_SNOWFLAKE__DATABASE = 2025;
    public static int MICROSOFT_BABYLON_SAPHANA__SERVER = 2026;
    public static int MICROSOFT_BABYLON_SAPHANA__DATABASE = 2027;
    public static int MICROSOFT_BABYLON_MONGODB__SERVER = 2028;
    public static int MICROSOFT_BABYLON_MONGODB__COLLECTION = 2029;
    /**
     * The SAP BW ids take the unbroken run from 2030 to 2049 and are not split into server and
     * database pairs.
     */
    public static int MICROSOFT_BABYLON_SAPBW__BW_INFOSOURCE3X = 2030;
    public static int MICROSOFT_BABYLON_SAPBW__BW_OPEN_HUB_DESTINATION = 2031;
    public static int MICROSOFT_BABYLON_SAPBW__BW_INSTANCE = 2032;
    public static int MICROSOFT_BABYLON_SAPBW__BW_QUERY = 2033;
    public static int MICROSOFT_BABYLON_SAPBW__BW_COMPOSITE_PROVIDER = 2034;
    public static int MICROSOFT_BABYLON_SAPBW__BW_MULTIPROVIDER = 2035;
    public static int MICROSOFT_BABYLON_SAPBW__BW_INFOCUBE = 2036;
    public static int MICROSOFT_BABYLON_SAPBW__BW_INFOSET = 2037;
    public static int MICROSOFT_BABYLON_SAPBW__BW_ADVANCED_DATA_STORE_OBJECT = 2038;
    public static int MICROSOFT_BABYLON_SAPBW__BW_INFOSOURCE = 2039;
    public static int MICROSOFT_BABYLON_SAPBW__BW_QUERY_VIEW = 2040;
    public static int MICROSOFT_BABYLON_SAPBW__BW_INFOSET_QUERY = 2041;
    public static int MICROSOFT_BABYLON_SAPBW__BW_HYBRID_PROVIDER = 2042;
    public static int MICROSOFT_BABYLON_SAPBW__BW_AGGREGATION_LEVEL = 2043;
    public static int MICROSOFT_BABYLON_SAPBW__BW_CLASSIC_INFOSET = 2044;
    public static int MICROSOFT_BABYLON_SAPBW__BW_AGGREGATE_CUBE = 2045;
    public static int MICROSOFT_BABYLON_SAPBW__BW_OPEN_ODS = 2046;
    public static int MICROSOFT_BABYLON_SAPBW__BW_INFO_SPOKE = 2047;
    public static int MICROSOFT_BABYLON_SAPBW__BW_INFOOBJECT = 2048;
    public static int MICROSOFT_BABYLON_SAPBW__BW_DATA_STORE_OBJECT = 2049;
    /**
     * The MongoDB view id sits apart from the MongoDB server and collection ids (2028, 2029)
     * because it was numbered after the SAP BW run.
     */
    public static int MICROSOFT_BABYLON_MONGODB__VIEW = 2050;
    public static int MICROSOFT_BABYLON_TABLEAU__SERVER = 2051;
    public static int MICROSOFT_BABYLON_TABLEAU__WORKBOOK = 2052;
    public static int MICROSOFT_BABYLON_TABLEAU__DATASOURCE = 2053;
    public static int MICROSOFT_BABYLON_QLIKSENSE__APP = 2054;
    public static int MICROSOFT_BABYLON_QLIKSENSE__SERVER = 2055;
    public static int MICROSOFT_BABYLON_QLIKSENSE__QVD = 2056;
    public static int MICROSOFT_BABYLON_AMAZONREDSHIFT__AMAZON_REDSHIFT_SERVER = 2057;
    public static int MICROSOFT_BABYLON_AMAZONREDSHIFT__AMAZON_REDSHIFT_SCHEMA = 2058;
}
