/*
 * Holds the user-visible English text for the WSDL import bridge as one named collection. Each
 * constant registers a key and its default text with the shared COLLECTION instance, and get looks
 * a literal up by key. Texts containing {0} or {1} expect that many arguments when they are turned
 * into messages.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

public class W3cWsdlImportLiterals extends TextLiteralCollection
{
	/**
	 * The constructor is private, so COLLECTION is the only instance.
	 */
	private W3cWsdlImportLiterals()
	{
		super( "W3cWsdlImport" ) ;
	}

	/**
	 * This must stay above the literal fields, because static initializers run in textual order.
	 * Each literal is created through COLLECTION.new, so if COLLECTION were still null at that
	 * point, class initialization would fail with a NullPointerException.
	 */
	private static TextLiteralCollection COLLECTION = new W3cWsdlImportLiterals() ;

	/**
	 * The bridge description is split into sections by blank lines, with headings such as
	 * REQUIREMENTS and LIMITATIONS on their own lines.
	 */
	public static final TextLiteral BRIDGE_SPEC_W3CWSDL_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral("bridge_spec_w3cwsdl_import_description", "Loads WSDL file.\n\nSupports WSDL files built up from either a single XSD, or multiple XSD's.\n\nREQUIREMENTS\nn/a\n\nFREQUENTLY ASKED QUESTIONS\nn/a\n\nLIMITATIONS\nRefer to the current general known limitations at http://docs.example/Products/MIMB/MIMBKnownLimitations.html or bundled in Documentation/ReadMe/MIMBKnownLimitations.html\n\nDoes not support import of WSDL file generated as separate files.\n\nSUPPORT\nProvide a trouble shooting package with debug log. Debug log can be set in the UI or in conf/conf.properties with MIR_LOG_LEVEL=6");
	public static final TextLiteral BP_FILE_NAME						= COLLECTION.new TextLiteral("bp_file_name",						"File" ) ;
	public static final TextLiteral BP_FILE_DESC						= COLLECTION.new TextLiteral("bp_file_desc",						"The bridge uses the WSDL file as input." ) ;
	/**
	 * An empty default means the File option starts with no value.
	 */
	public static final TextLiteral BP_FILE_DEFAULT						= COLLECTION.new TextLiteral("bp_file_default",						"" ) ;

	public static final TextLiteral UNABLE_TO_OPEN_INPUT_FILE	=	COLLECTION.new TextLiteral("unable_to_open_input_file", "Unable to open '{0}'. The error is: '{1}'");
	/**
	 * {0} is the name of the file whose root element was checked.
	 */
	public static final TextLiteral BAD_WSDL_DEFINITIONS_HEADER_ERROR	=	COLLECTION.new TextLiteral("bad_wsdl_definitions_header_error", "The XML document root element of the file '{0}' should be 'definitions'.");
	public static final TextLiteral PARSING_WSDL_FILE	=	COLLECTION.new TextLiteral("parsing_wsdl_file", "Parsing the WSDL file...");
	public static final TextLiteral COULD_NOT_IMPORT_MODEL	=	COLLECTION.new TextLiteral("could_not_import_model", "Could not import model {0}");
	/**
	 * The whole text is its one argument, so an arbitrary parser message can be passed through
	 * unchanged.
	 */
	public static final TextLiteral PARSING_ISSUE	=	COLLECTION.new TextLiteral("parsing_issue", "{0}");
	public static final TextLiteral POST_PROCESSING	=	COLLECTION.new TextLiteral("post_processing", "Post-processing the imported model...");
	public static final TextLiteral COULD_NOT_FIND_SERVICE_ELEMENT	=	COLLECTION.new TextLiteral("could_not_find_service_element", "Could not find <service> element.");
	public static final TextLiteral COULD_NOT_FIND_TYPE	=	COLLECTION.new TextLiteral("could_not_find_type", "Could not find the type {0} in schema namespace {1}.");
	
	
	public static final TextLiteral get( String key )
	{
		return COLLECTION.getLiteral(key) ;
	}

}
