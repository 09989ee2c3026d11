/*
 * Declares options and messages shared by file-based imports: a file path, free text, a boolean
 * and three filter strings, followed by two errors and three status messages. Every option uses
 * the five-argument form ending in null, including the BOOLEAN one. The prefix,
 * "FileMetadataCommonImport", has no matching key in MBLST.
 */
package MITI.messages.MIRFileMetadataCommon;

import MITI.literals.FileMetadataCommonImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Options and messages that the file bridges share.
 */
public class MBI_FILEMCOM {

	private static final String PREFIX = "FileMetadataCommonImport";

	public static String prefix() {
		return PREFIX;
	}

	public static final BridgeOptionLiteral BP_FILE_PATH = new BridgeOptionLiteral("File", BridgeOptionType.FILE,
			FileMetadataCommonImportLiterals.BP_FILE_PATH_NAME, FileMetadataCommonImportLiterals.BP_FILE_PATH_DESC, null);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", BridgeOptionType.STRING,
			FileMetadataCommonImportLiterals.BP_MISCELLANEOUS_NAME, FileMetadataCommonImportLiterals.BP_MISCELLANEOUS_DESC, null);

	public static final BridgeOptionLiteral BP_SIMPLE_MODEL_NAME = new BridgeOptionLiteral("Simple model name", BridgeOptionType.BOOLEAN,
			FileMetadataCommonImportLiterals.BP_SIMPLE_MODEL_NAME_NAME, FileMetadataCommonImportLiterals.BP_SIMPLE_MODEL_NAME_DESC, null);

	/**
	 * The include, exclude and partition filters are all plain STRING options, so their type gives
	 * no pattern syntax.
	 */
	public static final BridgeOptionLiteral BP_INCLUDE_FILTER = new BridgeOptionLiteral("Include filter", BridgeOptionType.STRING,
			FileMetadataCommonImportLiterals.BP_INCLUDE_FILTER_NAME, FileMetadataCommonImportLiterals.BP_INCLUDE_FILTER_DESC, null);

	public static final BridgeOptionLiteral BP_EXCLUDE_FILTER = new BridgeOptionLiteral("Exclude filter", BridgeOptionType.STRING,
			FileMetadataCommonImportLiterals.BP_EXCLUDE_FILTER_NAME, FileMetadataCommonImportLiterals.BP_EXCLUDE_FILTER_DESC, null);

	public static final BridgeOptionLiteral BP_PARTITION_FILTER = new BridgeOptionLiteral("Partition directories", BridgeOptionType.STRING,
			FileMetadataCommonImportLiterals.BP_PARTITION_FILTER_NAME, FileMetadataCommonImportLiterals.BP_PARTITION_FILTER_DESC, null);

	/**
	 * The two errors take E0001 and E0002, then the three status messages take S0001 to S0003,
	 * with each level counted apart.
	 */
	public static final MessageLiteral ERR_INVALID_FORMAT = new MessageLiteral("MBI_FILEMCOM_E0001",
			FileMetadataCommonImportLiterals.ERR_INVALID_FORMAT, MessageLevel.ERROR);

	public static final MessageLiteral WRONG_FILE_FORMAT = new MessageLiteral("MBI_FILEMCOM_E0002",
			FileMetadataCommonImportLiterals.WRONG_FILE_FORMAT, MessageLevel.ERROR);

	public static final MessageLiteral MSG_TEST_EXECUTED = new MessageLiteral("MBI_FILEMCOM_S0001",
			FileMetadataCommonImportLiterals.MSG_TEST_EXECUTED, MessageLevel.STATUS);

	public static final MessageLiteral MSG_STARTING_IMPORT = new MessageLiteral("MBI_FILEMCOM_S0002",
			FileMetadataCommonImportLiterals.MSG_STARTING_IMPORT, MessageLevel.STATUS);

	/**
	 * The last status id is S0003, so the next status message would take S0004.
	 */
	public static final MessageLiteral MSG_FILES_WALKED = new MessageLiteral("MBI_FILEMCOM_S0003",
			FileMetadataCommonImportLiterals.MSG_FILES_WALKED, MessageLevel.STATUS);
}
