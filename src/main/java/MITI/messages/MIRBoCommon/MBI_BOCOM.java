package MITI.messages.MIRBoCommon;

import MITI.literals.BoCommonLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;

public class MBI_BOCOM {

	/**
	 * Same string as the collection name passed by the BoCommonLiterals constructor.
	 */
	private static final String PREFIX = "BoCommon";

	public static String prefix() {
		return PREFIX;
	}


	/**
	 * A STRING-typed option keyed Miscellaneous, whose displayed name, help text and default come
	 * from the three BP_MISCELLANEOUS literals.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous",
			BridgeOptionLiteral.BridgeOptionType.STRING,
			BoCommonLiterals.BP_MISCELLANEOUS_NAME,
			BoCommonLiterals.BP_MISCELLANEOUS_DESC,
			BoCommonLiterals.BP_MISCELLANEOUS_DEFAULT);

	public static final MessageLiteral BO_CONFIGURATION_ERROR = new MessageLiteral("MBI_BOCOM_E0001",
			BoCommonLiterals.BO_CONFIGURATION_ERROR,
			MessageLiteral.MessageLevel.ERROR);

	public static final MessageLiteral ERROR_SAVING_CONNECTIONS = new MessageLiteral("MBI_BOCOM_E0002",
			BoCommonLiterals.ERROR_SAVING_CONNECTIONS,
			MessageLiteral.MessageLevel.ERROR);

	public static final MessageLiteral ERROR_LOADING_CONNECTIONS = new MessageLiteral("MBI_BOCOM_E0003",
			BoCommonLiterals.ERROR_LOADING_CONNECTIONS,
			MessageLiteral.MessageLevel.ERROR);

	public static final MessageLiteral WRN_CONNECTION_TYPE_UNKNOWN = new MessageLiteral("MBI_BOCOM_W0004",
			BoCommonLiterals.WRN_CONNECTION_TYPE_UNKNOWN,
			MessageLiteral.MessageLevel.WARNING);

	public static final MessageLiteral WRN_NETWORK_LAYER_UNKNOWN = new MessageLiteral("MBI_BOCOM_W0005",
			BoCommonLiterals.WRN_NETWORK_LAYER_UNKNOWN,
			MessageLiteral.MessageLevel.WARNING);

	public static final MessageLiteral DETECTED_SERVER_VERSION = new MessageLiteral("MBI_BOCOM_I0006",
			BoCommonLiterals.DETECTED_SERVER_VERSION,
			MessageLiteral.MessageLevel.INFO);

	/**
	 * Takes two arguments: {0} is the detected java version and {1} the version that is required.
	 */
	public static final MessageLiteral UNSUPPORTED_JAVA_VERSION = new MessageLiteral("MBI_BOCOM_W0007",
			BoCommonLiterals.UNSUPPORTED_JAVA_VERSION,
			MessageLiteral.MessageLevel.WARNING);



}
