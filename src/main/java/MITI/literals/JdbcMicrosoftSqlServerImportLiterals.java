package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "JdbcMicrosoftSqlServerImport": the texts of the SQL Server import's options
 * that the generic JDBC texts do not hold. Each field is one literal, registered under a lowercase key that
 * matches its field name.
 */
public class JdbcMicrosoftSqlServerImportLiterals extends TextLiteralCollection {

	private JdbcMicrosoftSqlServerImportLiterals() {
		super("JdbcMicrosoftSqlServerImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new JdbcMicrosoftSqlServerImportLiterals();

	public static final TextLiteral BP_HOST_NAME = COLLECTION.new TextLiteral("bp_host_name", "Host");

	public static final TextLiteral BP_HOST_DESC = COLLECTION.new TextLiteral("bp_host_desc", "The host name or IP address of the SQL Server, or a whole JDBC URL.");

	public static final TextLiteral BP_PORT_NAME = COLLECTION.new TextLiteral("bp_port_name", "Port");

	public static final TextLiteral BP_PORT_DESC = COLLECTION.new TextLiteral("bp_port_desc", "The port of the SQL Server.");

	public static final TextLiteral BP_PORT_DEFAULT = COLLECTION.new TextLiteral("bp_port_default", "1433");

	public static final TextLiteral BP_DATABASE_NAME = COLLECTION.new TextLiteral("bp_database_name", "Database");

	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
