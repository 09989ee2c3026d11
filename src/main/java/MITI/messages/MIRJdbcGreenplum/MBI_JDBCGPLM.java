/*
 * Defines the Greenplum connection options as static constants built once at class initialization.
 * Each pairs a key string and a BridgeOptionType with a name and description from
 * JdbcGreenplumImportLiterals. The prefix method returns a fixed string. Host and port pass
 * default literals as their last argument, while the other five options pass null.
 */
package MITI.messages.MIRJdbcGreenplum;

import MITI.literals.JdbcGreenplumImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;

/**
 * Greenplum bridge properties.
 */
public class MBI_JDBCGPLM {

	public static String prefix() {
		return "JdbcGreenplumImport";
	}

	/**
	 * DIRECTORY typed, so the value is a folder path rather than free text.
	 */
	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("Driver location",
			BridgeOptionType.DIRECTORY, JdbcGreenplumImportLiterals.BP_DRIVER_LOCATION_NAME,
			JdbcGreenplumImportLiterals.BP_DRIVER_LOCATION_DESC, null);

	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("Host", BridgeOptionType.STRING,
			JdbcGreenplumImportLiterals.BP_HOST_NAME, JdbcGreenplumImportLiterals.BP_HOST_DESC,
			JdbcGreenplumImportLiterals.BP_HOST_DEFAULT);

	/**
	 * NUMERIC typed, with BP_PORT_DEFAULT as its last argument, unlike the database and user
	 * options, which pass null.
	 */
	public static final BridgeOptionLiteral BP_PORT = new BridgeOptionLiteral("Port", BridgeOptionType.NUMERIC,
			JdbcGreenplumImportLiterals.BP_PORT_NAME, JdbcGreenplumImportLiterals.BP_PORT_DESC,
			JdbcGreenplumImportLiterals.BP_PORT_DEFAULT);

	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("Database", BridgeOptionType.STRING,
			JdbcGreenplumImportLiterals.BP_DATABASE_NAME, JdbcGreenplumImportLiterals.BP_DATABASE_DESC, null);

	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("User", BridgeOptionType.STRING,
			JdbcGreenplumImportLiterals.BP_USER_NAME, JdbcGreenplumImportLiterals.BP_USER_DESC, null);

	/**
	 * REPOSITORY_SUBSET typed, whereas the database option above is a plain STRING.
	 */
	public static final BridgeOptionLiteral BP_SCHEMA = new BridgeOptionLiteral("Schema",
			BridgeOptionType.REPOSITORY_SUBSET, JdbcGreenplumImportLiterals.BP_SCHEMA_NAME,
			JdbcGreenplumImportLiterals.BP_SCHEMA_DESC, null);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous",
			BridgeOptionType.STRING, JdbcGreenplumImportLiterals.BP_MISCELLANEOUS_NAME,
			JdbcGreenplumImportLiterals.BP_MISCELLANEOUS_DESC, null);
}
