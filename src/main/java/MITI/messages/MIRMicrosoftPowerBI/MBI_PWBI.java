/*
 * Declares the Power BI import options and its status, warning and error messages as static
 * constants built once at class initialization, with all texts from
 * MicrosoftPowerBIImportLiterals. The options cover sign-in (environment, user, password, client
 * and tenant IDs), workspace selection, an offline metadata directory, a dataflow file and a
 * miscellaneous string. Every string, directory, file and password option passes a *_DEFAULT
 * literal, while the personal workspaces switch uses the MBCM boolean enumeration. The eleven
 * STATUS messages are numbered S0001 to S0011 in declaration order.
 */
package MITI.messages.MIRMicrosoftPowerBI;

import MITI.literals.MicrosoftPowerBIImportLiterals;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Power BI import options and messages: the service import and the dataflow file import.
 */
public class MBI_PWBI {

	/**
	 * A compile-time constant, so prefix can return it regardless of the order in which the other
	 * static fields are built.
	 */
	private static final String PREFIX = "MicrosoftPowerBIImport";

	public static String prefix() {
		return PREFIX;
	}

	/**
	 * STRING typed rather than an enumeration, with its default taken from
	 * BP_AZURE_ENVIRONMENT_DEFAULT.
	 */
	public static final BridgeOptionLiteral BP_AZURE_ENVIRONMENT = new BridgeOptionLiteral("Azure environment",
			BridgeOptionType.STRING,
			MicrosoftPowerBIImportLiterals.BP_AZURE_ENVIRONMENT_NAME,
			MicrosoftPowerBIImportLiterals.BP_AZURE_ENVIRONMENT_DESC,
			MicrosoftPowerBIImportLiterals.BP_AZURE_ENVIRONMENT_DEFAULT);

	public static final BridgeOptionLiteral BP_LOGIN_USER = new BridgeOptionLiteral("User", BridgeOptionType.STRING,
			MicrosoftPowerBIImportLiterals.BP_LOGIN_USER_NAME,
			MicrosoftPowerBIImportLiterals.BP_LOGIN_USER_DESC,
			MicrosoftPowerBIImportLiterals.BP_LOGIN_USER_DEFAULT);

	/**
	 * PASSWORD typed, yet, like every option here except personal workspaces, it still passes a
	 * default literal.
	 */
	public static final BridgeOptionLiteral BP_LOGIN_PASSWORD = new BridgeOptionLiteral("Password",
			BridgeOptionType.PASSWORD,
			MicrosoftPowerBIImportLiterals.BP_LOGIN_PASSWORD_NAME,
			MicrosoftPowerBIImportLiterals.BP_LOGIN_PASSWORD_DESC,
			MicrosoftPowerBIImportLiterals.BP_LOGIN_PASSWORD_DEFAULT);

	public static final BridgeOptionLiteral BP_CLIENTID = new BridgeOptionLiteral("Client Id", BridgeOptionType.STRING,
			MicrosoftPowerBIImportLiterals.BP_CLIENTID_NAME,
			MicrosoftPowerBIImportLiterals.BP_CLIENTID_DESC,
			MicrosoftPowerBIImportLiterals.BP_CLIENTID_DEFAULT);

	public static final BridgeOptionLiteral BP_TENANTID = new BridgeOptionLiteral("Tenant Id", BridgeOptionType.STRING,
			MicrosoftPowerBIImportLiterals.BP_TENANTID_NAME,
			MicrosoftPowerBIImportLiterals.BP_TENANTID_DESC,
			MicrosoftPowerBIImportLiterals.BP_TENANTID_DEFAULT);

	/**
	 * A single STRING option, not a REPOSITORY_SUBSET, so any list of workspaces arrives as one
	 * text value.
	 */
	public static final BridgeOptionLiteral BP_WORKSPACES = new BridgeOptionLiteral("Workspaces",
			BridgeOptionType.STRING,
			MicrosoftPowerBIImportLiterals.BP_WORKSPACES_NAME,
			MicrosoftPowerBIImportLiterals.BP_WORKSPACES_DESC,
			MicrosoftPowerBIImportLiterals.BP_WORKSPACES_DEFAULT);

	/**
	 * The key string is Offline metadata path, while the literals use the
	 * BP_OFFLINE_METADATA_PATH_ names; the type is DIRECTORY, not FILE.
	 */
	public static final BridgeOptionLiteral BP_OFFLINE_METADATA = new BridgeOptionLiteral("Offline metadata path",
			BridgeOptionType.DIRECTORY,
			MicrosoftPowerBIImportLiterals.BP_OFFLINE_METADATA_PATH_NAME,
			MicrosoftPowerBIImportLiterals.BP_OFFLINE_METADATA_PATH_DESC,
			MicrosoftPowerBIImportLiterals.BP_OFFLINE_METADATA_PATH_DEFAULT);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous",
			BridgeOptionType.STRING,
			MicrosoftPowerBIImportLiterals.BP_MISCELLANEOUS_NAME,
			MicrosoftPowerBIImportLiterals.BP_MISCELLANEOUS_DESC,
			MicrosoftPowerBIImportLiterals.BP_MISCELLANEOUS_DEFAULT);

	/**
	 * The key string is just File, and this is the only FILE-typed option in the class.
	 */
	public static final BridgeOptionLiteral BP_DATAFLOW_FILE = new BridgeOptionLiteral("File", BridgeOptionType.FILE,
			MicrosoftPowerBIImportLiterals.BP_DATAFLOW_FILE_NAME,
			MicrosoftPowerBIImportLiterals.BP_DATAFLOW_FILE_DESC,
			MicrosoftPowerBIImportLiterals.BP_DATAFLOW_FILE_DEFAULT);

	/**
	 * Boolean, so it uses the six-argument constructor with the MBCM enumeration, starting at
	 * BOOLEAN_ENUM_VALUE_FALSE.
	 */
	public static final BridgeOptionLiteral BP_PERSONAL_WORKSPACES = new BridgeOptionLiteral("Personal workspaces",
			BridgeOptionType.BOOLEAN,
			MicrosoftPowerBIImportLiterals.BP_PERSONAL_WORKSPACES_NAME,
			MicrosoftPowerBIImportLiterals.BP_PERSONAL_WORKSPACES_DESC,
			MBCM.BOOLEAN_ENUM, MBCM.BOOLEAN_ENUM_VALUE_FALSE);

	/**
	 * The S in the ID matches the STATUS level.
	 */
	public static final MessageLiteral AZURE_AUTHENTICATION = new MessageLiteral("MBI_PWBI_S0001",
			MicrosoftPowerBIImportLiterals.AZURE_AUTHENTICATION,
			MessageLevel.STATUS);

	public static final MessageLiteral CONNECTING_TO_POWERBI_SERVICE = new MessageLiteral("MBI_PWBI_S0002",
			MicrosoftPowerBIImportLiterals.CONNECTING_TO_POWERBI_SERVICE,
			MessageLevel.STATUS);

	public static final MessageLiteral IMPORTING_GROUP = new MessageLiteral("MBI_PWBI_S0003",
			MicrosoftPowerBIImportLiterals.IMPORTING_GROUP,
			MessageLevel.STATUS);

	public static final MessageLiteral IMPORTING_DEFAULT_GROUP = new MessageLiteral("MBI_PWBI_S0004",
			MicrosoftPowerBIImportLiterals.IMPORTING_DEFAULT_GROUP,
			MessageLevel.STATUS);

	public static final MessageLiteral IMPORTING_DATASETS = new MessageLiteral("MBI_PWBI_S0005",
			MicrosoftPowerBIImportLiterals.IMPORTING_DATASETS,
			MessageLevel.STATUS);

	public static final MessageLiteral IMPORTING_DATASET = new MessageLiteral("MBI_PWBI_S0006",
			MicrosoftPowerBIImportLiterals.IMPORTING_DATASET,
			MessageLevel.STATUS);

	public static final MessageLiteral IMPORTING_DATAFLOWS = new MessageLiteral("MBI_PWBI_S0007",
			MicrosoftPowerBIImportLiterals.IMPORTING_DATAFLOWS,
			MessageLevel.STATUS);

	public static final MessageLiteral IMPORTING_REPORTS = new MessageLiteral("MBI_PWBI_S0008",
			MicrosoftPowerBIImportLiterals.IMPORTING_REPORTS,
			MessageLevel.STATUS);

	public static final MessageLiteral IMPORTING_REPORT = new MessageLiteral("MBI_PWBI_S0009",
			MicrosoftPowerBIImportLiterals.IMPORTING_REPORT,
			MessageLevel.STATUS);

	public static final MessageLiteral IMPORTING_DASHBOARDS = new MessageLiteral("MBI_PWBI_S0010",
			MicrosoftPowerBIImportLiterals.IMPORTING_DASHBOARDS,
			MessageLevel.STATUS);

	public static final MessageLiteral IMPORTING_DASHBOARD = new MessageLiteral("MBI_PWBI_S0011",
			MicrosoftPowerBIImportLiterals.IMPORTING_DASHBOARD,
			MessageLevel.STATUS);

	/**
	 * The only WARNING here, so a second warning would take W0002.
	 */
	public static final MessageLiteral GROUP_NOT_FOUND = new MessageLiteral("MBI_PWBI_W0001",
			MicrosoftPowerBIImportLiterals.GROUP_NOT_FOUND,
			MessageLevel.WARNING);

	/**
	 * Declared before EXCEPTION but numbered E0002. The ID comes from this string, so reordering
	 * the fields leaves the IDs unchanged, and a new error would take E0003.
	 */
	public static final MessageLiteral ERROR_RECEIVED_FROM_URL = new MessageLiteral("MBI_PWBI_E0002",
			MicrosoftPowerBIImportLiterals.ERROR_RECEIVED_FROM_URL,
			MessageLevel.ERROR);

	public static final MessageLiteral EXCEPTION = new MessageLiteral("MBI_PWBI_E0001",
			MicrosoftPowerBIImportLiterals.EXCEPTION,
			MessageLevel.ERROR);
}
