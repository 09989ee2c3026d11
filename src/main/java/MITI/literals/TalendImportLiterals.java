package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "TalendImport": the texts of the Talend import options and messages. Each field is one literal, registered
 * under a lowercase key that matches its field name.
 */
public class TalendImportLiterals extends TextLiteralCollection {

	private TalendImportLiterals() {
		super("TalendImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new TalendImportLiterals();

	public static final TextLiteral BP_INSTALL_DIR_NAME = COLLECTION.new TextLiteral("bp_install_dir_name", "Talend installation directory");
	public static final TextLiteral BP_INSTALL_DIR_DESC = COLLECTION.new TextLiteral("bp_install_dir_desc", "The directory where Talend Studio is installed (it holds .eclipseproduct and plugins).");
	public static final TextLiteral STATUS_TALEND_VERSION = COLLECTION.new TextLiteral("status_talend_version", "Talend version: {0}.");
	public static final TextLiteral WARN_CANNOT_GET_TALEND_VERSION = COLLECTION.new TextLiteral("warn_cannot_get_talend_version", "The Talend version can't be read from the installation directory.");
	public static final TextLiteral WARN_MISSING_TALEND_JARS = COLLECTION.new TextLiteral("warn_missing_talend_jars", "Some Talend plugins are missing from the installation directory.");
	public static final TextLiteral ERROR_UNSUPPORTED_JOB_TYPE = COLLECTION.new TextLiteral("error_unsupported_job_type", "The job type '{0}' of '{1}' is not supported; it is read as Standard.");
	public static final TextLiteral ERROR_CONTEXT_FILES_FOLDER_NOT_EXISTS = COLLECTION.new TextLiteral("error_context_files_folder_not_exists", "The context files folder '{0}' does not exist.");
}
