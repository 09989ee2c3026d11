/*
 * Declares the fixed set of user options and log messages for a Qlik Sense Cloud import, all as
 * public static final constants built when the class loads. Six option constants each pair a
 * display label and an input kind with the name, description and default text taken from
 * QlikSenseCloudImportLiterals. Ten message constants each pair a code with its text from the same
 * literals class and a severity level. Nothing here holds mutable state, so callers can read any
 * constant from any thread.
 */
package MITI.messages.MIRQlikSenseCloud;

import MITI.literals.QlikSenseCloudImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteralCollection;

/**
 * Holds no instance state; its members are reached statically through the class name.
 */
public class MBI_QSC {
    private static final String PREFIX = "QlikSenseCloudImport";

    /**
     * Returns the fixed prefix unchanged; the value is not derived from the message codes below,
     * which use a different prefix.
     */
    public static String prefix() {
        return PREFIX;
    }

    // Bridge Parameter Literals
    public static final BridgeOptionLiteral BP_QLIKSENSE_LOG_LOCATION = new BridgeOptionLiteral(
            "Log Folder",
            BridgeOptionLiteral.BridgeOptionType.DIRECTORY,
            QlikSenseCloudImportLiterals.BP_QLIKSENSE_LOG_LOCATION_NAME,
            QlikSenseCloudImportLiterals.BP_QLIKSENSE_LOG_LOCATION_DESC,
            QlikSenseCloudImportLiterals.BP_QLIKSENSE_LOG_LOCATION_DEFAULT);

    /**
     * Declared with the PASSWORD option type, unlike the plain STRING options below, so the option
     * framework can treat the entered value as a secret.
     */
    public static final BridgeOptionLiteral BP_TOKEN = new BridgeOptionLiteral(
            "Token",
            BridgeOptionLiteral.BridgeOptionType.PASSWORD,
            QlikSenseCloudImportLiterals.BP_TOKEN_NAME,
            QlikSenseCloudImportLiterals.BP_TOKEN_DESC,
            QlikSenseCloudImportLiterals.BP_TOKEN_DEFAULT);

    // Bridge Parameter Literals
    public static final TextLiteralCollection.TextLiteral BP_QLIKSENSE_ENGINE_API_URL_DEFAULT = QlikSenseCloudImportLiterals.BP_QLIKSENSE_ENGINE_API_URL_DEFAULT;
    /**
     * Takes its default from the same literal object that the public field above exposes, so
     * callers reading that field see the value this option defaults to.
     */
    public static final BridgeOptionLiteral BP_QLIKSENSE_ENGINE_API_URL = new BridgeOptionLiteral(
            "QlikSense Cloud URL",
            BridgeOptionLiteral.BridgeOptionType.STRING,
            QlikSenseCloudImportLiterals.BP_QLIKSENSE_ENGINE_API_URL_NAME,
            QlikSenseCloudImportLiterals.BP_QLIKSENSE_ENGINE_API_URL_DESC,
            QlikSenseCloudImportLiterals.BP_QLIKSENSE_ENGINE_API_URL_DEFAULT);

    public static final BridgeOptionLiteral BP_CUSTOMIZATION = new BridgeOptionLiteral(
            "Miscellaneous",
            BridgeOptionLiteral.BridgeOptionType.STRING,
            QlikSenseCloudImportLiterals.BP_CUSTOMIZATION_NAME,
            QlikSenseCloudImportLiterals.BP_CUSTOMIZATION_DESC,
            QlikSenseCloudImportLiterals.BP_CUSTOMIZATION_DEFAULT);

    /**
     * Uses the REPOSITORY_SUBSET type, as the spaces option below does, rather than a free text or
     * directory type.
     */
    public static final BridgeOptionLiteral BP_APP = new BridgeOptionLiteral(
            "Applications",
            BridgeOptionLiteral.BridgeOptionType.REPOSITORY_SUBSET,
            QlikSenseCloudImportLiterals.BP_APP_NAME,
            QlikSenseCloudImportLiterals.BP_APP_DESC,
            QlikSenseCloudImportLiterals.BP_APP_DEFAULT);

    public static final BridgeOptionLiteral BP_SPACES = new BridgeOptionLiteral(
            "Spaces",
            BridgeOptionLiteral.BridgeOptionType.REPOSITORY_SUBSET,
            QlikSenseCloudImportLiterals.BP_SPACES_NAME,
            QlikSenseCloudImportLiterals.BP_SPACES_DESC,
            QlikSenseCloudImportLiterals.BP_SPACES_DEFAULT);

    /**
     * In every message code the letter after the underscore matches the level passed last: S with
     * STATUS, E with ERROR, W with WARNING, F with FATAL. The trailing number rises by one per
     * constant, from 0001 here to 0010 at the last one, so a new message should take the next
     * unused number.
     */
    public static final MessageLiteral IMPORTING_FILE = new MessageLiteral(
            "MBI_QSS_S0001",
            QlikSenseCloudImportLiterals.IMPORTING_FILE,
            MessageLiteral.MessageLevel.STATUS);

    public static final MessageLiteral EXCEPTION = new MessageLiteral(
            "MBI_QSS_E0002",
            QlikSenseCloudImportLiterals.EXCEPTION,
            MessageLiteral.MessageLevel.ERROR);

    public static final MessageLiteral FILE_IMPORT_ERROR = new MessageLiteral(
            "MBI_QSS_E0003",
            QlikSenseCloudImportLiterals.FILE_IMPORT_ERROR,
            MessageLiteral.MessageLevel.ERROR);

    public static final MessageLiteral PROCESSING_MODEL_SOURCE = new MessageLiteral(
            "MBI_QSS_S0004",
            QlikSenseCloudImportLiterals.PROCESSING_MODEL_SOURCE,
            MessageLiteral.MessageLevel.STATUS);

    public static final MessageLiteral MODEL_SOURCE_MISSING = new MessageLiteral(
            "MBI_QSS_W0005",
            QlikSenseCloudImportLiterals.MODEL_SOURCE_MISSING,
            MessageLiteral.MessageLevel.WARNING);

    public static final MessageLiteral MODIFICATION_TIME_MISSING = new MessageLiteral(
            "MBI_QSS_W0006",
            QlikSenseCloudImportLiterals.MODIFICATION_TIME_MISSING,
            MessageLiteral.MessageLevel.WARNING);

    public static final MessageLiteral MODEL_SOURCE_NOT_READABLE = new MessageLiteral(
            "MBI_QSS_W0007",
            QlikSenseCloudImportLiterals.MODEL_SOURCE_NOT_READABLE,
            MessageLiteral.MessageLevel.WARNING);

    public static final MessageLiteral NOTHIG_TO_IMPORT = new MessageLiteral(
            "MBI_QSS_W0008",
            QlikSenseCloudImportLiterals.NOTHIG_TO_IMPORT,
            MessageLiteral.MessageLevel.WARNING);

    /**
     * The only message declared at the FATAL level, one step above the ERROR messages.
     */
    public static final MessageLiteral CANNOT_CONNECT = new MessageLiteral(
            "MBI_QSS_F0009",
            QlikSenseCloudImportLiterals.CANNOT_CONNECT,
            MessageLiteral.MessageLevel.FATAL);

    public static final MessageLiteral MSG_LOADING_DRIVERS = new MessageLiteral(
            "MBI_QSS_S0010",
            QlikSenseCloudImportLiterals.MSG_LOADING_DRIVERS,
            MessageLiteral.MessageLevel.STATUS);
}
