/*
 * Builds the single "InformaticaPowerCenterImport" collection and declares its literals as static
 * constants bound to it: the three import options, each as a _NAME and _DESC pair, and the status,
 * warning and error messages. Callers reach these only through the constants, as this class has no
 * key lookup method.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "InformaticaPowerCenterImport": the texts of the PowerCenter XML import
 * options and messages. Each field is one literal, registered under a lowercase key that matches its field
 * name.
 */
public class InformaticaPowerCenterImportLiterals extends TextLiteralCollection {

	private InformaticaPowerCenterImportLiterals() {
		super("InformaticaPowerCenterImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new InformaticaPowerCenterImportLiterals();

	/**
	 * Each option here has its _NAME literal first, followed by its _DESC.
	 */
	public static final TextLiteral BP_FILE_NAME = COLLECTION.new TextLiteral("bp_file_name", "File");
	public static final TextLiteral BP_FILE_DESC = COLLECTION.new TextLiteral("bp_file_desc", "The PowerCenter XML file (exported from the repository) to import.");
	public static final TextLiteral BP_VARIABLE_VALUES_DIR_NAME = COLLECTION.new TextLiteral("bp_variable_values_dir_name", "Variable values directory");
	public static final TextLiteral BP_VARIABLE_VALUES_DIR_DESC = COLLECTION.new TextLiteral("bp_variable_values_dir_desc", "A directory of parameter files: [section] lines and name=value lines; the $$name values replace their references in SQL and expressions.");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "Further options of the import.");
	public static final TextLiteral STS_IMPORTING_FOLDER = COLLECTION.new TextLiteral("sts_importing_folder", "Importing folder '{0}'.");
	public static final TextLiteral STS_IMPORTING_MAPPING = COLLECTION.new TextLiteral("sts_importing_mapping", "Importing mapping '{0}'.");
	/**
	 * Two placeholders: {0} is the mapping name and {1} the unknown instance or field name.
	 */
	public static final TextLiteral WRN_UNKNOWN_INSTANCE = COLLECTION.new TextLiteral("wrn_unknown_instance", "The connector of mapping '{0}' names the unknown instance or field '{1}'.");
	public static final TextLiteral WRN_UNREADABLE_VARIABLE_FILE = COLLECTION.new TextLiteral("wrn_unreadable_variable_file", "The variable file '{0}' can't be read: {1}");
	/**
	 * {1} follows the colon without quotes, after the quoted file name in {0}.
	 */
	public static final TextLiteral ERR_CANT_READ_FILE = COLLECTION.new TextLiteral("err_cant_read_file", "The PowerCenter XML file '{0}' can't be read: {1}");
}
