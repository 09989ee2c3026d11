/*
 * Declares the texts of the Atlas bridges, each a key with its default wording: option names and
 * descriptions, error messages and status lines, all in one collection named ApacheAtlas. The
 * static field builds the single collection instance, and each literal is created through it as an
 * inner TextLiteral, so the collection fills up as the class initializes.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "ApacheAtlas": the texts of the Atlas bridges' options and messages.
 */
public class ApacheAtlasLiterals extends TextLiteralCollection {

	/**
	 * Private, so the only instance is the one that the COLLECTION field creates.
	 */
	private ApacheAtlasLiterals() {
		super("ApacheAtlas");
	}

	/**
	 * Must be assigned before the literals below, since static initializers run in text order; if
	 * it came later, each COLLECTION.new would meet a null collection and throw
	 * NullPointerException.
	 */
	private static TextLiteralCollection COLLECTION = new ApacheAtlasLiterals();

	public static final TextLiteral BP_KRB5_NAME = COLLECTION.new TextLiteral("bp_krb5_name", "Kerberos configuration file");
	public static final TextLiteral BP_KRB5_DESC = COLLECTION.new TextLiteral("bp_krb5_desc", "The krb5.conf file; when given, the server is called with Kerberos (SPNEGO) authentication.");
	public static final TextLiteral BP_LOGIN_CONF_NAME = COLLECTION.new TextLiteral("bp_login_conf_name", "JAAS login configuration file");
	public static final TextLiteral BP_LOGIN_CONF_DESC = COLLECTION.new TextLiteral("bp_login_conf_desc", "The JAAS login configuration file that Kerberos authentication uses.");
	/**
	 * Every key here is its field name in lower case.
	 */
	public static final TextLiteral ERR_INCORRECT_PARAM = COLLECTION.new TextLiteral("err_incorrect_param", "Incorrect parameter: {0}");
	public static final TextLiteral ERR_WRONG_RESPONSE = COLLECTION.new TextLiteral("err_wrong_response", "Wrong response from the server {0}");
	public static final TextLiteral ST_PROCESSED_ENTITIES = COLLECTION.new TextLiteral("st_processed_entities", "Processed {0} {1}");
	public static final TextLiteral ST_EXPORT_MODEL = COLLECTION.new TextLiteral("st_export_model", "Exporting model '{0}' as service type '{1}' (profile {2})");
	public static final TextLiteral ST_BACKUP_ONLY = COLLECTION.new TextLiteral("st_backup_only", "Backup-only mode (-backup.only): nothing is sent, the JSON files are written to '{0}'");
	public static final TextLiteral ST_EXPORTED = COLLECTION.new TextLiteral("st_exported", "Exported {0} entity type(s) and {1} relationship type(s), with their entities and relationships");
	public static final TextLiteral ERR_BACKUP_ONLY_WITHOUT_DIRECTORY = COLLECTION.new TextLiteral("err_backup_only_without_directory", "The -backup.only option needs a folder given with -backup <folder>");
}
