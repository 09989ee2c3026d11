/*
 * Holds one fixed set of message texts for a script-import bridge that parses Spark code: long
 * description texts, the names, descriptions and defaults of its parameters, and status, debug,
 * warning and error messages. Each text is wrapped in a TextLiteral bound to the single collection
 * instance built here and paired with a lowercase string key. Callers either read the public
 * static fields directly or look a text up by key through get. All fields are created once, in
 * textual order, while the class initializes.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

public class ApacheSparkImportLiterals extends TextLiteralCollection {

    /**
     * The constructor is private, so the only instance is the one stored in COLLECTION below; it
     * passes the collection name "ApacheSparkImport" to the base constructor.
     */
    private ApacheSparkImportLiterals() {
        super("ApacheSparkImport");
    }

    /**
     * This must stay above every literal field, because static initializers run top to bottom and
     * each "COLLECTION.new TextLiteral" needs a non-null enclosing instance; moved lower, class
     * initialization would fail with a NullPointerException.
     */
    private static TextLiteralCollection COLLECTION = new ApacheSparkImportLiterals();
    /**
     * In every literal here the key is the field name in lower case. The text block keeps the
     * ${...} header tokens as written. A line holding only \s keeps a single space instead of an
     * empty line, since text blocks strip trailing whitespace. Because the closing quotes follow
     * the last line, the string has no final newline.
     */
    public static final TextLiteral BRIDGE_SPEC_APACHESPARK_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral("bridge_spec_apachespark_import_description", """
            The purpose of this Apache Spark import bridge is to detect and parse all Spark statements from Python or Scala scripts
            in order to generate the exact scope (data models) of the involved source and target data stores,
            as well as the data flow lineage and impact analysis (data integration ETL/ELT model) between them.
            \s
            ${BridgeLib.bridge_spec_common_requirements_header}
            n/a
            \s
            ${BridgeLib.bridge_spec_common_faq_header}
            Q: Do I need to run the sas-metabridge-relationship-loader per source code or per source code function.
            A: You may enable ("uncomment") and import multiple entry points at once.
            Q: Is it recommended to import with all files from a folder at once or should they run against each file separately?
            A: They will get a more complete lineage if they import the scripts together as a single program or library. This way all the internal dependencies between the modules must be resolved by the bridge automatically.
            Q: Is it required to add parameters?
            A: It is not required, but in some cases it may improve the final lineage.
            Q: What's the purpose of override?
            A: Section override is implemented for the complex from the bridge perspective of view use-cases. Here are some of the examples:
            - Utility function must be overridden if it accesses configuration files or gets the values (e.g. table/column names) from a database table for further processing.
            - Function changes dataflow based on the conditions or in the loops. Since the bridge processes only the declarative portion of the script there might be a need to override the function in the declarative manner to attain better lineage.

            ${BridgeLib.bridge_spec_common_limitations_header}

            ${BridgeLib.bridge_spec_common_support_header}""");

    /**
     * This second description shares its first sentences with the one above but has its own key.
     * Its plain empty lines and its \s line both remain as line breaks; the \s line keeps one
     * space.
     */
    public static final TextLiteral BRIDGE_SPEC_APACHESPARKAMAZONGLUEETL_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral("bridge_spec_apachesparkamazonglueetl_import_description", """
            The purpose of this Apache Spark import bridge is to detect and parse all Spark statements from the Python or Scala scripts
            in order to generate the exact scope (data models) of the involved source and target data stores,
            as well as the data flow lineage and impact analysis (data integration ETL/ELT model) between them.

            ${BridgeLib.bridge_spec_common_requirements_header}
            In Amazon AWS Glue Console, go to ETL / Jobs area where you can find all the ETL scripts.
            Each of them are marked with a Type (e.g. Spark), ETL Language (e.g. Python),
            and a Script Location showing where they are stored (by default on S3).
            This bridge can import these scripts downloaded from S3 into local directories passed as a parameter of this bridge.
            \s
            ${BridgeLib.bridge_spec_common_faq_header}
            n/a

            ${BridgeLib.bridge_spec_common_limitations_header}

            ${BridgeLib.bridge_spec_common_support_header}""");


    /**
     * Each parameter gets a name, a description and sometimes a default, and their keys follow the
     * same pattern as their field names.
     */
    public static final TextLiteral BP_DIRECTORY_PATH_NAME = COLLECTION.new TextLiteral("bp_directory_path_name", "Directory");
    public static final TextLiteral BP_DIRECTORY_PATH_DESC = COLLECTION.new TextLiteral("bp_directory_path_desc", "Select a directory with the textual files that contain the code to import.");
    /**
     * The defaults here and for the file filter, miscellaneous and directory filter parameters are
     * empty strings; no other text is given for them.
     */
    public static final TextLiteral BP_DIRECTORY_PATH_DEFAULT = COLLECTION.new TextLiteral("bp_directory_path_default", "");
    public static final TextLiteral BP_LANGUAGE_NAME = COLLECTION.new TextLiteral("bp_language_name", "Code Language");
    public static final TextLiteral BP_LANGUAGE_DESC = COLLECTION.new TextLiteral("bp_language_desc", "Select the language.");
    public static final TextLiteral BP_LANGUAGE_ENUM_PYTHON = COLLECTION.new TextLiteral("bp_language_enum_python", "Python");
    public static final TextLiteral BP_LANGUAGE_ENUM_SCALA = COLLECTION.new TextLiteral("bp_language_enum_scala", "Scala");
    public static final TextLiteral BP_FILE_FILTER_NAME = COLLECTION.new TextLiteral("bp_file_filter_name", "File Filter");
    /**
     * Escapes are resolved twice. In the source, \\\\.py becomes \\.py in the stored string, and
     * \\" becomes \". Editing these samples means counting backslashes at both levels.
     */
    public static final TextLiteral BP_FILE_FILTER_DESC = COLLECTION.new TextLiteral("bp_file_filter_desc", """
            Specify a search filter for files. Use regular expressions in java format if needed (e.g. '.*\\\\.py'). Multiple conditions can be defined by using a space as a separator (e.g. 'file1 file2'). The condition must be escaped with double quotes if it contains any spaces inside (e.g. \\"my file.py\\"). Negation can be defined with the preceeding dash character (e.g. '-\\\\.tar\\\\.gz').""");
    public static final TextLiteral BP_FILE_FILTER_DEFAULT = COLLECTION.new TextLiteral("bp_file_filter_default", "");
    public static final TextLiteral BP_DIRECTORY_FILTER_NAME = COLLECTION.new TextLiteral("bp_directory_filter_name", "Directory Filter");
    /**
     * The escaping is the same as for the file filter text: \\" in the source is stored as \"
     * around the sample directory name.
     */
    public static final TextLiteral BP_DIRECTORY_FILTER_DESC = COLLECTION.new TextLiteral("bp_directory_filter_desc", """
            Specify a search filter for the sub directories. Use regular expressions in java format if needed (e.g. '.*_script'). Multiple conditions can be defined by using a space as a separator (e.g. 'directory1 directory2'). The condition must be escaped with double quotes if it contains any spaces inside (e.g. \\"my directory\\"). Negation can be defined with the preceeding dash character (e.g. '-bin').""");
    public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
    /**
     * This text combines a ${...} token for shared options with the bridge's own -e and -p
     * options. The trailing \s after "E.g." keeps a space at the end of that line, where it would
     * otherwise be stripped.
     */
    public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", """
            ${BridgeLib.bp_misc_common_etl_import_options}

            APACHE SPARK OPTIONS
            -e <encoding>
            This value will be used to load text from the specified script files. By default, UTF-8 will be used. E.g.\s
            -e UTF-16
            -e UTF-16BE
            -e US-ASCII

            -p <path name>
            Full path to the yaml file that defines all the entry points for the scripts to parse as well as their input parameters. The new template will be generated automatically if the file doesn't exist. Use double quotes in order to escape the path that contains spaces.""");
    public static final TextLiteral BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral("bp_miscellaneous_default", "");

    /**
     * The instance, token, user and server subset parameters have a name and a description but no
     * default literal.
     */
    public static final TextLiteral BP_INSTANCE_NAME = COLLECTION.new TextLiteral("bp_instance_name", "Instance");
    public static final TextLiteral BP_INSTANCE_DESC = COLLECTION.new TextLiteral("bp_instance_desc", "Specify an HTTP URL for the Databricks instance (e.g. https://workspace.databricks.example).");

    public static final TextLiteral BP_TOKEN_NAME = COLLECTION.new TextLiteral("bp_token_name", "Token");
    /**
     * The description embeds a documentation address as plain text; nothing in this class checks
     * or rewrites it.
     */
    public static final TextLiteral BP_TOKEN_DESC = COLLECTION.new TextLiteral("bp_token_desc", "Specify a security token to access Databricks REST API. To learn more refer to the following documentation https://docs.databricks.com/dev-tools/api/latest/authentication.html.");

    public static final TextLiteral BP_USER_NAME = COLLECTION.new TextLiteral("bp_user_name", "User");
    public static final TextLiteral BP_USER_DESC = COLLECTION.new TextLiteral("bp_user_desc", "Specify a user name to access Databricks REST API.");

    public static final TextLiteral BP_SERVER_SUBSET_NAME = COLLECTION.new TextLiteral("bp_server_subset_name", "Server Objects");
    /**
     * In the source, (\\) is stored as (\), so the stored description shows a single backslash as
     * the escape character.
     */
    public static final TextLiteral BP_SERVER_SUBSET_DESC = COLLECTION.new TextLiteral("bp_server_subset_desc", """
            The subset of server folders to import.
            The bridge can look up an object by path if entered manually. Character 'forward slash' (/) is used as a path delimiter and 'backward slash' (\\) as an escape character if an object name contains character '/' in it's name'.""");

    /**
     * This default is declared apart from the other directory filter literals. Its place does not
     * matter because initialization only needs COLLECTION to be set first.
     */
    public static final TextLiteral BP_DIRECTORY_FILTER_DEFAULT = COLLECTION.new TextLiteral("bp_directory_filter_default", "");

    /**
     * In the messages from here on, {0}, {1} and {2} are numbered slots. Callers must pass their
     * arguments in that order, for example a file path as the first argument to
     * ERR_FAILED_LOAD_FILE.
     */
    public static final TextLiteral ERR_MISSING_REQUIRED_DIRECTORY = COLLECTION.new TextLiteral("err_missing_required_directory", "Could not find required directory: {0}");
    public static final TextLiteral ERR_FAILED_LOAD_FILE = COLLECTION.new TextLiteral("err_failed_load_file", "Failed to access/read file: '{0}'");
    public static final TextLiteral STS_PROCESSING_DIRECTORY = COLLECTION.new TextLiteral("sts_processing_directory", "Processing directory '{0}'...");
    public static final TextLiteral DBG_PROCESSING_FILE = COLLECTION.new TextLiteral("dbg_processing_file", "Processing file '{0}'...");
    public static final TextLiteral DBG_PROCESSING_ENTRY = COLLECTION.new TextLiteral("dbg_processing_entry", "Processing workspace entry '{0}'...");

    public static final TextLiteral STS_PARSING = COLLECTION.new TextLiteral("sts_parsing", "Loaded {0} files. Parsing...");
    public static final TextLiteral WRN_UNSUPPORTED_ENCODING = COLLECTION.new TextLiteral("wrn_unsupported_encoding", "Encoding '{0}' is not supported. Default value 'UTF-8' will be used instead.");
    public static final TextLiteral ERR_FILE_CORRUPTED = COLLECTION.new TextLiteral("err_file_corrupted", "File '{0}' is either corrupted or not supported.");
    /**
     * DBG_FILE_CORRUPTED and DBG_ERROR have the same text but different keys, so lookups through
     * get treat them as separate entries, and neither can be removed without breaking callers of
     * that key.
     */
    public static final TextLiteral DBG_FILE_CORRUPTED = COLLECTION.new TextLiteral("dbg_file_corrupted", "Error: '{0}': {1}.");

    public static final TextLiteral WRN_UNSUPPORTED_MISC_PARAM = COLLECTION.new TextLiteral("wrn_unsupported_misc_param", "Unsupported miscellaneous parameter '{0}'.");

    public static final TextLiteral WRN_CANNOT_FIND_SOURCE = COLLECTION.new TextLiteral("wrn_cannot_find_source", "Cannot identify the source for data set '{0}'.");

    public static final TextLiteral STS_PARSING_FILE = COLLECTION.new TextLiteral("sts_parsing_file", "Parsing file '{0}'...");

    /**
     * This warning has no slot, so any arguments a caller passes have nowhere to appear in the
     * text.
     */
    public static final TextLiteral WRN_CANNOT_RESOLVE_CONNECTION = COLLECTION.new TextLiteral("wrn_cannot_resolve_connection", "Cannot resolve connection for one of the Execute statements.");

    /**
     * Slot {0} takes the function name and slot {1} the module name. The text ends with a stray
     * single quote that shows up in the output as is.
     */
    public static final TextLiteral WRN_FUNCTION_NOTDOCUMENTED = COLLECTION.new TextLiteral("wrn_function_notdocumented", "Funcion '{0}' is registered in module '{1}' but not documented.'");

    public static final TextLiteral WARN_FAILED_PARSING_SQL = COLLECTION.new TextLiteral("warn_failed_parsing_sql", "Failed to parse sql query: '{0}'");
    public static final TextLiteral DBG_ERROR = COLLECTION.new TextLiteral("dbg_error", "Error: '{0}': {1}.");

    public static final TextLiteral WRN_CONDITION_NOT_PARSED = COLLECTION.new TextLiteral("wrn_condition_not_parsed", "Condition '{0}' was not parsed.");
    public static final TextLiteral WRN_ALIAS_REDEFINED = COLLECTION.new TextLiteral("wrn_alias_redefined", "Alias is applied for more then once for column '{0}'.");
    public static final TextLiteral WRN_EXPR_NOT_PARSED = COLLECTION.new TextLiteral("wrn_expr_not_parsed", "Expression '{0}' was not parsed.");

    public static final TextLiteral STS_ANALYZING_FILE = COLLECTION.new TextLiteral("sts_analyzing_file", "Analyzing file '{0}'...");
    public static final TextLiteral ERR_CANNOT_PROCESS_FILE = COLLECTION.new TextLiteral("err_cannot_process_file", "Failed to process file '{0}'.");

    /**
     * The text has three slots: the URL comes first, then two further values that are printed
     * after " . " and separated by a space.
     */
    public static final TextLiteral ERROR_CONNECTING_TO_URL = COLLECTION.new TextLiteral("error_connecting_to_url", "Error connecting to URL {0} . {1} {2}");
    public static final TextLiteral ERROR_PARSING_RESPONSE_FROM_URL = COLLECTION.new TextLiteral("error_parsing_response_from_url", "Error parsing response from URL {0} . {1}");

    /**
     * The lookup goes to the shared COLLECTION's getLiteral, so the key must be one of the
     * lowercase keys listed above, such as "sts_parsing".
     */
    public static final TextLiteral get(String key) {
        return COLLECTION.getLiteral(key);
    }
}
