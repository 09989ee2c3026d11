package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "CouchDbImport": the texts of the CouchDB import's options and messages.
 */
public class CouchDbImportLiterals extends TextLiteralCollection {

	private CouchDbImportLiterals() {
		super("CouchDbImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new CouchDbImportLiterals();

	public static final TextLiteral BP_DATABASE_NAME = COLLECTION.new TextLiteral("bp_database_name", "Database");
	public static final TextLiteral BP_DATABASE_DESC = COLLECTION.new TextLiteral("bp_database_desc", "The databases to import, separated by ',' or ';' (each name trimmed); empty: all of them.");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "-backup <folder>: keeps the JSON samples and the HTTP log there; -restore <folder>: imports what a backup kept there, with no server; -nodate: fixed dates; -cookie.specs standard|standart.strict|ignore|default; -ssl, -ssl.trustall, -ssl.check, -ssl.validate.");
	public static final TextLiteral WRN_EMPTY_DATASCHEMA = COLLECTION.new TextLiteral("wrn_empty_dataschema", "No database found {0}");
}
