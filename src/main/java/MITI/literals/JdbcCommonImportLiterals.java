/*
 * Builds the single "JdbcCommonImport" collection and declares as static constants the option
 * labels and help texts, plus the connection, schema, version and driver messages of the JDBC
 * import. Option literals pair a _NAME with a _DESC, except the miscellaneous option, which has
 * only its _DESC here. get fetches any literal by key through the one shared instance.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "JdbcCommonImport": the texts of the JDBC bridge options and messages.
 * Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class JdbcCommonImportLiterals extends TextLiteralCollection {

	/**
	 * Private; COLLECTION holds the one instance, named by the string given to super.
	 */
	private JdbcCommonImportLiterals() {
		super("JdbcCommonImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new JdbcCommonImportLiterals();

	public static final TextLiteral BP_SCHEMA_GENERIC_NAME = COLLECTION.new TextLiteral("bp_schema_generic_name", "Schema");

	public static final TextLiteral BP_SCHEMA_GENERIC_DESC = COLLECTION.new TextLiteral("bp_schema_generic_desc", "The schema of the JDBC bridge.");

	public static final TextLiteral BP_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_password_name", "Password");

	public static final TextLiteral BP_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_password_desc", "The password of the database user.");

	public static final TextLiteral BP_TABLES_NAME = COLLECTION.new TextLiteral("bp_tables_name", "Tables");

	/**
	 * The help text spans three lines through \n; its own example pairs an include pattern with a
	 * NOT pattern in one semicolon separated list, and sales.ORD% shows the schema.table form.
	 */
	public static final TextLiteral BP_TABLES_DESC = COLLECTION.new TextLiteral("bp_tables_desc",
			"The subset of tables to import, as a semicolon separated list of table name patterns in the syntax of the Schema parameter, e.g.\nORD%; NOT %_TMP\nA pattern with a dot, e.g. sales.ORD%, is matched against schema.table.");

	public static final TextLiteral BP_IMPORT_INDEXES_NAME = COLLECTION.new TextLiteral("bp_import_indexes_name", "Import indexes");

	public static final TextLiteral BP_IMPORT_INDEXES_DESC = COLLECTION.new TextLiteral("bp_import_indexes_desc", "Set to True to import the indexes of the tables.");

	public static final TextLiteral BP_STORED_PROCEDURE_DETAILS_NAME = COLLECTION.new TextLiteral("bp_stored_procedure_details_name", "Import stored procedure details");

	public static final TextLiteral BP_STORED_PROCEDURE_DETAILS_DESC = COLLECTION.new TextLiteral("bp_stored_procedure_details_desc",
			"Set to True to parse the SQL of the stored procedures and functions into operation models with their data lineage.");

	/**
	 * The help text lists five options, one per line after the heading line; only -backup and
	 * -restore take a value, a folder.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc",
			"Options, each a word starting with '-' followed by its value when it takes one:\n-backup <folder>: also writes what is read from the database as CSV files into the folder.\n-restore <folder>: reads the CSV files of such a folder instead of the database.\n-cache.clear: reads every schema again instead of reusing the cached models.\n-s: also imports the system schemas.\n-submodel.database: one folder per database.");

	public static final TextLiteral MSG_CONNECTION_FAILED = COLLECTION.new TextLiteral("msg_connection_failed", "Connection to '{0}' failed: {1}");

	public static final TextLiteral MSG_DATABASE_INFO = COLLECTION.new TextLiteral("msg_database_info", "Connected to {0} version {1}.");

	/**
	 * These three incremental messages each take the schema name as their one placeholder.
	 */
	public static final TextLiteral INCR_SCHEMA_NO_CHANGES = COLLECTION.new TextLiteral("incr_schema_no_changes", "The schema '{0}' has not changed: its model is taken from the cache.");

	public static final TextLiteral INCR_SCHEMA_CHANGES = COLLECTION.new TextLiteral("incr_schema_changes", "The schema '{0}' has changed since the last import.");

	public static final TextLiteral INCR_SCHEMA_LOADING = COLLECTION.new TextLiteral("incr_schema_loading", "Loading the schema '{0}'.");

	public static final TextLiteral ERR_NO_SUCH_CATALOG = COLLECTION.new TextLiteral("err_no_such_catalog", "The database '{0}' does not exist or can not be read.");

	public static final TextLiteral MSG_SCHEMAS_LIST_LOAD_FAILED = COLLECTION.new TextLiteral("msg_schemas_list_load_failed", "The list of schemas could not be read.");

	/**
	 * A static method, so its place among the fields does not change initialization: calling it
	 * first initializes the class, creating COLLECTION and the literals both above and below it
	 * before getLiteral runs.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}

	public static final TextLiteral ERR_MODEL_LOADING = COLLECTION.new TextLiteral("err_model_loading", "The model of '{0}' can't be loaded: {1}");

	public static final TextLiteral ERR_BAD_SCHEMA_FILTER = COLLECTION.new TextLiteral("err_bad_schema_filter", "No schema matches the schema filter {0}.");

	public static final TextLiteral WRN_NO_AVAILABLE_SCHEMES = COLLECTION.new TextLiteral("wrn_no_available_schemes", "The database shows no schema to import.");

	public static final TextLiteral WRN_BAD_USER_SCHEMA_NAME = COLLECTION.new TextLiteral("wrn_bad_user_schema_name", "The schema '{0}' of the schema filter is not in the database.");

	/**
	 * Four placeholders, the major and then the minor number of the lowest supported version,
	 * followed by those of the database: with 10, 2, 9 and 7 the text ends "is 10.2; the database
	 * is version 9.7."
	 */
	public static final TextLiteral WRN_UNSUPPORTED_MINVERSION = COLLECTION.new TextLiteral("wrn_unsupported_minversion",
			"The lowest database version supported is {0}.{1}; the database is version {2}.{3}.");

	public static final TextLiteral MSG_SCHEMES_FILTER_DOESNT_MATCH = COLLECTION.new TextLiteral("msg_schemes_filter_doesnt_match",
			"Nothing is imported: the schema filter {0} matches no schema of the database.");

	/**
	 * Five placeholders: name and version, then two values joined by a dot in parentheses, then
	 * the class.
	 */
	public static final TextLiteral MSG_DRIVER_INFO = COLLECTION.new TextLiteral("msg_driver_info", "JDBC driver {0} version {1} ({2}.{3}), class {4}");

	public static final TextLiteral DBG_CONNECTED = COLLECTION.new TextLiteral("dbg_connected", "Connected.");
}
