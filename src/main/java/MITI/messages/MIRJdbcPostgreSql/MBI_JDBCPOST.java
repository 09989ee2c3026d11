/*
 * Holds the option descriptors and warning messages for a PostgreSQL JDBC import bridge as static
 * final constants, all set once when the class loads. Each option pairs a display label and a
 * value type with name, description and default text from JdbcPostgreSqlImportLiterals. Driver
 * location is typed as a directory, port as numeric, schema as a repository subset, and the rest
 * as strings. Database, user and schema get a null default. Host and port also expose their
 * default text as separate fields that hold the same literal passed to the option. The two
 * messages carry codes at WARNING level, one for an unset track_commit_timestamp parameter and one
 * for an attempted schema load.
 */
package MITI.messages.MIRJdbcPostgreSql;

import MITI.literals.JdbcPostgreSqlImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;
import MITI.util.text.TextLiteralCollection.TextLiteral;

/**
 * PostgreSQL bridge properties and messages.
 */
public class MBI_JDBCPOST {

	/**
	 * Message prefix.
	 */
	private static final String PREFIX = "JdbcPostgreSqlImport";

	/**
	 * Gets the message prefix.
	 * 
	 * @return The message prefix for PostgreSQL.
	 */
	public static String prefix() {

		// The prefix is a fixed constant, so each call returns the same string. The message codes
		// in this class are written out in full and do not build on it.
		return PREFIX;
	}

	/**
	 * Driver location.
	 */
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral(
			"Driver location",
			BridgeOptionType.DIRECTORY,
			JdbcPostgreSqlImportLiterals.BP_DRIVER_LOCATION_NAME,
			JdbcPostgreSqlImportLiterals.BP_DRIVER_LOCATION_DESC,
			JdbcPostgreSqlImportLiterals.BP_DRIVER_LOCATION_DEFAULT);

	/**
	 * Host default value.
	 */
	public static final TextLiteral BP_HOST_DEFAULT = JdbcPostgreSqlImportLiterals.BP_HOST_DEFAULT;

	/**
	 * Host.
	 */
	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral(
			"Host",
			BridgeOptionType.STRING,
			JdbcPostgreSqlImportLiterals.BP_HOST_NAME,
			JdbcPostgreSqlImportLiterals.BP_HOST_DESC,
			JdbcPostgreSqlImportLiterals.BP_HOST_DEFAULT);

	/**
	 * Port default value.
	 */
	public static final TextLiteral BP_PORT_DEFAULT = JdbcPostgreSqlImportLiterals.BP_PORT_DEFAULT;

	/**
	 * Port.
	 */
	public static final BridgeOptionLiteral BP_PORT = new BridgeOptionLiteral(
			"Port",
			BridgeOptionType.NUMERIC,
			JdbcPostgreSqlImportLiterals.BP_PORT_NAME,
			JdbcPostgreSqlImportLiterals.BP_PORT_DESC,
			JdbcPostgreSqlImportLiterals.BP_PORT_DEFAULT);

	/**
	 * Database name.
	 */
	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral(
			"Database",
			BridgeOptionType.STRING,
			JdbcPostgreSqlImportLiterals.BP_DATABASE_NAME,
			JdbcPostgreSqlImportLiterals.BP_DATABASE_DESC,
			null);

	/**
	 * User name.
	 */
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral(
			"User",
			BridgeOptionType.STRING,
			JdbcPostgreSqlImportLiterals.BP_USER_NAME,
			JdbcPostgreSqlImportLiterals.BP_USER_DESC,
			null);

	/**
	 * Schema.
	 */
	public static final BridgeOptionLiteral BP_SCHEMA = new BridgeOptionLiteral(
			"Schema",
			BridgeOptionType.REPOSITORY_SUBSET,
			JdbcPostgreSqlImportLiterals.BP_SCHEMA_NAME,
			JdbcPostgreSqlImportLiterals.BP_SCHEMA_DESC,
			null);

	/**
	 * Parameter track_commit_timestamp is not set.
	 */
	public static final MessageLiteral PARAMETER_TRACK_COMMIT_TIMESTAMP_IS_NOT_SET = new MessageLiteral(
			"MBI_JDBCPOST_W0001",
			JdbcPostgreSqlImportLiterals.PARAMETER_TRACK_COMMIT_TIMESTAMP_IS_NOT_SET,
			MessageLevel.WARNING);

	/**
	 * Warning that loading the schema will be attempted.
	 */
	public static final MessageLiteral WRN_WILL_ATTEMPT_LOAD_SCHEMA = new MessageLiteral(
			"MBI_JDBCPOST_W0002",
			JdbcPostgreSqlImportLiterals.WRN_WILL_ATTEMPT_LOAD_SCHEMA,
			MessageLevel.WARNING);

	/**
	 * Miscellaneous.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral(
			"Miscellaneous",
			BridgeOptionType.STRING,
			JdbcPostgreSqlImportLiterals.BP_MISCELLANEOUS_NAME,
			JdbcPostgreSqlImportLiterals.BP_MISCELLANEOUS_DESC,
			JdbcPostgreSqlImportLiterals.BP_MISCELLANEOUS_DEFAULT);

}
