/*
 * Holds the option labels and message texts of the Qlik Sense app import as constants of one
 * "QlikSenseImport" collection. The option literals describe the connection to the engine, the
 * identity used with it, the client certificate, the app to import, its reload-log folder and the
 * free-form switches. The messages report the progress and failures of an import, with numbered
 * slots for names. There is no get method here, so callers read the fields directly.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "QlikSenseImport": the texts of the Qlik Sense app import's options and
 * messages.
 */
public class QlikSenseImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so COLLECTION is the only instance and owns every literal below.
	 */
	private QlikSenseImportLiterals() {
		super("QlikSenseImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new QlikSenseImportLiterals();

	/**
	 * The options come as NAME, DESC, DEFAULT triples in that order. Of all the DEFAULT literals
	 * in this class, only the engine URL default has non-empty text.
	 */
	public static final TextLiteral BP_QLIKSENSE_ENGINE_API_URL_NAME = COLLECTION.new TextLiteral("bp_qliksense_engine_api_url_name", "Engine API URL");
	public static final TextLiteral BP_QLIKSENSE_ENGINE_API_URL_DESC = COLLECTION.new TextLiteral("bp_qliksense_engine_api_url_desc", "The URL of the Qlik Sense engine (its Engine API over a WebSocket), such as wss://server:4747/.");
	public static final TextLiteral BP_QLIKSENSE_ENGINE_API_URL_DEFAULT = COLLECTION.new TextLiteral("bp_qliksense_engine_api_url_default", "wss://localhost:4747/");
	/**
	 * User directory and user are kept as two separate options; their descriptions say both name
	 * the user the engine is asked for.
	 */
	public static final TextLiteral BP_USER_DIRECTORY_NAME = COLLECTION.new TextLiteral("bp_user_directory_name", "User directory");
	public static final TextLiteral BP_USER_DIRECTORY_DESC = COLLECTION.new TextLiteral("bp_user_directory_desc", "The user directory of the user the engine is asked for.");
	public static final TextLiteral BP_USER_DIRECTORY_DEFAULT = COLLECTION.new TextLiteral("bp_user_directory_default", "");
	public static final TextLiteral BP_USER_NAME = COLLECTION.new TextLiteral("bp_user_name", "User");
	public static final TextLiteral BP_USER_DESC = COLLECTION.new TextLiteral("bp_user_desc", "The user the engine is asked for.");
	public static final TextLiteral BP_USER_DEFAULT = COLLECTION.new TextLiteral("bp_user_default", "");
	/**
	 * The certificate location and its password form a pair: the DESC text names the .pfx file,
	 * and the next option holds that file's password.
	 */
	public static final TextLiteral BP_QLIKSENSE_CERTIFICATE_LOCATION_NAME = COLLECTION.new TextLiteral("bp_qliksense_certificate_location_name", "Certificate");
	public static final TextLiteral BP_QLIKSENSE_CERTIFICATE_LOCATION_DESC = COLLECTION.new TextLiteral("bp_qliksense_certificate_location_desc", "The client certificate (.pfx) that the engine trusts.");
	public static final TextLiteral BP_QLIKSENSE_CERTIFICATE_LOCATION_DEFAULT = COLLECTION.new TextLiteral("bp_qliksense_certificate_location_default", "");
	public static final TextLiteral BP_CERTIFICATE_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_certificate_password_name", "Certificate password");
	public static final TextLiteral BP_CERTIFICATE_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_certificate_password_desc", "The password of the client certificate.");
	public static final TextLiteral BP_CERTIFICATE_PASSWORD_DEFAULT = COLLECTION.new TextLiteral("bp_certificate_password_default", "");
	/**
	 * The app is described by three options: its id, its name and its modified date.
	 */
	public static final TextLiteral BP_APP_ID_NAME = COLLECTION.new TextLiteral("bp_app_id_name", "App ID");
	public static final TextLiteral BP_APP_ID_DESC = COLLECTION.new TextLiteral("bp_app_id_desc", "The id of the app to import.");
	public static final TextLiteral BP_APP_ID_DEFAULT = COLLECTION.new TextLiteral("bp_app_id_default", "");
	public static final TextLiteral BP_APP_NAME_NAME = COLLECTION.new TextLiteral("bp_app_name_name", "App name");
	public static final TextLiteral BP_APP_NAME_DESC = COLLECTION.new TextLiteral("bp_app_name_desc", "The name of the app to import.");
	public static final TextLiteral BP_APP_NAME_DEFAULT = COLLECTION.new TextLiteral("bp_app_name_default", "");
	public static final TextLiteral BP_MODIFIED_DATE_NAME = COLLECTION.new TextLiteral("bp_modified_date_name", "Modified date");
	public static final TextLiteral BP_MODIFIED_DATE_DESC = COLLECTION.new TextLiteral("bp_modified_date_desc", "The date the app was last modified.");
	public static final TextLiteral BP_MODIFIED_DATE_DEFAULT = COLLECTION.new TextLiteral("bp_modified_date_default", "");
	public static final TextLiteral BP_QLIKSENSE_LOG_LOCATION_NAME = COLLECTION.new TextLiteral("bp_qliksense_log_location_name", "Log folder");
	public static final TextLiteral BP_QLIKSENSE_LOG_LOCATION_DESC = COLLECTION.new TextLiteral("bp_qliksense_log_location_desc", "The folder of the app's reload logs.");
	public static final TextLiteral BP_QLIKSENSE_LOG_LOCATION_DEFAULT = COLLECTION.new TextLiteral("bp_qliksense_log_location_default", "");
	public static final TextLiteral BP_CUSTOMIZATION_NAME = COLLECTION.new TextLiteral("bp_customization_name", "Miscellaneous");
	/**
	 * The description text names three switches. -backup and -restore each take a folder;
	 * -log.notavailable takes none.
	 */
	public static final TextLiteral BP_CUSTOMIZATION_DESC = COLLECTION.new TextLiteral("bp_customization_desc", "Miscellaneous options: -backup <folder> saves the engine's replies there; -restore <folder> reads them from there instead of asking the engine; -log.notavailable imports an app without a reload log.");
	public static final TextLiteral BP_CUSTOMIZATION_DEFAULT = COLLECTION.new TextLiteral("bp_customization_default", "");
	/**
	 * Here the messages begin. In most of them {0} is the name of the file, app or source
	 * concerned.
	 */
	public static final TextLiteral IMPORTING_FILE = COLLECTION.new TextLiteral("importing_file", "Importing '{0}'.");
	public static final TextLiteral FILE_IMPORT_ERROR = COLLECTION.new TextLiteral("file_import_error", "'{0}' could not be imported.");
	/**
	 * Has two slots: {0} is the model and {1} is its source.
	 */
	public static final TextLiteral PROCESSING_MODEL_SOURCE = COLLECTION.new TextLiteral("processing_model_source", "'{0}': processing its source '{1}'.");
	public static final TextLiteral MODEL_SOURCE_MISSING = COLLECTION.new TextLiteral("model_source_missing", "The source '{0}' is not in the imported models.");
	public static final TextLiteral MODEL_SOURCE_NOT_READABLE = COLLECTION.new TextLiteral("model_source_not_readable", "The source '{0}' can't be read.");
	/**
	 * The text says the current time stands in for the missing modification time; the message only
	 * reports this.
	 */
	public static final TextLiteral MODIFICATION_TIME_MISSING = COLLECTION.new TextLiteral("modification_time_missing", "'{0}' has no modification time: the current time is taken.");
	public static final TextLiteral UNABLE_TO_OPEN_INPUT_FILE = COLLECTION.new TextLiteral("unable_to_open_input_file", "Unable to open the input file '{0}'.");
	public static final TextLiteral UNEXPECTED_FILE_FORMAT = COLLECTION.new TextLiteral("unexpected_file_format", "'{0}' is not in the expected format.");
	/**
	 * This text and the next cover the same case of a missing reload log. Here, {1} directly
	 * follows "reload log" with no separator, so whatever value fills it must carry its own
	 * leading space or punctuation. For example, if {1} is " (folder x)", the message reads "...no
	 * reload log (folder x): ...".
	 */
	public static final TextLiteral LOG_FILE_IS_UNAVAILABLE_REQUIRE_YES = COLLECTION.new TextLiteral("log_file_is_unavailable_require_yes", "The app '{0}' has no reload log{1}: it is required (-log.notavailable imports the app without it).");
	/**
	 * Unlike the text above, this one does not call the log required; it says the app's sources
	 * are skipped instead.
	 */
	public static final TextLiteral LOG_FILE_IS_UNAVAILABLE_REQUIRE_NO = COLLECTION.new TextLiteral("log_file_is_unavailable_require_no", "The app '{0}' has no reload log{1}: its sources are not imported.");
}
