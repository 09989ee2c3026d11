/*
 * Holds the texts that all bridges share in one TextLiteralCollection instance, which the static
 * field creates once. Each public constant is registered into that instance through the
 * inner-class form COLLECTION.new TextLiteral(key, text). The static initializer builds the
 * collection first and then each literal in field order, so the collection exists before any
 * literal is bound to it. get finds a literal by its key string instead of by its field.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "BridgeLib": the texts of the options and messages that all bridges share.
 * Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class BridgeLibLiterals extends TextLiteralCollection {

	/**
	 * Private, so the static field below makes the only instance; "BridgeLib" is the collection
	 * name passed to super.
	 */
	private BridgeLibLiterals() {
		super("BridgeLib");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new BridgeLibLiterals();

	/**
	 * Options come in pairs: a _name literal is the label and the matching _desc literal is its
	 * longer help text.
	 */
	public static final TextLiteral BP_ENCODING_NAME = COLLECTION.new TextLiteral("bp_encoding_name", "Encoding");
	public static final TextLiteral BP_ENCODING_DESC = COLLECTION.new TextLiteral("bp_encoding_desc", "The character encoding of the input files.");
	public static final TextLiteral BP_ENCODING_ENUM_UTF_8 = COLLECTION.new TextLiteral("bp_encoding_enum_utf_8", "Unicode (UTF-8)");
	/**
	 * The key is the label in lowercase with each character other than a letter or digit turned
	 * into '_'. The space before "(" and the "(" itself give two underscores, and the closing ")"
	 * gives a trailing one.
	 */
	public static final TextLiteral BP_ENCODING_ENUM_WESTERN_EUROPEAN__WINDOWS_1252_ = COLLECTION.new TextLiteral("bp_encoding_enum_western_european__windows_1252_", "Western European (Windows-1252)");
	public static final TextLiteral BP_INCREMENTAL_IMPORT_NAME = COLLECTION.new TextLiteral("bp_incremental_import_name", "Incremental import");
	public static final TextLiteral BP_INCREMENTAL_IMPORT_DESC = COLLECTION.new TextLiteral("bp_incremental_import_desc", "True: import only what changed since the previous import. False: import everything.");
	public static final TextLiteral BP_WORKER_THREADS_NAME = COLLECTION.new TextLiteral("bp_worker_threads_name", "Number of worker threads");
	public static final TextLiteral BP_WORKER_THREADS_DESC = COLLECTION.new TextLiteral("bp_worker_threads_desc", "The number of threads that import in parallel; empty for the number of processors.");
	/**
	 * The whole text is its single placeholder {0}, so the argument in that position is shown just
	 * as it is.
	 */
	public static final TextLiteral DBG_DEBUG = COLLECTION.new TextLiteral("dbg_debug", "{0}");
	public static final TextLiteral DBG_ERROR_COPYING_FILE = COLLECTION.new TextLiteral("dbg_error_copying_file", "Error copying file '{0}': {1}");
	public static final TextLiteral ERR_FAILED_TO_SPAWN_PROCESS = COLLECTION.new TextLiteral("err_failed_to_spawn_process", "Failed to start the process '{0}': {1}");
	public static final TextLiteral ERR_MISSING_REQUIRED_FILE = COLLECTION.new TextLiteral("err_missing_required_file", "The required file '{0}' is missing.");
	public static final TextLiteral ERR_PROCESS_FAILED = COLLECTION.new TextLiteral("err_process_failed", "The process '{0}' failed with exit code {1}.");
	public static final TextLiteral ERR_UNABLE_TO_OPEN_INPUT_FILE = COLLECTION.new TextLiteral("err_unable_to_open_input_file", "Unable to open the input file '{0}': {1}");
	public static final TextLiteral MSG_PROCESS_STDERR = COLLECTION.new TextLiteral("msg_process_stderr", "{0} error output: {1}");
	public static final TextLiteral MSG_PROCESS_STDOUT = COLLECTION.new TextLiteral("msg_process_stdout", "{0} output: {1}");
	public static final TextLiteral SOME_JARS_NOT_FOUND = COLLECTION.new TextLiteral("some_jars_not_found", "Some of the libraries the bridge needs were not found.");
	public static final TextLiteral STS_PARSING_PROCEDURES = COLLECTION.new TextLiteral("sts_parsing_procedures", "Parsing stored procedures.");
	public static final TextLiteral WRN_FILE_NOT_FOUND = COLLECTION.new TextLiteral("wrn_file_not_found", "File not found: '{0}'.");

	/**
	 * Delegates to the collection's getLiteral with a key string such as "err_process_failed".
	 * This lets a literal be reached by a key held as data rather than by its field.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
