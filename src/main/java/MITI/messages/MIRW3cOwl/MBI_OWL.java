package MITI.messages.MIRW3cOwl;

import MITI.literals.W3cOwlImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;

/**
 * This class creates mbi_lib literals for MBI_OWL
 */
public class MBI_OWL 
{	
	/**
	 * Kept equal to the collection name in W3cOwlImportLiterals. Message codes below use F for
	 * FATAL and S for STATUS, with one running number across both levels, so a new message takes
	 * 0011.
	 */
	private static final String PREFIX = "W3cOwlImport";
	/**
	 * Returns the message prefix for this bridge.
	 * @return prefix
	 */
	public static String prefix()
	{
		// Returns the constant itself, so every caller sees the same prefix.
		return PREFIX; 
	}
    /**
     *  BRIDGE OPTIONS
     */
    public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("File",BridgeOptionLiteral.BridgeOptionType.FILE,
    		                                                                  W3cOwlImportLiterals.BP_FILE_NAME,
    		                                                                  W3cOwlImportLiterals.BP_FILE_DESC,
    		                                                                  W3cOwlImportLiterals.BP_FILE_DEFAULT); 
    
    /**
     * Unable to open <xml-filename> Error is: <error-details> -- FATAL
     */ 
    public static final MessageLiteral UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_OWL_F0001",
    		W3cOwlImportLiterals.UNABLE_TO_OPEN_INPUT_FILE,
    		MessageLiteral.MessageLevel.FATAL);
    /**
     * The XML document root element of the file {0} should be 'rdf:RDF' -- FATAL
     */ 
    public static final MessageLiteral BAD_OWLONTOLOGY_HEADER_ERROR = new MessageLiteral("MBI_OWL_F0002",
    		W3cOwlImportLiterals.BAD_OWLONTOLOGY_HEADER_ERROR,
    		MessageLiteral.MessageLevel.FATAL);
    /**
     * The XML document root element of the file {0} should be 'catalog' -- FATAL
     */ 
    public static final MessageLiteral BAD_OWLONTOLOGY_CATALOG_HEADER_ERROR = new MessageLiteral("MBI_OWL_F0003",
    		W3cOwlImportLiterals.BAD_OWLONTOLOGY_CATALOG_HEADER_ERROR,
    		MessageLiteral.MessageLevel.FATAL);
    /**
     * Parsing the file... -- STATUS 
     */ 
    public static final MessageLiteral PARSING_FILE = new MessageLiteral("MBI_OWL_S0004",
    		W3cOwlImportLiterals.PARSING_FILE,
    		MessageLiteral.MessageLevel.STATUS);
    /**
     * Java Virtual Machine ran out of memory... FATAL
     */ 
    public static final MessageLiteral OUT_OF_MEMORY = new MessageLiteral("MBI_OWL_F0005",
    		W3cOwlImportLiterals.OUT_OF_MEMORY,
    		MessageLiteral.MessageLevel.FATAL);
    /**
     * An OWL/RDF error occurred: OWL_RDF FATAL
     */ 
    public static final MessageLiteral OWL_RDF_ERROR = new MessageLiteral("MBI_OWL_F0006",
    		W3cOwlImportLiterals.OWL_RDF_ERROR,
    		MessageLiteral.MessageLevel.FATAL);
    /**
     * General error: FATAL
     */ 
    public static final MessageLiteral ERR_GENERAL_EXCEPTION = new MessageLiteral("MBI_OWL_F0007",
    		W3cOwlImportLiterals.ERR_GENERAL_EXCEPTION,
    		MessageLiteral.MessageLevel.FATAL);
    /**
     * Creating packages... STATUS
     */ 
    public static final MessageLiteral CREATING_PACKAGES = new MessageLiteral("MBI_OWL_S0008",
    		W3cOwlImportLiterals.CREATING_PACKAGES,
    		MessageLiteral.MessageLevel.STATUS);
    /**
     * Creating classes... STATUS
     */ 
    public static final MessageLiteral CREATING_CLASSES = new MessageLiteral("MBI_OWL_S0009",
    		W3cOwlImportLiterals.CREATING_CLASSES,
    		MessageLiteral.MessageLevel.STATUS);
    /**
     * Creating relationships... STATUS
     */ 
    public static final MessageLiteral CREATING_RELATIONSHIPS = new MessageLiteral("MBI_OWL_S0010",
    		W3cOwlImportLiterals.CREATING_RELATIONSHIPS,
    		MessageLiteral.MessageLevel.STATUS);
}
