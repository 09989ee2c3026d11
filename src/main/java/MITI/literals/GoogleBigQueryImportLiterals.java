/*
 * Registers the Google BigQuery import texts in one GoogleBigQueryImport collection: option
 * labels, help texts and defaults, then one connection message and two warnings. Some options have
 * a _default literal next to their _name and _desc pair. The static field creates the collection
 * before the literals bind to it through COLLECTION.new TextLiteral, in field order. This class
 * declares no get method.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "GoogleBigQueryImport": the texts of the Google BigQuery import's options and
 * messages. Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class GoogleBigQueryImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so the static field holds the only instance; "GoogleBigQueryImport" is the
	 * collection name passed to super.
	 */
	private GoogleBigQueryImportLiterals() {
		super("GoogleBigQueryImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new GoogleBigQueryImportLiterals();

	public static final TextLiteral BP_DRIVER_LOCATION_NAME = COLLECTION.new TextLiteral("bp_driver_location_name", "Driver location");

	public static final TextLiteral BP_DRIVER_LOCATION_DESC = COLLECTION.new TextLiteral("bp_driver_location_desc",
			"The folder of the Google BigQuery JDBC driver (GoogleBigQueryJDBC42.jar and its libs folder).");

	/**
	 * Registered with empty text, as are the miscellaneous and key file defaults below.
	 */
	public static final TextLiteral BP_DRIVER_LOCATION_DEFAULT = COLLECTION.new TextLiteral("bp_driver_location_default", "");

	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");

	/**
	 * Built from string pieces joined with + into one constant text. The '\n' breaks put each flag
	 * on its own line. The closing ${JdbcCommonImport.bp_miscellaneous_desc} refers to a literal
	 * of the JdbcCommonImport collection by collection name and key.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc",
			"-driver.url <url>: the whole JDBC URL.\n-datasets.location <location>: the location of the datasets.\n"
					+ "-auth.access_token, -auth.refresh_token, -auth.client_secret <value>: token authentication.\n"
					+ "-auth.googleUserAccount: the Google user account.\n-auth.port <port>: the port of the sign-in callback.\n"
					+ "-driver.options <options>: more driver options, as name=value;...\n${JdbcCommonImport.bp_miscellaneous_desc}");

	public static final TextLiteral BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral("bp_miscellaneous_default", "");

	public static final TextLiteral BP_BQ_SERVICE_CLIENT_ID_NAME = COLLECTION.new TextLiteral("bp_bq_service_client_id_name", "Service Client Id");

	public static final TextLiteral BP_BQ_SERVICE_CLIENT_ID_DESC = COLLECTION.new TextLiteral("bp_bq_service_client_id_desc",
			"The e-mail of the service account; needed with a P12 private key file.");

	public static final TextLiteral BP_KEY_FILE_NAME = COLLECTION.new TextLiteral("bp_key_file_name", "Private Key File");

	public static final TextLiteral BP_KEY_FILE_DESC = COLLECTION.new TextLiteral("bp_key_file_desc", "The private key file of the service account (JSON or P12).");

	public static final TextLiteral BP_KEY_FILE_DEFAULT = COLLECTION.new TextLiteral("bp_key_file_default", "");

	public static final TextLiteral BP_PROJECT_ID_NAME = COLLECTION.new TextLiteral("bp_project_id_name", "Project Id");

	/**
	 * Projects are separated by ';', while the locations below use ','; the two lists do not share
	 * a separator.
	 */
	public static final TextLiteral BP_PROJECT_ID_DESC = COLLECTION.new TextLiteral("bp_project_id_desc",
			"The projects to import, separated by ; (the first one is the project connected to).");

	public static final TextLiteral BP_LOCATIONS_NAME = COLLECTION.new TextLiteral("bp_locations_name", "Locations");

	public static final TextLiteral BP_LOCATIONS_DESC = COLLECTION.new TextLiteral("bp_locations_desc",
			"The locations of the datasets to import, separated by , (for example US,EU); a project's datasets of all of them make one model.");

	public static final TextLiteral BP_DATASET_ID_NAME = COLLECTION.new TextLiteral("bp_dataset_id_name", "Dataset");

	/**
	 * The help text is one line of its own, followed by a ${...} reference to the generic schema
	 * help of the JdbcCommonImport collection.
	 */
	public static final TextLiteral BP_DATASET_ID_DESC = COLLECTION.new TextLiteral("bp_dataset_id_desc", "The datasets to import.\n${JdbcCommonImport.bp_schema_generic_desc}");

	public static final TextLiteral MSG_BQ_CONNECTION_FAILED = COLLECTION.new TextLiteral("msg_bq_connection_failed",
			"The connection to Google BigQuery failed: check the project, the key file and the driver location.");

	/**
	 * {0} is the dataset and {1} is the location it was looked for in.
	 */
	public static final TextLiteral WRN_BAD_USER_SCHEMA_NAME_FOR_LOCATION = COLLECTION.new TextLiteral("wrn_bad_user_schema_name_for_location",
			"The dataset '{0}' is not in the location '{1}'.");

	public static final TextLiteral WRN_LOCATION_SINGLE_MODEL_NOT_WORKING = COLLECTION.new TextLiteral("wrn_location_single_model_not_working",
			"Several locations need a multi-model import: only the first location is read.");
}
