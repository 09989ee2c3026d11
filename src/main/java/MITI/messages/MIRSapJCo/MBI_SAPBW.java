/*
 * Declares the messages of the SAP JCo client: seven errors, three status messages and seven debug
 * messages. Each pairs a code with text from SapJCoLiterals and a level. The class shares its
 * simple name with MITI.messages.MIRSapBw.MBI_SAPBW, so code that imports both must name one by
 * its full path. Its codes begin "MBI_SAPJCO_", and numbering restarts at 0001 for each level
 * letter.
 */
package MITI.messages.MIRSapJCo;

import MITI.literals.SapJCoLiterals;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Messages of the SAP JCo client (MITI.bridges.SapJCo).
 */
public class MBI_SAPBW {

	/**
	 * Errors run from E0001 to E0007 in declaration order. A new error takes E0008.
	 */
	public static final MessageLiteral ERR_CANNOT_CREATE_CONNECTION_FILE = new MessageLiteral("MBI_SAPJCO_E0001",
			SapJCoLiterals.ERR_CANNOT_CREATE_CONNECTION_FILE, MessageLevel.ERROR);

	public static final MessageLiteral ERR_CONNECTION_ERROR = new MessageLiteral("MBI_SAPJCO_E0002",
			SapJCoLiterals.ERR_CONNECTION_ERROR, MessageLevel.ERROR);

	/**
	 * The OFFLINE version-mismatch error and the plain one have separate codes, E0003 and E0004,
	 * so each can be told apart by code alone.
	 */
	public static final MessageLiteral ERR_DIFFERENT_FUNCTION_VERSION_OFFLINE = new MessageLiteral("MBI_SAPJCO_E0003",
			SapJCoLiterals.ERR_DIFFERENT_FUNCTION_VERSION_OFFLINE, MessageLevel.ERROR);

	public static final MessageLiteral ERR_DIFFERENT_FUNCTION_VERSION = new MessageLiteral("MBI_SAPJCO_E0004",
			SapJCoLiterals.ERR_DIFFERENT_FUNCTION_VERSION, MessageLevel.ERROR);

	public static final MessageLiteral ERR_EXECUTE_FUNCTION_ERROR = new MessageLiteral("MBI_SAPJCO_E0005",
			SapJCoLiterals.ERR_EXECUTE_FUNCTION_ERROR, MessageLevel.ERROR);

	public static final MessageLiteral ERR_FUNCTIONTEMPLATE_NOT_FOUND = new MessageLiteral("MBI_SAPJCO_E0006",
			SapJCoLiterals.ERR_FUNCTIONTEMPLATE_NOT_FOUND, MessageLevel.ERROR);

	public static final MessageLiteral ERR_ERROR_RETRIEVING_REPOSITORY = new MessageLiteral("MBI_SAPJCO_E0007",
			SapJCoLiterals.ERR_ERROR_RETRIEVING_REPOSITORY, MessageLevel.ERROR);

	/**
	 * Status codes S0001 to S0003 are numbered in the order connecting, successful, disconnecting.
	 */
	public static final MessageLiteral STS_CONNECTING = new MessageLiteral("MBI_SAPJCO_S0001",
			SapJCoLiterals.STS_CONNECTING, MessageLevel.STATUS);

	public static final MessageLiteral STS_CONNECTION_SUCCESSFUL = new MessageLiteral("MBI_SAPJCO_S0002",
			SapJCoLiterals.STS_CONNECTION_SUCCESSFUL, MessageLevel.STATUS);

	public static final MessageLiteral STS_DISCONNECTING = new MessageLiteral("MBI_SAPJCO_S0003",
			SapJCoLiterals.STS_DISCONNECTING, MessageLevel.STATUS);

	/**
	 * The seven DEBUG messages run from D0001 to D0007 in declaration order. A new one would take
	 * D0008.
	 */
	public static final MessageLiteral DBG_HELLO_MESSAGE = new MessageLiteral("MBI_SAPJCO_D0001",
			SapJCoLiterals.DBG_HELLO_MESSAGE, MessageLevel.DEBUG);

	public static final MessageLiteral DBG_SYSTEM_DETAIL = new MessageLiteral("MBI_SAPJCO_D0002",
			SapJCoLiterals.DBG_SYSTEM_DETAIL, MessageLevel.DEBUG);

	public static final MessageLiteral DBG_RETRIEVING_FUNCTIONTEMPLATE = new MessageLiteral("MBI_SAPJCO_D0003",
			SapJCoLiterals.DBG_RETRIEVING_FUNCTIONTEMPLATE, MessageLevel.DEBUG);

	public static final MessageLiteral DBG_RETRIEVING_REPOSITORY = new MessageLiteral("MBI_SAPJCO_D0004",
			SapJCoLiterals.DBG_RETRIEVING_REPOSITORY, MessageLevel.DEBUG);

	public static final MessageLiteral DBG_QUERY_TIME = new MessageLiteral("MBI_SAPJCO_D0005",
			SapJCoLiterals.DBG_QUERY_TIME, MessageLevel.DEBUG);

	public static final MessageLiteral DBG_READING_TABLE = new MessageLiteral("MBI_SAPJCO_D0006",
			SapJCoLiterals.DBG_READING_TABLE, MessageLevel.DEBUG);

	public static final MessageLiteral DBG_READ_RECORDS_COUNTER = new MessageLiteral("MBI_SAPJCO_D0007",
			SapJCoLiterals.DBG_READ_RECORDS_COUNTER, MessageLevel.DEBUG);
}
