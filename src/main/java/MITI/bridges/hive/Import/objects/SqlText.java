/*
 * Holds the SQL text of one view together with the names of its schema and view; the constructor
 * sets all three values, which are then only read.
 */
package MITI.bridges.hive.Import.objects;

/**
 * The SQL text of a view.
 */
public class SqlText {

	private final String schemaName;

	private final String name;

	private final String sqlText;

	public SqlText(String schemaName, String name, String sqlText) {
		this.schemaName = schemaName;
		this.name = name;
		this.sqlText = sqlText;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getName() {
		return name;
	}

	public String getSqlText() {
		return sqlText;
	}
}
