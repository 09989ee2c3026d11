/*
 * Holds static descriptors for the options of a Data Catalog export, each pairing a key and a
 * value type with the display name, description and default taken from the matching literals
 * class. All fields are final and built once when the class loads, so callers only read them.
 */
package MITI.messages.MIRMicrosoftAzureDataCatalog;

import MITI.literals.MicrosoftAzureDataCatalogExportLiterals;
import MITI.util.text.BridgeOptionLiteral;

public class MBE_MADC
{
    private static final String PREFIX = "MicrosoftAzureDataCatalogExport";

    /**
     * Returns the fixed prefix string; the field is private and final, so this is the only way to
     * read it and its value cannot change.
     */
    public static String prefix() { return PREFIX; }

    /**
     * Each descriptor passes, in this order, its key, its value type, then the literal name,
     * description and default.
     */
    public static final BridgeOptionLiteral BP_URL =
            new BridgeOptionLiteral("URL",
                    BridgeOptionLiteral.BridgeOptionType.STRING,
                            MicrosoftAzureDataCatalogExportLiterals.BP_URL_NAME,
                            MicrosoftAzureDataCatalogExportLiterals.BP_URL_DESC,
                            MicrosoftAzureDataCatalogExportLiterals.BP_URL_DEFAULT);
    public static final BridgeOptionLiteral BP_DIRECTORY_ID =
            new BridgeOptionLiteral("DIRECTORY_ID",
                    BridgeOptionLiteral.BridgeOptionType.STRING,
                    MicrosoftAzureDataCatalogExportLiterals.BP_DIRECTORY_ID_NAME,
                    MicrosoftAzureDataCatalogExportLiterals.BP_DIRECTORY_ID_DESC,
                    MicrosoftAzureDataCatalogExportLiterals.BP_DIRECTORY_ID_DEFAULT);
    public static final BridgeOptionLiteral BP_APPLICATION_ID =
            new BridgeOptionLiteral("APPLICATION_ID",
                    BridgeOptionLiteral.BridgeOptionType.STRING,
                    MicrosoftAzureDataCatalogExportLiterals.BP_APPLICATION_ID_NAME,
                    MicrosoftAzureDataCatalogExportLiterals.BP_APPLICATION_ID_DESC,
                    MicrosoftAzureDataCatalogExportLiterals.BP_APPLICATION_ID_DEFAULT);
    /**
     * Uses the PASSWORD type, while the other four options use STRING, so the secret is typed
     * apart from plain text values.
     */
    public static final BridgeOptionLiteral BP_CLIENT_SECRET =
            new BridgeOptionLiteral("CLIENT_SECRET",
                    BridgeOptionLiteral.BridgeOptionType.PASSWORD,
                    MicrosoftAzureDataCatalogExportLiterals.BP_CLIENT_SECRET_NAME,
                    MicrosoftAzureDataCatalogExportLiterals.BP_CLIENT_SECRET_DESC,
                    MicrosoftAzureDataCatalogExportLiterals.BP_CLIENT_SECRET_DEFAULT);
    /**
     * Its key is written in mixed case, while the other four keys are all upper case.
     */
    public static final BridgeOptionLiteral BP_MISCELLANEOUS =
            new BridgeOptionLiteral("Miscellaneous",
                    BridgeOptionLiteral.BridgeOptionType.STRING,
                    MicrosoftAzureDataCatalogExportLiterals.BP_MISCELLANEOUS_NAME,
                    MicrosoftAzureDataCatalogExportLiterals.BP_MISCELLANEOUS_DESC,
                    MicrosoftAzureDataCatalogExportLiterals.BP_MISCELLANEOUS_DEFAULT);

}
