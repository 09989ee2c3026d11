/*
 * Collects the option labels and message texts of the QlikView files bridge into one
 * "QlikViewFilesImport" collection, which is built once by the private constructor. The options
 * cover a directory, include and exclude filters, and a user ID and password. The messages carry
 * no slots. Fields give direct access, and get finds a literal by its key string.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "QlikViewFilesImport": the texts of the QlikView files bridge options and messages.
 * Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class QlikViewFilesImportLiterals extends TextLiteralCollection {

	/**
	 * The only call site of this constructor is COLLECTION's initializer, so every literal here
	 * shares that one instance.
	 */
	private QlikViewFilesImportLiterals() {
		super("QlikViewFilesImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new QlikViewFilesImportLiterals();

	/**
	 * Each option has _DEFAULT, _DESC and _NAME literals, listed alphabetically by option and then
	 * by suffix.
	 */
	public static final TextLiteral BP_DIRECTORY_DEFAULT = COLLECTION.new TextLiteral("bp_directory_default", "");
	public static final TextLiteral BP_DIRECTORY_DESC = COLLECTION.new TextLiteral("bp_directory_desc", "The directory of the QlikView files bridge.");
	public static final TextLiteral BP_DIRECTORY_NAME = COLLECTION.new TextLiteral("bp_directory_name", "Directory");
	/**
	 * The exclude and include filters are separate options, each with its own triple.
	 */
	public static final TextLiteral BP_EXCLUDE_FILTER_DEFAULT = COLLECTION.new TextLiteral("bp_exclude_filter_default", "");
	public static final TextLiteral BP_EXCLUDE_FILTER_DESC = COLLECTION.new TextLiteral("bp_exclude_filter_desc", "The exclude filter of the QlikView files bridge.");
	public static final TextLiteral BP_EXCLUDE_FILTER_NAME = COLLECTION.new TextLiteral("bp_exclude_filter_name", "Exclude filter");
	public static final TextLiteral BP_INCLUDE_FILTER_DEFAULT = COLLECTION.new TextLiteral("bp_include_filter_default", "");
	public static final TextLiteral BP_INCLUDE_FILTER_DESC = COLLECTION.new TextLiteral("bp_include_filter_desc", "The include filter of the QlikView files bridge.");
	public static final TextLiteral BP_INCLUDE_FILTER_NAME = COLLECTION.new TextLiteral("bp_include_filter_name", "Include filter");
	public static final TextLiteral BP_PASSWORD_DEFAULT = COLLECTION.new TextLiteral("bp_password_default", "");
	public static final TextLiteral BP_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_password_desc", "The password of the QlikView files bridge.");
	public static final TextLiteral BP_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_password_name", "Password");
	public static final TextLiteral BP_USER_DEFAULT = COLLECTION.new TextLiteral("bp_user_default", "");
	public static final TextLiteral BP_USER_DESC = COLLECTION.new TextLiteral("bp_user_desc", "The user ID of the QlikView files bridge.");
	public static final TextLiteral BP_USER_NAME = COLLECTION.new TextLiteral("bp_user_name", "User ID");
	/**
	 * The message literals start here. Each is plain text with no {n} slot.
	 */
	public static final TextLiteral EXCEPTION = COLLECTION.new TextLiteral("exception", "Exception.");
	public static final TextLiteral FILE_IMPORT_ERROR = COLLECTION.new TextLiteral("file_import_error", "File import error.");
	public static final TextLiteral IMPORTING_FILE = COLLECTION.new TextLiteral("importing_file", "Importing file.");
	public static final TextLiteral MODEL_SOURCE_MISSING = COLLECTION.new TextLiteral("model_source_missing", "Model source missing.");
	public static final TextLiteral MODEL_SOURCE_NOT_READABLE = COLLECTION.new TextLiteral("model_source_not_readable", "Model source not readable.");
	public static final TextLiteral MODIFICATION_TIME_MISSING = COLLECTION.new TextLiteral("modification_time_missing", "Modification time missing.");
	/**
	 * Lookups through get must use this key text exactly as spelled here.
	 */
	public static final TextLiteral NOTHIG_TO_IMPORT = COLLECTION.new TextLiteral("nothig_to_import", "Nothig to import.");
	public static final TextLiteral PROCESSING_MODEL_SOURCE = COLLECTION.new TextLiteral("processing_model_source", "Processing model source.");

	/**
	 * Passes the key unchanged to the shared COLLECTION's getLiteral, so a key not registered here
	 * gets whatever getLiteral returns for it.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
