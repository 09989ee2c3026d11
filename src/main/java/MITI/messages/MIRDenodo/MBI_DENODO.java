/*
 * Declares only option constants and no messages: a driver directory, a URL, a user, a password, a
 * database, views and free text. Each uses the five-argument form ending in null. prefix() returns
 * its string directly instead of reading a PREFIX field, and that string equals the MBLST key
 * "DenodoImport".
 */
package MITI.messages.MIRDenodo;

import MITI.literals.DenodoImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;

/**
 * The options of the Denodo import bridge.
 */
public class MBI_DENODO {

	public static String prefix() {
		return "DenodoImport";
	}

	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("Driver location", BridgeOptionType.DIRECTORY,
			DenodoImportLiterals.BP_DRIVER_LOCATION_NAME, DenodoImportLiterals.BP_DRIVER_LOCATION_DESC, null);

	public static final BridgeOptionLiteral BP_URL_DENODO = new BridgeOptionLiteral("URL", BridgeOptionType.STRING,
			DenodoImportLiterals.BP_URL_DENODO_NAME, DenodoImportLiterals.BP_URL_DENODO_DESC, null);

	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("User", BridgeOptionType.STRING,
			DenodoImportLiterals.BP_USER_NAME, DenodoImportLiterals.BP_USER_DESC, null);

	/**
	 * PASSWORD type, the only option here not typed STRING or DIRECTORY.
	 */
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("Password", BridgeOptionType.PASSWORD,
			DenodoImportLiterals.BP_PASSWORD_NAME, DenodoImportLiterals.BP_PASSWORD_DESC, null);

	/**
	 * Passes "Database" first, like MBI_COUCHDB.BP_DATABASE, although the two field names differ.
	 */
	public static final BridgeOptionLiteral BP_DENODO_DATABASE = new BridgeOptionLiteral("Database", BridgeOptionType.STRING,
			DenodoImportLiterals.BP_DENODO_DATABASE_NAME, DenodoImportLiterals.BP_DENODO_DATABASE_DESC, null);

	public static final BridgeOptionLiteral BP_DENODO_VIEWS = new BridgeOptionLiteral("Views", BridgeOptionType.STRING,
			DenodoImportLiterals.BP_DENODO_VIEWS_NAME, DenodoImportLiterals.BP_DENODO_VIEWS_DESC, null);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", BridgeOptionType.STRING,
			DenodoImportLiterals.BP_MISCELLANEOUS_NAME, DenodoImportLiterals.BP_MISCELLANEOUS_DESC, null);
}
