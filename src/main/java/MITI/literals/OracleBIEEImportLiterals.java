package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "OracleBIEEImport": the texts of the Oracle BI server helpers' messages.
 * Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class OracleBIEEImportLiterals extends TextLiteralCollection {

	private OracleBIEEImportLiterals() {
		super("OracleBIEEImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new OracleBIEEImportLiterals();

	public static final TextLiteral ERR_GENERIC_ERROR = COLLECTION.new TextLiteral("err_generic_error", "Error: {0}");
	public static final TextLiteral ERR_GENERIC_ERROR_BAD_PAGE = COLLECTION.new TextLiteral("err_generic_error_bad_page", "The server refused the request; check the server URL, user and password: {0}");
}
