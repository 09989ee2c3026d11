/*
 * Creates the collection once when the class loads, then registers one TextLiteral per option text
 * of the Redshift import as an inner object of it. The texts cover the driver, the connection, two
 * ways to authenticate (a database user alone, or with an IAM access key pair), and the schema and
 * miscellaneous options. Fields give direct access, and get finds a literal by its key through the
 * same instance.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "JdbcRedShiftImport": the texts of the Redshift import's options. Each field
 * is one literal, registered under a lowercase key that matches its field name.
 */
public class JdbcRedShiftImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so COLLECTION stays the only instance and every literal below hangs off it.
	 */
	private JdbcRedShiftImportLiterals() {
		super("JdbcRedShiftImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new JdbcRedShiftImportLiterals();

	/**
	 * Runs after COLLECTION is set; before that, COLLECTION.new would throw NullPointerException
	 * on a null outer object.
	 */
	public static final TextLiteral BP_DRIVER_LOCATION_NAME = COLLECTION.new TextLiteral("bp_driver_location_name", "Driver location");

	public static final TextLiteral BP_DRIVER_LOCATION_DESC = COLLECTION.new TextLiteral("bp_driver_location_desc",
			"The folder or jar of the Redshift JDBC driver 'com.amazon.redshift.jdbc42.Driver'; when empty, the driver is taken from Maven.");

	public static final TextLiteral BP_HOST_NAME = COLLECTION.new TextLiteral("bp_host_name", "Host");

	public static final TextLiteral BP_HOST_DESC = COLLECTION.new TextLiteral("bp_host_desc", "The endpoint of the Redshift cluster, or a whole JDBC URL.");

	public static final TextLiteral BP_PORT_NAME = COLLECTION.new TextLiteral("bp_port_name", "Port");

	public static final TextLiteral BP_PORT_DESC = COLLECTION.new TextLiteral("bp_port_desc", "The port of the Redshift cluster.");

	/**
	 * Stored as the text "5439", not a number; it differs from the Greenplum collection's "5432".
	 */
	public static final TextLiteral BP_PORT_DEFAULT = COLLECTION.new TextLiteral("bp_port_default", "5439");

	public static final TextLiteral BP_DATABASE_NAME = COLLECTION.new TextLiteral("bp_database_name", "Database");

	public static final TextLiteral BP_DATABASE_DESC = COLLECTION.new TextLiteral("bp_database_desc", "The database to import.");

	public static final TextLiteral BP_USER_NAME = COLLECTION.new TextLiteral("bp_user_name", "User");

	/**
	 * The user, access key ID and secret access key texts describe one choice together: once the
	 * key pair is given, the user names the database user that the IAM identity connects as.
	 */
	public static final TextLiteral BP_USER_DESC = COLLECTION.new TextLiteral("bp_user_desc", "The database user (with the IAM keys: the database user the IAM identity connects as).");

	public static final TextLiteral BP_ACCESS_KEY_ID_NAME = COLLECTION.new TextLiteral("bp_access_key_id_name", "Access key ID");

	public static final TextLiteral BP_ACCESS_KEY_ID_DESC = COLLECTION.new TextLiteral("bp_access_key_id_desc", "The AWS access key ID of an IAM identity; with it the connection uses IAM authentication.");

	public static final TextLiteral BP_SECRET_ACCESS_KEY_NAME = COLLECTION.new TextLiteral("bp_secret_access_key_name", "Secret access key");

	public static final TextLiteral BP_SECRET_ACCESS_KEY_DESC = COLLECTION.new TextLiteral("bp_secret_access_key_desc", "The AWS secret access key of the IAM identity.");

	public static final TextLiteral BP_SCHEMA_NAME = COLLECTION.new TextLiteral("bp_schema_name", "Schema");

	/**
	 * Reuses the PostgreSQL import's schema text through a ${JdbcPostgreSqlImport.bp_schema_desc}
	 * reference instead of wording of its own.
	 */
	public static final TextLiteral BP_SCHEMA_DESC = COLLECTION.new TextLiteral("bp_schema_desc", "${JdbcPostgreSqlImport.bp_schema_desc}");

	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");

	/**
	 * Mixes a reference with local text: the shared ${JdbcCommonImport.bp_miscellaneous_desc} text
	 * comes first, then a newline and the -purview line that only this import adds.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc",
			"${JdbcCommonImport.bp_miscellaneous_desc}\n-purview: puts the schemas' models in a folder named after the database.");

	/**
	 * Delegates to COLLECTION.getLiteral; keys are lowercase, for example
	 * "bp_secret_access_key_name" for BP_SECRET_ACCESS_KEY_NAME.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
