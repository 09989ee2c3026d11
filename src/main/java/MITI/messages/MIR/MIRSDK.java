/*
 * Binds the MIR library's one error message to the code MIRSDK_E0001 at ERROR level, with its text
 * taken from MIRSDKLiterals.EXCEPTION.
 */
package MITI.messages.MIR;

import MITI.literals.MIRSDKLiterals;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Messages of the MIR model library.
 */
public class MIRSDK {

	public static final MessageLiteral EXCEPTION = new MessageLiteral("MIRSDK_E0001", MIRSDKLiterals.EXCEPTION,
			MessageLevel.ERROR);
}
