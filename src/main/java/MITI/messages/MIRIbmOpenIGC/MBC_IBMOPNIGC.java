/*
 * Declares the option and message constants of a catalog export: ten options, each in the
 * five-argument form ending in null, and seventeen messages. The option type is referenced as
 * BridgeOptionLiteral.BridgeOptionType rather than imported. Each message id carries the class
 * name, a level letter and a counter kept per level. Because the fields interleave levels, the
 * next free number for a level has to be found by scanning the whole class, not by looking at the
 * last field.
 */
package MITI.messages.MIRIbmOpenIGC;

import MITI.literals.IbmOpenIgcExportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The options and messages of the Open IGC export.
 */
public class MBC_IBMOPNIGC {

	/**
	 * Returned by prefix(). This is the same string as the key of
	 * MBLST.BRIDGE_SPEC_IBMOPENIGC_EXPORT.
	 */
	private static final String PREFIX = "IbmOpenIgcExport";

	public static String prefix() {
		return PREFIX;
	}

	/**
	 * Option keys here are mostly upper case, such as "LOGIN" and "PASSWORD". "URL" and
	 * "Miscellaneous" follow the mixed case used in other classes.
	 */
	public static final BridgeOptionLiteral IGC_URL = new BridgeOptionLiteral("URL", BridgeOptionLiteral.BridgeOptionType.STRING,
			IbmOpenIgcExportLiterals.IGC_URL_NAME, IbmOpenIgcExportLiterals.IGC_URL_DESC, null);

	public static final BridgeOptionLiteral IGC_LOGIN = new BridgeOptionLiteral("LOGIN", BridgeOptionLiteral.BridgeOptionType.STRING,
			IbmOpenIgcExportLiterals.IGC_LOGIN_NAME, IbmOpenIgcExportLiterals.IGC_LOGIN_DESC, null);

	public static final BridgeOptionLiteral IGC_PASSWORD = new BridgeOptionLiteral("PASSWORD", BridgeOptionLiteral.BridgeOptionType.PASSWORD,
			IbmOpenIgcExportLiterals.IGC_PASSWORD_NAME, IbmOpenIgcExportLiterals.IGC_PASSWORD_DESC, null);

	/**
	 * The field name says INFORMATION_SERVER_INSTALL_DIRECTORY, while the key and both
	 * IbmOpenIgcExportLiterals entries say only INSTALL_DIRECTORY.
	 */
	public static final BridgeOptionLiteral IGC_INFORMATION_SERVER_INSTALL_DIRECTORY = new BridgeOptionLiteral("INSTALL_DIRECTORY", BridgeOptionLiteral.BridgeOptionType.DIRECTORY,
			IbmOpenIgcExportLiterals.IGC_INSTALL_DIRECTORY_NAME, IbmOpenIgcExportLiterals.IGC_INSTALL_DIRECTORY_DESC, null);

	public static final BridgeOptionLiteral IGC_DIRECTORY_STRUCTURE_NAME = new BridgeOptionLiteral("DIRECTORY_STRUCTURE_NAME", BridgeOptionLiteral.BridgeOptionType.STRING,
			IbmOpenIgcExportLiterals.IGC_DIRECTORY_STRUCTURE_NAME_NAME, IbmOpenIgcExportLiterals.IGC_DIRECTORY_STRUCTURE_NAME_DESC, null);

	public static final BridgeOptionLiteral IGC_HOST_SYSTEM_NAME = new BridgeOptionLiteral("HOST_SYSTEM_NAME", BridgeOptionLiteral.BridgeOptionType.STRING,
			IbmOpenIgcExportLiterals.IGC_HOST_SYSTEM_NAME_NAME, IbmOpenIgcExportLiterals.IGC_HOST_SYSTEM_NAME_DESC, null);

	public static final BridgeOptionLiteral IGC_DATABASE_NAME = new BridgeOptionLiteral("DATABASE_NAME", BridgeOptionLiteral.BridgeOptionType.STRING,
			IbmOpenIgcExportLiterals.IGC_DATABASE_NAME_NAME, IbmOpenIgcExportLiterals.IGC_DATABASE_NAME_DESC, null);

	public static final BridgeOptionLiteral IGC_SCHEMA_NAME = new BridgeOptionLiteral("SCHEMA_NAME", BridgeOptionLiteral.BridgeOptionType.STRING,
			IbmOpenIgcExportLiterals.IGC_SCHEMA_NAME_NAME, IbmOpenIgcExportLiterals.IGC_SCHEMA_NAME_DESC, null);

	public static final BridgeOptionLiteral IGC_CONNECTIONS = new BridgeOptionLiteral("CONNECTIONS", BridgeOptionLiteral.BridgeOptionType.STRING,
			IbmOpenIgcExportLiterals.IGC_CONNECTIONS_NAME, IbmOpenIgcExportLiterals.IGC_CONNECTIONS_DESC, null);

	public static final BridgeOptionLiteral IGC_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", BridgeOptionLiteral.BridgeOptionType.STRING,
			IbmOpenIgcExportLiterals.IGC_MISCELLANEOUS_NAME, IbmOpenIgcExportLiterals.IGC_MISCELLANEOUS_DESC, null);

	/**
	 * Warnings W0001 and W0002 come first. W0003 appears much later, at
	 * STORE_CONNECTION__NOT_MAPPED.
	 */
	public static final MessageLiteral CAN_NOT_GET_PORT = new MessageLiteral("MBC_IBMOPNIGC_W0001",
			IbmOpenIgcExportLiterals.CAN_NOT_GET_PORT, MessageLevel.WARNING);

	public static final MessageLiteral CAN_NOT_PARSE_URL = new MessageLiteral("MBC_IBMOPNIGC_W0002",
			IbmOpenIgcExportLiterals.CAN_NOT_PARSE_URL, MessageLevel.WARNING);

	/**
	 * The status counter starts here at S0001 and reaches S0004 at PROCESS_SUMMARY. S0005 is
	 * ST_ASSETS_WRITTEN, further down.
	 */
	public static final MessageLiteral DETECT_SRC_TOOL = new MessageLiteral("MBC_IBMOPNIGC_S0001",
			IbmOpenIgcExportLiterals.DETECT_SRC_TOOL, MessageLevel.STATUS);

	public static final MessageLiteral CONNECTION_MAPPING_HELP = new MessageLiteral("MBC_IBMOPNIGC_S0002",
			IbmOpenIgcExportLiterals.CONNECTION_MAPPING_HELP, MessageLevel.STATUS);

	public static final MessageLiteral CONNECTION_MAPPING_ENTRY = new MessageLiteral("MBC_IBMOPNIGC_S0003",
			IbmOpenIgcExportLiterals.CONNECTION_MAPPING_ENTRY, MessageLevel.STATUS);

	public static final MessageLiteral PROCESS_SUMMARY = new MessageLiteral("MBC_IBMOPNIGC_S0004",
			IbmOpenIgcExportLiterals.PROCESS_SUMMARY, MessageLevel.STATUS);

	/**
	 * Info ids I0001 to I0004 are split by the W0003 warning, and I0005 is ST_REQUEST, the last
	 * field.
	 */
	public static final MessageLiteral FOUND_CONNECTIONS = new MessageLiteral("MBC_IBMOPNIGC_I0001",
			IbmOpenIgcExportLiterals.FOUND_CONNECTIONS, MessageLevel.INFO);

	public static final MessageLiteral STORE_CONNECTION_MAPPED_TO = new MessageLiteral("MBC_IBMOPNIGC_I0002",
			IbmOpenIgcExportLiterals.STORE_CONNECTION_MAPPED_TO, MessageLevel.INFO);

	/**
	 * The double underscore in the field name also appears in the IbmOpenIgcExportLiterals name
	 * passed here.
	 */
	public static final MessageLiteral STORE_CONNECTION__NOT_MAPPED = new MessageLiteral("MBC_IBMOPNIGC_W0003",
			IbmOpenIgcExportLiterals.STORE_CONNECTION__NOT_MAPPED, MessageLevel.WARNING);

	public static final MessageLiteral FOUND_CONNECTION_MAPPINGS = new MessageLiteral("MBC_IBMOPNIGC_I0003",
			IbmOpenIgcExportLiterals.FOUND_CONNECTION_MAPPINGS, MessageLevel.INFO);

	public static final MessageLiteral CONNECTION_MAPPING_FOR = new MessageLiteral("MBC_IBMOPNIGC_I0004",
			IbmOpenIgcExportLiterals.CONNECTION_MAPPING_FOR, MessageLevel.INFO);

	/**
	 * Errors E0001 to E0004 sit together. A new error takes E0005.
	 */
	public static final MessageLiteral EMPTY_IS_INSTALL_DIRECTORY = new MessageLiteral("MBC_IBMOPNIGC_E0001",
			IbmOpenIgcExportLiterals.EMPTY_IS_INSTALL_DIRECTORY, MessageLevel.ERROR);

	public static final MessageLiteral CAN_NOT_DETECT_SRC_MODEL_FAMILY = new MessageLiteral("MBC_IBMOPNIGC_E0002",
			IbmOpenIgcExportLiterals.CAN_NOT_DETECT_SRC_MODEL_FAMILY, MessageLevel.ERROR);

	public static final MessageLiteral CAN_NOT_DETECT_SRC_TOOL = new MessageLiteral("MBC_IBMOPNIGC_E0003",
			IbmOpenIgcExportLiterals.CAN_NOT_DETECT_SRC_TOOL, MessageLevel.ERROR);

	public static final MessageLiteral WRONG_CONNECTION_MAP_SPEC = new MessageLiteral("MBC_IBMOPNIGC_E0004",
			IbmOpenIgcExportLiterals.WRONG_CONNECTION_MAP_SPEC, MessageLevel.ERROR);

	/**
	 * S0005 continues from S0004 at PROCESS_SUMMARY, so a new status message takes S0006.
	 */
	public static final MessageLiteral ST_ASSETS_WRITTEN = new MessageLiteral("MBC_IBMOPNIGC_S0005",
			IbmOpenIgcExportLiterals.ST_ASSETS_WRITTEN, MessageLevel.STATUS);

	/**
	 * This is the last field and the last info id, I0005, so a new info message takes I0006.
	 */
	public static final MessageLiteral ST_REQUEST = new MessageLiteral("MBC_IBMOPNIGC_I0005",
			IbmOpenIgcExportLiterals.ST_REQUEST, MessageLevel.INFO);
}
