package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "BoDesignerImport": the texts of the universe (Designer) options that the
 * BusinessObjects bridges share.
 */
public class BoDesignerImportLiterals extends TextLiteralCollection {

	private BoDesignerImportLiterals() {
		super("BoDesignerImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new BoDesignerImportLiterals();

	public static final TextLiteral BP_CLASS_REPRESENTATION_NAME = COLLECTION.new TextLiteral("bp_class_representation_name", "Class representation");
	public static final TextLiteral BP_CLASS_REPRESENTATION_DESC = COLLECTION.new TextLiteral("bp_class_representation_desc", "How the classes of a universe are represented in the model.");
	public static final TextLiteral BP_IMPORT_JOINS_NAME = COLLECTION.new TextLiteral("bp_import_joins_name", "Import joins");
	public static final TextLiteral BP_IMPORT_JOINS_DESC = COLLECTION.new TextLiteral("bp_import_joins_desc", "True: the joins of a universe are imported. False: they are left out.");
	public static final TextLiteral BP_IMPORT_HIERARCHIES_NAME = COLLECTION.new TextLiteral("bp_import_hierarchies_name", "Import hierarchies");
	public static final TextLiteral BP_IMPORT_HIERARCHIES_DESC = COLLECTION.new TextLiteral("bp_import_hierarchies_desc", "True: the hierarchies of a universe are imported. False: they are left out.");
}
