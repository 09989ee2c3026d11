/*
 * Holds one option, the Crystal CORBA port, typed NUMERIC with a null default and texts from
 * BoCrystalReportRasLiterals. prefix() returns the constant PREFIX.
 */
package MITI.messages.MIRBoCrystalReportCommon;

import MITI.literals.BoCrystalReportRasLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;

/**
 * The options the BusinessObjects bridges share with the Crystal Reports import.
 */
public class MBI_BOCRST {

	private static final String PREFIX = "BoCrystalReportRas";

	public static String prefix() {
		return PREFIX;
	}

	public static final BridgeOptionLiteral BP_CRYSTAL_CORBA_PORT = new BridgeOptionLiteral("Crystal CORBA port",
			BridgeOptionType.NUMERIC, BoCrystalReportRasLiterals.BP_CRYSTAL_CORBA_PORT_NAME,
			BoCrystalReportRasLiterals.BP_CRYSTAL_CORBA_PORT_DESC, null);
}
