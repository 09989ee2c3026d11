/*
 * Defines the Talend export's option labels, help texts and messages as static TextLiteral
 * constants that share one collection named "TalendExport". The private constructor leaves the
 * static COLLECTION field as the only instance. Option texts come in pairs: a _NAME literal for
 * the label and a _DESC literal for the help text. The other literals are a pass-through debug
 * text, a status text and two warnings with positional placeholders.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "TalendExport": the texts of the Talend export options and messages. Each field is one literal, registered
 * under a lowercase key that matches its field name.
 */
public class TalendExportLiterals extends TextLiteralCollection {

	/**
	 * Private, so the static field below creates the single collection that every literal is
	 * registered in.
	 */
	private TalendExportLiterals() {
		super("TalendExport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new TalendExportLiterals();

	/**
	 * The _NAME and _DESC literals form pairs by option: the label first, then the help text.
	 */
	public static final TextLiteral BP_INSTALL_DIR_NAME = COLLECTION.new TextLiteral("bp_install_dir_name", "Talend installation directory");
	public static final TextLiteral BP_INSTALL_DIR_DESC = COLLECTION.new TextLiteral("bp_install_dir_desc", "The directory where Talend Studio is installed (it holds .eclipseproduct and plugins).");
	public static final TextLiteral BP_PROJECT_FOLDER_NAME = COLLECTION.new TextLiteral("bp_project_folder_name", "Project folder");
	public static final TextLiteral BP_PROJECT_FOLDER_DESC = COLLECTION.new TextLiteral("bp_project_folder_desc", "The Talend project folder to write: talend.project and a job item per DI model under process.");
	public static final TextLiteral BP_REPORT_FILES_FOLDER_NAME = COLLECTION.new TextLiteral("bp_report_files_folder_name", "Report files folder");
	public static final TextLiteral BP_REPORT_FILES_FOLDER_DESC = COLLECTION.new TextLiteral("bp_report_files_folder_desc", "The folder where the warnings of the export are written, if set.");
	public static final TextLiteral BP_DATE_FORMAT_NAME = COLLECTION.new TextLiteral("bp_date_format_name", "Date format");
	public static final TextLiteral BP_DATE_FORMAT_DESC = COLLECTION.new TextLiteral("bp_date_format_desc", "The pattern given to the date columns of the job components, such as yyyy-MM-dd.");
	public static final TextLiteral BP_DATA_FILES_FOLDER_NAME = COLLECTION.new TextLiteral("bp_data_files_folder_name", "Data files folder");
	public static final TextLiteral BP_DATA_FILES_FOLDER_DESC = COLLECTION.new TextLiteral("bp_data_files_folder_desc", "The folder of the data files that the file components read and write.");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "Other options.");
	/**
	 * The text is only its first argument, so any debug string can be logged under this one key.
	 */
	public static final TextLiteral DBG = COLLECTION.new TextLiteral("dbg", "{0}");
	/**
	 * {0} is the join type that is not supported and {1} is the object that holds it.
	 */
	public static final TextLiteral WARN_JOIN_TYPE_IS_UNSUPPORTED = COLLECTION.new TextLiteral("warn_join_type_is_unsupported", "The join type {0} of '{1}' is not supported; it is exported as a left outer join.");
	public static final TextLiteral STS_EXPORTING_JOB = COLLECTION.new TextLiteral("sts_exporting_job", "Exporting the job '{0}'.");
	/**
	 * It takes three arguments: {0} is the transformation name, {1} its kind and {2} the object
	 * that holds it.
	 */
	public static final TextLiteral WARN_UNSUPPORTED_TRANSFORMATION = COLLECTION.new TextLiteral("warn_unsupported_transformation", "The transformation '{0}' ({1}) of '{2}' is not exported; its data flows through.");
}
