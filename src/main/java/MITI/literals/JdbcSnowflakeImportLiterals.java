/*
 * Sets up the collection at class load and registers on it the Snowflake import's option texts,
 * from driver location and host through warehouse, database, user, schema and miscellaneous.
 * Callers reach these literals through the public fields.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "JdbcSnowflakeImport": the texts of the Snowflake import's options. Each field
 * is one literal, registered under a lowercase key that matches its field name.
 */
public class JdbcSnowflakeImportLiterals extends TextLiteralCollection {

	/**
	 * Private; COLLECTION is the only instance.
	 */
	private JdbcSnowflakeImportLiterals() {
		super("JdbcSnowflakeImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new JdbcSnowflakeImportLiterals();

	/**
	 * Must come after COLLECTION, since COLLECTION.new on a still-null COLLECTION throws
	 * NullPointerException.
	 */
	public static final TextLiteral BP_DRIVER_LOCATION_NAME = COLLECTION.new TextLiteral("bp_driver_location_name", "Driver location");

	public static final TextLiteral BP_DRIVER_LOCATION_DESC = COLLECTION.new TextLiteral("bp_driver_location_desc",
			"The folder or jar of the Snowflake JDBC driver 'net.snowflake.client.jdbc.SnowflakeDriver'.");

	public static final TextLiteral BP_HOST_NAME = COLLECTION.new TextLiteral("bp_host_name", "Host");

	public static final TextLiteral BP_HOST_DESC = COLLECTION.new TextLiteral("bp_host_desc", "The host of the Snowflake account (account.snowflakecomputing.com), or a whole JDBC URL.");

	/**
	 * A warehouse option sits between host and database here, where the Greenplum and Redshift
	 * collections register a port.
	 */
	public static final TextLiteral BP_WAREHOUSE_NAME = COLLECTION.new TextLiteral("bp_warehouse_name", "Warehouse");

	public static final TextLiteral BP_WAREHOUSE_DESC = COLLECTION.new TextLiteral("bp_warehouse_desc", "The warehouse that runs the bridge's queries.");

	public static final TextLiteral BP_DATABASE_NAME = COLLECTION.new TextLiteral("bp_database_name", "Database");

	/**
	 * By its text one value may name several databases separated by ';', for example "SALES;HR"
	 * for two.
	 */
	public static final TextLiteral BP_DATABASE_DESC = COLLECTION.new TextLiteral("bp_database_desc", "The databases to import, separated by ;.");

	public static final TextLiteral BP_USER_NAME = COLLECTION.new TextLiteral("bp_user_name", "User");

	public static final TextLiteral BP_USER_DESC = COLLECTION.new TextLiteral("bp_user_desc", "The user name of the Snowflake account.");

	public static final TextLiteral BP_SCHEMA_NAME = COLLECTION.new TextLiteral("bp_schema_name", "Schema");

	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");

	/**
	 * Lists this import's own options first, one per line, and appends the shared
	 * ${JdbcCommonImport.bp_miscellaneous_desc} reference last, which is the reverse of the
	 * Redshift text's order.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc",
			"-describe.function: the definition of each function.\n-external_tables: the external tables too.\n"
					+ "-purview: names the application Microsoft_Purview in the URL.\n${JdbcCommonImport.bp_miscellaneous_desc}");
}
