package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "LookerImport": the texts of the Looker REST client's messages.
 */
public class LookerImportLiterals extends TextLiteralCollection {

	private LookerImportLiterals() {
		super("LookerImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new LookerImportLiterals();

	public static final TextLiteral ERROR_CONNECTING_TO_URL = COLLECTION.new TextLiteral("error_connecting_to_url", "Error connecting to URL {0} . {1} {2}");
	public static final TextLiteral ERROR_PARSING_RESPONSE_FROM_URL = COLLECTION.new TextLiteral("error_parsing_response_from_url", "Error parsing response from URL {0} . {1}");
}
