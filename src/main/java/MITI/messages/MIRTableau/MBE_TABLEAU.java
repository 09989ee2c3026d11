/*
 * Declares the two options and two messages of the Tableau export, with names, descriptions and
 * texts from TableauExportLiterals. Both options pass null as the last argument. Message codes
 * begin "MBE_TABLEAU_", with S for STATUS and E for ERROR.
 */
package MITI.messages.MIRTableau;

import MITI.literals.TableauExportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Tableau export options and messages.
 */
public class MBE_TABLEAU {

	private static final String PREFIX = "TableauExport";

	public static String prefix() {
		return PREFIX;
	}

	/**
	 * A DIRECTORY option, unlike the STRING "Miscellaneous" option after it.
	 */
	public static final BridgeOptionLiteral BP_PATH = new BridgeOptionLiteral("Path", BridgeOptionType.DIRECTORY,
			TableauExportLiterals.BP_PATH_NAME, TableauExportLiterals.BP_PATH_DESC, null);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous",
			BridgeOptionType.STRING, TableauExportLiterals.BP_MISCELLANEOUS_NAME, TableauExportLiterals.BP_MISCELLANEOUS_DESC,
			null);

	public static final MessageLiteral STS_WRITING_FILE = new MessageLiteral("MBE_TABLEAU_S0001",
			TableauExportLiterals.STS_WRITING_FILE, MessageLevel.STATUS);

	public static final MessageLiteral ERR_CANNOT_WRITE = new MessageLiteral("MBE_TABLEAU_E0001",
			TableauExportLiterals.ERR_CANNOT_WRITE, MessageLevel.ERROR);
}
