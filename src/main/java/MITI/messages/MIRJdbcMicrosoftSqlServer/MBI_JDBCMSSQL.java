/*
 * Holds the SQL Server connection options as static constants, and prefix returns a fixed string.
 * Host and port take their texts from JdbcMicrosoftSqlServerImportLiterals, while user and schema
 * take theirs from JdbcGenericImportLiterals. Only the port passes a default literal; the other
 * four pass null.
 */
package MITI.messages.MIRJdbcMicrosoftSqlServer;

import MITI.literals.JdbcGenericImportLiterals;
import MITI.literals.JdbcMicrosoftSqlServerImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;

/**
 * SQL Server bridge properties; the user, database and schema texts are the generic JDBC ones.
 */
public class MBI_JDBCMSSQL {

	public static String prefix() {
		return "JdbcMicrosoftSqlServerImport";
	}

	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("Host", BridgeOptionType.STRING,
			JdbcMicrosoftSqlServerImportLiterals.BP_HOST_NAME, JdbcMicrosoftSqlServerImportLiterals.BP_HOST_DESC, null);

	public static final BridgeOptionLiteral BP_PORT = new BridgeOptionLiteral("Port", BridgeOptionType.NUMERIC,
			JdbcMicrosoftSqlServerImportLiterals.BP_PORT_NAME, JdbcMicrosoftSqlServerImportLiterals.BP_PORT_DESC,
			JdbcMicrosoftSqlServerImportLiterals.BP_PORT_DEFAULT);

	/**
	 * Typed REPOSITORY_MODEL, not STRING or REPOSITORY_SUBSET as the database option is in the
	 * other JDBC bridges. Its name literal is SQL Server specific, but its description is the
	 * generic catalog one.
	 */
	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("Database",
			BridgeOptionType.REPOSITORY_MODEL, JdbcMicrosoftSqlServerImportLiterals.BP_DATABASE_NAME,
			JdbcGenericImportLiterals.BP_CATALOG_GENERIC_DESC, null);

	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("User", BridgeOptionType.STRING,
			JdbcGenericImportLiterals.BP_USER_NAME, JdbcGenericImportLiterals.BP_USER_DESC, null);

	public static final BridgeOptionLiteral BP_SCHEMA = new BridgeOptionLiteral("Schema",
			BridgeOptionType.REPOSITORY_SUBSET, JdbcGenericImportLiterals.BP_SCHEMA_GENERIC_NAME,
			JdbcGenericImportLiterals.BP_SCHEMA_GENERIC_DESC, null);
}
