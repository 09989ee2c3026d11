package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "BridgeCommon": the texts of the values and messages of the bridge
 * runtime. Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class BridgeCommonLiterals extends TextLiteralCollection {

	private BridgeCommonLiterals() {
		super("BridgeCommon");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new BridgeCommonLiterals();

	public static final TextLiteral BOOLEAN_ENUM_VALUE_TRUE = COLLECTION.new TextLiteral("boolean_enum_value_true", "True");
	public static final TextLiteral BOOLEAN_ENUM_VALUE_FALSE = COLLECTION.new TextLiteral("boolean_enum_value_false", "False");
	public static final TextLiteral ERR_BRIDGE_CLASS_NOT_FOUND = COLLECTION.new TextLiteral("err_bridge_class_not_found", "The bridge class '{0}' can't be loaded: {1}");
	public static final TextLiteral ERR_IMPORT_ERROR = COLLECTION.new TextLiteral("err_import_error", "Import error.");
	public static final TextLiteral ERR_TEST_FAILED = COLLECTION.new TextLiteral("err_test_failed", "The test of the bridge '{0}' failed.");
	public static final TextLiteral ERR_UNKNOWN_PARAMETER = COLLECTION.new TextLiteral("err_unknown_parameter", "The bridge '{0}' has no parameter '{1}'.");
	public static final TextLiteral ERR_UNKNOWN_BRIDGE = COLLECTION.new TextLiteral("err_unknown_bridge", "No {1} bridge has the id '{0}'.");
	public static final TextLiteral INVALID_BRIDGE_OPTION_ENUM_VALUE = COLLECTION.new TextLiteral("invalid_bridge_option_enum_value", "Invalid value '{0}' of the option '{1}'.");
	public static final TextLiteral MISSING_REQUIRED_OPTION = COLLECTION.new TextLiteral("missing_required_option", "The required option '{0}' has no value.");
	public static final TextLiteral UNSUPPORTED_BRIDGE_OPERATION = COLLECTION.new TextLiteral("unsupported_bridge_operation", "The bridge '{0}' does not support the operation '{1}'.");

	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
