/*
 * Holds constants shared by the bridge runtime: a True/False enumeration built from two
 * enumeration literals, and eight error messages. Each message pairs a code beginning "MBCM_E"
 * with text from BridgeCommonLiterals and the ERROR level. All fields are static final, so each is
 * built once when the class is first initialized.
 */
package MITI.messages.MIRModelBridge;

import MITI.literals.BridgeCommonLiterals;
import MITI.util.text.BridgeEnumerationLiteral;
import MITI.util.text.BridgeOptionEnumerationLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The values and messages of the bridge runtime.
 */
public class MBCM {

	/**
	 * First member of BOOLEAN_ENUM. It pairs the label "True" with the matching
	 * BridgeCommonLiterals text, and FALSE below follows the same pattern.
	 */
	public static final BridgeEnumerationLiteral BOOLEAN_ENUM_VALUE_TRUE = new BridgeEnumerationLiteral("True",
			BridgeCommonLiterals.BOOLEAN_ENUM_VALUE_TRUE);

	public static final BridgeEnumerationLiteral BOOLEAN_ENUM_VALUE_FALSE = new BridgeEnumerationLiteral("False",
			BridgeCommonLiterals.BOOLEAN_ENUM_VALUE_FALSE);

	/**
	 * Must stay below the two values it lists. Static fields initialize in textual order, and a
	 * forward reference to them by simple name will not compile.
	 */
	public static final BridgeOptionEnumerationLiteral BOOLEAN_ENUM = new BridgeOptionEnumerationLiteral(
			new BridgeEnumerationLiteral[] { BOOLEAN_ENUM_VALUE_TRUE, BOOLEAN_ENUM_VALUE_FALSE });

	public static final MessageLiteral ERR_BRIDGE_CLASS_NOT_FOUND = new MessageLiteral("MBCM_E0001",
			BridgeCommonLiterals.ERR_BRIDGE_CLASS_NOT_FOUND, MessageLevel.ERROR);

	public static final MessageLiteral ERR_IMPORT_ERROR = new MessageLiteral("MBCM_E0002",
			BridgeCommonLiterals.ERR_IMPORT_ERROR, MessageLevel.ERROR);

	public static final MessageLiteral ERR_TEST_FAILED = new MessageLiteral("MBCM_E0003",
			BridgeCommonLiterals.ERR_TEST_FAILED, MessageLevel.ERROR);

	/**
	 * Codes E0007 and E0008 are declared before E0004 to E0006. Look a message up by its code
	 * string, not by its place in this list, and check which numbers are taken before adding one.
	 */
	public static final MessageLiteral ERR_UNKNOWN_BRIDGE = new MessageLiteral("MBCM_E0007",
			BridgeCommonLiterals.ERR_UNKNOWN_BRIDGE, MessageLevel.ERROR);

	public static final MessageLiteral ERR_UNKNOWN_PARAMETER = new MessageLiteral("MBCM_E0008",
			BridgeCommonLiterals.ERR_UNKNOWN_PARAMETER, MessageLevel.ERROR);

	public static final MessageLiteral INVALID_BRIDGE_OPTION_ENUM_VALUE = new MessageLiteral("MBCM_E0004",
			BridgeCommonLiterals.INVALID_BRIDGE_OPTION_ENUM_VALUE, MessageLevel.ERROR);

	public static final MessageLiteral MISSING_REQUIRED_OPTION = new MessageLiteral("MBCM_E0005",
			BridgeCommonLiterals.MISSING_REQUIRED_OPTION, MessageLevel.ERROR);

	public static final MessageLiteral UNSUPPORTED_BRIDGE_OPERATION = new MessageLiteral("MBCM_E0006",
			BridgeCommonLiterals.UNSUPPORTED_BRIDGE_OPERATION, MessageLevel.ERROR);
}
