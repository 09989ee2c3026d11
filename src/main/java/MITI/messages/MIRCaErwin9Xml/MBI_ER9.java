/*
 * Declares the option and message constants of an XML model import: a file option, six boolean
 * options, a free-text option, and ten messages at ERROR, STATUS and WARNING levels. The boolean
 * options reuse the boolean enumeration and its values from MBCM instead of declaring their own.
 * The file and text options end in null, while the booleans pass an enumeration and a default.
 * Message ids count each level separately, so E, S and W each start at 0001.
 */
package MITI.messages.MIRCaErwin9Xml;

import MITI.literals.CaErwin9XmlImportLiterals;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * erwin 9 XML import options and messages.
 */
public class MBI_ER9 {

	/**
	 * Returned by prefix(). This is the same string as the key of
	 * MBLST.BRIDGE_SPEC_CAERWIN9XML_IMPORT.
	 */
	private static final String PREFIX = "CaErwin9XmlImport";

	public static String prefix() {
		return PREFIX;
	}

	/**
	 * Uses the five-argument form: no enumeration is passed, and null ends the list.
	 */
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("File", BridgeOptionType.FILE,
			CaErwin9XmlImportLiterals.BP_FILE_NAME, CaErwin9XmlImportLiterals.BP_FILE_DESC, null);

	/**
	 * The sixth argument is the default and is one of the MBCM boolean values. It is TRUE for the
	 * first five boolean options declared here.
	 */
	public static final BridgeOptionLiteral BP_IMPORT_UDPS = new BridgeOptionLiteral("Import UDPs",
			BridgeOptionType.BOOLEAN, CaErwin9XmlImportLiterals.BP_IMPORT_UDPS_NAME,
			CaErwin9XmlImportLiterals.BP_IMPORT_UDPS_DESC, MBCM.BOOLEAN_ENUM, MBCM.BOOLEAN_ENUM_VALUE_TRUE);

	public static final BridgeOptionLiteral BP_IMPORT_RELATIONSHIP_NAME = new BridgeOptionLiteral(
			"Import relationship names", BridgeOptionType.BOOLEAN,
			CaErwin9XmlImportLiterals.BP_IMPORT_RELATIONSHIP_NAME_NAME,
			CaErwin9XmlImportLiterals.BP_IMPORT_RELATIONSHIP_NAME_DESC, MBCM.BOOLEAN_ENUM, MBCM.BOOLEAN_ENUM_VALUE_TRUE);

	/**
	 * The first argument reads "Import column order from", wording that cannot be derived from the
	 * field name.
	 */
	public static final BridgeOptionLiteral BP_IMPORT_COLUMN_ORDER = new BridgeOptionLiteral(
			"Import column order from", BridgeOptionType.BOOLEAN, CaErwin9XmlImportLiterals.BP_IMPORT_COLUMN_ORDER_NAME,
			CaErwin9XmlImportLiterals.BP_IMPORT_COLUMN_ORDER_DESC, MBCM.BOOLEAN_ENUM, MBCM.BOOLEAN_ENUM_VALUE_TRUE);

	public static final BridgeOptionLiteral BP_IMPORT_OWNER_SCHEMAS = new BridgeOptionLiteral("Import owner schemas",
			BridgeOptionType.BOOLEAN, CaErwin9XmlImportLiterals.BP_IMPORT_OWNER_SCHEMAS_NAME,
			CaErwin9XmlImportLiterals.BP_IMPORT_OWNER_SCHEMAS_DESC, MBCM.BOOLEAN_ENUM, MBCM.BOOLEAN_ENUM_VALUE_TRUE);

	public static final BridgeOptionLiteral BP_IMPORT_DIAGRAMS = new BridgeOptionLiteral("Import diagrams",
			BridgeOptionType.BOOLEAN, CaErwin9XmlImportLiterals.BP_IMPORT_DIAGRAMS_NAME,
			CaErwin9XmlImportLiterals.BP_IMPORT_DIAGRAMS_DESC, MBCM.BOOLEAN_ENUM, MBCM.BOOLEAN_ENUM_VALUE_TRUE);

	/**
	 * The only boolean option here whose default is MBCM.BOOLEAN_ENUM_VALUE_FALSE.
	 */
	public static final BridgeOptionLiteral BP_MOVE_ENTITIES_TO_SUBJECT_AREAS = new BridgeOptionLiteral(
			"Move entities to subject areas", BridgeOptionType.BOOLEAN,
			CaErwin9XmlImportLiterals.BP_MOVE_ENTITIES_TO_SUBJECT_AREAS_NAME,
			CaErwin9XmlImportLiterals.BP_MOVE_ENTITIES_TO_SUBJECT_AREAS_DESC, MBCM.BOOLEAN_ENUM,
			MBCM.BOOLEAN_ENUM_VALUE_FALSE);

	/**
	 * A STRING option ending in null, like BP_FILE.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous",
			BridgeOptionType.STRING, CaErwin9XmlImportLiterals.BP_MISCELLANEOUS_NAME,
			CaErwin9XmlImportLiterals.BP_MISCELLANEOUS_DESC, null);

	/**
	 * Errors E0001 to E0003 come first. Another error would take E0004, whatever the S and W
	 * counters hold.
	 */
	public static final MessageLiteral ERW9_I_BAD_ERWIN9HEADER_ERROR = new MessageLiteral("MBI_ER9_E0001",
			CaErwin9XmlImportLiterals.ERW9_I_BAD_ERWIN9HEADER_ERROR, MessageLevel.ERROR);

	public static final MessageLiteral ERW9_I_READ_FILE_ERROR = new MessageLiteral("MBI_ER9_E0002",
			CaErwin9XmlImportLiterals.ERW9_I_READ_FILE_ERROR, MessageLevel.ERROR);

	public static final MessageLiteral ERW9_I_NO_MODEL_ERROR = new MessageLiteral("MBI_ER9_E0003",
			CaErwin9XmlImportLiterals.ERW9_I_NO_MODEL_ERROR, MessageLevel.ERROR);

	/**
	 * Status ids restart at S0001 rather than continuing after the errors.
	 */
	public static final MessageLiteral ERW9_I_IMPORTING_MODEL_STATUS = new MessageLiteral("MBI_ER9_S0001",
			CaErwin9XmlImportLiterals.ERW9_I_IMPORTING_MODEL_STATUS, MessageLevel.STATUS);

	public static final MessageLiteral ERW9_I_IMPORTED_MODEL_STATUS = new MessageLiteral("MBI_ER9_S0002",
			CaErwin9XmlImportLiterals.ERW9_I_IMPORTED_MODEL_STATUS, MessageLevel.STATUS);

	/**
	 * Warnings run from W0001 to W0005 and are numbered apart from the errors and status messages
	 * above.
	 */
	public static final MessageLiteral ERW9_I_UNKNOWN_TARGET_SERVER_WARNING = new MessageLiteral("MBI_ER9_W0001",
			CaErwin9XmlImportLiterals.ERW9_I_UNKNOWN_TARGET_SERVER_WARNING, MessageLevel.WARNING);

	public static final MessageLiteral ERW9_I_MISSING_REFERENCE_WARNING = new MessageLiteral("MBI_ER9_W0002",
			CaErwin9XmlImportLiterals.ERW9_I_MISSING_REFERENCE_WARNING, MessageLevel.WARNING);

	public static final MessageLiteral ERW9_I_RELATIONSHIP_SKIPPED_WARNING = new MessageLiteral("MBI_ER9_W0003",
			CaErwin9XmlImportLiterals.ERW9_I_RELATIONSHIP_SKIPPED_WARNING, MessageLevel.WARNING);

	public static final MessageLiteral ERW9_I_NO_PARENT_KEY_WARNING = new MessageLiteral("MBI_ER9_W0004",
			CaErwin9XmlImportLiterals.ERW9_I_NO_PARENT_KEY_WARNING, MessageLevel.WARNING);

	public static final MessageLiteral ERW9_I_UDP_OWNER_TYPE_WARNING = new MessageLiteral("MBI_ER9_W0005",
			CaErwin9XmlImportLiterals.ERW9_I_UDP_OWNER_TYPE_WARNING, MessageLevel.WARNING);
}
