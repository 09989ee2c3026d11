/*
 * Holds the user-facing English texts of the PostgreSQL import bridge under the collection name
 * "JdbcPostgreSqlImport". These are the specification description, the name, description and
 * default of most parameters, and two messages. A single private instance is created first, then
 * the static block builds every literal as an inner object of that instance, each with a lookup
 * key and its default text. Callers use the public constants directly or look a literal up by key
 * through get. Texts may embed ${Collection.key} references to literals of other collections and
 * {0}-style arguments.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

public class JdbcPostgreSqlImportLiterals  extends TextLiteralCollection
{
   /**
    * Private so that COLLECTION is the only instance.
    */
   private JdbcPostgreSqlImportLiterals()
   {
      super("JdbcPostgreSqlImport");
   }
   
   /**
    * Declared before the static block so it is already set when the block runs, since static
    * initializers run in source order; every literal below is created on it.
    */
   private static TextLiteralCollection COLLECTION = new JdbcPostgreSqlImportLiterals();
   
   /**
    * Blank finals, each assigned exactly once in the static block.
    */
   public static final TextLiteral BRIDGE_SPEC_JDBCPOSTGRESQL_IMPORT_DESCRIPTION;
   public static final TextLiteral BP_DRIVER_LOCATION_NAME;
   public static final TextLiteral BP_DRIVER_LOCATION_DESC;
   public static final TextLiteral BP_DRIVER_LOCATION_DEFAULT;
   public static final TextLiteral BP_HOST_NAME;
   public static final TextLiteral BP_HOST_DESC;
   public static final TextLiteral BP_HOST_DEFAULT;
   public static final TextLiteral BP_PORT_NAME;
   public static final TextLiteral BP_PORT_DESC;
   public static final TextLiteral BP_PORT_DEFAULT;
   public static final TextLiteral BP_DATABASE_NAME;
   public static final TextLiteral BP_DATABASE_DESC;
   public static final TextLiteral BP_DATABASE_DEFAULT;
   public static final TextLiteral BP_USER_NAME;
   public static final TextLiteral BP_USER_DESC;
   public static final TextLiteral BP_USER_DEFAULT;
   public static final TextLiteral BP_SCHEMA_NAME;
   public static final TextLiteral BP_SCHEMA_DESC;
   public static final TextLiteral BP_MISCELLANEOUS_NAME;
   public static final TextLiteral BP_MISCELLANEOUS_DESC;
   public static final TextLiteral BP_MISCELLANEOUS_DEFAULT;
   public static final TextLiteral PARAMETER_TRACK_COMMIT_TIMESTAMP_IS_NOT_SET;
   public static final TextLiteral WRN_WILL_ATTEMPT_LOAD_SCHEMA;
   
   /**
    * Looks a literal up by its key, e.g. "bp_host_name", in the shared collection.
    */
   public static final TextLiteral get(String key)
   {
      return COLLECTION.getLiteral(key);
   }
   
   
   /**
    * Runs once when the class is initialized, after COLLECTION exists.
    */
   static
   {
      // Each literal pairs a lower-case key matching its constant name with its default text; the
      // ${BridgeLib...} references point to literals of the BridgeLib collection.
      BRIDGE_SPEC_JDBCPOSTGRESQL_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral(
         "bridge_spec_jdbcpostgresql_import_description",            
"This ${BridgeLib.import_bridge_name} uses a JDBC connection to a PostgreSQL database server server to extract all its metadata (e.g. Schemas, Tables, Columns, Data Types.) and parse any SQL (e.g. Views, Stored Procedures)to produce the data flow lineage.\n" +
"\n" +
"This ${BridgeLib.import_bridge_name} imports the database server metadata as multi models with one model per schema. Further imports (incremental harvesting) will detect changes in schema to only import changed schemas (reusing already harvested unchanged schemas).\n" +
"\n" +
"${BridgeLib.bridge_spec_common_requirements_header}\n" +     
"See the driver Location parameter for any JDBC driver requirements.\n" +     
"Minimal supported database version is 8.4.\n" +
"\n" +
"See the ${BridgeLib.bridge_spec_common_permissions_header} section below.\n" +
"\n" +
"${BridgeLib.bridge_spec_common_authentication_methods_header}\n" +
"n/a\n" +
"\n" +
"${BridgeLib.bridge_spec_common_permissions_header}\n" +
"${BridgeLib.bridge_spec_common_permissions_read_only_disclaimer}\n" +
"\n" +
"${BridgeLib.bridge_spec_common_permissions_database_disclaimer}\n" +
"\n" +
"In case of the PostgreSQL Database:\n" +
"n/a \n" +
"\n" +
"See the driver Location parameter for any JDBC driver requirements.\n" +
"See the User parameter for any user permission requirements.\n" +
" \n" +           
"${BridgeLib.bridge_spec_common_faq_header}\n" +
"n/a\n" +
"\n" +
"${BridgeLib.bridge_spec_common_limitations_header}\n" +
"\n" +
"${BridgeLib.bridge_spec_common_support_header}");

      BP_DRIVER_LOCATION_NAME = COLLECTION.new TextLiteral(
         "bp_driver_location_name",            
"Driver location");

      // Composes the shared JdbcCommonImport driver texts with Maven and the driver class
      // 'org.postgresql.Driver', which is the class createOptions passes to JdbcImportOptions.
      BP_DRIVER_LOCATION_DESC = COLLECTION.new TextLiteral(
         "bp_driver_location_desc",            
"${JdbcCommonImport.common_driver_location_desc1} Maven.\n" +
"\n" +
"${JdbcCommonImport.common_driver_location_desc2} 'org.postgresql.Driver'.\n" +
"\n" +
"${JdbcCommonImport.common_driver_location_desc3}");

      // Empty default, so no driver location is preset.
      BP_DRIVER_LOCATION_DEFAULT = COLLECTION.new TextLiteral(
         "bp_driver_location_default",            
"");

      BP_HOST_NAME = COLLECTION.new TextLiteral(
         "bp_host_name",            
"Host");

      // Besides a host name or IP address, a complete JDBC connection string is described as
      // acceptable.
      BP_HOST_DESC = COLLECTION.new TextLiteral(
         "bp_host_desc",            
"The host name used by JDBC to connect to the database server (localhost by default) e.g.\n" +
"MyDatabaseServer.com\n" +
"\n" +
"or its IP address, e.g.\n" +
"192.169.1.2\n" +
"\n" +
"or its fully qualified JDBC connection string, e.g.\n" +
"jdbc:postgresql://COMPUTER_NAME_OR_IP:PORT/DATABASE_NAME");

      // Matches the localhost default stated in the host description.
      BP_HOST_DEFAULT = COLLECTION.new TextLiteral(
         "bp_host_default",            
"localhost");

      BP_PORT_NAME = COLLECTION.new TextLiteral(
         "bp_port_name",            
"Port");

      BP_PORT_DESC = COLLECTION.new TextLiteral(
         "bp_port_desc",            
"The port used by JDBC to connect to the database server (5432 by default for PostgreSQL).\n" +
"This parameter is ignored if the Host parameter is based on a fully qualified JDBC connection string that includes the port.");

      // Same 5432 as stated in the port description.
      BP_PORT_DEFAULT = COLLECTION.new TextLiteral(
         "bp_port_default",            
"5432");

      BP_DATABASE_NAME = COLLECTION.new TextLiteral(
         "bp_database_name",            
"Database");

      // The code also accepts several names separated by commas or semicolons, and such a list
      // selects catalog-based import.
      BP_DATABASE_DESC = COLLECTION.new TextLiteral(
         "bp_database_desc",            
"The name of the database instance to import.");

      // Empty default, so no database name is preset.
      BP_DATABASE_DEFAULT = COLLECTION.new TextLiteral(
         "bp_database_default",            
"");

      BP_USER_NAME = COLLECTION.new TextLiteral(
         "bp_user_name",            
"User");

      BP_USER_DESC = COLLECTION.new TextLiteral(
         "bp_user_desc",            
"The user name used by JDBC to connect to the database server.\n" +
"\n" +
"Refer to the ${BridgeLib.bridge_spec_common_permissions_header} section of this ${BridgeLib.import_bridge_name}'s main documentation. \n" +
"\n" +
"This parameter is ignored if the Host parameter is based on a fully qualified JDBC connection string that includes the user name.");

      // Empty default, so no user is preset.
      BP_USER_DEFAULT = COLLECTION.new TextLiteral(
         "bp_user_default",            
"");

      BP_SCHEMA_NAME = COLLECTION.new TextLiteral(
         "bp_schema_name",            
"Schema");

      // Describes the schema filter syntax: semicolon-separated names, % wildcards, NOT for
      // exclusion and single quotes for names with special characters, with an empty list meaning
      // all user schemas.
      BP_SCHEMA_DESC = COLLECTION.new TextLiteral(
         "bp_schema_desc",            
"The subset of schemas to import expressed as a semicolon separated list of schemas, e.g.\n" +
"schema1; schema2\n" +
"\n" +
"All user schemas are imported if that list is empty.\n" +
"\n" +
"All system schemas (e.g. SysAdmin) and objects are ignored by default. If system schemas are needed, use the Miscellaneous parameter option -s.\n" +
"\n" +
"Schema name patterns using a SQL like expression syntax:\n" +
"\n" +
"- Inclusion syntax:\n" +
"using '%, e.g.\n" +
"A%; %B; %C%; D\n" +
"- start with A or\n" +
"- end with B or\n" +
"- contain C or\n" +
"- equal D\n" +
"\n" +
"- Exclusion syntax:\n" +
"using 'NOT\", e.g.\n" +
"A%; %B; NOT %SYS; NOT 'SYS%'\n" +
"- where (name like A% or name like %B)\n" +
"- and (name NOT like %SYS)\n" +
"- and (name NOT like 'SYS%')\n" +
"\n" +
"- Special characters:\n" +
"using single quote, e.g.\n" +
"OneWord%; 'Two Words%'");

      BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral(
         "bp_miscellaneous_name",            
"Miscellaneous");

      // Only a leading newline followed by the shared JdbcCommonImport miscellaneous description.
      BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral(
         "bp_miscellaneous_desc",            
"\n" +
"${JdbcCommonImport.bp_miscellaneous_desc}");

      // Empty default for the options string.
      BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral(
         "bp_miscellaneous_default",            
"");

      // Tells the user that, without commit timestamp tracking, a model cannot be reused from the
      // cache.
      PARAMETER_TRACK_COMMIT_TIMESTAMP_IS_NOT_SET = COLLECTION.new TextLiteral(
         "parameter_track_commit_timestamp_is_not_set",            
"Could not get commit timestamp data. So a model can not be loaded from cache. Make sure the configuration parameter 'track_commit_timestamp' is set.");

      // {0} takes the name of the schema whose metadata load will be retried.
      WRN_WILL_ATTEMPT_LOAD_SCHEMA = COLLECTION.new TextLiteral(
         "wrn_will_attempt_load_schema",            
"Will attempt to load the schema '{0}' metadata again.");

   }
}
