/*
 * Holds the user-facing texts of the Teradata JDBC import bridge as constants of one singleton
 * TextLiteralCollection. Each constant pairs a lookup key with its default English text. The texts
 * cover the bridge description, the name, description and default of the Driver location, Host,
 * User, Schema and Miscellaneous parameters, and error and warning messages. ${Collection.key}
 * markers refer to texts held in other collections, while {0} and {1} mark message arguments.
 * Callers read the constants directly or look one up by key through get.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Provides literals for the JdbcTeradataImport bridge.
 */
public class JdbcTeradataImportLiterals extends TextLiteralCollection
{
   /**
    * Constructor
    */
   private JdbcTeradataImportLiterals()
   {
      // The name given here identifies this collection to TextLiteralCollection. The constructor
      // is private, so COLLECTION is the only instance. The NON-NLS marker keeps the name out of
      // string externalization.
      super("JdbcTeradataImport"); //$NON-NLS-1$
   }

   /**
    * Singleton
    */
   private static TextLiteralCollection COLLECTION = new JdbcTeradataImportLiterals();

   /*
    * Literals
    */
   public static final TextLiteral BRIDGE_SPEC_JDBCTERADATA_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral("bridge_spec_jdbcteradata_import_description", "This ${BridgeLib.import_bridge_name} uses a JDBC connection to a TERADATA database server to extract all its metadata (e.g. Schemas, Tables, Columns, Data Types.) and parse any SQL (e.g. Views, Stored Procedures)to produce the data flow lineage.\n\nThis ${BridgeLib.import_bridge_name} imports the database server metadata as multi models with one model per schema. Further imports (incremental harvesting) will detect changes in schema to only import changed schemas (reusing already harvested unchanged schemas).\n\n${BridgeLib.bridge_spec_common_requirements_header}\nSee the driver Location parameter for any JDBC driver requirements.\nSee the ${BridgeLib.bridge_spec_common_permissions_header} section below.\n\n${BridgeLib.bridge_spec_common_authentication_methods_header}\nn/a\n\n${BridgeLib.bridge_spec_common_permissions_header}\n${BridgeLib.bridge_spec_common_permissions_read_only_disclaimer}\n\nIn case of the Teradata Database:\nThe Teradata database has methods for getting data types of view columns, however they unfortunately perform unreasonably slow. \nTherefore, this ${BridgeLib.import_bridge_name} tries to get that information faster from the database by preparing the SELECT statement for each view that contains the data type details. \nThis does not require the user of this ${BridgeLib.import_bridge_name} to have execute permissions, but it does require the SELECT permission on views to prepare a Select statement on it. \n\nSelect DATA on views - OPTIONAL permission required to retrieve data types of view columns (see bridge parameter 'User' for further details)\nTeradata system tables do not expose data types of view columns. The bridge attempts to read/parse/analyze/evaluate them by issuing a prepare statement for \"SELECT * FROM\" for each of the view queries and parsing their metadata that contains the data types information.\nThe bridge does not execute the prepared statement, nor access the view's data. \n\nstmt = db.prepareStatement(\"SELECT * FROM <customer view>\" );\nstmt.getMetaData();\n\nThe SELECT query requires the SELECT data permission on views. When the bridge is missing the required permission, it will log the warning and skip importing of view columns data types.\n\n${BridgeLib.bridge_spec_common_faq_header}\nQ: Cannot find the native type: TABLE?\nA: Teradata has recently changed the Table's Native Type from TABLE to PERMANENT.\n\n${BridgeLib.bridge_spec_common_limitations_header}\n \n${BridgeLib.bridge_spec_common_support_header}");

   /**
    * Every literal below is built with COLLECTION.new, so COLLECTION must be assigned first.
    * Static initializers run in textual order, and COLLECTION is declared above these fields; if
    * it were declared below them, COLLECTION.new would throw a NullPointerException during class
    * loading.
    */
   public static final TextLiteral BP_DRIVER_LOCATION_NAME = COLLECTION.new TextLiteral("bp_driver_location_name", "Driver location");
   /**
    * The driver class name com.teradata.jdbc.TeraDriver sits between two shared JdbcCommonImport
    * texts, so only the class name is specific to this bridge.
    */
   public static final TextLiteral BP_DRIVER_LOCATION_DESC = COLLECTION.new TextLiteral("bp_driver_location_desc", "The file directory where the JDBC driver files are located.\n\n${JdbcCommonImport.common_driver_location_desc2} 'com.teradata.jdbc.TeraDriver'.\n\n${JdbcCommonImport.common_driver_location_desc3}");
   public static final TextLiteral BP_DRIVER_LOCATION_DEFAULT = COLLECTION.new TextLiteral("bp_driver_location_default", ""); //$NON-NLS-1$
   public static final TextLiteral BP_DBMS_HOST_NAME = COLLECTION.new TextLiteral("bp_dbms_host_name", "Host");
   /**
    * Three host forms are accepted: a host name, an IP address, or a full JDBC connection string.
    * The TeraDriver example sets TMODE=ANSI and CHARSET=UTF16, the same settings that the two
    * warnings at the end ask for.
    */
   public static final TextLiteral BP_DBMS_HOST_DESC = COLLECTION.new TextLiteral("bp_dbms_host_desc", "The host name used by JDBC to connect to the database server (localhost by default) e.g.\nMyDatabaseServer.com\n\nor its IP address, e.g.\n192.169.1.2\n\nor its fully qualified JDBC connection string, e.g.\njdbc:odbc:YOUR_DSN, or when using the TeraDriver\njdbc:teradata://COMPUTER_NAME_OR_IP/TMODE=ANSI,CHARSET=UTF16  (for native java driver)");
   /**
    * The default host is localhost, matching what the Host description states.
    */
   public static final TextLiteral BP_DBMS_HOST_DEFAULT = COLLECTION.new TextLiteral("bp_dbms_host_default", "localhost"); //$NON-NLS-1$
   public static final TextLiteral BP_USER_NAME = COLLECTION.new TextLiteral("bp_user_name", "User"); //$NON-NLS-1$
   /**
    * This text points readers to the permissions section of the main description, which explains
    * the optional SELECT permission on views.
    */
   public static final TextLiteral BP_USER_DESC = COLLECTION.new TextLiteral("bp_user_desc", "The user name used by JDBC to connect to the database server.\n\nThis parameter is ignored if the Host parameter is based on a fully qualified JDBC connection string that includes the user name.\n\nRefer to the ${BridgeLib.bridge_spec_common_permissions_header} section of this ${BridgeLib.import_bridge_name}'s main documentation."); //$NON-NLS-1$
   public static final TextLiteral BP_USER_DEFAULT = COLLECTION.new TextLiteral("bp_user_default", ""); //$NON-NLS-1$
   public static final TextLiteral BP_TERADATA_SCHEMA_NAME = COLLECTION.new TextLiteral("bp_teradata_schema_name", "Schema");
   /**
    * Worked pattern example from the text: "A%; %B; NOT %SYS" keeps names that start with A or end
    * with B, then drops any that end with SYS. Inclusion patterns are joined with OR, and NOT
    * patterns are joined with AND. Single quotes wrap names that contain spaces.
    */
   public static final TextLiteral BP_TERADATA_SCHEMA_DESC = COLLECTION.new TextLiteral("bp_teradata_schema_desc", "The subset of schemas to import expressed as a semicolon separated list of schemas, e.g.\nschema1; schema2\n\nAll user schemas are imported if that list is empty.\n\nAll system schemas (e.g. SysAdmin) and objects are ignored by default. If system schemas are needed, use the Miscellaneous parameter option -s.\n\nSchema name patterns using SQL LIKE expressions syntax:\n\n- Inclusion syntax:\nusing '%, e.g.\nA%; %B; %C%; D\n- start with A or\n- end with B or\n- contain C or\n- equal D\n\n- Exclusion syntax:\nusing 'NOT\", e.g.\nA%; %B; NOT %SYS; NOT 'SYS%'\n- where (name like A% or name like %B)\n- and (name NOT like %SYS)\n- and (name NOT like 'SYS%')\n\n- Special characters:\nusing single quote, e.g.\nOneWord%; 'Two Words%'");
   public static final TextLiteral BP_SCHEMA_DEFAULT = COLLECTION.new TextLiteral("bp_schema_default", ""); //$NON-NLS-1$
   public static final TextLiteral BP_MISCELLANEOUS_TERADATA_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_teradata_name", "Miscellaneous");
   /**
    * A leading newline is placed before the shared JdbcCommonImport description of the
    * Miscellaneous parameter.
    */
   public static final TextLiteral BP_MISCELLANEOUS_TERADATA_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_teradata_desc", "\n${JdbcCommonImport.bp_miscellaneous_desc}");
 

   /**
    * {0} receives example view names. Per the bridge description, a missing SELECT permission
    * leads to a logged warning, and the data types of view columns are skipped.
    */
   public static final TextLiteral ERR_VIEW_ACCESS = COLLECTION.new TextLiteral("err_view_access", "The bridge does not have SELECT permissions on Views. They are necessary for detecting data types of view columns (see the bridge documentation for details). Here are examples of these views: {0}");
   /**
    * {0} is the number of views listed and {1} the total number lacking the permission; for
    * example, 5 and 12 read "showed 5 Views ... there are 12 such Views".
    */
   public static final TextLiteral ERR_VIEW_ACCESS_TOTAL = COLLECTION.new TextLiteral("err_view_access_total", "The bridge showed {0} Views that does not have SELECT permissions only but there are {1} such Views.");
   /**
    * {0} names the kind of object and {1} its name, which the text shows in quotes.
    */
   public static final TextLiteral ERR_VWCOLTP_SRC_UNKNOWN = COLLECTION.new TextLiteral("err_vwcoltp_src_unknown", "The view column data type resolver can't load referenced {0}  '{1}'.");


   /**
    * The warning asks for UTF16, the CHARSET value used in the Host example.
    */
   public static final TextLiteral WRN_UNEXPECTED_CHARSET = COLLECTION.new TextLiteral("wrn_unexpected_charset", "Unexpected CHARSET detected. Please specify UTF16."); //$NON-NLS-1$

    /**
     * The warning asks for ANSI, the TMODE value used in the Host example.
     */
    public static final TextLiteral WRN_UNEXPECTED_TMODE = COLLECTION.new TextLiteral("wrn_unexpected_tmode", "Unexpected TMODE detected. Please specify ANSI.");

   /*
    * Getter
    */
   public static final TextLiteral get(String key)
   {
      // Looks the literal up by its key, for example "err_view_access", through the singleton
      // collection.
      return COLLECTION.getLiteral(key);
   }

}
