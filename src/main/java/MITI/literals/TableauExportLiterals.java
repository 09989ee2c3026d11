package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "TableauExport": the texts of the Tableau export options and messages.
 */
public class TableauExportLiterals extends TextLiteralCollection {

	private TableauExportLiterals() {
		super("TableauExport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new TableauExportLiterals();

	public static final TextLiteral BP_PATH_NAME = COLLECTION.new TextLiteral("bp_path_name", "Path");
	public static final TextLiteral BP_PATH_DESC = COLLECTION.new TextLiteral("bp_path_desc",
			"The folder the Tableau data source files (.tds) are written to, one per table of the model.");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc",
			"${BridgeLib.bp_misc_common_export_options}");
	public static final TextLiteral STS_WRITING_FILE = COLLECTION.new TextLiteral("sts_writing_file", "Writing data source file: {0}");
	public static final TextLiteral ERR_CANNOT_WRITE = COLLECTION.new TextLiteral("err_cannot_write", "Cannot write the file '{0}': {1}");

	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
