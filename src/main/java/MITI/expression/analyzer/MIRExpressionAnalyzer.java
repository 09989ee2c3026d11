package MITI.expression.analyzer;

/**
 * Finds the sources of expressions. Here: the SQL dialect that a store's system type names, which tells
 * how the SQL parsers read quoted names.
 */
public abstract class MIRExpressionAnalyzer {

	/** SQL with double-quoted names (ANSI; PostgreSQL, Oracle, Teradata...). */
	public static final int DATABASE_ANSI = 0;

	/** SQL with names in brackets or double quotes (SQL Server). */
	public static final int DATABASE_SQLSERVER = 1;

	/** SQL with names in back quotes (MySQL, Hive, BigQuery...). */
	public static final int DATABASE_BACKQUOTE = 2;

	/** @return the SQL dialect of a store of that system type */
	public static int getExpressionDatabaseType(String systemType) {
		String type = systemType == null ? "" : systemType.toUpperCase();
		if (type.contains("SQL SERVER") || type.contains("SQLSERVER") || type.contains("SYBASE")) {
			return DATABASE_SQLSERVER;
		}
		if (type.contains("MYSQL") || type.contains("MARIADB") || type.contains("HIVE") || type.contains("BIGQUERY") || type.contains("IMPALA")) {
			return DATABASE_BACKQUOTE;
		}
		return DATABASE_ANSI;
	}
}
