/*
 * Builds the single "IbmOpenIgcExport" text collection and binds each option label, option help
 * text and log message of the Open IGC export to it as a static TextLiteral constant. COLLECTION
 * is created first, and every constant is then made with COLLECTION.new, so all of them belong to
 * that one instance. Options come as _NAME and _DESC pairs, and messages carry numbered
 * placeholders such as {0}. Callers read the constants directly, since this class has no key
 * lookup method.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "IbmOpenIgcExport": the options and messages of the Open IGC export.
 */
public class IbmOpenIgcExportLiterals extends TextLiteralCollection {

	/**
	 * Private, so the only instance is the one assigned to COLLECTION; the string passed to super
	 * is the collection's name.
	 */
	private IbmOpenIgcExportLiterals() {
		super("IbmOpenIgcExport");
	}

	/**
	 * Must be declared above every literal: static fields initialize in text order, and
	 * COLLECTION.new on a still-null COLLECTION throws NullPointerException, which makes loading
	 * the class fail with ExceptionInInitializerError.
	 */
	private static TextLiteralCollection COLLECTION = new IbmOpenIgcExportLiterals();

	/**
	 * Each literal takes its key, then its text; the keys here are the field names in lowercase,
	 * apart from the one at STORE_CONNECTION__NOT_MAPPED.
	 */
	public static final TextLiteral IGC_URL_NAME = COLLECTION.new TextLiteral("igc_url_name", "URL");
	/**
	 * The example URL carries an explicit port, 9443, which is the part CAN_NOT_GET_PORT reports
	 * as absent.
	 */
	public static final TextLiteral IGC_URL_DESC = COLLECTION.new TextLiteral("igc_url_desc", "The URL of the Information Governance Catalog server, e.g. https://host:9443");
	public static final TextLiteral IGC_LOGIN_NAME = COLLECTION.new TextLiteral("igc_login_name", "Login");
	public static final TextLiteral IGC_LOGIN_DESC = COLLECTION.new TextLiteral("igc_login_desc", "The user of the server.");
	public static final TextLiteral IGC_PASSWORD_NAME = COLLECTION.new TextLiteral("igc_password_name", "Password");
	public static final TextLiteral IGC_PASSWORD_DESC = COLLECTION.new TextLiteral("igc_password_desc", "The user's password.");
	public static final TextLiteral IGC_INSTALL_DIRECTORY_NAME = COLLECTION.new TextLiteral("igc_install_directory_name", "Information Server install directory");
	public static final TextLiteral IGC_INSTALL_DIRECTORY_DESC = COLLECTION.new TextLiteral("igc_install_directory_desc", "The install directory of the Information Server client; data store and BI models need it.");
	public static final TextLiteral IGC_DIRECTORY_STRUCTURE_NAME_NAME = COLLECTION.new TextLiteral("igc_directory_structure_name_name", "Directory structure name");
	public static final TextLiteral IGC_DIRECTORY_STRUCTURE_NAME_DESC = COLLECTION.new TextLiteral("igc_directory_structure_name_desc", "The name the exported multi-model gets in the catalog; empty: its own name.");
	public static final TextLiteral IGC_HOST_SYSTEM_NAME_NAME = COLLECTION.new TextLiteral("igc_host_system_name_name", "Host system name");
	public static final TextLiteral IGC_HOST_SYSTEM_NAME_DESC = COLLECTION.new TextLiteral("igc_host_system_name_desc", "The host that the exported data store (or file system) is placed under; empty: the model's name (\"/\" for a file system).");
	public static final TextLiteral IGC_DATABASE_NAME_NAME = COLLECTION.new TextLiteral("igc_database_name_name", "Database name");
	public static final TextLiteral IGC_DATABASE_NAME_DESC = COLLECTION.new TextLiteral("igc_database_name_desc", "The database of the exported data store; empty: the model's name.");
	public static final TextLiteral IGC_SCHEMA_NAME_NAME = COLLECTION.new TextLiteral("igc_schema_name_name", "Schema name");
	public static final TextLiteral IGC_SCHEMA_NAME_DESC = COLLECTION.new TextLiteral("igc_schema_name_desc", "The schema of the exported tables; empty: their package's name.");
	public static final TextLiteral IGC_CONNECTIONS_NAME = COLLECTION.new TextLiteral("igc_connections_name", "Connections");
	/**
	 * Following the shape in this text, two connections C1 and C2 would be given as
	 * C1=h1.db1.s1,C2=h2.db2.s2; WRONG_CONNECTION_MAP_SPEC repeats the same expected shape in its
	 * own text.
	 */
	public static final TextLiteral IGC_CONNECTIONS_DESC = COLLECTION.new TextLiteral("igc_connections_desc", "Where each store connection of the model points to, as \"connection\"=\"host\".\"database\".\"schema\" items separated by commas; \"?\" logs a template of the mappings.");
	public static final TextLiteral IGC_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("igc_miscellaneous_name", "Miscellaneous");
	/**
	 * One string holds the help of three options: \n ends a line and \n\n leaves a blank line
	 * between options; -backup is the only option that takes a value.
	 */
	public static final TextLiteral IGC_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("igc_miscellaneous_desc", "-backup <folder>\nWrites the bundle and asset XML files into the folder.\n\n-igcnr\nSends no request to the server (with -backup, only the files are written).\n\n-control.export\nMarks all exported assets as complete, so that the catalog drops what they no longer hold.");
	/**
	 * {0} is the URL; CAN_NOT_PARSE_URL below adds a second placeholder, {1}, after the colon.
	 */
	public static final TextLiteral CAN_NOT_GET_PORT = COLLECTION.new TextLiteral("can_not_get_port", "The URL {0} names no port.");
	public static final TextLiteral CAN_NOT_PARSE_URL = COLLECTION.new TextLiteral("can_not_parse_url", "Cannot parse the URL {0}: {1}");
	public static final TextLiteral DETECT_SRC_TOOL = COLLECTION.new TextLiteral("detect_src_tool", "The model is exported as {0}.");
	/**
	 * Its one placeholder is a count, as in "The model has 2 store connection(s)".
	 */
	public static final TextLiteral CONNECTION_MAPPING_HELP = COLLECTION.new TextLiteral("connection_mapping_help", "The model has {0} store connection(s); give the Connections parameter as:");
	/**
	 * The text is just {0}, so the whole line shown is whatever is passed for that placeholder.
	 */
	public static final TextLiteral CONNECTION_MAPPING_ENTRY = COLLECTION.new TextLiteral("connection_mapping_entry", "{0}");
	public static final TextLiteral PROCESS_SUMMARY = COLLECTION.new TextLiteral("process_summary", "Exporting the multi-model {0}");
	public static final TextLiteral FOUND_CONNECTIONS = COLLECTION.new TextLiteral("found_connections", "Found {0} store connection(s).");
	public static final TextLiteral STORE_CONNECTION_MAPPED_TO = COLLECTION.new TextLiteral("store_connection_mapped_to", "Store connection {0} is mapped to {1}.");
	/**
	 * The key has one underscore where the field name has two, so a lookup by key must use
	 * store_connection_not_mapped.
	 */
	public static final TextLiteral STORE_CONNECTION__NOT_MAPPED = COLLECTION.new TextLiteral("store_connection_not_mapped", "Store connection {0} is not mapped.");
	public static final TextLiteral FOUND_CONNECTION_MAPPINGS = COLLECTION.new TextLiteral("found_connection_mappings", "Found {0} connection mapping(s).");
	public static final TextLiteral CONNECTION_MAPPING_FOR = COLLECTION.new TextLiteral("connection_mapping_for", "Mapping {0} is used for the store connection {1}.");
	public static final TextLiteral EMPTY_IS_INSTALL_DIRECTORY = COLLECTION.new TextLiteral("empty_is_install_directory", "The Information Server install directory is needed to export a data store or BI model.");
	public static final TextLiteral CAN_NOT_DETECT_SRC_MODEL_FAMILY = COLLECTION.new TextLiteral("can_not_detect_src_model_family", "Cannot export a model of the family {0}.");
	public static final TextLiteral CAN_NOT_DETECT_SRC_TOOL = COLLECTION.new TextLiteral("can_not_detect_src_tool", "Cannot tell the tool the model comes from. {0}");
	public static final TextLiteral WRONG_CONNECTION_MAP_SPEC = COLLECTION.new TextLiteral("wrong_connection_map_spec", "Wrong connection mapping: {0}; expected \"connection\"=\"host\".\"database\".\"schema\".");
	/**
	 * Three placeholders: with 5, X and Y it reads "Wrote 5 asset(s) of X to Y".
	 */
	public static final TextLiteral ST_ASSETS_WRITTEN = COLLECTION.new TextLiteral("st_assets_written", "Wrote {0} asset(s) of {1} to {2}");
	/**
	 * No fixed words besides a space and a colon: with values a, b and c the line reads "a b: c".
	 */
	public static final TextLiteral ST_REQUEST = COLLECTION.new TextLiteral("st_request", "{0} {1}: {2}");
}
