/*
 * Creates the collection once at class load and registers on it the option texts and messages of
 * the Oracle BI Answers bridge. The file and report name options each have DEFAULT, DESC and NAME
 * literals, and miscellaneous has DESC and NAME. The rest are fixed message sentences. get finds
 * any of them by lowercase key through the same instance.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "OracleBIAnswersImport": the texts of the Oracle BI Answers bridge options and messages.
 * Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class OracleBIAnswersImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so COLLECTION stays the one instance.
	 */
	private OracleBIAnswersImportLiterals() {
		super("OracleBIAnswersImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new OracleBIAnswersImportLiterals();

	/**
	 * Fields are in ASCII order of their names, so each option's DEFAULT, DESC and NAME appear in
	 * that order. All of them need COLLECTION set first, since COLLECTION.new on null throws
	 * NullPointerException.
	 */
	public static final TextLiteral BP_FILE_DEFAULT = COLLECTION.new TextLiteral("bp_file_default", "");
	public static final TextLiteral BP_FILE_DESC = COLLECTION.new TextLiteral("bp_file_desc", "The file of the Oracle BI Answers bridge.");
	public static final TextLiteral BP_FILE_NAME = COLLECTION.new TextLiteral("bp_file_name", "File");
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "The miscellaneous of the Oracle BI Answers bridge.");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	/**
	 * The report name option repeats NAME in its field names: BP_REPORT_NAME_NAME, under the key
	 * bp_report_name_name, is its label.
	 */
	public static final TextLiteral BP_REPORT_NAME_DEFAULT = COLLECTION.new TextLiteral("bp_report_name_default", "");
	public static final TextLiteral BP_REPORT_NAME_DESC = COLLECTION.new TextLiteral("bp_report_name_desc", "The report name of the Oracle BI Answers bridge.");
	public static final TextLiteral BP_REPORT_NAME_NAME = COLLECTION.new TextLiteral("bp_report_name_name", "Report name");
	/**
	 * From here on the literals are messages, and none has a {n} placeholder, so each is the fixed
	 * sentence shown.
	 */
	public static final TextLiteral COLUMN_NOT_FOUND = COLLECTION.new TextLiteral("column_not_found", "Column not found.");
	public static final TextLiteral CRITERIA_NO_SUBJECT_AREA = COLLECTION.new TextLiteral("criteria_no_subject_area", "Criteria no subject area.");
	public static final TextLiteral CROSS_REPORT_DEPENDENCY = COLLECTION.new TextLiteral("cross_report_dependency", "Cross report dependency.");
	public static final TextLiteral DELETING_EMPTY_CONNECTION = COLLECTION.new TextLiteral("deleting_empty_connection", "Deleting empty connection.");
	public static final TextLiteral DETECTED_REPORT_VERSION = COLLECTION.new TextLiteral("detected_report_version", "Detected report version.");
	public static final TextLiteral DUPLICATE_VIEW = COLLECTION.new TextLiteral("duplicate_view", "Duplicate view.");
	public static final TextLiteral EMPTY_COLUMN_FORMULA = COLLECTION.new TextLiteral("empty_column_formula", "Empty column formula.");
	/**
	 * ERR_GENERIC_ERROR is the only message field with an ERR_ prefix; the other messages are
	 * named after the condition alone.
	 */
	public static final TextLiteral ERR_GENERIC_ERROR = COLLECTION.new TextLiteral("err_generic_error", "Generic error.");
	public static final TextLiteral EXPRESSION_NODE_NOT_SUPPORTED = COLLECTION.new TextLiteral("expression_node_not_supported", "Expression node not supported.");
	public static final TextLiteral EXPRESSION_NOT_SUPPORTED = COLLECTION.new TextLiteral("expression_not_supported", "Expression not supported.");
	public static final TextLiteral INVALID_FILE_FORMAT = COLLECTION.new TextLiteral("invalid_file_format", "Invalid file format.");
	/**
	 * LOGICAL_SQL_REPORT and PHYSICAL_SQL_REPORT are separate keys with parallel texts, one for
	 * each kind of SQL report.
	 */
	public static final TextLiteral LOGICAL_SQL_REPORT = COLLECTION.new TextLiteral("logical_sql_report", "Logical sql report.");
	public static final TextLiteral PARSING_FILE = COLLECTION.new TextLiteral("parsing_file", "Parsing file.");
	public static final TextLiteral PHYSICAL_SQL_REPORT = COLLECTION.new TextLiteral("physical_sql_report", "Physical sql report.");
	public static final TextLiteral REPORT_VIEW_NOT_SUPPORTED = COLLECTION.new TextLiteral("report_view_not_supported", "Report view not supported.");
	public static final TextLiteral UNABLE_TO_OPEN_INPUT_FILE = COLLECTION.new TextLiteral("unable_to_open_input_file", "Unable to open input file.");
	public static final TextLiteral UNSUPPORTED_MULTIPLE_TARGET_SETS = COLLECTION.new TextLiteral("unsupported_multiple_target_sets", "Unsupported multiple target sets.");

	/**
	 * Delegates to COLLECTION.getLiteral; for example, pass "bp_report_name_default" for
	 * BP_REPORT_NAME_DEFAULT.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
