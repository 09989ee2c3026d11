/*
 * Creates one collection instance at class load and registers on it the Azure Data Factory
 * import's texts in two groups. The first group holds option names and descriptions for sign-in,
 * subscription, resource groups, item selection and miscellaneous. The second holds run-time
 * messages with numbered placeholders. get looks any of them up by key through the same instance.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "MicrosoftAzureDataFactoryImport": the texts of the Azure Data Factory
 * import's options and messages.
 */
public class MicrosoftAzureDataFactoryImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so the static COLLECTION is the sole instance.
	 */
	private MicrosoftAzureDataFactoryImportLiterals() {
		super("MicrosoftAzureDataFactoryImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new MicrosoftAzureDataFactoryImportLiterals();

	/**
	 * A literal declared above COLLECTION would call COLLECTION.new on null and throw
	 * NullPointerException.
	 */
	public static final TextLiteral BP_CLIENT_ID_NAME = COLLECTION.new TextLiteral("bp_client_id_name", "Client ID");

	public static final TextLiteral BP_CLIENT_ID_DESC = COLLECTION.new TextLiteral("bp_client_id_desc",
			"The application (client) id of the Azure AD application the bridge signs in as.");

	/**
	 * The client ID, client secret and tenant ID texts belong together: they describe the one
	 * Azure AD application that the bridge signs in as.
	 */
	public static final TextLiteral BP_CLIENT_SECRET_NAME = COLLECTION.new TextLiteral("bp_client_secret_name", "Client secret");

	public static final TextLiteral BP_CLIENT_SECRET_DESC = COLLECTION.new TextLiteral("bp_client_secret_desc",
			"The client secret of the Azure AD application.");

	public static final TextLiteral BP_TENANT_ID_NAME = COLLECTION.new TextLiteral("bp_tenant_id_name", "Tenant ID");

	public static final TextLiteral BP_TENANT_ID_DESC = COLLECTION.new TextLiteral("bp_tenant_id_desc",
			"The Azure AD tenant (directory) id of the application.");

	public static final TextLiteral BP_SUBSCRIPTION_ID_NAME = COLLECTION.new TextLiteral("bp_subscription_id_name", "Subscription ID");

	public static final TextLiteral BP_SUBSCRIPTION_ID_DESC = COLLECTION.new TextLiteral("bp_subscription_id_desc",
			"The Azure subscription whose data factories are imported.");

	public static final TextLiteral BP_RESOURCE_GROUPS_FILTER_NAME = COLLECTION.new TextLiteral("bp_resource_groups_filter_name", "Resource groups filter");

	public static final TextLiteral BP_RESOURCE_GROUPS_FILTER_DESC = COLLECTION.new TextLiteral("bp_resource_groups_filter_desc",
			"The resource groups to import from.");

	public static final TextLiteral BP_IMPORT_ITEMS_NAME = COLLECTION.new TextLiteral("bp_import_items_name", "Import items");

	public static final TextLiteral BP_IMPORT_ITEMS_DESC = COLLECTION.new TextLiteral("bp_import_items_desc",
			"The factories and pipelines to import.");

	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");

	/**
	 * All five options share one line of text, separated by ". " rather than by newlines; by the
	 * wording, -dump.src reads the folder that -dump writes, so the two pair up for offline runs.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc",
			"-arm.template <file>: import the factory of an ARM template file, offline. -dump.src <folder>: read the management API's answers from a folder that -dump wrote, offline. -dump <folder>: write the answers of the management API to this folder (cleared at each run). -login.url <url>, -management.url <url>: the base URLs of the sign-in and management services.");

	/**
	 * Going by the wording, the {0} slot takes the text of the failure.
	 */
	public static final TextLiteral FATAL_BRIDGE_ERROR = COLLECTION.new TextLiteral("fatal_bridge_error", "The import failed: {0}");

	/**
	 * {0} takes the transformation's name; the text itself states the fallback, which is to pass
	 * the columns on by name.
	 */
	public static final TextLiteral WARNING_TRANSFORMATION_TYPE_NOT_SUPPORTED = COLLECTION.new TextLiteral("warning_transformation_type_not_supported",
			"The data flow transformation '{0}' is of a kind that is not supported; its columns are passed on by name.");

	public static final TextLiteral WARNING_SCRIPT_FUNCTION = COLLECTION.new TextLiteral("warning_script_function",
			"The data flow script definition '{0}' could not be read.");

	/**
	 * Delegates to COLLECTION.getLiteral; keys are lowercase, for example "fatal_bridge_error" for
	 * FATAL_BRIDGE_ERROR.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
