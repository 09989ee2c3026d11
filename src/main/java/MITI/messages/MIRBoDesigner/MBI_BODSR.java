/*
 * Declares three universe options with null defaults and texts from BoDesignerImportLiterals.
 * Class representation is a free STRING, while import joins and import hierarchies are BOOLEAN
 * flags. prefix() returns the constant PREFIX.
 */
package MITI.messages.MIRBoDesigner;

import MITI.literals.BoDesignerImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;

/**
 * The universe (Designer) options of the BusinessObjects bridges.
 */
public class MBI_BODSR {

	private static final String PREFIX = "BoDesignerImport";

	public static String prefix() {
		return PREFIX;
	}

	public static final BridgeOptionLiteral BP_CLASS_REPRESENTATION = new BridgeOptionLiteral("Class representation",
			BridgeOptionType.STRING, BoDesignerImportLiterals.BP_CLASS_REPRESENTATION_NAME,
			BoDesignerImportLiterals.BP_CLASS_REPRESENTATION_DESC, null);

	/**
	 * These BOOLEAN options use the five-argument constructor and pass no value list. In
	 * MBI_BOREP, "Add dependent objects" instead passes MBCM.BOOLEAN_ENUM with a false default.
	 */
	public static final BridgeOptionLiteral BP_IMPORT_JOINS = new BridgeOptionLiteral("Import joins",
			BridgeOptionType.BOOLEAN, BoDesignerImportLiterals.BP_IMPORT_JOINS_NAME,
			BoDesignerImportLiterals.BP_IMPORT_JOINS_DESC, null);

	public static final BridgeOptionLiteral BP_IMPORT_HIERARCHIES = new BridgeOptionLiteral("Import hierarchies",
			BridgeOptionType.BOOLEAN, BoDesignerImportLiterals.BP_IMPORT_HIERARCHIES_NAME,
			BoDesignerImportLiterals.BP_IMPORT_HIERARCHIES_DESC, null);
}
