/*
 * Declares the Azure Data Factory import options and three coded messages as static constants,
 * with all texts from MicrosoftAzureDataFactoryImportLiterals; prefix returns a fixed string. The
 * options hold client credentials (client ID, client secret, tenant ID), a subscription ID, a
 * resource group filter, an import item selection and a miscellaneous string. Every option passes
 * null as its last argument.
 */
package MITI.messages.MIRMircrosoftAzureDataFactory;

import MITI.literals.MicrosoftAzureDataFactoryImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The options and messages of the Azure Data Factory import.
 */
public class MBI_ADF {

	/**
	 * Returns the same fixed string on every call, and that string differs from the class name.
	 */
	public static String prefix() {
		return "MicrosoftAzureDataFactoryImport";
	}

	public static final BridgeOptionLiteral BP_CLIENT_ID = new BridgeOptionLiteral("Client ID", BridgeOptionType.STRING,
			MicrosoftAzureDataFactoryImportLiterals.BP_CLIENT_ID_NAME, MicrosoftAzureDataFactoryImportLiterals.BP_CLIENT_ID_DESC, null);

	/**
	 * The only PASSWORD-typed option in this class; the three ID options are plain STRING.
	 */
	public static final BridgeOptionLiteral BP_CLIENT_SECRET = new BridgeOptionLiteral("Client secret", BridgeOptionType.PASSWORD,
			MicrosoftAzureDataFactoryImportLiterals.BP_CLIENT_SECRET_NAME, MicrosoftAzureDataFactoryImportLiterals.BP_CLIENT_SECRET_DESC, null);

	public static final BridgeOptionLiteral BP_TENANT_ID = new BridgeOptionLiteral("Tenant ID", BridgeOptionType.STRING,
			MicrosoftAzureDataFactoryImportLiterals.BP_TENANT_ID_NAME, MicrosoftAzureDataFactoryImportLiterals.BP_TENANT_ID_DESC, null);

	public static final BridgeOptionLiteral BP_SUBSCRIPTION_ID = new BridgeOptionLiteral("Subscription ID", BridgeOptionType.STRING,
			MicrosoftAzureDataFactoryImportLiterals.BP_SUBSCRIPTION_ID_NAME, MicrosoftAzureDataFactoryImportLiterals.BP_SUBSCRIPTION_ID_DESC, null);

	/**
	 * A STRING filter, while the item choice below is REPOSITORY_SUBSET typed.
	 */
	public static final BridgeOptionLiteral BP_RESOURCE_GROUPS_FILTER = new BridgeOptionLiteral("Resource groups filter",
			BridgeOptionType.STRING, MicrosoftAzureDataFactoryImportLiterals.BP_RESOURCE_GROUPS_FILTER_NAME,
			MicrosoftAzureDataFactoryImportLiterals.BP_RESOURCE_GROUPS_FILTER_DESC, null);

	public static final BridgeOptionLiteral BP_IMPORT_ITEMS = new BridgeOptionLiteral("Import items", BridgeOptionType.REPOSITORY_SUBSET,
			MicrosoftAzureDataFactoryImportLiterals.BP_IMPORT_ITEMS_NAME, MicrosoftAzureDataFactoryImportLiterals.BP_IMPORT_ITEMS_DESC, null);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", BridgeOptionType.STRING,
			MicrosoftAzureDataFactoryImportLiterals.BP_MISCELLANEOUS_NAME, MicrosoftAzureDataFactoryImportLiterals.BP_MISCELLANEOUS_DESC, null);

	/**
	 * Its ID carries the letter F with number 0001, while the level passed is ERROR.
	 */
	public static final MessageLiteral FATAL_BRIDGE_ERROR = new MessageLiteral("MBI_ADF_F0001",
			MicrosoftAzureDataFactoryImportLiterals.FATAL_BRIDGE_ERROR, MessageLevel.ERROR);

	/**
	 * The two warnings take W0001 and W0002, so a further warning would take W0003.
	 */
	public static final MessageLiteral WARNING_TRANSFORMATION_TYPE_NOT_SUPPORTED = new MessageLiteral("MBI_ADF_W0001",
			MicrosoftAzureDataFactoryImportLiterals.WARNING_TRANSFORMATION_TYPE_NOT_SUPPORTED, MessageLevel.WARNING);

	public static final MessageLiteral WARNING_SCRIPT_FUNCTION = new MessageLiteral("MBI_ADF_W0002",
			MicrosoftAzureDataFactoryImportLiterals.WARNING_SCRIPT_FUNCTION, MessageLevel.WARNING);
}
