/*
 * Builds the single "InformaticaPowerCenterExport" collection and declares the option labels, help
 * texts, enumeration choices and messages of the PowerCenter export as static constants bound to
 * it. Options appear as _NAME and _DESC literals, often with a _DEFAULT; the database type and
 * export objects options add one _ENUM_ literal per choice. The prefixes ERR_, IMX_E_, IMX_S_,
 * IMX_W_, MSG_, STS_ and WRN_ group the log texts, and get fetches any literal by its key through
 * the shared instance.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "InformaticaPowerCenterExport": the texts of the Informatica PowerCenter bridge options and messages.
 * Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class InformaticaPowerCenterExportLiterals extends TextLiteralCollection {

	/**
	 * Private constructor; COLLECTION holds the only instance, under the name passed to super.
	 */
	private InformaticaPowerCenterExportLiterals() {
		super("InformaticaPowerCenterExport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new InformaticaPowerCenterExportLiterals();

	/**
	 * The literals depend only on COLLECTION, not on each other, so their mutual order is free;
	 * they are listed alphabetically by field name, which groups each option's _DEFAULT, _DESC and
	 * _NAME.
	 */
	public static final TextLiteral BP_CODEPAGE_DEFAULT = COLLECTION.new TextLiteral("bp_codepage_default", "");
	public static final TextLiteral BP_CODEPAGE_DESC = COLLECTION.new TextLiteral("bp_codepage_desc", "The codepage of the Informatica PowerCenter bridge.");
	public static final TextLiteral BP_CODEPAGE_NAME = COLLECTION.new TextLiteral("bp_codepage_name", "Codepage");
	public static final TextLiteral BP_DATABASE_NAME_DEFAULT = COLLECTION.new TextLiteral("bp_database_name_default", "");
	public static final TextLiteral BP_DATABASE_NAME_DESC = COLLECTION.new TextLiteral("bp_database_name_desc", "The database name of the Informatica PowerCenter bridge.");
	public static final TextLiteral BP_DATABASE_NAME_NAME = COLLECTION.new TextLiteral("bp_database_name_name", "Database name");
	/**
	 * The database type option has no _DEFAULT literal; its nine choices follow, auto detection
	 * first, then eight named types from DB2 to Teradata.
	 */
	public static final TextLiteral BP_DATABASE_TYPE_DESC = COLLECTION.new TextLiteral("bp_database_type_desc", "The database type of the Informatica PowerCenter bridge.");
	public static final TextLiteral BP_DATABASE_TYPE_ENUM_AUTO_DETECT = COLLECTION.new TextLiteral("bp_database_type_enum_auto_detect", "Auto Detect");
	public static final TextLiteral BP_DATABASE_TYPE_ENUM_DB2 = COLLECTION.new TextLiteral("bp_database_type_enum_db2", "DB2");
	public static final TextLiteral BP_DATABASE_TYPE_ENUM_FLAT_FILE = COLLECTION.new TextLiteral("bp_database_type_enum_flat_file", "Flat File");
	public static final TextLiteral BP_DATABASE_TYPE_ENUM_INFORMIX = COLLECTION.new TextLiteral("bp_database_type_enum_informix", "Informix");
	public static final TextLiteral BP_DATABASE_TYPE_ENUM_MICROSOFT_SQL_SERVER = COLLECTION.new TextLiteral("bp_database_type_enum_microsoft_sql_server", "Microsoft SQL Server");
	public static final TextLiteral BP_DATABASE_TYPE_ENUM_ODBC = COLLECTION.new TextLiteral("bp_database_type_enum_odbc", "ODBC");
	public static final TextLiteral BP_DATABASE_TYPE_ENUM_ORACLE = COLLECTION.new TextLiteral("bp_database_type_enum_oracle", "Oracle");
	public static final TextLiteral BP_DATABASE_TYPE_ENUM_SYBASE = COLLECTION.new TextLiteral("bp_database_type_enum_sybase", "Sybase");
	public static final TextLiteral BP_DATABASE_TYPE_ENUM_TERADATA = COLLECTION.new TextLiteral("bp_database_type_enum_teradata", "Teradata");
	public static final TextLiteral BP_DATABASE_TYPE_NAME = COLLECTION.new TextLiteral("bp_database_type_name", "Database type");
	/**
	 * Export folders, export metadata extensions and export objects each have a _DESC and a _NAME
	 * but no _DEFAULT literal here.
	 */
	public static final TextLiteral BP_EXPORT_FOLDERS_DESC = COLLECTION.new TextLiteral("bp_export_folders_desc", "The export folders of the Informatica PowerCenter bridge.");
	public static final TextLiteral BP_EXPORT_FOLDERS_NAME = COLLECTION.new TextLiteral("bp_export_folders_name", "Export folders");
	public static final TextLiteral BP_EXPORT_METADATA_EXTENSIONS_DESC = COLLECTION.new TextLiteral("bp_export_metadata_extensions_desc", "The export Metadata Extensions of the Informatica PowerCenter bridge.");
	public static final TextLiteral BP_EXPORT_METADATA_EXTENSIONS_NAME = COLLECTION.new TextLiteral("bp_export_metadata_extensions_name", "Export Metadata Extensions");
	/**
	 * The export objects option offers three choices, declared below as the _ENUM_ALL,
	 * _ENUM_SOURCE and _ENUM_TARGET literals.
	 */
	public static final TextLiteral BP_EXPORT_OBJECTS_DESC = COLLECTION.new TextLiteral("bp_export_objects_desc", "The export objects of the Informatica PowerCenter bridge.");
	public static final TextLiteral BP_EXPORT_OBJECTS_ENUM_ALL = COLLECTION.new TextLiteral("bp_export_objects_enum_all", "Bp export objects enum all.");
	public static final TextLiteral BP_EXPORT_OBJECTS_ENUM_SOURCE = COLLECTION.new TextLiteral("bp_export_objects_enum_source", "Tables as sources");
	public static final TextLiteral BP_EXPORT_OBJECTS_ENUM_TARGET = COLLECTION.new TextLiteral("bp_export_objects_enum_target", "Tables as targets");
	public static final TextLiteral BP_EXPORT_OBJECTS_NAME = COLLECTION.new TextLiteral("bp_export_objects_name", "Export objects");
	public static final TextLiteral BP_FILE_DEFAULT = COLLECTION.new TextLiteral("bp_file_default", "");
	public static final TextLiteral BP_FILE_DESC = COLLECTION.new TextLiteral("bp_file_desc", "The file of the Informatica PowerCenter bridge.");
	public static final TextLiteral BP_FILE_NAME = COLLECTION.new TextLiteral("bp_file_name", "File");
	public static final TextLiteral BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral("bp_miscellaneous_default", "");
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "The miscellaneous of the Informatica PowerCenter bridge.");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	/**
	 * Only a _DESC literal exists for the note extension; no matching _NAME is declared in this
	 * class.
	 */
	public static final TextLiteral BP_NOTE_EXTENSION_DESC = COLLECTION.new TextLiteral("bp_note_extension_desc", "Bp note extension desc.");
	public static final TextLiteral BP_PATH_TO_THE_INFORMATICA_INSTALLATION_DEFAULT = COLLECTION.new TextLiteral("bp_path_to_the_informatica_installation_default", "");
	public static final TextLiteral BP_PATH_TO_THE_INFORMATICA_INSTALLATION_DESC = COLLECTION.new TextLiteral("bp_path_to_the_informatica_installation_desc", "The path to the Informatica installation of the Informatica PowerCenter bridge.");
	public static final TextLiteral BP_PATH_TO_THE_INFORMATICA_INSTALLATION_NAME = COLLECTION.new TextLiteral("bp_path_to_the_informatica_installation_name", "Path to the Informatica installation");
	/**
	 * These three keys keep the double underscores of the field names, so get must be given, for
	 * instance, "bp_xml_indentation__pretty_printing__name" exactly.
	 */
	public static final TextLiteral BP_XML_INDENTATION__PRETTY_PRINTING__DEFAULT = COLLECTION.new TextLiteral("bp_xml_indentation__pretty_printing__default", "");
	public static final TextLiteral BP_XML_INDENTATION__PRETTY_PRINTING__DESC = COLLECTION.new TextLiteral("bp_xml_indentation__pretty_printing__desc", "The xML Indentation (pretty printing) of the Informatica PowerCenter bridge.");
	public static final TextLiteral BP_XML_INDENTATION__PRETTY_PRINTING__NAME = COLLECTION.new TextLiteral("bp_xml_indentation__pretty_printing__name", "XML Indentation (pretty printing)");
	/**
	 * The four *_EXTENSION_DESCRIPTION literals (dimensional role, dimensional type, logical
	 * description, view SQL) have no placeholders and no matching option label.
	 */
	public static final TextLiteral DIMENSIONAL_ROLE_EXTENSION_DESCRIPTION = COLLECTION.new TextLiteral("dimensional_role_extension_description", "Dimensional role extension description.");
	public static final TextLiteral DIMENSIONAL_TYPE_EXTENSION_DESCRIPTION = COLLECTION.new TextLiteral("dimensional_type_extension_description", "Dimensional type extension description.");
	/**
	 * The three error texts from here have no placeholders, so nothing about the file or transform
	 * is filled in.
	 */
	public static final TextLiteral ERR_CANT_OPEN_FILE = COLLECTION.new TextLiteral("err_cant_open_file", "Can't open file.");
	public static final TextLiteral ERR_FAILED_TO_COMPILE_JAVA_TRANSFORM = COLLECTION.new TextLiteral("err_failed_to_compile_java_transform", "Failed to compile java transform.");
	public static final TextLiteral ERR_FAILED_TO_READ_FILE = COLLECTION.new TextLiteral("err_failed_to_read_file", "Failed to read file.");
	/**
	 * Only the folder is a placeholder; the three file names are fixed in the text.
	 */
	public static final TextLiteral ERR_WRONG_INFA_HOME = COLLECTION.new TextLiteral("err_wrong_infa_home", "The folder '{0}' does not hold the Informatica files (pmjtx.jar, pmserversdk.jar, javac): it is no Informatica installation.");
	/**
	 * {0} is the output file name, between single quotes.
	 */
	public static final TextLiteral IMX_E_UNABLE_TO_OPEN_OUTPUT_FILE = COLLECTION.new TextLiteral("imx_e_unable_to_open_output_file", "The output file '{0}' can't be written.");
	public static final TextLiteral IMX_S_EXPORTING = COLLECTION.new TextLiteral("imx_s_exporting", "Imx s exporting.");
	public static final TextLiteral IMX_W_MULTIPLE_FKEYS = COLLECTION.new TextLiteral("imx_w_multiple_fkeys", "Imx w multiple fkeys.");
	public static final TextLiteral LOGICAL_DESCRIPTION_EXTENSION_DESCRIPTION = COLLECTION.new TextLiteral("logical_description_extension_description", "Logical description extension description.");
	public static final TextLiteral MSG_EXPORT_STRATEGY = COLLECTION.new TextLiteral("msg_export_strategy", "Exporting: {0}.");
	/**
	 * MSG_PROCESS_STDERR and MSG_PROCESS_STDOUT have no placeholders.
	 */
	public static final TextLiteral MSG_PROCESS_STDERR = COLLECTION.new TextLiteral("msg_process_stderr", "Process stderr.");
	public static final TextLiteral MSG_PROCESS_STDOUT = COLLECTION.new TextLiteral("msg_process_stdout", "Process stdout.");
	/**
	 * One placeholder, the export file name, between single quotes.
	 */
	public static final TextLiteral STS_WRITING_EXPORT_FILE = COLLECTION.new TextLiteral("sts_writing_export_file", "Writing the export file '{0}'.");
	public static final TextLiteral SYNONYMS_IN_DESCRIPTION = COLLECTION.new TextLiteral("synonyms_in_description", "Synonyms in description.");
	public static final TextLiteral VIEW_SQL_EXTENSION_DESCRIPTION = COLLECTION.new TextLiteral("view_sql_extension_description", "View sql extension description.");
	/**
	 * Two placeholders, the two feature names, each quoted.
	 */
	public static final TextLiteral WRN_MISSING_DEST_FEATUREMAP = COLLECTION.new TextLiteral("wrn_missing_dest_featuremap", "No port stands for the feature '{0}' or '{1}': their connector is left out.");
	/**
	 * Three placeholders: with X, port and Y it reads "The name 'X' of the port is not valid in
	 * PowerCenter: renamed to 'Y'."
	 */
	public static final TextLiteral WRN_RENAMED_INVALID = COLLECTION.new TextLiteral("wrn_renamed_invalid", "The name '{0}' of the {1} is not valid in PowerCenter: renamed to '{2}'.");
	/**
	 * Takes the same three placeholders as WRN_RENAMED_INVALID, for a name already in use rather
	 * than an invalid one.
	 */
	public static final TextLiteral WRN_RENAMED_UNIQUE = COLLECTION.new TextLiteral("wrn_renamed_unique", "The name '{0}' of the {1} is taken: renamed to '{2}'.");
	/**
	 * {0} is the join type and {1} the quoted name of the object.
	 */
	public static final TextLiteral WRN_UNKNOWN_JOINER_TYPE = COLLECTION.new TextLiteral("wrn_unknown_joiner_type", "The join type {0} of '{1}' has no PowerCenter join type: written as a normal join.");

	/**
	 * Delegates to getLiteral of the shared instance with a key such as "bp_codepage_name". The
	 * call first initializes the class, so all literals above exist, and getLiteral decides what
	 * an unknown key returns.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
