/*
 * Builds the single "InformaticaDeveloperRepositoryImport" collection and declares the option
 * texts and log messages of the Informatica Developer repository import as static constants bound
 * to it. Each of the seven options has a label and a _DESC help text, and all but the
 * miscellaneous one also have a _DEFAULT. Messages are grouped by the prefixes DBG_, INFO_,
 * STATUS_ and WRN_. Callers use the constants directly or fetch a literal by its key string
 * through get.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "InformaticaDeveloperRepositoryImport": the texts of the Informatica Developer repository bridge options and messages.
 * Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class InformaticaDeveloperRepositoryImportLiterals extends TextLiteralCollection {

	/**
	 * Private: the one instance is created below for COLLECTION, and the string given to super is
	 * the collection's name.
	 */
	private InformaticaDeveloperRepositoryImportLiterals() {
		super("InformaticaDeveloperRepositoryImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new InformaticaDeveloperRepositoryImportLiterals();

	/**
	 * Each literal needs only COLLECTION, so their order among themselves does not matter for
	 * initialization; they are kept alphabetical by field name, which places the _DEFAULT, _DESC
	 * and _NAME of one option next to each other.
	 */
	public static final TextLiteral BP_INFORMATICA_DOMAIN_DEFAULT = COLLECTION.new TextLiteral("bp_informatica_domain_default", "");
	public static final TextLiteral BP_INFORMATICA_DOMAIN_DESC = COLLECTION.new TextLiteral("bp_informatica_domain_desc", "The informatica Domain of the Informatica Developer repository bridge.");
	public static final TextLiteral BP_INFORMATICA_DOMAIN_NAME = COLLECTION.new TextLiteral("bp_informatica_domain_name", "Informatica Domain");
	/**
	 * The miscellaneous option has a _DESC and a _NAME here but no _DEFAULT literal.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "The miscellaneous of the Informatica Developer repository bridge.");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	public static final TextLiteral BP_PATH_TO_THE_INFORMATICA_BINARY_FILES_DEFAULT = COLLECTION.new TextLiteral("bp_path_to_the_informatica_binary_files_default", "");
	public static final TextLiteral BP_PATH_TO_THE_INFORMATICA_BINARY_FILES_DESC = COLLECTION.new TextLiteral("bp_path_to_the_informatica_binary_files_desc", "The path to INFACMD of the Informatica Developer repository bridge.");
	public static final TextLiteral BP_PATH_TO_THE_INFORMATICA_BINARY_FILES_NAME = COLLECTION.new TextLiteral("bp_path_to_the_informatica_binary_files_name", "Path to INFACMD");
	public static final TextLiteral BP_REPOSITORY_NAME_DEFAULT = COLLECTION.new TextLiteral("bp_repository_name_default", "");
	public static final TextLiteral BP_REPOSITORY_NAME_DESC = COLLECTION.new TextLiteral("bp_repository_name_desc", "The model Repository Service name of the Informatica Developer repository bridge.");
	public static final TextLiteral BP_REPOSITORY_NAME_NAME = COLLECTION.new TextLiteral("bp_repository_name_name", "Model Repository Service name");
	/**
	 * The project option's label is this unsuffixed literal, not a _NAME one; its key is
	 * bp_repository_subset.
	 */
	public static final TextLiteral BP_REPOSITORY_SUBSET = COLLECTION.new TextLiteral("bp_repository_subset", "Project Name");
	public static final TextLiteral BP_REPOSITORY_SUBSET_DEFAULT = COLLECTION.new TextLiteral("bp_repository_subset_default", "");
	public static final TextLiteral BP_REPOSITORY_SUBSET_DESC = COLLECTION.new TextLiteral("bp_repository_subset_desc", "The project Name of the Informatica Developer repository bridge.");
	public static final TextLiteral BP_REPOSITORY_USER_NAME_DEFAULT = COLLECTION.new TextLiteral("bp_repository_user_name_default", "");
	public static final TextLiteral BP_REPOSITORY_USER_NAME_DESC = COLLECTION.new TextLiteral("bp_repository_user_name_desc", "The repository User Name of the Informatica Developer repository bridge.");
	public static final TextLiteral BP_REPOSITORY_USER_NAME_NAME = COLLECTION.new TextLiteral("bp_repository_user_name_name", "Repository User Name");
	public static final TextLiteral BP_REPOSITORY_USER_PASSWORD_DEFAULT = COLLECTION.new TextLiteral("bp_repository_user_password_default", "");
	public static final TextLiteral BP_REPOSITORY_USER_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_repository_user_password_desc", "The repository User Password of the Informatica Developer repository bridge.");
	public static final TextLiteral BP_REPOSITORY_USER_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_repository_user_password_name", "Repository User Password");
	/**
	 * Each cache message has one placeholder, shown between single quotes.
	 */
	public static final TextLiteral DBG_CACHE_EXPIRED = COLLECTION.new TextLiteral("dbg_cache_expired", "Cache expired: '{0}'.");
	public static final TextLiteral DBG_CACHE_READ = COLLECTION.new TextLiteral("dbg_cache_read", "Cache read: '{0}'.");
	public static final TextLiteral DBG_CACHE_WRITE = COLLECTION.new TextLiteral("dbg_cache_write", "Cache write: '{0}'.");
	public static final TextLiteral INFO_BACKUP_PATH_IS_NOT_DIRECTORY = COLLECTION.new TextLiteral("info_backup_path_is_not_directory", "Backup path is not directory: '{0}'.");
	public static final TextLiteral INFO_CACHE_ISSUE = COLLECTION.new TextLiteral("info_cache_issue", "Cache issue: '{0}'.");
	public static final TextLiteral INFO_INFACMD_OUTPUT = COLLECTION.new TextLiteral("info_infacmd_output", "Infacmd output: '{0}'.");
	public static final TextLiteral STATUS_EXPORTING_PROJECT = COLLECTION.new TextLiteral("status_exporting_project", "Exporting project.");
	public static final TextLiteral STATUS_LISTING_PROJECTS = COLLECTION.new TextLiteral("status_listing_projects", "Listing projects.");
	public static final TextLiteral STATUS_PINGING_SERVICE = COLLECTION.new TextLiteral("status_pinging_service", "Pinging service.");
	/**
	 * Two placeholders, each between single quotes and separated by a comma.
	 */
	public static final TextLiteral WRN_TEMP_FILE_DELETE_FAILED = COLLECTION.new TextLiteral("wrn_temp_file_delete_failed", "Temp file delete failed: '{0}', '{1}'.");

	/**
	 * Delegates to getLiteral of the shared instance. The key is a literal's first constructor
	 * argument, e.g. "dbg_cache_read" for DBG_CACHE_READ, and getLiteral decides what an unknown
	 * key yields. Calling this static method first initializes the class, so every literal above
	 * exists before the lookup runs.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
