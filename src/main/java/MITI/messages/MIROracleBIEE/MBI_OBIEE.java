/*
 * Holds a prefix string and two ERROR-level messages for the Oracle BI server helpers. Each
 * message pairs an "MBI_OBIEE_E" code with text from OracleBIEEImportLiterals.
 */
package MITI.messages.MIROracleBIEE;

import MITI.literals.OracleBIEEImportLiterals;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Messages of the Oracle BI server helpers.
 */
public class MBI_OBIEE {

	/**
	 * Returned by prefix(). It differs from the "MBI_OBIEE_" start of the message codes.
	 */
	private static final String PREFIX = "OracleBIEEImport";

	public static String prefix() {
		return PREFIX;
	}

	public static final MessageLiteral ERR_GENERIC_ERROR = new MessageLiteral("MBI_OBIEE_E0001",
			OracleBIEEImportLiterals.ERR_GENERIC_ERROR, MessageLevel.ERROR);

	public static final MessageLiteral ERR_GENERIC_ERROR_BAD_PAGE = new MessageLiteral("MBI_OBIEE_E0002",
			OracleBIEEImportLiterals.ERR_GENERIC_ERROR_BAD_PAGE, MessageLevel.ERROR);
}
