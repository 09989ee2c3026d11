package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "GoogleBigQueryImport": the texts of the Google BigQuery bridge options and messages.
 * Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class GoogleBigQueryImportLiterals extends TextLiteralCollection {

	private GoogleBigQueryImportLiterals() {
		super("GoogleBigQueryImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new GoogleBigQueryImportLiterals();

	public static final TextLiteral BP_BQ_SERVICE_CLIENT_ID_DESC = COLLECTION.new TextLiteral("bp_bq_service_client_id_desc", "The service Client Id of the Google BigQuery bridge.");
	public static final TextLiteral BP_BQ_SERVICE_CLIENT_ID_NAME = COLLECTION.new TextLiteral("bp_bq_service_client_id_name", "Service Client Id");
	public static final TextLiteral BP_DATASET_ID_DESC = COLLECTION.new TextLiteral("bp_dataset_id_desc", "The dataset of the Google BigQuery bridge.");
	public static final TextLiteral BP_DATASET_ID_NAME = COLLECTION.new TextLiteral("bp_dataset_id_name", "Dataset");
	public static final TextLiteral BP_DRIVER_LOCATION_DEFAULT = COLLECTION.new TextLiteral("bp_driver_location_default", "");
	public static final TextLiteral BP_DRIVER_LOCATION_DESC = COLLECTION.new TextLiteral("bp_driver_location_desc", "The driver location of the Google BigQuery bridge.");
	public static final TextLiteral BP_DRIVER_LOCATION_NAME = COLLECTION.new TextLiteral("bp_driver_location_name", "Driver location");
	public static final TextLiteral BP_KEY_FILE_DEFAULT = COLLECTION.new TextLiteral("bp_key_file_default", "");
	public static final TextLiteral BP_KEY_FILE_DESC = COLLECTION.new TextLiteral("bp_key_file_desc", "The private Key File of the Google BigQuery bridge.");
	public static final TextLiteral BP_KEY_FILE_NAME = COLLECTION.new TextLiteral("bp_key_file_name", "Private Key File");
	public static final TextLiteral BP_LOCATIONS_DESC = COLLECTION.new TextLiteral("bp_locations_desc", "The locations of the Google BigQuery bridge.");
	public static final TextLiteral BP_LOCATIONS_NAME = COLLECTION.new TextLiteral("bp_locations_name", "Locations");
	public static final TextLiteral BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral("bp_miscellaneous_default", "");
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "The miscellaneous of the Google BigQuery bridge.");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	public static final TextLiteral BP_PROJECT_ID_DESC = COLLECTION.new TextLiteral("bp_project_id_desc", "The project Id of the Google BigQuery bridge.");
	public static final TextLiteral BP_PROJECT_ID_NAME = COLLECTION.new TextLiteral("bp_project_id_name", "Project Id");
	public static final TextLiteral MSG_BQ_CONNECTION_FAILED = COLLECTION.new TextLiteral("msg_bq_connection_failed", "Bq connection failed.");
	public static final TextLiteral WRN_BAD_USER_SCHEMA_NAME_FOR_LOCATION = COLLECTION.new TextLiteral("wrn_bad_user_schema_name_for_location", "Bad user schema name for location.");
	public static final TextLiteral WRN_LOCATION_SINGLE_MODEL_NOT_WORKING = COLLECTION.new TextLiteral("wrn_location_single_model_not_working", "Location single model not working.");

	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
