/*
 * Creates one collection instance when the class loads and registers on it the option texts and
 * log messages of the SQL Server Integration Services bridge. Option literals come as DESC and
 * NAME pairs, some with a DEFAULT. Message literals carry prefixes such as DEBUG_, ERROR_, ERR_,
 * INFO_, MSG_, WARN_ or WRN_. Every field can be read directly or looked up by its lowercase key
 * through get.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "MicrosoftSqlServerIs": the texts of the SQL Server Integration Services bridge options and messages.
 * Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class MicrosoftSqlServerIsLiterals extends TextLiteralCollection {

	/**
	 * Private, so COLLECTION is the only instance and every literal below hangs off it.
	 */
	private MicrosoftSqlServerIsLiterals() {
		super("MicrosoftSqlServerIs");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new MicrosoftSqlServerIsLiterals();

	/**
	 * Fields run in ASCII order of their names, so each DESC precedes its NAME and ERROR_ precedes
	 * ERR_. Every one of them needs COLLECTION assigned first, because COLLECTION.new on a null
	 * outer object throws NullPointerException.
	 */
	public static final TextLiteral BP_CONFIG_FILE_DESC = COLLECTION.new TextLiteral("bp_config_file_desc", "The configuration file of the SQL Server Integration Services bridge.");
	public static final TextLiteral BP_CONFIG_FILE_NAME = COLLECTION.new TextLiteral("bp_config_file_name", "Configuration file");
	public static final TextLiteral BP_DIR_I_DESC = COLLECTION.new TextLiteral("bp_dir_i_desc", "The directory of the SQL Server Integration Services bridge.");
	public static final TextLiteral BP_DIR_I_NAME = COLLECTION.new TextLiteral("bp_dir_i_name", "Directory");
	public static final TextLiteral BP_ENCODING_DESC = COLLECTION.new TextLiteral("bp_encoding_desc", "The encoding of the SQL Server Integration Services bridge.");
	public static final TextLiteral BP_ENCODING_NAME = COLLECTION.new TextLiteral("bp_encoding_name", "Encoding");
	/**
	 * The _E and _I suffixes split the file option into two keys. BP_FILE_E_DESC and
	 * BP_FILE_I_DESC hold the same text, and so do both NAME fields; they stay separate objects
	 * under separate keys.
	 */
	public static final TextLiteral BP_FILE_E_DESC = COLLECTION.new TextLiteral("bp_file_e_desc", "The file of the SQL Server Integration Services bridge.");
	public static final TextLiteral BP_FILE_E_NAME = COLLECTION.new TextLiteral("bp_file_e_name", "File");
	/**
	 * The default is the empty string; BP_PASSWORD_DEFAULT and BP_VARIABLE_VALUES_FILE_DEFAULT are
	 * empty too.
	 */
	public static final TextLiteral BP_FILE_I_DEFAULT = COLLECTION.new TextLiteral("bp_file_i_default", "");
	public static final TextLiteral BP_FILE_I_DESC = COLLECTION.new TextLiteral("bp_file_i_desc", "The file of the SQL Server Integration Services bridge.");
	public static final TextLiteral BP_FILE_I_NAME = COLLECTION.new TextLiteral("bp_file_i_name", "File");
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "The miscellaneous of the SQL Server Integration Services bridge.");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	/**
	 * The two password texts use the bp_package_password_ prefix, while the matching default below
	 * is registered as bp_password_default; a lookup has to use that exact key.
	 */
	public static final TextLiteral BP_PACKAGE_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_package_password_desc", "The password of the SQL Server Integration Services bridge.");
	public static final TextLiteral BP_PACKAGE_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_package_password_name", "Password");
	public static final TextLiteral BP_PASSWORD_DEFAULT = COLLECTION.new TextLiteral("bp_password_default", "");
	/**
	 * The key and the field say transformation_script, while the label text reads Hide
	 * transformation scripts.
	 */
	public static final TextLiteral BP_TRANSFORMATION_SCRIPT_DESC = COLLECTION.new TextLiteral("bp_transformation_script_desc", "The hide transformation scripts of the SQL Server Integration Services bridge.");
	public static final TextLiteral BP_TRANSFORMATION_SCRIPT_NAME = COLLECTION.new TextLiteral("bp_transformation_script_name", "Hide transformation scripts");
	public static final TextLiteral BP_VARIABLE_VALUES_FILE_DEFAULT = COLLECTION.new TextLiteral("bp_variable_values_file_default", "");
	public static final TextLiteral BP_VARIABLE_VALUES_FILE_DESC = COLLECTION.new TextLiteral("bp_variable_values_file_desc", "The variable values file of the SQL Server Integration Services bridge.");
	public static final TextLiteral BP_VARIABLE_VALUES_FILE_NAME = COLLECTION.new TextLiteral("bp_variable_values_file_name", "Variable values file");
	public static final TextLiteral DEBUG_DECRYPTED_FILE = COLLECTION.new TextLiteral("debug_decrypted_file", "Decrypted file.");
	/**
	 * DEBUG_MSG, ERROR_MSG and INFO_MSG all read "Msg."; they are still three TextLiteral objects
	 * under three keys.
	 */
	public static final TextLiteral DEBUG_MSG = COLLECTION.new TextLiteral("debug_msg", "Msg.");
	public static final TextLiteral ERROR_CAN_NOT_DECRYPT = COLLECTION.new TextLiteral("error_can_not_decrypt", "Can not decrypt.");
	/**
	 * The three decrypt failures share the error_can_not_decrypt stem and differ only by suffix.
	 * No message in this collection has a {n} placeholder, so each one is a fixed sentence.
	 */
	public static final TextLiteral ERROR_CAN_NOT_DECRYPT_MISSING_UTIL = COLLECTION.new TextLiteral("error_can_not_decrypt_missing_util", "Can not decrypt missing util.");
	public static final TextLiteral ERROR_CAN_NOT_DECRYPT_PATH_INVALID = COLLECTION.new TextLiteral("error_can_not_decrypt_path_invalid", "Can not decrypt path invalid.");
	/**
	 * The error_ keys end with error_msg below; the remaining error messages use the shorter err_
	 * prefix and therefore sort after it.
	 */
	public static final TextLiteral ERROR_DECRYPT_WINDOWS_ONLY = COLLECTION.new TextLiteral("error_decrypt_windows_only", "Decrypt windows only.");
	public static final TextLiteral ERROR_MSG = COLLECTION.new TextLiteral("error_msg", "Msg.");
	/**
	 * ERR_CANT_WRITE_CONFIG_FILE and ERR_CANT_WRITE_FILE pair with WRN_OVERWRITE_CONFIG_FILE and
	 * WRN_OVERWRITE_FILE further down: the same two targets, once as an error and once as a
	 * warning.
	 */
	public static final TextLiteral ERR_CANT_WRITE_CONFIG_FILE = COLLECTION.new TextLiteral("err_cant_write_config_file", "Can't write config file.");
	public static final TextLiteral ERR_CANT_WRITE_FILE = COLLECTION.new TextLiteral("err_cant_write_file", "Can't write file.");
	public static final TextLiteral ERR_NOT_SSIS_FILE = COLLECTION.new TextLiteral("err_not_ssis_file", "Not ssis file.");
	public static final TextLiteral ERR_SCRIPT_ENGINE_INITIALIZATION_FAILED = COLLECTION.new TextLiteral("err_script_engine_initialization_failed", "Script engine initialization failed.");
	public static final TextLiteral INFO_CAN_NOT_DECRYPT_WITHUSERKEY = COLLECTION.new TextLiteral("info_can_not_decrypt_withuserkey", "Can not decrypt withuserkey.");
	public static final TextLiteral INFO_MSG = COLLECTION.new TextLiteral("info_msg", "Msg.");
	/**
	 * The override messages are split by the alphabetical order. The design value, environment and
	 * global messages stand here, while the server override is MSG_SERVER_OVERRIDE_APPLIED further
	 * down.
	 */
	public static final TextLiteral MSG_DESIGN_VALUE_USED = COLLECTION.new TextLiteral("msg_design_value_used", "Design value used.");
	public static final TextLiteral MSG_ENVIRONMENT_OVERRIDE_APPLIED = COLLECTION.new TextLiteral("msg_environment_override_applied", "Environment override applied.");
	public static final TextLiteral MSG_GLOBAL_OVERRIDE_APPLIED = COLLECTION.new TextLiteral("msg_global_override_applied", "Global override applied.");
	public static final TextLiteral MSG_LOADING_CONNECTION = COLLECTION.new TextLiteral("msg_loading_connection", "Loading connection.");
	public static final TextLiteral MSG_LOADING_PROJECT = COLLECTION.new TextLiteral("msg_loading_project", "Loading project.");
	public static final TextLiteral MSG_LOADING_REFERENCES = COLLECTION.new TextLiteral("msg_loading_references", "Loading references.");
	public static final TextLiteral MSG_PARAMETER_OR_VARIABLE_USED = COLLECTION.new TextLiteral("msg_parameter_or_variable_used", "Parameter or variable used.");
	/**
	 * MSG_PARSE_ERROR_ODBC sorts after MSG_PARSE_ERROR because it extends that name, and
	 * MSG_PARSING_FILE follows because E sorts before I.
	 */
	public static final TextLiteral MSG_PARSE_ERROR = COLLECTION.new TextLiteral("msg_parse_error", "Parse error.");
	public static final TextLiteral MSG_PARSE_ERROR_ODBC = COLLECTION.new TextLiteral("msg_parse_error_odbc", "Parse error odbc.");
	public static final TextLiteral MSG_PARSING_FILE = COLLECTION.new TextLiteral("msg_parsing_file", "Parsing file.");
	public static final TextLiteral MSG_PROCESSING_ENCRYPTED_FILE = COLLECTION.new TextLiteral("msg_processing_encrypted_file", "Processing encrypted file.");
	public static final TextLiteral MSG_PROCESSING_EXTERNAL_CONNECTION = COLLECTION.new TextLiteral("msg_processing_external_connection", "Processing external connection.");
	public static final TextLiteral MSG_PROCESSING_MODEL = COLLECTION.new TextLiteral("msg_processing_model", "Processing model.");
	public static final TextLiteral MSG_PROCESSING_PARAMS = COLLECTION.new TextLiteral("msg_processing_params", "Processing params.");
	public static final TextLiteral MSG_SERVER_OVERRIDE_APPLIED = COLLECTION.new TextLiteral("msg_server_override_applied", "Server override applied.");
	public static final TextLiteral MSG_WROTE_CONFIG_FILE = COLLECTION.new TextLiteral("msg_wrote_config_file", "Wrote config file.");
	public static final TextLiteral TOOL_INVALID_MANDATORY_OPTION = COLLECTION.new TextLiteral("tool_invalid_mandatory_option", "Tool invalid mandatory option.");
	/**
	 * WARN_EMPTY_DIRECTORY is the one field with a WARN_ prefix; it sorts ahead of the WRN_ group
	 * because A comes before R.
	 */
	public static final TextLiteral WARN_EMPTY_DIRECTORY = COLLECTION.new TextLiteral("warn_empty_directory", "Empty directory.");
	public static final TextLiteral WRN_CONNECTION_INVALID = COLLECTION.new TextLiteral("wrn_connection_invalid", "Connection invalid.");
	public static final TextLiteral WRN_CONNECTION_STRING_IS_EMPTY = COLLECTION.new TextLiteral("wrn_connection_string_is_empty", "Connection string is empty.");
	/**
	 * The three environment warnings cover auto selection, a missing name and a missing override.
	 * They sit together only because of the alphabetical order.
	 */
	public static final TextLiteral WRN_ENVIRONMENT_AUTO_SELECTED = COLLECTION.new TextLiteral("wrn_environment_auto_selected", "Environment auto selected.");
	public static final TextLiteral WRN_ENVIRONMENT_NAME_MISSING = COLLECTION.new TextLiteral("wrn_environment_name_missing", "Environment name missing.");
	public static final TextLiteral WRN_ENVIRONMENT_OVERRIDE_MISSING = COLLECTION.new TextLiteral("wrn_environment_override_missing", "Environment override missing.");
	public static final TextLiteral WRN_FILEDESCRIPTOR_MISSING = COLLECTION.new TextLiteral("wrn_filedescriptor_missing", "Filedescriptor missing.");
	public static final TextLiteral WRN_MISSING_EXTERNAL_CONNECTION = COLLECTION.new TextLiteral("wrn_missing_external_connection", "Missing external connection.");
	public static final TextLiteral WRN_OVERWRITE_CONFIG_FILE = COLLECTION.new TextLiteral("wrn_overwrite_config_file", "Overwrite config file.");
	public static final TextLiteral WRN_OVERWRITE_FILE = COLLECTION.new TextLiteral("wrn_overwrite_file", "Overwrite file.");
	public static final TextLiteral WRN_UNSUPPORTED_DB_TYPE_IN_PARAMETERS = COLLECTION.new TextLiteral("wrn_unsupported_db_type_in_parameters", "Unsupported db type in parameters.");

	/**
	 * Delegates to COLLECTION.getLiteral; pass lowercase keys, for example
	 * "wrn_connection_string_is_empty" for WRN_CONNECTION_STRING_IS_EMPTY.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
