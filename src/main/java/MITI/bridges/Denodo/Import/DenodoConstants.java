/*
 * Holds only compile-time constants, with no methods or state, grouped by purpose: product version
 * numbers, native object type names, view type codes and labels, data source labels and
 * delimited-file keywords, VQL data source type keywords, metadata element types and subtypes,
 * short object kind codes, and datastore adapter names. Each group is a single multi-name
 * declaration, so a new value is added by extending the matching declaration.
 */
package MITI.bridges.Denodo.Import;

/**
 * Every member is public static final, so values referenced from other classes are inlined where
 * they are used, and changing a value here requires recompiling those classes.
 */
public class DenodoConstants
{
	/**
	 * Each version constant equals its major version number, so numeric comparisons such as
	 * VERSION_7 < VERSION_8 follow release order.
	 */
	public static final int VERSION_6 = 6, 
	 VERSION_7 = 7,
	 VERSION_8 = 8;
	
	/// MIR internal types 
	
	public static final String NATIVE_TYPE_SCHEMA = "SCHEMA", 
							   NATIVE_TYPE_LOCAL_CONNECTION = "LOCAL_CONNECTION",
							   NATIVE_TYPE_EXTERNAL_CONNECTION_CONTENT = "ExternalConnectionContent",
							   NATIVE_TYPE_ASSOCIATION = "ASSOCIATION",
							   NATIVE_TYPE_FOLDER = "DENODO_FOLDER";
	
	//MIR internal types for views 
	
	public static final int VIEW_TYPE_BASE_VIEW = 0, 
	 VIEW_TYPE_DERIVED_VIEW = 1,
	 VIEW_TYPE_INTERFACE_VIEW = 2,
	 VIEW_TYPE_MATERIALIZED_TABLE = 3;
	 
	/**
	 * Readable labels: one for base views plus ten for derived view kinds. These are separate from
	 * the four integer VIEW_TYPE codes above, so a label and a code are not interchangeable.
	 */
	public static final String BASE_VIEW_TYPE = "Base View",
							   DERIVED_VIEW_TYPE_FULL_OUTER_ANY_ANY_JOIN = "Full Outer Any Any Join",
							   DERIVED_VIEW_TYPE_INNER_ANY_ANY_JOIN = "Inner Any Any Join",							   
							   DERIVED_VIEW_TYPE_LEFT_OUTER_ANY_ANY_JOIN = "Left Outer Any Any Join",
							   DERIVED_VIEW_TYPE_RIGHT_OUTER_ANY_ANY_JOIN = "RIGHT Outer Any Any Join",
							   DERIVED_VIEW_TYPE_UNION = "Union",
			   				   DERIVED_VIEW_TYPE_MINUS = "Minus",
			   				   DERIVED_VIEW_TYPE_INTERSECT = "Intersect",
			   				   DERIVED_VIEW_TYPE_FLATTEN = "Flatten",
			   				   DERIVED_VIEW_TYPE_SELECT = "Select",
			   				   DERIVED_VIEW_TYPE_INTERFACE = "Interface";
	
	//MIR internal types for datasource
	
	public static final String DATA_SOURCE_TYPE_JDBC = "Jdbc Datasource", 
							   DATA_SOURCE_TYPE_DF = "Df Datasource",
							   DATA_SOURCE_TYPE_WS = "Ws Datasource";
	
	// delimited file route types
	public static final String DATA_SOURCE_TYPE_DF_ROUTE_TYPE_LOCAL = "ROUTE LOCAL",
							   DATA_SOURCE_TYPE_DF_ROUTE_TYPE_HTTP = "ROUTE HTTP",
							   DATA_SOURCE_TYPE_DF_ROUTE_TYPE_FTP = "ROUTE FTP";
	
	// delimited file data source keywords
	public static final  String DATA_SOURCE_TYPE_DF_LOCAL_CONNECTION = "'LocalConnection'",
								DATA_SOURCE_TYPE_DF_COLUMN_DELIMITER = "COLUMNDELIMITER",
								DATA_SOURCE_TYPE_DF_HEADER = "HEADER";
	
	// vql data source types			   				   
	public static final String DESC_VQL_DATA_SOURCE_TYPE_ARN ="ARN",
							   DESC_VQL_DATA_SOURCE_TYPE_CUSTOM ="CUSTOM", 
							   DESC_VQL_DATA_SOURCE_TYPE_DF="DF",
							   DESC_VQL_DATA_SOURCE_TYPE_ESSBASE = "ESSBASE",
							   DESC_VQL_DATA_SOURCE_TYPE_GS="GS",
							   DESC_VQL_DATA_SOURCE_TYPE_JDBC="JDBC",
							   DESC_VQL_DATA_SOURCE_TYPE_JSON="JSON",
							   DESC_VQL_DATA_SOURCE_TYPE_LDAP="LDAP",
							   DESC_VQL_DATA_SOURCE_TYPE_ODBC="ODBC", 
							   DESC_VQL_DATA_SOURCE_TYPE_OLAP="OLAP", 
							   DESC_VQL_DATA_SOURCE_TYPE_SALESFORCE="SALESFORCE", 
							   DESC_VQL_DATA_SOURCE_TYPE_SAPBWBAPI="SAPBWBAPI", 
							   DESC_VQL_DATA_SOURCE_TYPE_SAPERP="SAPERP",
							   DESC_VQL_DATA_SOURCE_TYPE_WS="WS", 
							   DESC_VQL_DATA_SOURCE_TYPE_XML="XML";
	
	
	
	//Denodo internal types for metadata
	
	public static final String ELEMENT_TYPE_DATA_SOURCE = "datasource", 
							   ELEMENT_TYPE_VIEW = "view";
	
	
	
	/**
	 * Lowercase subtype keywords that sit beside the ELEMENT_TYPE values "datasource" and "view".
	 * Text compared against them must use this exact lowercase form to match with equals.
	 */
	public static final String ELEMENT_SUBTYPES_JDBC = "jdbc", 
							   ELEMENT_SUBTYPES_DF = "df",
							   ELEMENT_SUBTYPES_BASE = "base",
							   ELEMENT_SUBTYPES_DERIVED = "derived",
							   ELEMENT_SUBTYPES_MATERIALIZED = "materialized";
	
	/**
	 * The five kind codes are distinct shorts from 1 to 5, and none of them is 0.
	 */
	public static final short DOBJECT = 1,
							  DATABASE = 2,
							  VIEW = 3,
							  FEATURE = 4,
							  ASSOCIATION = 5;
	
	/**
	 * Values are adapter keywords, not display names. Most are uppercase, but the SAP HANA value
	 * is lowercase "hdb" and the Denodo value is "VDP". Case-sensitive matching must use these
	 * exact strings.
	 */
	public static final String DATASTORE_ADAPTER_DB2="DB2",
			   DATASTORE_ADAPTER_DENODO="VDP",
			   DATASTORE_ADAPTER_DERBY="DERBY",
			   DATASTORE_ADAPTER_ELASTIC_SEARCH="ELASTICSEARCH",
			   DATASTORE_ADAPTER_GENERIC="GENERIC",
			   DATASTORE_ADAPTER_GREENPLUM="GREENPLUM",
			   DATASTORE_ADAPTER_HIVE="HIVE",
			   DATASTORE_ADAPTER_IMPALA="IMPALA",			   
			   DATASTORE_ADAPTER_INFORMIX="INFORMIX",
			   DATASTORE_ADAPTER_MICROSOFT_SQL_AZURE="AZURESQLDW",
			   DATASTORE_ADAPTER_MICROSOFT_SQL_SERVER="SQLSERVER",
			   DATASTORE_ADAPTER_MYSQL="MYSQL",			   
			   DATASTORE_ADAPTER_NETEZZA="NETEZZA",
			   DATASTORE_ADAPTER_ORACLE="ORACLE",
			   DATASTORE_ADAPTER_ORACLE_E_BUSINESS="ORACLEEBS",
			   DATASTORE_ADAPTER_ORACLE_TIMES_TEN="TIMESTEN",
			   DATASTORE_ADAPTER_POSTGRESQL="POSTGRESQL",
			   DATASTORE_ADAPTER_PRESTO="PRESTO",
			   DATASTORE_ADAPTER_REDSHIFT="REDSHIFT",
			   DATASTORE_ADAPTER_SAP_HANA="hdb",	   
			   DATASTORE_ADAPTER_SNOWFLAKE="SNOWFLAKE",
			   DATASTORE_ADAPTER_SPARK_SQL="SPARK",
			   DATASTORE_ADAPTER_SYBASE="SYBASE",		   
			   DATASTORE_ADAPTER_TERADATA="TERADATA",
			   DATASTORE_ADAPTER_VERTICA="VERTICA";	

}
