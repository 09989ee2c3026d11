/*
 * Declares the fixed option and message constants for a Google BigQuery import as static final
 * fields. Each bridge option pairs a display label and an input type with name, description and
 * default text from GoogleBigQueryImportLiterals. Each message pairs an identifier code with its
 * text and a severity level. The fields are built once, when the class loads.
 */
package MITI.messages.MIRGoogleBigQuery;

import MITI.literals.GoogleBigQueryImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;

public class MBI_GOOG_BQ {
    private static final String PREFIX = "GoogleBigQueryImport";
    /**
     * Returns the same final string on every call.
     */
    public static String prefix() {
        return PREFIX;
    }

    // Bridge options
    public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("Driver location", BridgeOptionLiteral.BridgeOptionType.DIRECTORY, GoogleBigQueryImportLiterals.BP_DRIVER_LOCATION_NAME, GoogleBigQueryImportLiterals.BP_DRIVER_LOCATION_DESC, GoogleBigQueryImportLiterals.BP_DRIVER_LOCATION_DEFAULT);
    /**
     * Like the driver location and key file options, this one takes its default from the literals
     * class.
     */
    public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", BridgeOptionLiteral.BridgeOptionType.STRING, GoogleBigQueryImportLiterals.BP_MISCELLANEOUS_NAME, GoogleBigQueryImportLiterals.BP_MISCELLANEOUS_DESC, GoogleBigQueryImportLiterals.BP_MISCELLANEOUS_DEFAULT);

    /**
     * Service client id, project id, locations and dataset pass null as their default, unlike the
     * other three options.
     */
    public static final BridgeOptionLiteral BP_BQ_SERVICE_CLIENT_ID = new BridgeOptionLiteral("Service Client Id", BridgeOptionLiteral.BridgeOptionType.STRING, GoogleBigQueryImportLiterals.BP_BQ_SERVICE_CLIENT_ID_NAME, GoogleBigQueryImportLiterals.BP_BQ_SERVICE_CLIENT_ID_DESC, null);
    /**
     * Typed FILE, where the driver location option is typed DIRECTORY.
     */
    public static final BridgeOptionLiteral BP_KEY_FILE = new BridgeOptionLiteral("Private Key File", BridgeOptionLiteral.BridgeOptionType.FILE, GoogleBigQueryImportLiterals.BP_KEY_FILE_NAME, GoogleBigQueryImportLiterals.BP_KEY_FILE_DESC, GoogleBigQueryImportLiterals.BP_KEY_FILE_DEFAULT);
    public static final BridgeOptionLiteral BP_PROJECT_ID = new BridgeOptionLiteral("Project Id", BridgeOptionLiteral.BridgeOptionType.STRING, GoogleBigQueryImportLiterals.BP_PROJECT_ID_NAME, GoogleBigQueryImportLiterals.BP_PROJECT_ID_DESC, null);
    public static final BridgeOptionLiteral BP_LOCATIONS = new BridgeOptionLiteral("Locations", BridgeOptionLiteral.BridgeOptionType.STRING, GoogleBigQueryImportLiterals.BP_LOCATIONS_NAME, GoogleBigQueryImportLiterals.BP_LOCATIONS_DESC, null);
    /**
     * The only option here typed REPOSITORY_SUBSET; the other text options are STRING.
     */
    public static final BridgeOptionLiteral BP_DATASET_ID = new BridgeOptionLiteral("Dataset", BridgeOptionLiteral.BridgeOptionType.REPOSITORY_SUBSET, GoogleBigQueryImportLiterals.BP_DATASET_ID_NAME, GoogleBigQueryImportLiterals.BP_DATASET_ID_DESC, null);

    /**
     * The letter after the underscore in each code matches its level: E for ERROR, W for WARNING.
     * The numbers run in order across both levels, 0001 to 0003.
     */
    public static final MessageLiteral MSG_BQ_CONNECTION_FAILED = new MessageLiteral("MBI_JDBCBQ_E0001", GoogleBigQueryImportLiterals.MSG_BQ_CONNECTION_FAILED, MessageLiteral.MessageLevel.ERROR);
    public static final MessageLiteral WRN_BAD_USER_SCHEMA_NAME_FOR_LOCATION = new MessageLiteral("MBI_JDBCBQ_W0002", GoogleBigQueryImportLiterals.WRN_BAD_USER_SCHEMA_NAME_FOR_LOCATION, MessageLiteral.MessageLevel.WARNING);
    public static final MessageLiteral WRN_LOCATION_SINGLE_MODEL_NOT_WORKING = new MessageLiteral("MBI_JDBCBQ_W0003", GoogleBigQueryImportLiterals.WRN_LOCATION_SINGLE_MODEL_NOT_WORKING, MessageLiteral.MessageLevel.WARNING);

}
