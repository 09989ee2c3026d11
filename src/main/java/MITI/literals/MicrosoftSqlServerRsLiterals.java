/*
 * Holds the user-facing text for a bridge that imports SSRS report (RDL) files, optionally linked
 * to an Analysis Services database file. A single private instance is created once, and every
 * constant is built as an inner TextLiteral of it from a lookup key and default text. In that
 * text, ${Collection.key} placeholders pull in literals from other collections such as BridgeLib,
 * and {0}, {1} are positional arguments filled in when a message is issued. The static get method
 * looks a literal up by its key string.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * A collection of all String literals used by the MicrosoftSqlServerRs bridge.
 */
public class MicrosoftSqlServerRsLiterals extends TextLiteralCollection
{
	/**
	 * The constructor is private, so the static COLLECTION field below is the only instance that
	 * can exist.
	 */
	private MicrosoftSqlServerRsLiterals()
	{
		// Static fields initialize in textual order, so COLLECTION must stay declared above the
		// constants; otherwise COLLECTION.new would run while it is still null and fail.
		super("MicrosoftSqlServerRs");
	}
	
    // Singleton
    private static TextLiteralCollection COLLECTION = new MicrosoftSqlServerRsLiterals();
    
    // Bridge information
    public static final TextLiteral BRIDGE_SPEC_MICROSOFTSQLSERVERRS_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral("bridge_spec_microsoftsqlserverrs_import_description",
    	"The ${BridgeLib.import_bridge_name} imports an SSRS Report from a file.\n\n" +
		"${BridgeLib.bridge_spec_common_requirements_header}\n" +
		"n/a\n " +
		"\n${BridgeLib.bridge_spec_common_faq_header}\n" +
		"n/a\n" +
		"\n${BridgeLib.bridge_spec_common_limitations_header}\n" +
		"\n${BridgeLib.bridge_spec_common_support_header}\n" +
		"\nIn order to provide a complete set of source metadata to reproduce the issue, " +
		"please export and attach the Report (RDL) files.");         

	/** Import Bridge Property Names */
    public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
    /**
     * This description reuses the shared BridgeLib import-options text rather than defining its
     * own.
     */
    public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "${BridgeLib.bp_misc_common_import_options}");
	// Report file
    public static final TextLiteral BP_RS_FILE_NAME = COLLECTION.new TextLiteral("bp_rs_file_name", "RS File");
    public static final TextLiteral BP_RS_FILE_DESC = COLLECTION.new TextLiteral("bp_rs_file_desc", "Specify here the Report file path to import.");
    public static final TextLiteral BP_RS_FILE_DEFAULT = COLLECTION.new TextLiteral("bp_rs_file_default", "");
    // AS file
    public static final TextLiteral BP_AS_FILE_NAME = COLLECTION.new TextLiteral("bp_as_file_name", "AS File");
    /**
     * This parameter is optional; the description tells users to leave it empty unless the report
     * is built on an AS database.
     */
    public static final TextLiteral BP_AS_FILE_DESC = COLLECTION.new TextLiteral("bp_as_file_desc", "Specify here an Analysis Service database file path.  This parameter is useful if the selected report is based on an AS database.\nAllows connecting the report to the source AS database.  Otherwise, this parameter should be left empty.");
    public static final TextLiteral BP_AS_FILE_DEFAULT = COLLECTION.new TextLiteral("bp_as_file_default", "");
    
    
    /** Importer Status */
    public static final TextLiteral STATUS_PASS_COMPLETED = COLLECTION.new TextLiteral("status_pass_completed", "Pass: {0} completed. Progress: {1}");

    /** Importer Errors */
    public static final TextLiteral ERROR_CLASS_PROCESSING_FAIL = COLLECTION.new TextLiteral("error_class_processing_fail", "{0} fail");
    
    /** Importer Warnings */
    public static final TextLiteral WARNING_MISSED_SELECT_ITEMS = COLLECTION.new TextLiteral("warning_missed_select_items", "Data Set '{0}' does not have any Select items defined. Trying to derive them from Fields.");
    /**
     * Semantic or model-based queries are reported as unsupported rather than raised as errors.
     */
    public static final TextLiteral WARNING_SEMANTIC_QUERY_NOT_SUPPORTED = COLLECTION.new TextLiteral("warning_semantic_query_not_supported", "Data Set '{0}' uses semantic query. The bridge does not support semantic queries and model based data sets.");
    /** Importer Debugs */
    public static final TextLiteral DEBUG_MSG = COLLECTION.new TextLiteral("debug_msg", "{0}");
    /**
     * Here {0} is the kind of file being parsed and {1} is its path.
     */
    public static final TextLiteral MSG_PARSING_FILE = COLLECTION.new TextLiteral("msg_parsing_file", "Parsing {0} file '{1}'");
    /** Importer Messages */
    public static final TextLiteral UNKNOWN_DATASOURCE_TYPE = COLLECTION.new TextLiteral("unknown_datasource_type", "DataSource type '{0}' is not supported");
    /**
     * The text says defaults are used, so a data source that cannot be resolved does not stop the
     * import.
     */
    public static final TextLiteral MISSING_DATASOURCE_DEFINITION = COLLECTION.new TextLiteral("missing_datasource_definition", "Could not retrieve the DataSourceDefinition by name '{0}' or reference '{1}'. Using defaults.");
    /**
     * Unlike the data source message, this one names no fallback.
     */
    public static final TextLiteral ERROR_SHARED_DATASET_MISSING = COLLECTION.new TextLiteral("error_shared_dataset_missing", "Could not retrieve shared DataSet by name '{0}' or reference '{1}'");
	
	
	/** Retrieve a literal of this collection by its key. */
    public static final TextLiteral get(String constant)
    {
        // Lookup is delegated to the single instance, so keys match the first constructor argument
        // of each literal above.
        return COLLECTION.getLiteral(constant);
    }    
}
