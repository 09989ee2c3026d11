/*
 * Defines the Redshift import options as static constants, each pairing a key string and
 * BridgeOptionType with name and description texts from JdbcRedShiftImportLiterals; prefix returns
 * a fixed string. Besides driver location, host, port, database, user, schema and miscellaneous
 * options, it declares an access key pair: the key ID typed STRING and the secret typed PASSWORD.
 * Only the port passes a default literal.
 */
package MITI.messages.MIRJdbcRedShift;

import MITI.literals.JdbcRedShiftImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;

/**
 * Redshift bridge properties.
 */
public class MBI_JDBCREDS {

	public static String prefix() {
		return "JdbcRedShiftImport";
	}

	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("Driver location",
			BridgeOptionType.DIRECTORY, JdbcRedShiftImportLiterals.BP_DRIVER_LOCATION_NAME,
			JdbcRedShiftImportLiterals.BP_DRIVER_LOCATION_DESC, null);

	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("Host", BridgeOptionType.STRING,
			JdbcRedShiftImportLiterals.BP_HOST_NAME, JdbcRedShiftImportLiterals.BP_HOST_DESC, null);

	/**
	 * The one option here with a default literal; all others pass null.
	 */
	public static final BridgeOptionLiteral BP_PORT = new BridgeOptionLiteral("Port", BridgeOptionType.NUMERIC,
			JdbcRedShiftImportLiterals.BP_PORT_NAME, JdbcRedShiftImportLiterals.BP_PORT_DESC,
			JdbcRedShiftImportLiterals.BP_PORT_DEFAULT);

	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("Database", BridgeOptionType.STRING,
			JdbcRedShiftImportLiterals.BP_DATABASE_NAME, JdbcRedShiftImportLiterals.BP_DATABASE_DESC, null);

	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("User", BridgeOptionType.STRING,
			JdbcRedShiftImportLiterals.BP_USER_NAME, JdbcRedShiftImportLiterals.BP_USER_DESC, null);

	/**
	 * Plain STRING, so unlike the secret below it is not typed as a password.
	 */
	public static final BridgeOptionLiteral BP_ACCESS_KEY_ID = new BridgeOptionLiteral("Access key ID",
			BridgeOptionType.STRING, JdbcRedShiftImportLiterals.BP_ACCESS_KEY_ID_NAME,
			JdbcRedShiftImportLiterals.BP_ACCESS_KEY_ID_DESC, null);

	public static final BridgeOptionLiteral BP_SECRET_ACCESS_KEY = new BridgeOptionLiteral("Secret access key",
			BridgeOptionType.PASSWORD, JdbcRedShiftImportLiterals.BP_SECRET_ACCESS_KEY_NAME,
			JdbcRedShiftImportLiterals.BP_SECRET_ACCESS_KEY_DESC, null);

	/**
	 * REPOSITORY_SUBSET typed, unlike the STRING database option above.
	 */
	public static final BridgeOptionLiteral BP_SCHEMA = new BridgeOptionLiteral("Schema",
			BridgeOptionType.REPOSITORY_SUBSET, JdbcRedShiftImportLiterals.BP_SCHEMA_NAME,
			JdbcRedShiftImportLiterals.BP_SCHEMA_DESC, null);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous",
			BridgeOptionType.STRING, JdbcRedShiftImportLiterals.BP_MISCELLANEOUS_NAME,
			JdbcRedShiftImportLiterals.BP_MISCELLANEOUS_DESC, null);
}
