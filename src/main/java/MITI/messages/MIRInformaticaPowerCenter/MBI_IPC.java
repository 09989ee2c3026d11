/*
 * Declares the options and messages of a file-based import: a file, a directory of variable values
 * and free text, then two status messages, two warnings and one error. Each message id is numbered
 * per level from 0001. The prefix matches the key of
 * MBLST.BRIDGE_SPEC_INFORMATICAPOWERCENTER_IMPORT, not the separate export key.
 */
package MITI.messages.MIRInformaticaPowerCenter;

import MITI.literals.InformaticaPowerCenterImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The options and messages of the PowerCenter XML import.
 */
public class MBI_IPC {

	private static final String PREFIX = "InformaticaPowerCenterImport";

	public static String prefix() {
		return PREFIX;
	}

	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("File", BridgeOptionType.FILE,
			InformaticaPowerCenterImportLiterals.BP_FILE_NAME, InformaticaPowerCenterImportLiterals.BP_FILE_DESC, null);

	/**
	 * DIRECTORY type, unlike BP_FILE's FILE. Both pass null last.
	 */
	public static final BridgeOptionLiteral BP_VARIABLE_VALUES_DIR = new BridgeOptionLiteral("Variable values directory",
			BridgeOptionType.DIRECTORY, InformaticaPowerCenterImportLiterals.BP_VARIABLE_VALUES_DIR_NAME,
			InformaticaPowerCenterImportLiterals.BP_VARIABLE_VALUES_DIR_DESC, null);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", BridgeOptionType.STRING,
			InformaticaPowerCenterImportLiterals.BP_MISCELLANEOUS_NAME, InformaticaPowerCenterImportLiterals.BP_MISCELLANEOUS_DESC, null);

	public static final MessageLiteral STS_IMPORTING_FOLDER = new MessageLiteral("MBI_IPC_S0001",
			InformaticaPowerCenterImportLiterals.STS_IMPORTING_FOLDER, MessageLevel.STATUS);

	public static final MessageLiteral STS_IMPORTING_MAPPING = new MessageLiteral("MBI_IPC_S0002",
			InformaticaPowerCenterImportLiterals.STS_IMPORTING_MAPPING, MessageLevel.STATUS);

	/**
	 * Warnings restart at W0001 after the two status ids, because each level keeps its own
	 * counter.
	 */
	public static final MessageLiteral WRN_UNKNOWN_INSTANCE = new MessageLiteral("MBI_IPC_W0001",
			InformaticaPowerCenterImportLiterals.WRN_UNKNOWN_INSTANCE, MessageLevel.WARNING);

	public static final MessageLiteral WRN_UNREADABLE_VARIABLE_FILE = new MessageLiteral("MBI_IPC_W0002",
			InformaticaPowerCenterImportLiterals.WRN_UNREADABLE_VARIABLE_FILE, MessageLevel.WARNING);

	/**
	 * The only error, so a second error would take E0002.
	 */
	public static final MessageLiteral ERR_CANT_READ_FILE = new MessageLiteral("MBI_IPC_E0001",
			InformaticaPowerCenterImportLiterals.ERR_CANT_READ_FILE, MessageLevel.ERROR);
}
