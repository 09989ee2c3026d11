/*
 * Defines the Snowflake import options as static constants built at class initialization, and
 * prefix returns a fixed string. Their texts come from JdbcSnowflakeImportLiterals, except the
 * schema description, which comes from JdbcCommonImportLiterals. Every option passes null as its
 * last argument. There is no port option, but there is a warehouse one.
 */
package MITI.messages.MIRJdbcSnowflake;

import MITI.literals.JdbcCommonImportLiterals;
import MITI.literals.JdbcSnowflakeImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;

/**
 * Snowflake bridge properties.
 */
public class MBI_SNWFLK {

	public static String prefix() {
		return "JdbcSnowflakeImport";
	}

	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("Driver location",
			BridgeOptionType.DIRECTORY, JdbcSnowflakeImportLiterals.BP_DRIVER_LOCATION_NAME,
			JdbcSnowflakeImportLiterals.BP_DRIVER_LOCATION_DESC, null);

	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("Host", BridgeOptionType.STRING,
			JdbcSnowflakeImportLiterals.BP_HOST_NAME, JdbcSnowflakeImportLiterals.BP_HOST_DESC, null);

	/**
	 * A STRING option with no counterpart in the other JDBC bridge classes.
	 */
	public static final BridgeOptionLiteral BP_WAREHOUSE = new BridgeOptionLiteral("Warehouse", BridgeOptionType.STRING,
			JdbcSnowflakeImportLiterals.BP_WAREHOUSE_NAME, JdbcSnowflakeImportLiterals.BP_WAREHOUSE_DESC, null);

	/**
	 * Both database and schema are REPOSITORY_SUBSET typed here, whereas the Greenplum and
	 * Redshift database options are STRING.
	 */
	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("Database", BridgeOptionType.REPOSITORY_SUBSET,
			JdbcSnowflakeImportLiterals.BP_DATABASE_NAME, JdbcSnowflakeImportLiterals.BP_DATABASE_DESC, null);

	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("User", BridgeOptionType.STRING,
			JdbcSnowflakeImportLiterals.BP_USER_NAME, JdbcSnowflakeImportLiterals.BP_USER_DESC, null);

	/**
	 * Its description is the generic JDBC schema text, the same literal that
	 * MBI_JDBC4.BP_SCHEMA_GENERIC uses.
	 */
	public static final BridgeOptionLiteral BP_SCHEMA = new BridgeOptionLiteral("Schema", BridgeOptionType.REPOSITORY_SUBSET,
			JdbcSnowflakeImportLiterals.BP_SCHEMA_NAME, JdbcCommonImportLiterals.BP_SCHEMA_GENERIC_DESC, null);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", BridgeOptionType.STRING,
			JdbcSnowflakeImportLiterals.BP_MISCELLANEOUS_NAME, JdbcSnowflakeImportLiterals.BP_MISCELLANEOUS_DESC, null);
}
