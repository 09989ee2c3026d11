package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "BoWebIntelligenceCommon": the texts of the Web Intelligence options and
 * messages that its imports share.
 */
public class BoWebIntelligenceCommonLiterals extends TextLiteralCollection {

	private BoWebIntelligenceCommonLiterals() {
		super("BoWebIntelligenceCommon");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new BoWebIntelligenceCommonLiterals();

	public static final TextLiteral BP_VERSION_NAME = COLLECTION.new TextLiteral("bp_version_name", "Version");
	public static final TextLiteral BP_VERSION_DESC = COLLECTION.new TextLiteral("bp_version_desc", "The BusinessObjects software version.");
	public static final TextLiteral COULD_NOT_DETECT_BO_INSTALLATION = COLLECTION.new TextLiteral("could_not_detect_bo_installation", "Could not detect the BusinessObjects installation: its common files and their java/lib folder were not found.");
	public static final TextLiteral DETECTED_BO_JAVA_SDK = COLLECTION.new TextLiteral("detected_bo_java_sdk", "Detected BusinessObjects Java API path: {0}");
	public static final TextLiteral DATA_PROVIDER_COLUMN_WRONG_ORDER = COLLECTION.new TextLiteral("data_provider_column_wrong_order", "The columns of data provider '{0}' ({1}) match none of its queries; their order may be wrong.");
}
