/*
 * Declares the option and message constants for a JSON import bridge as static fields, each built
 * from fixed keys or codes plus text taken from JsonCommonImportLiterals. Each option pairs a key
 * and a value type with name, description and default texts, and each message pairs an identifier
 * and text with a severity level. Each default field is declared above the option that reads it,
 * because static finals initialize top to bottom and a later default would still be null when
 * read.
 */
package MITI.messages.MIRJsonCommon;

import MITI.literals.JsonCommonImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteralCollection;

public class MBI_JSONCOM {

    private static final String PREFIX = "JsonCommonImport";

    /**
     * Returns the PREFIX constant, so every caller gets the same value.
     */
    public static String prefix() {
        return PREFIX;
    }

    public static final TextLiteralCollection.TextLiteral BP_URL_DEFAULT = JsonCommonImportLiterals.BP_URL_DEFAULT;

    /**
     * Typed STRING, so the option takes free text with BP_URL_DEFAULT as its fallback.
     */
    public static final BridgeOptionLiteral BP_URL = new BridgeOptionLiteral(
            "URL", BridgeOptionLiteral.BridgeOptionType.STRING,
            JsonCommonImportLiterals.BP_URL_NAME,
            JsonCommonImportLiterals.BP_URL_DESC,
            BP_URL_DEFAULT);

    public static final TextLiteralCollection.TextLiteral BP_HTTP_LIB_DIR_DEFAULT = JsonCommonImportLiterals.BP_HTTP_LIB_DIR_DEFAULT;

    /**
     * Typed DIRECTORY, so its value is treated as a folder path rather than plain text.
     */
    public static final BridgeOptionLiteral BP_HTTP_LIB_DIR = new BridgeOptionLiteral(
            "Http client location", BridgeOptionLiteral.BridgeOptionType.DIRECTORY,
            JsonCommonImportLiterals.BP_HTTP_LIB_DIR_NAME,
            JsonCommonImportLiterals.BP_HTTP_LIB_DIR_DESC,
            BP_HTTP_LIB_DIR_DEFAULT);

    public static final TextLiteralCollection.TextLiteral BP_USER_DEFAULT = JsonCommonImportLiterals.BP_USER_DEFAULT;

    public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral(
            "User", BridgeOptionLiteral.BridgeOptionType.STRING,
            JsonCommonImportLiterals.BP_USER_NAME,
            JsonCommonImportLiterals.BP_USER_DESC,
            BP_USER_DEFAULT);


    /**
     * Its default is passed straight from the literals class instead of through a separate field.
     */
    public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral(
            "Password", BridgeOptionLiteral.BridgeOptionType.PASSWORD,
            JsonCommonImportLiterals.BP_PASSWORD_NAME,
            JsonCommonImportLiterals.BP_PASSWORD_DESC,
            JsonCommonImportLiterals.BP_PASSWORD_DEFAULT);

    public static final MessageLiteral MSG_TEST_EXECUTED = new MessageLiteral(
            "MBI_JSONCOM_S0002", JsonCommonImportLiterals.MSG_TEST_EXECUTED,
            MessageLiteral.MessageLevel.STATUS);

    public static final MessageLiteral MSG_CONNECTION_TEST_FAILED = new MessageLiteral(
            "MBI_JSONCOM_F0003",
            JsonCommonImportLiterals.MSG_CONNECTION_TEST_FAILED,
            MessageLiteral.MessageLevel.FATAL);

    public static final MessageLiteral MSG_CONNECTION_TEST_SUCCESSED = new MessageLiteral(
            "MBI_JSONCOM_S0004",
            JsonCommonImportLiterals.MSG_CONNECTION_TEST_SUCCESSED,
            MessageLiteral.MessageLevel.STATUS);

    /**
     * Severity is set by the level argument, WARNING here, not by the identifier text.
     */
    public static final MessageLiteral WRN_COLLECTION_NAME_CONFLICT = new MessageLiteral(
            "MBI_JSONCOM_F0005",
            JsonCommonImportLiterals.WRN_COLLECTION_NAME_CONFLICT,
            MessageLiteral.MessageLevel.WARNING);
}
