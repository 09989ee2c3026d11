/*
 * Defines the user-visible texts of the OWL import bridge as keyed literals in one collection
 * named "W3cOwlImport". These cover the bridge description, the File option's name, description
 * and default, fatal error messages and progress status lines. Each constant is created through
 * the shared COLLECTION instance, and get looks a literal up by its key. Texts use {n} slots for
 * arguments and ${Collection.key} tokens that refer to literals of another collection by name.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

public class W3cOwlImportLiterals extends TextLiteralCollection
{
    /**
     * Private, so the only instance is COLLECTION; the name passed up matches the PREFIX that
     * MBI_OWL.prefix returns.
     */
    private W3cOwlImportLiterals() { super("W3cOwlImport"); }
    /**
     * Static fields initialize in textual order, so this must stay above every constant that calls
     * COLLECTION.new. If it were moved below them, those initializers would see null and throw
     * NullPointerException.
     */
    private static TextLiteralCollection COLLECTION = new W3cOwlImportLiterals();
    /**
     * Delegates to the collection's lookup by key; for example, get("parsing_file") asks for the
     * PARSING_FILE text. It relies on COLLECTION having been initialized first.
     */
    public static final TextLiteral get(String name) { return COLLECTION.getLiteral(name); } 
    
    /**
     *  BRIDGE SPEC & FILE CHOOSER
     */
    public static final TextLiteral BRIDGE_SPEC_W3COWL_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral(
            "bridge_spec_w3cowl_import_description",
    "This ${BridgeLib.import_bridge_name} imports an OWL 2 ontologies serialized in RDF/XML format defined by the World Wide Web Consortium (W3C).\n"+ 
    "\n"+
    "${BridgeLib.bridge_spec_common_requirements_header}\n"+    
    "n/a\n"+
    " \n"+
    "${BridgeLib.bridge_spec_common_faq_header}\n"+ 
    "n/a\n"+
    "\n"+
    "${BridgeLib.bridge_spec_common_limitations_header}\n"+
    "\n"+
    "${BridgeLib.bridge_spec_common_support_header}"); 
    
    /**
     * Each literal pairs a lowercase key, matching its constant's name, with its English text.
     */
    public static final TextLiteral BP_FILE_NAME = COLLECTION.new TextLiteral("bp_file_name","File");
    
    public static final TextLiteral BP_FILE_DESC   = COLLECTION.new TextLiteral("bp_file_desc",
    		                                                         "This ${BridgeLib.import_bridge_name} imports:\n"+
    		                                                         "- an OWL ontology serialized in an RDF/XML file (.owl, .rdf);\n"+
    		                                                         "- a XML Catalog standard file (.xml) as a way importing an ontology.");
    public static final TextLiteral BP_FILE_DEFAULT  = COLLECTION.new TextLiteral("bp_file_default","");
    
    // FATAL
    public static final TextLiteral UNABLE_TO_OPEN_INPUT_FILE = COLLECTION.new TextLiteral("unable_to_open_input_file",
    		                                                                   "Unable to open '{0}'. The error is: '{1}'");
    /**
     * {0} takes the file name; the catalog variant below expects 'catalog' instead of 'rdf:RDF' as
     * the root element.
     */
    public static final TextLiteral BAD_OWLONTOLOGY_HEADER_ERROR        = COLLECTION.new TextLiteral("bad_owlontology_header_error",
    		                                                                   "The XML document root element of the file '{0}' should be 'rdf:RDF'.");
    public static final TextLiteral BAD_OWLONTOLOGY_CATALOG_HEADER_ERROR = COLLECTION.new TextLiteral("bad_owlontology_catalog_header_error",
                                                                                           "The XML document root element of the file '{0} should be 'catalog'.");
    public static final TextLiteral PARSING_FILE      = COLLECTION.new TextLiteral("parsing_file",
                                                                        "Parsing the file...");  
    /**
     * {0} is the input size in megabytes and {1} the suggested maximum heap in megabytes, placed
     * after -Xmx.
     */
    public static final TextLiteral OUT_OF_MEMORY     = COLLECTION.new TextLiteral("out_of_memory",
    		                                                                "The Java Virtual Machine ran out of memory. For this erwin xml file of size {0} MB, consider increasing the maximum memory setting to -Xmx{1}m");
    public static final TextLiteral OWL_RDF_ERROR     = COLLECTION.new TextLiteral("owl_rdf_error",
    		                                                                "An OWL/RDF parsing error occurred '{0}'. This file may not be a valid.");
    public static final TextLiteral ERR_GENERAL_EXCEPTION     = COLLECTION.new TextLiteral("err_general_exception",
                                                                                   "General error: {0}");
    /**
     * MBI_OWL registers this and the next two texts as STATUS messages, in the order packages,
     * classes, relationships.
     */
    public static final TextLiteral CREATING_PACKAGES = COLLECTION.new TextLiteral("creating_packages",
    		                                                                "Creating packages...");
    public static final TextLiteral CREATING_CLASSES = COLLECTION.new TextLiteral("creating_classes",
    		                                                                "Creating classes...");
    public static final TextLiteral CREATING_RELATIONSHIPS = COLLECTION.new TextLiteral("creating_relationships",
    		                                                                "Creating relationships...");
}
