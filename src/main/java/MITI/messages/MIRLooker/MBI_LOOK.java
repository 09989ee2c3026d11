/*
 * Declares two ERROR-level messages for the Looker import, with IDs MBI_LOOK_E0001 and E0002 and
 * texts from LookerImportLiterals; unlike the option classes, it has no prefix method.
 */
package MITI.messages.MIRLooker;

import MITI.literals.LookerImportLiterals;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Looker import messages.
 */
public class MBI_LOOK {

	public static final MessageLiteral ERROR_CONNECTING_TO_URL = new MessageLiteral("MBI_LOOK_E0001",
			LookerImportLiterals.ERROR_CONNECTING_TO_URL, MessageLevel.ERROR);

	public static final MessageLiteral ERROR_PARSING_RESPONSE_FROM_URL = new MessageLiteral("MBI_LOOK_E0002",
			LookerImportLiterals.ERROR_PARSING_RESPONSE_FROM_URL, MessageLevel.ERROR);
}
