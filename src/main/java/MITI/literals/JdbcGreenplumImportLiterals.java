/*
 * Builds one private instance of the collection when the class loads, then one public static
 * TextLiteral per option text, each created as an inner object of that instance. Callers read a
 * field directly or pass a key to get, which hands the lookup to the instance's getLiteral. The
 * private constructor makes the static COLLECTION the only instance, so every field and every
 * lookup share it.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "JdbcGreenplumImport": the texts of the Greenplum import's options. Each field
 * is one literal, registered under a lowercase key that matches its field name.
 */
public class JdbcGreenplumImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so no outside code can make a second collection; it hands the collection's name up
	 * to TextLiteralCollection.
	 */
	private JdbcGreenplumImportLiterals() {
		super("JdbcGreenplumImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new JdbcGreenplumImportLiterals();

	/**
	 * COLLECTION.new binds the literal to COLLECTION as its outer object; had COLLECTION not been
	 * assigned yet it would be null, and this line would throw NullPointerException during class
	 * initialization.
	 */
	public static final TextLiteral BP_DRIVER_LOCATION_NAME = COLLECTION.new TextLiteral("bp_driver_location_name", "Driver location");

	public static final TextLiteral BP_DRIVER_LOCATION_DESC = COLLECTION.new TextLiteral("bp_driver_location_desc",
			"The folder or jar of the Greenplum JDBC driver 'com.pivotal.jdbc.GreenplumDriver'.");

	public static final TextLiteral BP_HOST_NAME = COLLECTION.new TextLiteral("bp_host_name", "Host");

	public static final TextLiteral BP_HOST_DESC = COLLECTION.new TextLiteral("bp_host_desc", "The host name or IP address of the Greenplum master server, or a whole JDBC URL.");

	/**
	 * Defaults are text like every literal: "localhost" here and "5432" for the port, which a
	 * caller has to parse to get a number.
	 */
	public static final TextLiteral BP_HOST_DEFAULT = COLLECTION.new TextLiteral("bp_host_default", "localhost");

	public static final TextLiteral BP_PORT_NAME = COLLECTION.new TextLiteral("bp_port_name", "Port");

	public static final TextLiteral BP_PORT_DESC = COLLECTION.new TextLiteral("bp_port_desc", "The port of the Greenplum master server.");

	public static final TextLiteral BP_PORT_DEFAULT = COLLECTION.new TextLiteral("bp_port_default", "5432");

	public static final TextLiteral BP_DATABASE_NAME = COLLECTION.new TextLiteral("bp_database_name", "Database");

	public static final TextLiteral BP_DATABASE_DESC = COLLECTION.new TextLiteral("bp_database_desc", "The database to import.");

	public static final TextLiteral BP_USER_NAME = COLLECTION.new TextLiteral("bp_user_name", "User");

	public static final TextLiteral BP_USER_DESC = COLLECTION.new TextLiteral("bp_user_desc", "The database user, who may read the catalog of the database.");

	public static final TextLiteral BP_SCHEMA_NAME = COLLECTION.new TextLiteral("bp_schema_name", "Schema");

	/**
	 * Has no wording of its own, only a ${JdbcPostgreSqlImport.bp_schema_desc} reference naming
	 * another collection's key, so the schema text is whatever that key holds wherever such
	 * references are expanded.
	 */
	public static final TextLiteral BP_SCHEMA_DESC = COLLECTION.new TextLiteral("bp_schema_desc", "${JdbcPostgreSqlImport.bp_schema_desc}");

	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");

	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "${JdbcCommonImport.bp_miscellaneous_desc}");

	/**
	 * Passes the key straight to COLLECTION.getLiteral; use the lowercase form, for example
	 * "bp_port_default" for BP_PORT_DEFAULT.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
