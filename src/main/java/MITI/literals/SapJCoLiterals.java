/*
 * Defines the SAP JCo client's message texts as static TextLiteral constants, each created through
 * one shared collection named "SapJCo". The private constructor leaves the static COLLECTION field
 * as the only instance, and every constant is attached to it by COLLECTION.new TextLiteral(key,
 * text). The texts hold positional placeholders such as {0} and {1}. The key prefixes sort them by
 * use: err_ for failures, sts_ for status and dbg_ for debug output.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "SapJCo": the texts of the SAP JCo client's messages. Each field is one literal, registered under a
 * lowercase key that matches its field name.
 */
public class SapJCoLiterals extends TextLiteralCollection {

	/**
	 * Private, so the static field below holds the one and only instance.
	 */
	private SapJCoLiterals() {
		super("SapJCo");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new SapJCoLiterals();

	/**
	 * The first argument is the key, the field name in lowercase, and the second is the English
	 * text. Here {0} is the path of the connection file.
	 */
	public static final TextLiteral ERR_CANNOT_CREATE_CONNECTION_FILE = COLLECTION.new TextLiteral("err_cannot_create_connection_file", "The connection file '{0}' can't be written.");
	public static final TextLiteral ERR_CONNECTION_ERROR = COLLECTION.new TextLiteral("err_connection_error", "The connection to SAP failed: {0}");
	/**
	 * Like the next literal, this one takes three arguments: {0} is the version found, {1} the
	 * version the bridge expects and {2} the function module. This variant is for a dump read
	 * offline, and the next is for a live system.
	 */
	public static final TextLiteral ERR_DIFFERENT_FUNCTION_VERSION_OFFLINE = COLLECTION.new TextLiteral("err_different_function_version_offline", "The dump was made by version {0} of the function module; this bridge reads version {1} of {2}. Make the dump again with that version.");
	public static final TextLiteral ERR_DIFFERENT_FUNCTION_VERSION = COLLECTION.new TextLiteral("err_different_function_version", "The SAP system holds version {0} of the function module; this bridge calls version {1} of {2}. Install that version on the SAP system.");
	public static final TextLiteral ERR_EXECUTE_FUNCTION_ERROR = COLLECTION.new TextLiteral("err_execute_function_error", "The function {0} failed: {1}");
	/**
	 * {0} is the function name, and {1} is appended after the sentence, separated by a space.
	 */
	public static final TextLiteral ERR_FUNCTIONTEMPLATE_NOT_FOUND = COLLECTION.new TextLiteral("err_functiontemplate_not_found", "The function {0} is not found on the SAP system. {1}");
	public static final TextLiteral ERR_ERROR_RETRIEVING_REPOSITORY = COLLECTION.new TextLiteral("err_error_retrieving_repository", "The function repository of the SAP system can't be read. {0}");
	public static final TextLiteral STS_CONNECTING = COLLECTION.new TextLiteral("sts_connecting", "Connecting to SAP.");
	public static final TextLiteral STS_CONNECTION_SUCCESSFUL = COLLECTION.new TextLiteral("sts_connection_successful", "Connected to the SAP system {0}.");
	public static final TextLiteral STS_DISCONNECTING = COLLECTION.new TextLiteral("sts_disconnecting", "Disconnecting from SAP.");
	public static final TextLiteral DBG_HELLO_MESSAGE = COLLECTION.new TextLiteral("dbg_hello_message", "SAP answers: {0}");
	public static final TextLiteral DBG_SYSTEM_DETAIL = COLLECTION.new TextLiteral("dbg_system_detail", "System information {0}: {1}");
	public static final TextLiteral DBG_RETRIEVING_FUNCTIONTEMPLATE = COLLECTION.new TextLiteral("dbg_retrieving_functiontemplate", "Reading the function {0}.");
	public static final TextLiteral DBG_RETRIEVING_REPOSITORY = COLLECTION.new TextLiteral("dbg_retrieving_repository", "Reading the function repository.");
	public static final TextLiteral DBG_QUERY_TIME = COLLECTION.new TextLiteral("dbg_query_time", "Query time: {0}");
	public static final TextLiteral DBG_READING_TABLE = COLLECTION.new TextLiteral("dbg_reading_table", "Reading the area {0}.");
	/**
	 * The row count comes first and the area second; for example, arguments 120 and MARA give
	 * "Read 120 rows of the area MARA."
	 */
	public static final TextLiteral DBG_READ_RECORDS_COUNTER = COLLECTION.new TextLiteral("dbg_read_records_counter", "Read {0} rows of the area {1}.");
}
