/*
 * Holds the Talend import bridge's constants: one install-directory option and five message
 * literals, each pairing a code with a text from TalendImportLiterals and a level. Building the
 * option reads MBE_TALEND.BP_INSTALL_DIR, so loading this class also initializes the export class.
 */
package MITI.messages.MIRTalend;

import MITI.literals.TalendImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Talend import options and messages.
 */
public class MBI_TALEND {

	/**
	 * Returned by prefix(); the export class uses TalendExport.
	 */
	private static final String PREFIX = "TalendImport";

	public static String prefix() {
		return PREFIX;
	}

	/** The same id as the export's option, which the export launcher reads through this one. */
	public static final BridgeOptionLiteral BP_INSTALL_DIR = new BridgeOptionLiteral(MBE_TALEND.BP_INSTALL_DIR.getId(), BridgeOptionType.DIRECTORY,
			TalendImportLiterals.BP_INSTALL_DIR_NAME, TalendImportLiterals.BP_INSTALL_DIR_DESC, null);

	public static final MessageLiteral STATUS_TALEND_VERSION = new MessageLiteral("MBI_TALEND_S0001",
			TalendImportLiterals.STATUS_TALEND_VERSION, MessageLevel.STATUS);

	public static final MessageLiteral WARN_CANNOT_GET_TALEND_VERSION = new MessageLiteral("MBI_TALEND_W0001",
			TalendImportLiterals.WARN_CANNOT_GET_TALEND_VERSION, MessageLevel.WARNING);

	public static final MessageLiteral WARN_MISSING_TALEND_JARS = new MessageLiteral("MBI_TALEND_W0002",
			TalendImportLiterals.WARN_MISSING_TALEND_JARS, MessageLevel.WARNING);

	/**
	 * Error codes take E, as warnings take W and status messages S, each numbered from 0001 within
	 * its level.
	 */
	public static final MessageLiteral ERROR_UNSUPPORTED_JOB_TYPE = new MessageLiteral("MBI_TALEND_E0001",
			TalendImportLiterals.ERROR_UNSUPPORTED_JOB_TYPE, MessageLevel.ERROR);

	public static final MessageLiteral ERROR_CONTEXT_FILES_FOLDER_NOT_EXISTS = new MessageLiteral("MBI_TALEND_E0002",
			TalendImportLiterals.ERROR_CONTEXT_FILES_FOLDER_NOT_EXISTS, MessageLevel.ERROR);
}
