/*
 * Declares the options of the SAP BW import and the messages it logs, as static constants beside
 * prefix(). The options cover connection settings, a library path, a mapping file, a dump path and
 * customization text. Each takes its name and description from SapBwImportLiterals and passes null
 * as the last argument. Message codes begin "MBI_SAPBW_" and number from 0001 within each level
 * letter: E, W, S and D.
 */
package MITI.messages.MIRSapBw;

import MITI.literals.SapBwImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * SAP BW import options and messages.
 */
public class MBI_SAPBW {

	/**
	 * Returned by prefix(). It differs from the "MBI_SAPBW_" start of the message codes.
	 */
	private static final String PREFIX = "SapBwImport";

	public static String prefix() {
		return PREFIX;
	}

	public static final BridgeOptionLiteral BP_ASHOST = new BridgeOptionLiteral("Application server host", BridgeOptionType.STRING,
			SapBwImportLiterals.BP_ASHOST_NAME, SapBwImportLiterals.BP_ASHOST_DESC, null);

	/**
	 * Typed STRING, like the host, system number, client, user and language. Among the connection
	 * options, only BP_PASSWORD is PASSWORD.
	 */
	public static final BridgeOptionLiteral BP_ROUTER = new BridgeOptionLiteral("SAProuter", BridgeOptionType.STRING,
			SapBwImportLiterals.BP_ROUTER_NAME, SapBwImportLiterals.BP_ROUTER_DESC, null);

	public static final BridgeOptionLiteral BP_SYSTEM_NUMBER = new BridgeOptionLiteral("System number", BridgeOptionType.STRING,
			SapBwImportLiterals.BP_SYSTEM_NUMBER_NAME, SapBwImportLiterals.BP_SYSTEM_NUMBER_DESC, null);

	public static final BridgeOptionLiteral BP_CLIENT = new BridgeOptionLiteral("Client", BridgeOptionType.STRING,
			SapBwImportLiterals.BP_CLIENT_NAME, SapBwImportLiterals.BP_CLIENT_DESC, null);

	public static final BridgeOptionLiteral BP_USERNAME = new BridgeOptionLiteral("User", BridgeOptionType.STRING,
			SapBwImportLiterals.BP_USERNAME_NAME, SapBwImportLiterals.BP_USERNAME_DESC, null);

	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("Password", BridgeOptionType.PASSWORD,
			SapBwImportLiterals.BP_PASSWORD_NAME, SapBwImportLiterals.BP_PASSWORD_DESC, null);

	public static final BridgeOptionLiteral BP_LANGUAGE = new BridgeOptionLiteral("Language", BridgeOptionType.STRING,
			SapBwImportLiterals.BP_LANGUAGE_NAME, SapBwImportLiterals.BP_LANGUAGE_DESC, null);

	/**
	 * One of two DIRECTORY options, with BP_DUMP_PATH. BP_MAPPING_CONFIGURATION below is the only
	 * FILE option.
	 */
	public static final BridgeOptionLiteral BP_JCO_API_PATH = new BridgeOptionLiteral("JCo library path", BridgeOptionType.DIRECTORY,
			SapBwImportLiterals.BP_JCO_API_PATH_NAME, SapBwImportLiterals.BP_JCO_API_PATH_DESC, null);

	public static final BridgeOptionLiteral BP_MAPPING_CONFIGURATION = new BridgeOptionLiteral("Mapping configuration", BridgeOptionType.FILE,
			SapBwImportLiterals.BP_MAPPING_CONFIGURATION_NAME, SapBwImportLiterals.BP_MAPPING_CONFIGURATION_DESC, null);

	public static final BridgeOptionLiteral BP_TECH_NAME = new BridgeOptionLiteral("Technical system name", BridgeOptionType.STRING,
			SapBwImportLiterals.BP_TECH_NAME_NAME, SapBwImportLiterals.BP_TECH_NAME_DESC, null);

	public static final BridgeOptionLiteral BP_DUMP_PATH = new BridgeOptionLiteral("Dump path", BridgeOptionType.DIRECTORY,
			SapBwImportLiterals.BP_DUMP_PATH_NAME, SapBwImportLiterals.BP_DUMP_PATH_DESC, null);

	/**
	 * Labelled "Customization", while the other import classes here label their free-text option
	 * "Miscellaneous".
	 */
	public static final BridgeOptionLiteral BP_CUSTOMIZATION = new BridgeOptionLiteral("Customization", BridgeOptionType.STRING,
			SapBwImportLiterals.BP_CUSTOMIZATION_NAME, SapBwImportLiterals.BP_CUSTOMIZATION_DESC, null);

	/**
	 * The only ERROR message in this class. The two warnings after it start again at W0001.
	 */
	public static final MessageLiteral ERR_SYSTEM_INFO = new MessageLiteral("MBI_SAPBW_E0001",
			SapBwImportLiterals.ERR_SYSTEM_INFO, MessageLevel.ERROR);

	public static final MessageLiteral WRN_DATASOURCE_APPLICATION_WASNOT_FOUND = new MessageLiteral("MBI_SAPBW_W0001",
			SapBwImportLiterals.WRN_DATASOURCE_APPLICATION_WASNOT_FOUND, MessageLevel.WARNING);

	public static final MessageLiteral WRN_DATASOURCE_DATASOURCEAPPLICATION_WASNOT_FOUND = new MessageLiteral("MBI_SAPBW_W0002",
			SapBwImportLiterals.WRN_DATASOURCE_DATASOURCEAPPLICATION_WASNOT_FOUND, MessageLevel.WARNING);

	/**
	 * A class with the same simple name, MBI_SAPBW, exists in MITI.messages.MIRSapJCo, and its
	 * codes begin "MBI_SAPJCO_". The code prefix, not the class name, tells the two sets of
	 * messages apart.
	 */
	public static final MessageLiteral STS_IMPORTING = new MessageLiteral("MBI_SAPBW_S0001",
			SapBwImportLiterals.STS_IMPORTING, MessageLevel.STATUS);

	/**
	 * The two DEBUG messages are D0001 and D0002. A new debug message would take D0003.
	 */
	public static final MessageLiteral DBG_PERFORMANCE_COUNTER = new MessageLiteral("MBI_SAPBW_D0001",
			SapBwImportLiterals.DBG_PERFORMANCE_COUNTER, MessageLevel.DEBUG);

	public static final MessageLiteral DBG_IMPORT_ITEMS_COUNTER = new MessageLiteral("MBI_SAPBW_D0002",
			SapBwImportLiterals.DBG_IMPORT_ITEMS_COUNTER, MessageLevel.DEBUG);
}
