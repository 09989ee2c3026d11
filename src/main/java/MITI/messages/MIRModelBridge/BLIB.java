/*
 * Declares an encoding enumeration, two options and a set of coded messages as static constants,
 * with all texts from BridgeLibLiterals; unlike the per-bridge classes, it has no prefix method.
 * The enumeration is built from two BridgeEnumerationLiteral values, each pairing an encoding name
 * with a display text, and these are wrapped in a BridgeOptionEnumerationLiteral. Message IDs are
 * BLIB_ plus a level letter and a per-letter counter.
 */
package MITI.messages.MIRModelBridge;

import MITI.literals.BridgeLibLiterals;
import MITI.util.text.BridgeEnumerationLiteral;
import MITI.util.text.BridgeOptionEnumerationLiteral;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The options and messages that all bridges share.
 */
public class BLIB {

	/**
	 * The first argument, UTF-8, is a standard charset name, as is windows-1252 below.
	 */
	public static final BridgeEnumerationLiteral BP_ENCODING_ENUM_UTF_8 = new BridgeEnumerationLiteral("UTF-8",
			BridgeLibLiterals.BP_ENCODING_ENUM_UTF_8);

	public static final BridgeEnumerationLiteral BP_ENCODING_ENUM_WESTERN_EUROPEAN__WINDOWS_1252_ = new BridgeEnumerationLiteral(
			"windows-1252", BridgeLibLiterals.BP_ENCODING_ENUM_WESTERN_EUROPEAN__WINDOWS_1252_);

	/**
	 * Java runs static initializers in textual order, so this array must stay below the two values
	 * it lists; moved above them, it would hold two nulls.
	 */
	public static final BridgeOptionEnumerationLiteral BP_ENCODING_ENUM = new BridgeOptionEnumerationLiteral(
			new BridgeEnumerationLiteral[] { BP_ENCODING_ENUM_UTF_8, BP_ENCODING_ENUM_WESTERN_EUROPEAN__WINDOWS_1252_ });

	/**
	 * Unlike the JDBC boolean options, this one starts at BOOLEAN_ENUM_VALUE_TRUE.
	 */
	public static final BridgeOptionLiteral BP_INCREMENTAL_IMPORT = new BridgeOptionLiteral("Incremental import",
			BridgeOptionType.BOOLEAN, BridgeLibLiterals.BP_INCREMENTAL_IMPORT_NAME,
			BridgeLibLiterals.BP_INCREMENTAL_IMPORT_DESC, MBCM.BOOLEAN_ENUM, MBCM.BOOLEAN_ENUM_VALUE_TRUE);

	/**
	 * NUMERIC typed with a null last argument, so no thread count is set here.
	 */
	public static final BridgeOptionLiteral BP_WORKER_THREADS = new BridgeOptionLiteral("Number of worker threads",
			BridgeOptionType.NUMERIC, BridgeLibLiterals.BP_WORKER_THREADS_NAME, BridgeLibLiterals.BP_WORKER_THREADS_DESC,
			null);

	/**
	 * Debug IDs run D0001 to D0002, errors E0001 to E0004, info I0001 to I0002, warnings W0001 to
	 * W0002, and status has only S0001, each letter counted separately, so the next error would
	 * take E0005.
	 */
	public static final MessageLiteral DBG_DEBUG = new MessageLiteral("BLIB_D0001", BridgeLibLiterals.DBG_DEBUG,
			MessageLevel.DEBUG);

	public static final MessageLiteral DBG_ERROR_COPYING_FILE = new MessageLiteral("BLIB_D0002",
			BridgeLibLiterals.DBG_ERROR_COPYING_FILE, MessageLevel.DEBUG);

	public static final MessageLiteral ERR_FAILED_TO_SPAWN_PROCESS = new MessageLiteral("BLIB_E0001",
			BridgeLibLiterals.ERR_FAILED_TO_SPAWN_PROCESS, MessageLevel.ERROR);

	public static final MessageLiteral ERR_MISSING_REQUIRED_FILE = new MessageLiteral("BLIB_E0002",
			BridgeLibLiterals.ERR_MISSING_REQUIRED_FILE, MessageLevel.ERROR);

	public static final MessageLiteral ERR_PROCESS_FAILED = new MessageLiteral("BLIB_E0003",
			BridgeLibLiterals.ERR_PROCESS_FAILED, MessageLevel.ERROR);

	public static final MessageLiteral ERR_UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("BLIB_E0004",
			BridgeLibLiterals.ERR_UNABLE_TO_OPEN_INPUT_FILE, MessageLevel.ERROR);

	public static final MessageLiteral MSG_PROCESS_STDERR = new MessageLiteral("BLIB_I0001",
			BridgeLibLiterals.MSG_PROCESS_STDERR, MessageLevel.INFO);

	public static final MessageLiteral MSG_PROCESS_STDOUT = new MessageLiteral("BLIB_I0002",
			BridgeLibLiterals.MSG_PROCESS_STDOUT, MessageLevel.INFO);

	/**
	 * W0001 sits here and W0002 comes after the status message, so declaration order is not ID
	 * order.
	 */
	public static final MessageLiteral SOME_JARS_NOT_FOUND = new MessageLiteral("BLIB_W0001",
			BridgeLibLiterals.SOME_JARS_NOT_FOUND, MessageLevel.WARNING);

	public static final MessageLiteral STS_PARSING_PROCEDURES = new MessageLiteral("BLIB_S0001",
			BridgeLibLiterals.STS_PARSING_PROCEDURES, MessageLevel.STATUS);

	public static final MessageLiteral WRN_FILE_NOT_FOUND = new MessageLiteral("BLIB_W0002",
			BridgeLibLiterals.WRN_FILE_NOT_FOUND, MessageLevel.WARNING);
}
