/*
 * Declares two string options and one warning message for a database import. Its prefix is the
 * same string as the MBLST key "CouchDbImport".
 */
package MITI.messages.MIRCouchDb;

import MITI.literals.CouchDbImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * CouchDB import options and messages (the URL, user and password are MBI_JSONCOM's).
 */
public class MBI_COUCHDB {

	private static final String PREFIX = "CouchDbImport";

	public static String prefix() {
		return PREFIX;
	}

	/**
	 * The first argument "Database" is also passed by MBI_DENODO.BP_DENODO_DATABASE, so it is not
	 * unique across classes.
	 */
	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("Database", BridgeOptionType.STRING,
			CouchDbImportLiterals.BP_DATABASE_NAME, CouchDbImportLiterals.BP_DATABASE_DESC, null);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", BridgeOptionType.STRING,
			CouchDbImportLiterals.BP_MISCELLANEOUS_NAME, CouchDbImportLiterals.BP_MISCELLANEOUS_DESC, null);

	/**
	 * The only message here, so the warning counter stops at W0001.
	 */
	public static final MessageLiteral WRN_EMPTY_DATASCHEMA = new MessageLiteral("MBI_COUCHDB_W0001",
			CouchDbImportLiterals.WRN_EMPTY_DATASCHEMA, MessageLevel.WARNING);
}
