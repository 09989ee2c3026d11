/*
 * Defines the Spark import's constants from ApacheSparkImportLiterals. There is one enumeration
 * value (Python), four options and seven messages. The options are Instance, Token, User and
 * Miscellaneous; Token has the PASSWORD type and the others are STRING. Only Miscellaneous passes
 * a default, and the other three pass null. A message code is MBI_SPRK_, then a level letter (S
 * for status, D for debug, W for warning, E for error), then a number.
 */
package MITI.messages.MIRApacheSpark;

import MITI.literals.ApacheSparkImportLiterals;
import MITI.util.text.BridgeEnumerationLiteral;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Apache Spark (Databricks notebooks) import options and messages.
 */
public class MBI_SPRK {

	/**
	 * Held in a constant so that prefix() returns the same string on every call.
	 */
	private static final String PREFIX = "ApacheSparkImport";

	public static String prefix() {
		return PREFIX;
	}

	/**
	 * An enumeration value whose id is "Python" and whose label comes from
	 * ApacheSparkImportLiterals.
	 */
	public static final BridgeEnumerationLiteral BP_LANGUAGE_ENUM_PYTHON = new BridgeEnumerationLiteral("Python",
			ApacheSparkImportLiterals.BP_LANGUAGE_ENUM_PYTHON);

	public static final BridgeOptionLiteral BP_INSTANCE = new BridgeOptionLiteral("Instance", BridgeOptionType.STRING,
			ApacheSparkImportLiterals.BP_INSTANCE_NAME, ApacheSparkImportLiterals.BP_INSTANCE_DESC, null);

	public static final BridgeOptionLiteral BP_TOKEN = new BridgeOptionLiteral("Token", BridgeOptionType.PASSWORD,
			ApacheSparkImportLiterals.BP_TOKEN_NAME, ApacheSparkImportLiterals.BP_TOKEN_DESC, null);

	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("User", BridgeOptionType.STRING,
			ApacheSparkImportLiterals.BP_USER_NAME, ApacheSparkImportLiterals.BP_USER_DESC, null);

	/**
	 * The only option here with a non-null default, which comes from BP_MISCELLANEOUS_DEFAULT in
	 * the literal collection.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous",
			BridgeOptionType.STRING, ApacheSparkImportLiterals.BP_MISCELLANEOUS_NAME,
			ApacheSparkImportLiterals.BP_MISCELLANEOUS_DESC, ApacheSparkImportLiterals.BP_MISCELLANEOUS_DEFAULT);

	public static final MessageLiteral STS_PROCESSING_DIRECTORY = new MessageLiteral("MBI_SPRK_S0001",
			ApacheSparkImportLiterals.STS_PROCESSING_DIRECTORY, MessageLevel.STATUS);

	public static final MessageLiteral STS_ANALYZING_FILE = new MessageLiteral("MBI_SPRK_S0002",
			ApacheSparkImportLiterals.STS_ANALYZING_FILE, MessageLevel.STATUS);

	public static final MessageLiteral DBG_PROCESSING_ENTRY = new MessageLiteral("MBI_SPRK_D0001",
			ApacheSparkImportLiterals.DBG_PROCESSING_ENTRY, MessageLevel.DEBUG);

	/**
	 * The warnings use codes W0001 and W0002 at WARNING level, and the errors below use E codes at
	 * ERROR level.
	 */
	public static final MessageLiteral WRN_UNSUPPORTED_ENCODING = new MessageLiteral("MBI_SPRK_W0001",
			ApacheSparkImportLiterals.WRN_UNSUPPORTED_ENCODING, MessageLevel.WARNING);

	public static final MessageLiteral WRN_UNSUPPORTED_MISC_PARAM = new MessageLiteral("MBI_SPRK_W0002",
			ApacheSparkImportLiterals.WRN_UNSUPPORTED_MISC_PARAM, MessageLevel.WARNING);

	public static final MessageLiteral ERROR_CONNECTING_TO_URL = new MessageLiteral("MBI_SPRK_E0002",
			ApacheSparkImportLiterals.ERROR_CONNECTING_TO_URL, MessageLevel.ERROR);

	public static final MessageLiteral ERROR_PARSING_RESPONSE_FROM_URL = new MessageLiteral("MBI_SPRK_E0003",
			ApacheSparkImportLiterals.ERROR_PARSING_RESPONSE_FROM_URL, MessageLevel.ERROR);
}
