package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "MetaIntegrationXmlExport": the texts of the model XML export options.
 * Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class MetaIntegrationXmlExportLiterals extends TextLiteralCollection {

	private MetaIntegrationXmlExportLiterals() {
		super("MetaIntegrationXmlExport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new MetaIntegrationXmlExportLiterals();

	public static final TextLiteral BP_FILE_NAME = COLLECTION.new TextLiteral("bp_file_name", "File");
	public static final TextLiteral BP_FILE_DESC = COLLECTION.new TextLiteral("bp_file_desc", "The XML file the model is written to.");

	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
