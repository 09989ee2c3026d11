package MITI.messages.MIRSalesForceObjects;

import MITI.literals.SalesForceObjectsImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Salesforce objects import options and messages.
 */
public class MBC_SLFS {

	/**
	 * Returned by prefix(). It differs from the "MBC_SLFS_" start of the message codes.
	 */
	private static final String PREFIX = "SalesForceObjectsImport";

	public static String prefix() {
		return PREFIX;
	}

	public static final BridgeOptionLiteral SLFS_INSTANCE_URL = new BridgeOptionLiteral("Instance URL", BridgeOptionType.STRING,
			SalesForceObjectsImportLiterals.SLFS_INSTANCE_URL_NAME, SalesForceObjectsImportLiterals.SLFS_INSTANCE_URL_DESC, null);

	public static final BridgeOptionLiteral SLFS_USER = new BridgeOptionLiteral("User", BridgeOptionType.STRING,
			SalesForceObjectsImportLiterals.SLFS_USER_NAME, SalesForceObjectsImportLiterals.SLFS_USER_DESC, null);

	/**
	 * Typed PASSWORD, as is SLFS_CONSUMER_SECRET below. The user and consumer key options beside
	 * them are plain STRING.
	 */
	public static final BridgeOptionLiteral SLFS_PASSWORD = new BridgeOptionLiteral("Password", BridgeOptionType.PASSWORD,
			SalesForceObjectsImportLiterals.SLFS_PASSWORD_NAME, SalesForceObjectsImportLiterals.SLFS_PASSWORD_DESC, null);

	public static final BridgeOptionLiteral SLFS_CONSUMER_KEY = new BridgeOptionLiteral("Consumer key", BridgeOptionType.STRING,
			SalesForceObjectsImportLiterals.SLFS_CONSUMER_KEY_NAME, SalesForceObjectsImportLiterals.SLFS_CONSUMER_KEY_DESC, null);

	public static final BridgeOptionLiteral SLFS_CONSUMER_SECRET = new BridgeOptionLiteral("Consumer secret", BridgeOptionType.PASSWORD,
			SalesForceObjectsImportLiterals.SLFS_CONSUMER_SECRET_NAME, SalesForceObjectsImportLiterals.SLFS_CONSUMER_SECRET_DESC, null);

	/**
	 * A single STRING option, not a list or subset type. Any set of objects is held as one text
	 * value.
	 */
	public static final BridgeOptionLiteral SLFS_OBJECTS = new BridgeOptionLiteral("Objects", BridgeOptionType.STRING,
			SalesForceObjectsImportLiterals.SLFS_OBJECTS_NAME, SalesForceObjectsImportLiterals.SLFS_OBJECTS_DESC, null);

	public static final BridgeOptionLiteral SLFS_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", BridgeOptionType.STRING,
			SalesForceObjectsImportLiterals.SLFS_MISCELLANEOUS_NAME, SalesForceObjectsImportLiterals.SLFS_MISCELLANEOUS_DESC, null);

	/**
	 * The two STATUS messages are S0001 and S0002. The four INFO messages after them start again
	 * at I0001.
	 */
	public static final MessageLiteral SLFC_CONNECTING = new MessageLiteral("MBC_SLFS_S0001",
			SalesForceObjectsImportLiterals.SLFC_CONNECTING, MessageLevel.STATUS);

	public static final MessageLiteral SLFC_RETRIEVING_OBJECTS = new MessageLiteral("MBC_SLFS_S0002",
			SalesForceObjectsImportLiterals.SLFC_RETRIEVING_OBJECTS, MessageLevel.STATUS);

	public static final MessageLiteral SLFC_ACCESS_TOKEN_IS_EMPTY = new MessageLiteral("MBC_SLFS_I0001",
			SalesForceObjectsImportLiterals.SLFC_ACCESS_TOKEN_IS_EMPTY, MessageLevel.INFO);

	public static final MessageLiteral SLFC_FOUND_ACCESS_TOKEN_INSTANCE_URL = new MessageLiteral("MBC_SLFS_I0002",
			SalesForceObjectsImportLiterals.SLFC_FOUND_ACCESS_TOKEN_INSTANCE_URL, MessageLevel.INFO);

	public static final MessageLiteral SLFC_RETRIVIE_ACCESS_TOKEN = new MessageLiteral("MBC_SLFS_I0003",
			SalesForceObjectsImportLiterals.SLFC_RETRIVIE_ACCESS_TOKEN, MessageLevel.INFO);

	public static final MessageLiteral SLFC_USE_ACCESS_TOKEN = new MessageLiteral("MBC_SLFS_I0004",
			SalesForceObjectsImportLiterals.SLFC_USE_ACCESS_TOKEN, MessageLevel.INFO);

	/**
	 * D0001, E0001, I0001 and S0001 all exist in this class. A code stays unique only when its
	 * level letter is kept with the number.
	 */
	public static final MessageLiteral SLFC_RETRIEVED_API_VERSION = new MessageLiteral("MBC_SLFS_D0001",
			SalesForceObjectsImportLiterals.SLFC_RETRIEVED_API_VERSION, MessageLevel.DEBUG);

	public static final MessageLiteral SLFC_CANT_RETRIEVE_API_VERSION = new MessageLiteral("MBC_SLFS_E0001",
			SalesForceObjectsImportLiterals.SLFC_CANT_RETRIEVE_API_VERSION, MessageLevel.ERROR);

	/**
	 * The second ERROR message, E0002. A new error would take E0003.
	 */
	public static final MessageLiteral SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN = new MessageLiteral("MBC_SLFS_E0002",
			SalesForceObjectsImportLiterals.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN, MessageLevel.ERROR);
}
