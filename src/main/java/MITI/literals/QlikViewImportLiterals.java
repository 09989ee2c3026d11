/*
 * Keeps the option labels and message texts of the QlikView bridge in one "QlikViewImport"
 * collection. Each constant is created through the shared COLLECTION. The option literals come
 * first in alphabetical order, followed by progress and error messages that cover starting
 * QlikView, opening a document and reading its script, sheets, tables, variables, include files
 * and log file. None of the message texts has a {n} slot. get adds lookup by key string.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "QlikViewImport": the texts of the QlikView bridge options and messages.
 * Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class QlikViewImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so the COLLECTION field holds the one and only instance.
	 */
	private QlikViewImportLiterals() {
		super("QlikViewImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new QlikViewImportLiterals();

	/**
	 * Close after execution has only NAME and DESC literals. Every other option here also has a
	 * DEFAULT, so code that looks up a _default key for this option will find none in these
	 * fields.
	 */
	public static final TextLiteral BP_CLOSE_AFTER_EXECUTION_DESC = COLLECTION.new TextLiteral("bp_close_after_execution_desc", "The close after execution of the QlikView bridge.");
	public static final TextLiteral BP_CLOSE_AFTER_EXECUTION_NAME = COLLECTION.new TextLiteral("bp_close_after_execution_name", "Close after execution");
	/**
	 * The remaining options come as _DEFAULT, _DESC, _NAME triples.
	 */
	public static final TextLiteral BP_CUSTOMIZATION_DEFAULT = COLLECTION.new TextLiteral("bp_customization_default", "");
	public static final TextLiteral BP_CUSTOMIZATION_DESC = COLLECTION.new TextLiteral("bp_customization_desc", "The miscellaneous of the QlikView bridge.");
	public static final TextLiteral BP_CUSTOMIZATION_NAME = COLLECTION.new TextLiteral("bp_customization_name", "Miscellaneous");
	public static final TextLiteral BP_FILE_DEFAULT = COLLECTION.new TextLiteral("bp_file_default", "");
	public static final TextLiteral BP_FILE_DESC = COLLECTION.new TextLiteral("bp_file_desc", "The file of the QlikView bridge.");
	public static final TextLiteral BP_FILE_NAME = COLLECTION.new TextLiteral("bp_file_name", "File");
	public static final TextLiteral BP_PASSWORD_DEFAULT = COLLECTION.new TextLiteral("bp_password_default", "");
	public static final TextLiteral BP_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_password_desc", "The password of the QlikView bridge.");
	public static final TextLiteral BP_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_password_name", "Password");
	public static final TextLiteral BP_USER_DEFAULT = COLLECTION.new TextLiteral("bp_user_default", "");
	public static final TextLiteral BP_USER_DESC = COLLECTION.new TextLiteral("bp_user_desc", "The user ID of the QlikView bridge.");
	public static final TextLiteral BP_USER_NAME = COLLECTION.new TextLiteral("bp_user_name", "User ID");
	/**
	 * The message literals begin here, in alphabetical order of their keys.
	 */
	public static final TextLiteral CANNOT_START_QLIKVIEW = COLLECTION.new TextLiteral("cannot_start_qlikview", "Cannot start qlikview.");
	public static final TextLiteral CONNECTED_VERSION = COLLECTION.new TextLiteral("connected_version", "Connected version.");
	public static final TextLiteral FILEPATH_NOT_EMPTY = COLLECTION.new TextLiteral("filepath_not_empty", "Filepath not empty.");
	public static final TextLiteral IMPORTING_SCRIPT = COLLECTION.new TextLiteral("importing_script", "Importing script.");
	public static final TextLiteral IMPORTING_SHEET = COLLECTION.new TextLiteral("importing_sheet", "Importing sheet.");
	public static final TextLiteral IMPORTING_TABLES = COLLECTION.new TextLiteral("importing_tables", "Importing tables.");
	public static final TextLiteral IMPORTING_VARIABLES = COLLECTION.new TextLiteral("importing_variables", "Importing variables.");
	/**
	 * Like the other messages, this one has no slot for the include file's name, so the text alone
	 * does not say which file is meant.
	 */
	public static final TextLiteral INLINING_INCLUDE_FILE = COLLECTION.new TextLiteral("inlining_include_file", "Inlining include file.");
	/**
	 * This text and the next share their keys with the QlikSenseImport texts for a missing reload
	 * log. Here both are plain text without the {0} and {1} slots.
	 */
	public static final TextLiteral LOG_FILE_IS_UNAVAILABLE_REQUIRE_NO = COLLECTION.new TextLiteral("log_file_is_unavailable_require_no", "Log file is unavailable require no.");
	public static final TextLiteral LOG_FILE_IS_UNAVAILABLE_REQUIRE_YES = COLLECTION.new TextLiteral("log_file_is_unavailable_require_yes", "Log file is unavailable require yes.");
	public static final TextLiteral MISSING_ODBC_DSN_TYPE = COLLECTION.new TextLiteral("missing_odbc_dsn_type", "Missing odbc dsn type.");
	public static final TextLiteral OPENING_DOCUMENT = COLLECTION.new TextLiteral("opening_document", "Opening document.");
	public static final TextLiteral PARSING_EXPRESSIONS = COLLECTION.new TextLiteral("parsing_expressions", "Parsing expressions.");
	public static final TextLiteral PARSING_SCRIPT_STATEMENTS = COLLECTION.new TextLiteral("parsing_script_statements", "Parsing script statements.");
	public static final TextLiteral PROCESSING_LOG_FILE = COLLECTION.new TextLiteral("processing_log_file", "Processing log file.");
	public static final TextLiteral STARTED_QLIKVIEW = COLLECTION.new TextLiteral("started_qlikview", "Started qlikview.");
	public static final TextLiteral UNABLE_TO_FIND_VARIABLE = COLLECTION.new TextLiteral("unable_to_find_variable", "Unable to find variable.");
	public static final TextLiteral UNABLE_TO_OPEN_DOCUMENT = COLLECTION.new TextLiteral("unable_to_open_document", "Unable to open document.");
	public static final TextLiteral UNABLE_TO_OPEN_INCLUDE_FILE = COLLECTION.new TextLiteral("unable_to_open_include_file", "Unable to open include file.");
	public static final TextLiteral UNABLE_TO_OPEN_INPUT_FILE = COLLECTION.new TextLiteral("unable_to_open_input_file", "Unable to open input file.");
	public static final TextLiteral UNABLE_TO_OPEN_LOG_FILE = COLLECTION.new TextLiteral("unable_to_open_log_file", "Unable to open log file.");
	public static final TextLiteral UNEXPECTED_FILE_FORMAT = COLLECTION.new TextLiteral("unexpected_file_format", "Unexpected file format.");

	/**
	 * Looks a literal up by key string through the shared COLLECTION's getLiteral, so callers that
	 * build a key at run time reach the same objects as the fields above.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
