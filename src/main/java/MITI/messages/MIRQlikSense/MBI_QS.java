/*
 * Declares, as static constants, the options of the Qlik Sense app import and the messages logged
 * by it and the Qlik multi-model imports. Its only method is prefix(). Every option takes its
 * name, its description and its last argument from QlikSenseImportLiterals, so none passes null
 * there. Message numbers form one sequence across levels, from S0001 to W0010, so a new message
 * takes 0011 whatever its letter.
 */
package MITI.messages.MIRQlikSense;

import MITI.literals.QlikSenseImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The options and messages of the Qlik Sense app import, and those that the Qlik multi-model imports log.
 * Message codes are "MBI_QS_", the level's letter and a number.
 */
public class MBI_QS {

	/**
	 * Returned by prefix(). It is not the "MBI_QS_" start of the message codes below.
	 */
	private static final String PREFIX = "QlikSenseImport";

	public static String prefix() {
		return PREFIX;
	}

	/**
	 * The option types vary: STRING for text values, FILE for the certificate, PASSWORD for the
	 * certificate password and DIRECTORY for the log folder. Changing a type changes what kind of
	 * value the option is declared to take.
	 */
	public static final BridgeOptionLiteral BP_QLIKSENSE_ENGINE_API_URL = new BridgeOptionLiteral("Engine API URL", BridgeOptionType.STRING,
			QlikSenseImportLiterals.BP_QLIKSENSE_ENGINE_API_URL_NAME, QlikSenseImportLiterals.BP_QLIKSENSE_ENGINE_API_URL_DESC, QlikSenseImportLiterals.BP_QLIKSENSE_ENGINE_API_URL_DEFAULT);

	public static final BridgeOptionLiteral BP_USER_DIRECTORY = new BridgeOptionLiteral("User directory", BridgeOptionType.STRING,
			QlikSenseImportLiterals.BP_USER_DIRECTORY_NAME, QlikSenseImportLiterals.BP_USER_DIRECTORY_DESC, QlikSenseImportLiterals.BP_USER_DIRECTORY_DEFAULT);

	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("User", BridgeOptionType.STRING,
			QlikSenseImportLiterals.BP_USER_NAME, QlikSenseImportLiterals.BP_USER_DESC, QlikSenseImportLiterals.BP_USER_DEFAULT);

	public static final BridgeOptionLiteral BP_QLIKSENSE_CERTIFICATE_LOCATION = new BridgeOptionLiteral("Certificate", BridgeOptionType.FILE,
			QlikSenseImportLiterals.BP_QLIKSENSE_CERTIFICATE_LOCATION_NAME, QlikSenseImportLiterals.BP_QLIKSENSE_CERTIFICATE_LOCATION_DESC, QlikSenseImportLiterals.BP_QLIKSENSE_CERTIFICATE_LOCATION_DEFAULT);

	public static final BridgeOptionLiteral BP_CERTIFICATE_PASSWORD = new BridgeOptionLiteral("Certificate password", BridgeOptionType.PASSWORD,
			QlikSenseImportLiterals.BP_CERTIFICATE_PASSWORD_NAME, QlikSenseImportLiterals.BP_CERTIFICATE_PASSWORD_DESC, QlikSenseImportLiterals.BP_CERTIFICATE_PASSWORD_DEFAULT);

	public static final BridgeOptionLiteral BP_APP_ID = new BridgeOptionLiteral("App ID", BridgeOptionType.STRING,
			QlikSenseImportLiterals.BP_APP_ID_NAME, QlikSenseImportLiterals.BP_APP_ID_DESC, QlikSenseImportLiterals.BP_APP_ID_DEFAULT);

	public static final BridgeOptionLiteral BP_APP_NAME = new BridgeOptionLiteral("App name", BridgeOptionType.STRING,
			QlikSenseImportLiterals.BP_APP_NAME_NAME, QlikSenseImportLiterals.BP_APP_NAME_DESC, QlikSenseImportLiterals.BP_APP_NAME_DEFAULT);

	/**
	 * Declared as STRING, like the other text options, even though its label names a date.
	 */
	public static final BridgeOptionLiteral BP_MODIFIED_DATE = new BridgeOptionLiteral("Modified date", BridgeOptionType.STRING,
			QlikSenseImportLiterals.BP_MODIFIED_DATE_NAME, QlikSenseImportLiterals.BP_MODIFIED_DATE_DESC, QlikSenseImportLiterals.BP_MODIFIED_DATE_DEFAULT);

	public static final BridgeOptionLiteral BP_QLIKSENSE_LOG_LOCATION = new BridgeOptionLiteral("Log folder", BridgeOptionType.DIRECTORY,
			QlikSenseImportLiterals.BP_QLIKSENSE_LOG_LOCATION_NAME, QlikSenseImportLiterals.BP_QLIKSENSE_LOG_LOCATION_DESC, QlikSenseImportLiterals.BP_QLIKSENSE_LOG_LOCATION_DEFAULT);

	/**
	 * Labelled "Miscellaneous", while its constant and literals are named BP_CUSTOMIZATION. Search
	 * for both words when tracing this option.
	 */
	public static final BridgeOptionLiteral BP_CUSTOMIZATION = new BridgeOptionLiteral("Miscellaneous", BridgeOptionType.STRING,
			QlikSenseImportLiterals.BP_CUSTOMIZATION_NAME, QlikSenseImportLiterals.BP_CUSTOMIZATION_DESC, QlikSenseImportLiterals.BP_CUSTOMIZATION_DEFAULT);

	/**
	 * The code letters follow the level passed: S for STATUS, E for ERROR, W for WARNING and F for
	 * FATAL.
	 */
	public static final MessageLiteral IMPORTING_FILE = new MessageLiteral("MBI_QS_S0001",
			QlikSenseImportLiterals.IMPORTING_FILE, MessageLevel.STATUS);

	public static final MessageLiteral FILE_IMPORT_ERROR = new MessageLiteral("MBI_QS_E0002",
			QlikSenseImportLiterals.FILE_IMPORT_ERROR, MessageLevel.ERROR);

	public static final MessageLiteral PROCESSING_MODEL_SOURCE = new MessageLiteral("MBI_QS_S0003",
			QlikSenseImportLiterals.PROCESSING_MODEL_SOURCE, MessageLevel.STATUS);

	public static final MessageLiteral MODEL_SOURCE_MISSING = new MessageLiteral("MBI_QS_W0004",
			QlikSenseImportLiterals.MODEL_SOURCE_MISSING, MessageLevel.WARNING);

	public static final MessageLiteral MODEL_SOURCE_NOT_READABLE = new MessageLiteral("MBI_QS_W0005",
			QlikSenseImportLiterals.MODEL_SOURCE_NOT_READABLE, MessageLevel.WARNING);

	public static final MessageLiteral MODIFICATION_TIME_MISSING = new MessageLiteral("MBI_QS_W0006",
			QlikSenseImportLiterals.MODIFICATION_TIME_MISSING, MessageLevel.WARNING);

	/**
	 * The two FATAL messages, F0007 and F0008, are the only ones at that level in this class.
	 */
	public static final MessageLiteral UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_QS_F0007",
			QlikSenseImportLiterals.UNABLE_TO_OPEN_INPUT_FILE, MessageLevel.FATAL);

	public static final MessageLiteral UNEXPECTED_FILE_FORMAT = new MessageLiteral("MBI_QS_F0008",
			QlikSenseImportLiterals.UNEXPECTED_FILE_FORMAT, MessageLevel.FATAL);

	/**
	 * One log-file case is declared at two levels: the REQUIRE_YES form at ERROR (E0009) and the
	 * REQUIRE_NO form at WARNING (W0010). Whoever logs it chooses the level by choosing which
	 * constant to pass.
	 */
	public static final MessageLiteral LOG_FILE_IS_UNAVAILABLE_REQUIRE_YES = new MessageLiteral("MBI_QS_E0009",
			QlikSenseImportLiterals.LOG_FILE_IS_UNAVAILABLE_REQUIRE_YES, MessageLevel.ERROR);

	public static final MessageLiteral LOG_FILE_IS_UNAVAILABLE_REQUIRE_NO = new MessageLiteral("MBI_QS_W0010",
			QlikSenseImportLiterals.LOG_FILE_IS_UNAVAILABLE_REQUIRE_NO, MessageLevel.WARNING);
}
