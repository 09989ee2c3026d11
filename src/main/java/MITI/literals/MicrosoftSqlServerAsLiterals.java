/*
 * Holds the user-facing text for the SSAS Tabular import bridge: its description, its parameter
 * labels and its log and error messages. A single collection instance is created first, and every
 * constant is then built as an inner TextLiteral bound to that instance, with a lookup key and a
 * default text. Code can use a constant directly or fetch it by key through get. Because static
 * fields initialize in textual order, the instance must be declared before any constant.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Only static members are public; the lone instance is kept private and reached through the
 * constants or get.
 */
public class MicrosoftSqlServerAsLiterals
extends TextLiteralCollection
{
	/**
	 * Private, so COLLECTION is the only instance, and every literal below belongs to it.
	 */
	private MicrosoftSqlServerAsLiterals()
	{
		// Passes the collection name to the base class; the literals below are keyed by their own
		// strings, not by this name.
		super("MicrosoftSqlServerAs");
	}
	
	/**
	 * Must stay above the constants: "COLLECTION.new" on a field not yet initialized would throw
	 * NullPointerException during class initialization.
	 */
	private static TextLiteralCollection COLLECTION = new MicrosoftSqlServerAsLiterals();
	
	/**
	 * Each key is the lowercase form of its field name, for example BP_FILE_I_NAME and
	 * "bp_file_i_name", so get(key) and the constant reach the same text. This long text embeds
	 * ${BridgeLib...} references to shared section headers, which the literal stores as written.
	 */
	public static final TextLiteralCollection.TextLiteral BRIDGE_SPEC_MICROSOFTSQLSERVERAS_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral("bridge_spec_microsoftsqlserveras_import_description",
	        				"This ${BridgeLib.import_bridge_name} imports Business Intelligence (BI) reporting metadata "
						+ "from Microsoft SQL Server Analysis Services (SSAS) Tabular models (from a .bim or .asdatabase file).\n"
    							+ "\n${BridgeLib.bridge_spec_common_requirements_header}\n"
    							+ "Analysis Services supports Tabular Model Scripting Language (TMSL). "
    							+ "The 'model.bim' is a TMSL file in JSON format. "
						+ "Only tabular models created at the 1200(SQL Server 2016) compatibility level or higher are described in TMS in JSON format. "
						+ "To create new .bim file SSDT (SQL Server Data Tools) could be used. \n\n"
						+ "SSDT build project's .bim model into final .asdatabase and both of them have the same structure. "
						+ "This ${BridgeLib.import_bridge_name} could import .asdatabase as well. " 
						+ "It's possible to upgrade an earlier version tabular model to use TMSL by switching up its CompatibilityLevel to 1200 or higher.\n" 
    							+ "\n${BridgeLib.bridge_spec_common_requirements_header}\n" 
    							+ "n/a\n" 
    							+ "\n${BridgeLib.bridge_spec_common_faq_header}\n" 
    							+ "n/a\n" 
    							+ "\n${BridgeLib.bridge_spec_common_limitations_header}\n"
    							+ "\n" 
    							+ "The bridge relies on a PowerQuery M language parser to understand the lineage of each Table Query.\n"
    							+ "Some concepts in the PowerQuery language may not be well supported:\n"
						+ "- some functions (data access functions, data manipulation functions)\n"
						+ "- complex queries that rely on sub-queries, parameters, or custom/lambda functions\n"
						+ "- queries that rely on other scripting languages (Kusto, Python, R)\n"
    							+ "\n${BridgeLib.bridge_spec_common_support_header}\n"
    							+ "\n"
    							+ "In order to provide a complete set of source metadata to reproduce any SSAS issue, provide the Analysis Service files.");
	/**
	 * The file parameter has three literals: a display name, a description naming the accepted
	 * .bim and .asdatabase files, and an empty default.
	 */
	public static final TextLiteralCollection.TextLiteral BP_FILE_I_NAME = COLLECTION.new TextLiteral("bp_file_i_name",
	        				"File");
	public static final TextLiteralCollection.TextLiteral BP_FILE_I_DESC = COLLECTION.new TextLiteral("bp_file_i_desc",
	        				"The SSAS Tabular model file (.bim or .asdatabase)");
	public static final TextLiteralCollection.TextLiteral BP_FILE_I_DEFAULT = COLLECTION.new TextLiteral("bp_file_i_default",
	        				"");
	/**
	 * The description lists -columns.notpropagated, which keeps columns found while parsing
	 * PowerQuery M steps from being pushed back to source tables or files.
	 */
	public static final TextLiteralCollection.TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name",
	        				"Miscellaneous");
	public static final TextLiteralCollection.TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc",
					"${BridgeLib.bp_misc_common_import_options}\n\n"
	                + "MICROSOFT OPTIONS\n"
	                + "-columns.notpropagated\n"
	                + "Do not propagate the columns discovered while parsing PowerQuery M script steps back to the source tables/files.");
	public static final TextLiteralCollection.TextLiteral BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral("bp_miscellaneous_default",
	        				"");
	public static final TextLiteralCollection.TextLiteral MSG_WROTE_CONFIG_FILE = COLLECTION.new TextLiteral("msg_wrote_config_file",
						"Wrote configuration file: {0}");
	/**
	 * Unlike MSG_PARSE_ERROR, this one fills {1} with the error count and marks the connection as
	 * using the ambiguous ODBC type.
	 */
	public static final TextLiteralCollection.TextLiteral MSG_PARSE_ERROR_ODBC = COLLECTION.new TextLiteral("msg_parse_error_odbc",
						"Connection '{0}' uses an ambiguous 'ODBC' database type. It encountered '{1}' expression parsing error(s).");
	public static final TextLiteralCollection.TextLiteral MSG_PARSE_ERROR = COLLECTION.new TextLiteral("msg_parse_error",
						"Connection '{0}' encountered {1} expression parsing errors.");
	public static final TextLiteralCollection.TextLiteral MSG_PARSING_FILE = COLLECTION.new TextLiteral("msg_parsing_file",
						"Parsing model file '{0}'...");
	public static final TextLiteralCollection.TextLiteral MSG_PROCESSING_MODEL = COLLECTION.new TextLiteral("msg_processing_model",
						"Processing Model...");
	public static final TextLiteralCollection.TextLiteral ERR_NOT_SSAS_FILE = COLLECTION.new TextLiteral("err_not_ssas_file",
						"File '{0}' is not Microsoft SSAS XML");
	/**
	 * DEBUG_MSG, ERROR_MSG and INFO_MSG each consist of a single {0} slot, so the caller's text
	 * passes through unchanged at the chosen level.
	 */
	public static final TextLiteralCollection.TextLiteral DEBUG_MSG = COLLECTION.new TextLiteral("debug_msg",
						"{0}");
	public static final TextLiteralCollection.TextLiteral ERROR_MSG = COLLECTION.new TextLiteral("error_msg",
						"{0}");
	public static final TextLiteralCollection.TextLiteral TOOL_INVALID_MANDATORY_OPTION = COLLECTION.new TextLiteral("tool_invalid_mandatory_option",
						"Mandatory bridge parameter '{0}' is not set");
	public static final TextLiteralCollection.TextLiteral INFO_MSG = COLLECTION.new TextLiteral("info_msg",
						"{0}");
	/**
	 * The text asks users to place every '.conmgr' file in the package's directory, the place the
	 * message says external connections are expected.
	 */
	public static final TextLiteralCollection.TextLiteral WRN_MISSING_EXTERNAL_CONNECTION = COLLECTION.new TextLiteral("wrn_missing_external_connection",
						"External connection '{0}' is missing. Please make sure that all project files with '.conmgr' extension are in the same directory where the package is located.");
	public static final TextLiteralCollection.TextLiteral MSG_PROCESSING_TABLE = COLLECTION.new TextLiteral("msg_processing_table",
						"Processing table '{0}'...");
	public static final TextLiteralCollection.TextLiteral WRN_EXPRESSION_PARSING_ERROR = COLLECTION.new TextLiteral("wrn_expression_parsing_error",
						"Statement '{0}' for '{1}' was not recognized.");
	/**
	 * Takes four arguments in this order: parser message, context, location and the full
	 * expression text.
	 */
	public static final TextLiteralCollection.TextLiteral DBG_EXPRESSION_PARSING_ERROR_DETAILED = COLLECTION.new TextLiteral("dbg_expression_parsing_error_detailed",
						"Message: '{0}'\nContext: '{1}'\nLocation: '{2}'\nExpression text: '{3}'");
	public static final TextLiteralCollection.TextLiteral DBG_EXPRESSION_UNRECOGNIZED_STMT = COLLECTION.new TextLiteral("dbg_expression_unrecognized_stmt",
	        			"Loc:'{0}'; txt:'{1}'");
	/**
	 * Fills {0} with the level and {1} with a second value, for example "Detected compatibility
	 * level 1200 '...'".
	 */
	public static final TextLiteralCollection.TextLiteral INF_COMPATIBILITY_LEVEL = COLLECTION.new TextLiteral("inf_compatibility_level",
	        			"Detected compatibility level {0} '{1}'.");
	public static final TextLiteralCollection.TextLiteral WRN_CANNOT_RETRIEVE_FILE_PATH = COLLECTION.new TextLiteral("wrn_cannot_retrieve_file_path",
						"Could not retrieve file path for {0} data source {1}");
	public static final TextLiteralCollection.TextLiteral ERROR_PROCESSING_POWERQUERY_STATEMENT = COLLECTION.new TextLiteral("error_processing_powerquery_statement",
						"An error occurred while processing PowerQuery statement for table '{0}': {1}");
	/**
	 * The slots are used out of order: {0} is the table, {3} is the analyzed partition, {1} is the
	 * total count and {2} is the unique count. A table with 5 partitions, 2 of them unique, gives
	 * "... among 5 total, 2 unique."
	 */
	public static final TextLiteralCollection.TextLiteral INFO_MULTIPLE_PARTITIONS = COLLECTION.new TextLiteral("info_multiple_partitions",
						"Detected multiple partitions for table '{0}'. Only one partition '{3}' is analyzed for lineage among {1} total, {2} unique.");
	public static final TextLiteralCollection.TextLiteral UNKNOWN_OLEDB_PROVIDER = COLLECTION.new TextLiteral("unknown_oledb_provider",
						"OleDb provider type '{0}' is not supported");
	public static final TextLiteralCollection.TextLiteral UNKNOWN_DATATYPE = COLLECTION.new TextLiteral("unknown_datatype",
	        			"Unknown data type '{0}'.");


	/**
	 * Looks up a literal by key in the single collection, for example get("msg_parsing_file").
	 * Keys are the lowercase forms of the constant names.
	 */
	public static final TextLiteralCollection.TextLiteral get(String key)
	{
		return(COLLECTION.getLiteral(key));
	}

}
