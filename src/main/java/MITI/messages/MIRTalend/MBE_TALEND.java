/*
 * Holds the Talend export bridge's constants: six option literals, each built from an id, an
 * option type and a name and description from TalendExportLiterals, and four message literals,
 * each pairing a code with a text and a level.
 */
package MITI.messages.MIRTalend;

import MITI.literals.TalendExportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Talend export options and messages.
 */
public class MBE_TALEND {

	/**
	 * Returned by prefix(); the import class uses TalendImport instead.
	 */
	private static final String PREFIX = "TalendExport";

	public static String prefix() {
		return PREFIX;
	}

	/**
	 * The first argument is the id; MBI_TALEND builds its install-directory option from this one's
	 * getId(), so changing this string changes that id too.
	 */
	public static final BridgeOptionLiteral BP_INSTALL_DIR = new BridgeOptionLiteral("Talend installation directory", BridgeOptionType.DIRECTORY,
			TalendExportLiterals.BP_INSTALL_DIR_NAME, TalendExportLiterals.BP_INSTALL_DIR_DESC, null);

	public static final BridgeOptionLiteral BP_PROJECT_FOLDER = new BridgeOptionLiteral("Project folder", BridgeOptionType.DIRECTORY,
			TalendExportLiterals.BP_PROJECT_FOLDER_NAME, TalendExportLiterals.BP_PROJECT_FOLDER_DESC, null);

	public static final BridgeOptionLiteral BP_REPORT_FILES_FOLDER = new BridgeOptionLiteral("Report files folder", BridgeOptionType.DIRECTORY,
			TalendExportLiterals.BP_REPORT_FILES_FOLDER_NAME, TalendExportLiterals.BP_REPORT_FILES_FOLDER_DESC, null);

	/**
	 * Typed STRING, like BP_MISCELLANEOUS; the other four options are DIRECTORY.
	 */
	public static final BridgeOptionLiteral BP_DATE_FORMAT = new BridgeOptionLiteral("Date format", BridgeOptionType.STRING,
			TalendExportLiterals.BP_DATE_FORMAT_NAME, TalendExportLiterals.BP_DATE_FORMAT_DESC, null);

	public static final BridgeOptionLiteral BP_DATA_FILES_FOLDER = new BridgeOptionLiteral("Data files folder", BridgeOptionType.DIRECTORY,
			TalendExportLiterals.BP_DATA_FILES_FOLDER_NAME, TalendExportLiterals.BP_DATA_FILES_FOLDER_DESC, null);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", BridgeOptionType.STRING,
			TalendExportLiterals.BP_MISCELLANEOUS_NAME, TalendExportLiterals.BP_MISCELLANEOUS_DESC, null);

	/**
	 * Codes read MBE_TALEND_, then a level letter (D debug, W warning, S status) and a number
	 * counted within that level, so a third warning would take W0003.
	 */
	public static final MessageLiteral DBG = new MessageLiteral("MBE_TALEND_D0001",
			TalendExportLiterals.DBG, MessageLevel.DEBUG);

	public static final MessageLiteral WARN_JOIN_TYPE_IS_UNSUPPORTED = new MessageLiteral("MBE_TALEND_W0001",
			TalendExportLiterals.WARN_JOIN_TYPE_IS_UNSUPPORTED, MessageLevel.WARNING);

	public static final MessageLiteral WARN_UNSUPPORTED_TRANSFORMATION = new MessageLiteral("MBE_TALEND_W0002",
			TalendExportLiterals.WARN_UNSUPPORTED_TRANSFORMATION, MessageLevel.WARNING);

	public static final MessageLiteral STS_EXPORTING_JOB = new MessageLiteral("MBE_TALEND_S0001",
			TalendExportLiterals.STS_EXPORTING_JOB, MessageLevel.STATUS);
}
