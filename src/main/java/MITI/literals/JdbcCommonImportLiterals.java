package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "JdbcCommonImport": the texts of the JDBC bridge options and messages.
 * Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class JdbcCommonImportLiterals extends TextLiteralCollection {

	private JdbcCommonImportLiterals() {
		super("JdbcCommonImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new JdbcCommonImportLiterals();

	public static final TextLiteral BP_SCHEMA_GENERIC_DESC = COLLECTION.new TextLiteral("bp_schema_generic_desc", "The schema of the JDBC bridge.");

	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
