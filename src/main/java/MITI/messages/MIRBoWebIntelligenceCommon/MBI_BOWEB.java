/*
 * Declares static option and message constants for Web Intelligence imports: one enumerated
 * version option, plus three messages. Each enumeration literal pairs a version string with
 * display text taken from BoRepositoryLiterals. BP_VERSION_ENUM gathers those literals into an
 * array, and BP_VERSION takes both that enumeration and one of its members. Java runs static
 * initializers in declaration order, so the version literals must stay above the array and the
 * option that read them, or those would see null.
 */
package MITI.messages.MIRBoWebIntelligenceCommon;

import MITI.literals.BoRepositoryLiterals;
import MITI.literals.BoWebIntelligenceCommonLiterals;
import MITI.util.text.BridgeEnumerationLiteral;
import MITI.util.text.BridgeOptionEnumerationLiteral;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Web Intelligence options and messages that its imports share.
 */
public class MBI_BOWEB {

	/**
	 * Returned by prefix(); unlike MBI_ER9's prefix, this string matches no key in MBLST.
	 */
	private static final String PREFIX = "BoWebIntelligenceCommon";

	public static String prefix() {
		return PREFIX;
	}

	/**
	 * Version literals are declared newest first. The first argument is the version text, and the
	 * second comes from BoRepositoryLiterals, not BoWebIntelligenceCommonLiterals, under the same
	 * suffix.
	 */
	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_14_3 = new BridgeEnumerationLiteral("14.3",
			BoRepositoryLiterals.BP_VERSION_ENUM_14_3);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_14_2 = new BridgeEnumerationLiteral("14.2",
			BoRepositoryLiterals.BP_VERSION_ENUM_14_2);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_14_1 = new BridgeEnumerationLiteral("14.1",
			BoRepositoryLiterals.BP_VERSION_ENUM_14_1);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_14_0_6 = new BridgeEnumerationLiteral("14.0.6",
			BoRepositoryLiterals.BP_VERSION_ENUM_14_0_6);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_14_0 = new BridgeEnumerationLiteral("14.0",
			BoRepositoryLiterals.BP_VERSION_ENUM_14_0);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_12_1 = new BridgeEnumerationLiteral("12.1",
			BoRepositoryLiterals.BP_VERSION_ENUM_12_1);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_12_0 = new BridgeEnumerationLiteral("12.0",
			BoRepositoryLiterals.BP_VERSION_ENUM_12_0);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_11_5 = new BridgeEnumerationLiteral("11.5",
			BoRepositoryLiterals.BP_VERSION_ENUM_11_5);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_11_0 = new BridgeEnumerationLiteral("11.0",
			BoRepositoryLiterals.BP_VERSION_ENUM_11_0);

	/**
	 * The array runs from 14.3 down to 11.0, in declaration order. A new version needs its own
	 * constant above and an entry here.
	 */
	public static final BridgeOptionEnumerationLiteral BP_VERSION_ENUM = new BridgeOptionEnumerationLiteral(
			new BridgeEnumerationLiteral[] { BP_VERSION_ENUM_14_3, BP_VERSION_ENUM_14_2, BP_VERSION_ENUM_14_1, BP_VERSION_ENUM_14_0_6, BP_VERSION_ENUM_14_0, BP_VERSION_ENUM_12_1, BP_VERSION_ENUM_12_0, BP_VERSION_ENUM_11_5, BP_VERSION_ENUM_11_0 });

	/**
	 * The last argument, BP_VERSION_ENUM_14_3, is the first element of BP_VERSION_ENUM. Any
	 * replacement should stay a member of that enumeration.
	 */
	public static final BridgeOptionLiteral BP_VERSION = new BridgeOptionLiteral("Version", BridgeOptionType.ENUMERATED,
			BoWebIntelligenceCommonLiterals.BP_VERSION_NAME, BoWebIntelligenceCommonLiterals.BP_VERSION_DESC, BP_VERSION_ENUM, BP_VERSION_ENUM_14_3);

	public static final MessageLiteral COULD_NOT_DETECT_BO_INSTALLATION = new MessageLiteral("MBI_BOWEB_E0001",
			BoWebIntelligenceCommonLiterals.COULD_NOT_DETECT_BO_INSTALLATION, MessageLevel.ERROR);

	public static final MessageLiteral DETECTED_BO_JAVA_SDK = new MessageLiteral("MBI_BOWEB_I0002",
			BoWebIntelligenceCommonLiterals.DETECTED_BO_JAVA_SDK, MessageLevel.INFO);

	public static final MessageLiteral DATA_PROVIDER_COLUMN_WRONG_ORDER = new MessageLiteral("MBI_BOWEB_W0003",
			BoWebIntelligenceCommonLiterals.DATA_PROVIDER_COLUMN_WRONG_ORDER, MessageLevel.WARNING);
}
