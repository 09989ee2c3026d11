/*
 * Holds the user-visible text of the generic JDBC import bridge: its specification page, the name,
 * description and starting value of each bridge parameter, the labels of the case-sensitivity
 * choices, and the messages it logs. A single private instance, built with the collection name
 * given to the superclass constructor, owns every literal. Each public constant is created through
 * that instance with a qualified inner-class creation expression that pairs a lookup key with its
 * English text. Other code can reach a literal through its constant directly or by key through
 * get. Because the constants are built during static initialization, the holder field must be
 * assigned before any of them, and its place near the top of the class ensures that.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * 
 * Text literals of the generic JDBC database import bridge.
 *
 */
public class JdbcGenericImportLiterals extends TextLiteralCollection {
	/**
	 * Private, so the instance stored in COLLECTION is the only one ever created. The string
	 * passed to the superclass is this collection's name, and it has the same form as the
	 * prefixes, such as BridgeLib and JdbcCommonImport, that appear inside the ${...} tokens in
	 * the texts below.
	 */
	private JdbcGenericImportLiterals() {
		super("JdbcGenericImport");
	}

	/**
	 * Static fields are initialized in textual order, so this holder must stay above every
	 * constant. If it were moved below them, COLLECTION would still be null when the first
	 * COLLECTION.new TextLiteral(...) runs. That expression would throw a NullPointerException,
	 * and class loading would fail with an ExceptionInInitializerError.
	 */
	private static TextLiteralCollection COLLECTION = new JdbcGenericImportLiterals();

	/**
	 * The specification text mixes plain prose with ${Collection.key} tokens, such as the bridge
	 * name and the section headers under BridgeLib, so shared headings are written in another
	 * collection and only referred to here. The one token without a dot, MODEL_BRIDGE_HOME, names
	 * no collection, unlike the others. Paragraphs are separated by a blank line, written as \n\n.
	 */
	public final static TextLiteral BRIDGE_SPEC_JDBC_IMPORT_DESCRIPTION
		= COLLECTION.new TextLiteral("bridge_spec_jdbc_import_description", "This ${BridgeLib.import_bridge_name} uses a JDBC connection to a generic database server to extract all its metadata (e.g. Schemas, Tables, Columns, Data Types.) and parse any SQL (e.g. Views, Stored Procedures)to produce the data flow lineage.\n\nThis ${BridgeLib.import_bridge_name} imports the database server metadata as multi models with one model per schema. Further imports (incremental harvesting) will detect changes in schema to only import changed schemas (reusing already harvested unchanged schemas).\n\nWARNING\nThe JDBC driver used by this ${BridgeLib.import_bridge_name} have limited implementation to extract advanced metadata such as Synonyms, View dependencies, Candidate keys, Stored Procedures, etc. In such case, more advanced queries have to be made to the proprietary system tables, which are specific to each database. Furthermore, such queries have to be performed  using the native drivers provided by each database vendor.\n\nThis generic JDBC database bridge has only been tested with Oracle, IBM DB2 (DB/2 UDB databases only), Microsoft SQL Server, Sybase and Teradata, (and again provide less metadata than the specific database bridges), and no claims are made for metadata access when using this ${BridgeLib.import_bridge_name} with any other database.\nTherefore, we recommend using the dedicated database import bridges to access metadata from Oracle, IBM DB2 (DB/2 UDB databases), Microsoft SQL Server, Sybase and Teradata.\n\n${BridgeLib.bridge_spec_common_requirements_header}\nSee the driver Location parameter for any JDBC driver requirements.\nSee the ${BridgeLib.bridge_spec_common_permissions_header} section below.\n\n${BridgeLib.bridge_spec_common_authentication_methods_header}\nn/a\n\n${BridgeLib.bridge_spec_common_permissions_header}\n${BridgeLib.bridge_spec_common_permissions_read_only_disclaimer}\n\n${BridgeLib.bridge_spec_common_permissions_database_disclaimer}\n\nIn case of this generic Database JDBC import:\n\nNote that there are no specific instructions as to what are the minimal set of permissions required as it varies from different database types and versions.  In order to ensure that this ${BridgeLib.import_bridge_name} is working properly, one must first import using this ${BridgeLib.import_bridge_name} with a FULL Sys Admin type username (all permissions), i.e., the same type of username that is used to create and maintain the DB. Once this ${BridgeLib.import_bridge_name} is working properly against a given DB, then the DBA may create a user with lesser privileges that still produce a successful result.\n\nSee the driver Location parameter for any JDBC driver requirements.\nSee the User parameter for any user permission requirements.\n\n${BridgeLib.bridge_spec_common_faq_header}\nQ: How does this ${BridgeLib.import_bridge_name} load the JDBC driver I want to use?\nA: The directory or jar file pathname must be set in the 'driver path' bridge parameter or in the system CLASSPATH environment variable before starting this ${BridgeLib.import_bridge_name}. \n\nQ: Does my driver require any java security permissions in order to run?\nA: Some drivers do require additional security permissions to be granted at runtime. You can grant additional permissions to the driver by editing the 'java.policy' file as below:\ngrant codeBase 'file:/C:/oracle/ora9/jdbc/lib/classes12.zip' {\npermission java.security.AllPermission;\n};\nPlease read your driver documentation for details.\nThis 'java.policy' file needs to be created in the same directory as the executable,  usually ''${MODEL_BRIDGE_HOME}/java'\n\n${BridgeLib.bridge_spec_common_limitations_header}\n\n${BridgeLib.bridge_spec_common_support_header}");

	/**
	 * Each bridge parameter gets a NAME, DESC and DEFAULT triple. In every literal of this class
	 * the key is the field name in lower case; for example, this constant is stored under
	 * bp_driver_location_name, which is the string a caller would hand to get.
	 */
	public final static TextLiteral BP_DRIVER_LOCATION_NAME
		= COLLECTION.new TextLiteral("bp_driver_location_name", "Driver location");
	/**
	 * The description ends with a token that pulls in a paragraph from the JdbcCommonImport
	 * collection, so the driver-location guidance shared by the JDBC bridges is written once
	 * rather than copied here.
	 */
	public final static TextLiteral BP_DRIVER_LOCATION_DESC
		= COLLECTION.new TextLiteral("bp_driver_location_desc", "The file directory where the JDBC driver files are located.\n\n${JdbcCommonImport.common_driver_location_desc3}");
	public final static TextLiteral BP_DRIVER_LOCATION_DEFAULT
		= COLLECTION.new TextLiteral("bp_driver_location_default", "");

	public final static TextLiteral BP_DRIVER_CLASS_NAME
		= COLLECTION.new TextLiteral("bp_driver_class_name", "Driver class");
	/**
	 * The examples give one fully qualified class name per database. Each appears under a quoted
	 * label line and is separated from the next by a blank line, the same layout the URL
	 * description uses.
	 */
	public final static TextLiteral BP_DRIVER_CLASS_DESC
		= COLLECTION.new TextLiteral("bp_driver_class_desc", "The full name (including the package name) of the java class that implements the JDBC driver interface.\n\nThis value is database and driver dependent, e.g.\n\n'IBM DB2'\ncom.ibm.db2.jcc.DB2Driver\n\n'IBM Netezza'\norg.netezza.driver\n\n'Microsoft Access'\nsun.jdbc.odbc.JdbcOdbcDriver\n\n'Microsoft SQL Server'\ncom.microsoft.sqlserver.jdbc.SQLServerDriver\n\n'Oracle 7'\noracle.jdbc.driver.OracleDriver\n\n'Oracle 8 Thin'  \noracle.jdbc.driver.OracleDriver\n \n'PostgreSQL'\norg.postgresql.driver\n\n'SAP Sybase'\ncom.sybase.jdbc3.jdbc.SybDriver\n\n'Teradata'\nsun.jdbc.odbc.JdbcOdbcDriver, or com.teradata.jdbc.TeraDriver if you are intending to import views");
	/**
	 * The default is the same ODBC-based class that the description lists for its ODBC entries.
	 */
	public final static TextLiteral BP_DRIVER_CLASS_DEFAULT
		= COLLECTION.new TextLiteral("bp_driver_class_default", "sun.jdbc.odbc.JdbcOdbcDriver");

	public final static TextLiteral BP_URL_JDBC_NAME
		= COLLECTION.new TextLiteral("bp_url_jdbc_name", "URL");
	/**
	 * Each example pairs a quoted label with a template whose upper-case words, such as
	 * COMPUTER_NAME_OR_IP and PORT, are meant to be replaced by the user's own values. The generic
	 * form on the first lines shows the three-part jdbc:subprotocol:subname shape that all the
	 * examples follow.
	 */
	public final static TextLiteral BP_URL_JDBC_DESC
		= COLLECTION.new TextLiteral("bp_url_jdbc_desc", "The URL / fully qualified JDBC connection string used by JDBC to connect to the database server, e.g.\njdbc:URLSubProtocol:URLSubName\n\nThis value is database and driver dependent, e.g.\n\n'IBM DB2 8.1 Net'\njdbc:db2://COMPUTER_NAME_OR_IP:PORT/DATABASE_NAME\n\n'IBM DB2 8.1 App'\njdbc:db2:DATABASE_NAME\n\n'IBM Netezza'\njdbc:netezza://COMPUTER_NAME_OR_IP:PORT/DBname\n\n'IBM Informix 12.10.xC3 and earlier'\njdbc:informix-sqli://COMPUTER_NAME_OR_IP:PORT/DATABASE_NAME:INFORMIXSERVER=DATABASE_SERVER\n\n'IBM Informix'\njdbc:informix-sqli://COMPUTER_NAME_OR_IP:PORT/DATABASE_NAME\n\n'Microsoft Access'\njdbc:odbc:YOUR_DSN\n\n'Microsoft SQL Server'\njdbc:sqlserver://COMPUTER_NAME_OR_IP:PORT\n\n'MySQL'\njdbc:mysql://COMPUTER_NAME_OR_IP/DATABASE_NAME\n\n'Oracle 7 Thin'\njdbc:oracle:thin:@COMPUTER_NAME_OR_IP:PORT:ORACLE_SID\n\n'Oracle 8 Thin'\njdbc:oracle:thin:@(description=(address=(host=DATABASE_HOST)(protocol=tcp)(port=1521))(connect_data=(sid=SID)))\n\n'PostgreSQL'\njdbc:postgresql://COMPUTER_NAME_OR_IP:PORT/DATABASE_NAME\n\n'SAP Hana'\njdbc:sap://COMPUTER_NAME_OR_IP:DATABASE_TUNNEL_PORT/?autocommit=false\n\n'SAP SyBase'\njdbc:sybase:Tds:COMPUTER_NAME_OR_IP:PORT\n\n'Teradata'\njdbc:odbc:YOUR_DSN, or when using the TeraDriver\njdbc:teradata://COMPUTER_NAME_OR_IP/TMODE=ANSI,CHARSET=UTF8  (for native java driver)");
	/**
	 * The default is itself a template, with a bracketed prefix and upper-case parts still to be
	 * filled in, not a connection string that would work as given.
	 */
	public final static TextLiteral BP_URL_JDBC_DEFAULT
		= COLLECTION.new TextLiteral("bp_url_jdbc_default", "jdbc:[jdbc-prefix]:COMPUTER_NAME_OR_IP:PORT/DATABASE_NAME");

	public final static TextLiteral BP_USER_NAME 
		= COLLECTION.new TextLiteral("bp_user_name", "User");
	/**
	 * The text refers to the Host parameter and, through BridgeLib tokens, to the permissions
	 * section of the main specification. Wording changes to those headers therefore belong in that
	 * other collection, not in this string.
	 */
	public final static TextLiteral BP_USER_DESC 
		= COLLECTION.new TextLiteral("bp_user_desc", "The user name used by JDBC to connect to the database server.\nThis parameter is ignored if the Host parameter is based on a fully qualified JDBC connection string that includes the user name.\n\nUSER IS OPTIONAL\nThe user parameter is optional as:\n\n- no user credentials are needed:\nfor some databases such as Microsoft Access.\n- the user credentials may be embedded the Host parameter:\nfor some databases such as Oracle and Microsoft SQL Server.\n\n- the user credentials may be part of an integrity security:\nfor Microsoft SQL Server, see http://msdn.microsoft.com/en-us/library/ms378428.aspx#Connectingintegrated\nIn this case, this ${BridgeLib.import_bridge_name} will attempt to connect with this type of signature:\n- with : jdbc:sqlserver://; integratedSecurity=true\n- instead of: jdbc:sqlserver://; user=userid;password=userpassword\nHowever, in order for this to work, the user must have the sqljdbc_auth.dll available on the PATH environment variable.  Also the version of the library must match the version of the sqljdbc4.jar that they are using.\n\nPERMISSIONS\nRefer to the ${BridgeLib.bridge_spec_common_permissions_header} section of this ${BridgeLib.import_bridge_name}'s main documentation. ");
	public final static TextLiteral BP_USER_DEFAULT 
		= COLLECTION.new TextLiteral("bp_user_default", "");

	public final static TextLiteral BP_CATALOG_GENERIC_NAME
		= COLLECTION.new TextLiteral("bp_catalog_generic_name", "Catalog");
	/**
	 * The description states what happens when no catalog is given and when the source has no
	 * notion of catalogs. The default constant for this parameter carries the JDBC word in its
	 * name, while its NAME and DESC carry GENERIC.
	 */
	public final static TextLiteral BP_CATALOG_GENERIC_DESC
		= COLLECTION.new TextLiteral("bp_catalog_generic_desc", "The name of the database catalog to import.\n\nIf left empty, this ${BridgeLib.import_bridge_name} will import only the first catalog found. \n\nThis parameter will be ignored for JDBC/ODBC sources which do not support database catalogs.");
	public final static TextLiteral BP_CATALOG_JDBC_DEFAULT
		= COLLECTION.new TextLiteral("bp_catalog_jdbc_default", "");

	public final static TextLiteral BP_SCHEMA_GENERIC_NAME
		= COLLECTION.new TextLiteral("bp_schema_generic_name", "Schema");
	/**
	 * A worked reading of the documented pattern rules: with A%; %B; NOT %SYS, the inclusion terms
	 * are joined by OR and each NOT term is joined by AND. So ABC and XB are imported, while ASYS
	 * is dropped, because it matches A% but also matches %SYS.
	 */
	public final static TextLiteral BP_SCHEMA_GENERIC_DESC
		= COLLECTION.new TextLiteral("bp_schema_generic_desc", "The subset of schemas to import expressed as a semicolon separated list of schemas, e.g.\nschema1; schema2\n\nAll user schemas are imported if that list is empty.\n\nAll system schemas (e.g. SysAdmin) and objects are ignored by default. If system schemas are needed, use the Miscellaneous parameter option -s.\n\nSchema name patterns using a SQL like expression syntax:\n\n- Inclusion syntax:\nusing '%, e.g.\nA%; %B; %C%; D\n- start with A or\n- end with B or\n- contain C or\n- equal D\n\n- Exclusion syntax:\nusing 'NOT\", e.g.\nA%; %B; NOT %SYS; NOT 'SYS%'\n- where (name like A% or name like %B)\n- and (name NOT like %SYS)\n- and (name NOT like 'SYS%')\n\n- Special characters:\nusing single quote, e.g.\nOneWord%; 'Two Words%'");
	public final static TextLiteral BP_SCHEMA_JDBC_DEFAULT
		= COLLECTION.new TextLiteral("bp_schema_jdbc_default", "");

	public final static TextLiteral BP_IS_CASE_SENSITIVE_DATABASE_NAME
		= COLLECTION.new TextLiteral("bp_is_case_sensitive_database_name", "Case sensitivity");
	/**
	 * The description explains the three choices in the same order as the three ENUM literals that
	 * follow: Auto, then forced case sensitive, then forced case insensitive.
	 */
	public final static TextLiteral BP_IS_CASE_SENSITIVE_DATABASE_DESC
		= COLLECTION.new TextLiteral("bp_is_case_sensitive_database_desc", "Controls the database case sensitivity on names spaces (tables, views, tables, columns, stored procedures):\n\n'Auto'\nThis ${BridgeLib.import_bridge_name} will try to use the JDBC API to find out if the database is set into the case sensitive mode.\nIf that API call is not implemented by the JDBC driver this ${BridgeLib.import_bridge_name} assumes the database is Case Insensitive.\n\n'Case Sensitive'\nForce case sensitive \n\n'Case Insensitive\nForce case insensitive");

	/**
	 * These three literals are the display labels of the case-sensitivity choices. They are kept
	 * as separate keys so each label can be looked up on its own.
	 */
	public final static TextLiteral BP_IS_CASE_SENSITIVE_DATABASE_ENUM_AUTO
		= COLLECTION.new TextLiteral("bp_is_case_sensitive_database_enum_auto", "Auto");
	public final static TextLiteral BP_IS_CASE_SENSITIVE_DATABASE_ENUM_CASE_SENSITIVE
		= COLLECTION.new TextLiteral("bp_is_case_sensitive_database_enum_case_sensitive", "Case Sensitive");
	public final static TextLiteral BP_IS_CASE_SENSITIVE_DATABASE_ENUM_CASE_INSENSITIVE
		= COLLECTION.new TextLiteral("bp_is_case_sensitive_database_enum_case_insensitive", "Case Insensitive");
	
	public final static TextLiteral BP_VIEW_DEFINITION_EXTRACTING_SQL_NAME
		= COLLECTION.new TextLiteral("bp_view_definition_extracting_sql_name", "View definition extracting SQL");
	/**
	 * Every example returns three columns: schema, view name and definition text. The ? is a
	 * standard JDBC bind-parameter marker, and some examples contain none, such as the MySQL and
	 * SAP Hana queries, so they read views from every schema.
	 */
	public final static TextLiteral BP_VIEW_DEFINITION_EXTRACTING_SQL_DESC
		= COLLECTION.new TextLiteral("bp_view_definition_extracting_sql_desc", "The database specific SQL query to retrieve the view definition.\nIf it is left empty, no relationships between views and their source tables will be built.\nThis query expects the first parameter to be the view name and, optionally, the second parameter to be the schema name.\nActual query text varies depending on the source database, e.g.\n\n'IBM DB2 UDB'\nSELECT CREATOR, NAME, TEXT FROM SYSIBM.SYSVIEWS WHERE CREATOR IN (?)\n\n'IBM DB2 AS400'\nSELECT TABLE_SCHEMA, TABLE_NAME, VIEW_DEFINITION FROM QSYS2.SYSVIEWS WHERE TABLE_SCHEMA IN (?)\n\n'IBM Netezza'\nSELECT CURRENT_SCHEMA, VIEWNAME, DEFINITION FROM _V_VIEW WHERE OBJTYPE='VIEW'\n\n'Microsoft SQL Server':\nSELECT s.name, o.name, t.definition FROM sys.sql_modules t INNER JOIN sys.objects o ON (t.object_id=o.object_id) INNER JOIN sys.schemas s ON (o.schema_id=s.schema_id) WHERE o.type IN ('V') AND s.name IN (?)\n\n'MySQL'\nSELECT '',TABLE_NAME,VIEW_DEFINITION FROM INFORMATION_SCHEMA.VIEWS\n\n'Oracle'\nSELECT OWNER, VIEW_NAME, TEXT FROM ALL_VIEWS WHERE OWNER IN (?)\n\n'PostgreSQL'\nSELECT schemaname, viewname, definition FROM pg_views WHERE schemaname IN (?)\n\n'SAP Hana'\nSELECT SCHEMA_NAME, VIEW_NAME, DEFINITION FROM VIEWS\n\n'Teradata'\nSELECT d.DatabaseName, m.TVMName, CASE WHEN m.CreateText IS NULL THEN m.RequestText ELSE m.CreateText END FROM DBC.TVM m INNER JOIN dbc.dbase d ON(m.DatabaseId=d.DatabaseId) WHERE m.TableKind IN('V') AND d.DatabaseName IN (?)\n\n'Amazon Athena'\nSELECT TABLE_SCHEMA, TABLE_NAME, VIEW_DEFINITION FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_SCHEMA IN (?)\n- Result is a result set with three columns in format:\n   table_schema | table_name | view_definition\n");
	public final static TextLiteral BP_VIEW_DEFINITION_EXTRACTING_SQL_DEFAULT
		= COLLECTION.new TextLiteral("bp_view_definition_extracting_sql_default", "");

	public final static TextLiteral BP_SYNONYM_EXTRACTING_SQL_NAME
		= COLLECTION.new TextLiteral("bp_synonym_extracting_sql_name", "Synonyms lineage SQL");
	/**
	 * The examples select four columns: synonym schema, synonym name, target schema and target
	 * object. The SQL Server example supplies null for the target schema, because its base object
	 * name already carries the full qualified name.
	 */
	public final static TextLiteral BP_SYNONYM_EXTRACTING_SQL_DESC
		= COLLECTION.new TextLiteral("bp_synonym_extracting_sql_desc", "The database specific SQL query to retrieve synonym. \nThis query must returns two columns: full synonym name and full table name.\nThe Full Name must contains schema name and table name\nActual query text varies depending on the source database, e.g.\n\n'IBM DB2'\nNot supported.\n\n'Microsoft SQL Server'\nSELECT s.name, a.name, null, a.base_object_name FROM sys.schemas AS s, sys.synonyms AS a WHERE s.schema_id = a.schema_id\n- Result is a result set with two columns in format:\n  Schema.Synonym; Catalog.Schema.Table ;\n \n'MySQL'\nNot supported.\n\n'Oracle'\nSELECT OWNER, SYNONYM_NAME, TABLE_OWNER, TABLE_NAME FROM SYS.DBA_SYNONYMS [WHERE OWNER='SCOTT']\n- Please, note the query text included in '[' and ']' is optional.\n- Result is a result set with two columns in format:\n  Schema.Synonym; Schema.Table ;\n\n'SAP HANA'\nSELECT SCHEMA_NAME, SYNONYM_NAME, OBJECT_SCHEMA, OBJECT_NAME FROM SYNONYMS\n \n'Teradata'\nNot supported.\n\n'Amazon Athena'\nNot supported.\n");
	public final static TextLiteral BP_SYNONYM_EXTRACTING_SQL_DEFAULT
		= COLLECTION.new TextLiteral("bp_synonym_extracting_sql_default", "");

	public final static TextLiteral BP_PROCEDURES_EXTRACTING_SQL_NAME
		= COLLECTION.new TextLiteral("bp_procedures_extracting_sql_name", "Procedures text SQL");
	/**
	 * The examples return three columns: schema, procedure and code. The Oracle example returns
	 * one row per source line, ordered by name and then line, so a procedure's text arrives spread
	 * over consecutive rows.
	 */
	public final static TextLiteral BP_PROCEDURES_EXTRACTING_SQL_DESC
		= COLLECTION.new TextLiteral("bp_procedures_extracting_sql_desc", "Database specific SQL query to retrieve stored procedures text.  This query must returns two columns: full synonym name and full table name.\nThe Full Name must contains schema name and table name\nActual query text varies depending on the source database.\n\n'IBM DB2'\nSELECT procschema, procname, text FROM syscat.procedures WHERE procschema IN (?) UNION ALL SELECT FUNCSCHEMA, FUNCNAME, BODY FROM syscat.functions WHERE FUNCSCHEMA IN (?)\n- Result is a result set with three columns in format:\n  Schema; Procedure; Code;\n\n'Microsoft SQL Server'\nSELECT s.name, o.name, t.definition FROM sys.sql_modules t INNER JOIN sys.objects o ON (t.object_id=o.object_id) INNER JOIN sys.schemas s ON (o.schema_id=s.schema_id) WHERE o.type IN ('TF','P','FN','IF') AND s.name IN (?)\n- Result is a result set with three columns in format:\n Schema; Procedure; Code;\n\n'MySQL'\nSELECT '', ROUTINE_NAME, ROUTINE_DEFINITION FROM INFORMATION_SCHEMA.ROUTINES\n\n'Oracle'\nSELECT s.owner, s.name, s.text FROM sys.dba_source s INNER JOIN sys.dba_procedures p ON (p.owner=s.owner AND p.object_name=s.name AND p.object_type=s.type)  WHERE s.type IN ('PROCEDURE', 'FUNCTION')  AND s.owner  IN (?)  ORDER BY s.name, s.line\n- Result is a result set with three columns in format:\n  Schema; Procedure; Code;\n\n'SAP HANA'\nSELECT SCHEMA_NAME, PROCEDURE_NAME, DEFINITION FROM PROCEDURES\n\n'Teradata'\nNot supported.\n\n'Amazon Athena'\nStored procedures are not supported.\n");
	public final static TextLiteral BP_PROCEDURES_EXTRACTING_SQL_DEFAULT
		= COLLECTION.new TextLiteral("bp_procedures_extracting_sql_default", "");

	public final static TextLiteral BP_MISCELLANEOUS_NAME
		= COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	/**
	 * The concatenation joins compile-time constants, so it yields one string. That string starts
	 * with the shared JdbcCommonImport options text and then adds the -tt option, whose value is a
	 * semicolon-separated list of JDBC table types, as in TABLE;VIEW.
	 */
	public final static TextLiteral BP_MISCELLANEOUS_DESC
		= COLLECTION.new TextLiteral("bp_miscellaneous_desc", 
		"\n${JdbcCommonImport.bp_miscellaneous_desc}\n\n" +
		"-tt <string> \n"+
		"Set the JDBC table types to import. It helps when the database driver does not support some tables types like EXTERNAL_TABLE. E.g.\n"+
		"-tt TABLE;VIEW");
	public final static TextLiteral BP_MISCELLANEOUS_DEFAULT
		= COLLECTION.new TextLiteral("bp_miscellaneous_default", "");

	/**
	 * Declared apart from the other case-sensitivity literals, but its position does not affect
	 * initialization. Like every constant here it only needs COLLECTION, which has already been
	 * assigned by this point.
	 */
	public final static TextLiteral BP_IS_CASE_SENSITIVE_DATABASE_DEFAULT
		= COLLECTION.new TextLiteral("bp_is_case_sensitive_database_default", "");

	/**
	 * {0} is a numbered slot for the system type that was not recognized. The wording reports
	 * missing detail rather than a failed import.
	 */
	public final static TextLiteral ERR_BAD_SYSTEMTYPE
		= COLLECTION.new TextLiteral("err_bad_systemtype", "Undefined system type '{0}'. Some metadata or lineage details may be not accessible.");

	/**
	 * Has no slot: the message is fixed text that points users to a dedicated database bridge when
	 * column metadata could not be read.
	 */
	public final static TextLiteral ERR_JDBCDRIVER
		= COLLECTION.new TextLiteral("err_jdbcdriver", "Table columns were not loaded. Please use the 'Oracle Database (JDBC)'.");

	/**
	 * {0} is a numbered slot that receives the schemas that were found, as one formatted value.
	 */
	public final static TextLiteral INFO_FOUND_SCHEMAS
		= COLLECTION.new TextLiteral("info_found_schemas", "Found schemas: {0}");

	/**
	 * {0} receives the name of the default schema that is used when the schema parameter names
	 * none.
	 */
	public final static TextLiteral WARN_ONLY_DEFAULT_SCHEMA
		= COLLECTION.new TextLiteral("warn_only_default_schema", "As no schema has been specified, importing only the default schema: {0}");

	/**
	 * Delegates to getLiteral on the single collection instance. Since each key is its field name
	 * in lower case, get("info_found_schemas") asks for the same key that INFO_FOUND_SCHEMAS was
	 * built with. What comes back for an unknown key is decided by getLiteral.
	 */
	public static final TextLiteral get(final String key) {
		return COLLECTION.getLiteral(key);
	}
}
