/*
 * Declares two string options, KRB5 and LOGIN_CONF, and two error messages, MBI_ATLAS_E0001 and
 * E0002. The first constructor argument is the option id, the label and help text come from
 * ApacheAtlasLiterals, and the final null means neither option has a default value.
 */
package MITI.messages.MIRApacheAtlas;

import MITI.literals.ApacheAtlasLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The options and messages of the Atlas HTTP client.
 */
public class MBI_ATLAS {

	public static final BridgeOptionLiteral BP_KRB5 = new BridgeOptionLiteral("KRB5", BridgeOptionLiteral.BridgeOptionType.STRING,
			ApacheAtlasLiterals.BP_KRB5_NAME, ApacheAtlasLiterals.BP_KRB5_DESC, null);

	public static final BridgeOptionLiteral BP_LOGIN_CONF = new BridgeOptionLiteral("LOGIN_CONF",
			BridgeOptionLiteral.BridgeOptionType.STRING, ApacheAtlasLiterals.BP_LOGIN_CONF_NAME,
			ApacheAtlasLiterals.BP_LOGIN_CONF_DESC, null);

	public static final MessageLiteral ERR_INCORRECT_PARAM = new MessageLiteral("MBI_ATLAS_E0001",
			ApacheAtlasLiterals.ERR_INCORRECT_PARAM, MessageLevel.ERROR);

	public static final MessageLiteral ERR_WRONG_RESPONSE = new MessageLiteral("MBI_ATLAS_E0002",
			ApacheAtlasLiterals.ERR_WRONG_RESPONSE, MessageLevel.ERROR);
}
