/*
 * Binds the WSDL literals to message identifiers and severity levels, and defines the File option
 * that the import interface registers. prefix supplies the name used to build the bridge
 * specification and the unsupported-operation error.
 */
package MITI.messages.MIRW3cWsdl;

import MITI.literals.W3cWsdlImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;

public class MBI_WSDL
{
	/**
	 * This is the same string that W3cWsdlImportLiterals passes as its collection name.
	 */
	private static final String PREFIX = "W3cWsdlImport" ;
	public static String prefix()
	{
		return PREFIX ;
	}

	/**
	 * BP_FILE is a FILE-type option named File, whose display name, description and default all
	 * come from W3cWsdlImportLiterals.
	 */
	public static final BridgeOptionLiteral
		BP_FILE								= new BridgeOptionLiteral("File", BridgeOptionLiteral.BridgeOptionType.FILE, W3cWsdlImportLiterals.BP_FILE_NAME, W3cWsdlImportLiterals.BP_FILE_DESC, W3cWsdlImportLiterals.BP_FILE_DEFAULT);

	public static final MessageLiteral
		UNABLE_TO_OPEN_INPUT_FILE	=	new MessageLiteral ("MBI_WSDL_F0001", W3cWsdlImportLiterals.UNABLE_TO_OPEN_INPUT_FILE, MessageLiteral.MessageLevel.FATAL),
		BAD_WSDL_DEFINITIONS_HEADER_ERROR = new MessageLiteral ("MBI_WSDL_F0002", W3cWsdlImportLiterals.BAD_WSDL_DEFINITIONS_HEADER_ERROR, MessageLiteral.MessageLevel.FATAL),
		PARSING_WSDL_FILE = new MessageLiteral ("MBI_WSDL_S0003", W3cWsdlImportLiterals.PARSING_WSDL_FILE, MessageLiteral.MessageLevel.STATUS),
		COULD_NOT_IMPORT_MODEL = new MessageLiteral ("MBI_WSDL_W0004", W3cWsdlImportLiterals.COULD_NOT_IMPORT_MODEL, MessageLiteral.MessageLevel.WARNING),
		PARSING_ISSUE = new MessageLiteral ("MBI_WSDL_I0005", W3cWsdlImportLiterals.PARSING_ISSUE, MessageLiteral.MessageLevel.INFO),
		POST_PROCESSING = new MessageLiteral ("MBI_WSDL_S0006", W3cWsdlImportLiterals.POST_PROCESSING, MessageLiteral.MessageLevel.STATUS),
		COULD_NOT_FIND_SERVICE_ELEMENT = new MessageLiteral ("MBI_WSDL_W0007", W3cWsdlImportLiterals.COULD_NOT_FIND_SERVICE_ELEMENT, MessageLiteral.MessageLevel.WARNING),
		COULD_NOT_FIND_TYPE = new MessageLiteral ("MBI_WSDL_W0008", W3cWsdlImportLiterals.COULD_NOT_FIND_TYPE, MessageLiteral.MessageLevel.WARNING)
	;

}
