/*
 * Gathers the option labels and message texts of the Qlik Sense Cloud bridge into one
 * "QlikSenseCloudImport" collection. Each literal is created through the shared COLLECTION
 * instance, so they all belong to it. Besides reading the fields directly, callers can look up a
 * literal by its key string through get. Several keys are the same as those in
 * QlikSenseImportLiterals, but they live in a collection with its own name.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "QlikSenseCloudImport": the texts of the Qlik Sense Cloud bridge options and messages.
 * Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class QlikSenseCloudImportLiterals extends TextLiteralCollection {

	/**
	 * Being private, this constructor runs only once, for COLLECTION, so no second instance can
	 * hold a different set of literals.
	 */
	private QlikSenseCloudImportLiterals() {
		super("QlikSenseCloudImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new QlikSenseCloudImportLiterals();

	/**
	 * Every option here comes as three literals, _DEFAULT, _DESC and _NAME, kept in alphabetical
	 * field order. So a new option needs all three, each with a key that matches its field name.
	 */
	public static final TextLiteral BP_APP_DEFAULT = COLLECTION.new TextLiteral("bp_app_default", "");
	public static final TextLiteral BP_APP_DESC = COLLECTION.new TextLiteral("bp_app_desc", "The applications of the Qlik Sense Cloud bridge.");
	public static final TextLiteral BP_APP_NAME = COLLECTION.new TextLiteral("bp_app_name", "Applications");
	public static final TextLiteral BP_CUSTOMIZATION_DEFAULT = COLLECTION.new TextLiteral("bp_customization_default", "");
	public static final TextLiteral BP_CUSTOMIZATION_DESC = COLLECTION.new TextLiteral("bp_customization_desc", "The miscellaneous of the Qlik Sense Cloud bridge.");
	public static final TextLiteral BP_CUSTOMIZATION_NAME = COLLECTION.new TextLiteral("bp_customization_name", "Miscellaneous");
	/**
	 * Describes the option that holds the cloud URL. The matching Qlik Sense engine option in
	 * QlikSenseImportLiterals uses the same key name, but that one belongs to a different
	 * collection.
	 */
	public static final TextLiteral BP_QLIKSENSE_ENGINE_API_URL_DEFAULT = COLLECTION.new TextLiteral("bp_qliksense_engine_api_url_default", "");
	public static final TextLiteral BP_QLIKSENSE_ENGINE_API_URL_DESC = COLLECTION.new TextLiteral("bp_qliksense_engine_api_url_desc", "The qlikSense Cloud URL of the Qlik Sense Cloud bridge.");
	public static final TextLiteral BP_QLIKSENSE_ENGINE_API_URL_NAME = COLLECTION.new TextLiteral("bp_qliksense_engine_api_url_name", "QlikSense Cloud URL");
	public static final TextLiteral BP_QLIKSENSE_LOG_LOCATION_DEFAULT = COLLECTION.new TextLiteral("bp_qliksense_log_location_default", "");
	public static final TextLiteral BP_QLIKSENSE_LOG_LOCATION_DESC = COLLECTION.new TextLiteral("bp_qliksense_log_location_desc", "The log Folder of the Qlik Sense Cloud bridge.");
	public static final TextLiteral BP_QLIKSENSE_LOG_LOCATION_NAME = COLLECTION.new TextLiteral("bp_qliksense_log_location_name", "Log Folder");
	public static final TextLiteral BP_SPACES_DEFAULT = COLLECTION.new TextLiteral("bp_spaces_default", "");
	public static final TextLiteral BP_SPACES_DESC = COLLECTION.new TextLiteral("bp_spaces_desc", "The spaces of the Qlik Sense Cloud bridge.");
	public static final TextLiteral BP_SPACES_NAME = COLLECTION.new TextLiteral("bp_spaces_name", "Spaces");
	public static final TextLiteral BP_TOKEN_DEFAULT = COLLECTION.new TextLiteral("bp_token_default", "");
	public static final TextLiteral BP_TOKEN_DESC = COLLECTION.new TextLiteral("bp_token_desc", "The token of the Qlik Sense Cloud bridge.");
	public static final TextLiteral BP_TOKEN_NAME = COLLECTION.new TextLiteral("bp_token_name", "Token");
	/**
	 * From here on the literals are messages rather than option texts. None of them has a {n}
	 * slot, unlike the QlikSenseImport messages that share their keys.
	 */
	public static final TextLiteral CANNOT_CONNECT = COLLECTION.new TextLiteral("cannot_connect", "Cannot connect.");
	public static final TextLiteral EXCEPTION = COLLECTION.new TextLiteral("exception", "Exception.");
	public static final TextLiteral FILE_IMPORT_ERROR = COLLECTION.new TextLiteral("file_import_error", "File import error.");
	public static final TextLiteral IMPORTING_FILE = COLLECTION.new TextLiteral("importing_file", "Importing file.");
	public static final TextLiteral MODEL_SOURCE_MISSING = COLLECTION.new TextLiteral("model_source_missing", "Model source missing.");
	public static final TextLiteral MODEL_SOURCE_NOT_READABLE = COLLECTION.new TextLiteral("model_source_not_readable", "Model source not readable.");
	public static final TextLiteral MODIFICATION_TIME_MISSING = COLLECTION.new TextLiteral("modification_time_missing", "Modification time missing.");
	public static final TextLiteral MSG_LOADING_DRIVERS = COLLECTION.new TextLiteral("msg_loading_drivers", "Loading drivers.");
	/**
	 * get hands its argument straight to getLiteral, so a lookup must use this key text exactly as
	 * written here.
	 */
	public static final TextLiteral NOTHIG_TO_IMPORT = COLLECTION.new TextLiteral("nothig_to_import", "Nothig to import.");
	public static final TextLiteral PROCESSING_MODEL_SOURCE = COLLECTION.new TextLiteral("processing_model_source", "Processing model source.");

	/**
	 * Lets code that holds only a key string, rather than a field, reach a literal by delegating
	 * to the shared COLLECTION's getLiteral. What it returns for a key not registered here is
	 * decided by getLiteral.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
