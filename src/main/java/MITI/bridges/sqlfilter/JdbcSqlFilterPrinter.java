package MITI.bridges.sqlfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * A name filter that also tells its plain names (patterns without wildcards) and prints itself as the
 * condition of a SQL WHERE clause on a column.
 */
public class JdbcSqlFilterPrinter extends SqlFilterPrinter {

	public JdbcSqlFilterPrinter(SqlFilterParser parser, TargetType target) {
		super(parser, target);
	}

	public JdbcSqlFilterPrinter(SqlFilterParser parser, TargetType target, boolean caseSensitive) {
		super(parser, target, caseSensitive);
	}

	/** @return the inclusion patterns that are whole names (no '%' nor '_') */
	public List<String> getFullNamesNodes() {
		List<String> names = new ArrayList<String>();
		for (String pattern : getParser().getIncludes()) {
			if (pattern.indexOf('%') < 0 && pattern.indexOf('_') < 0) {
				names.add(pattern);
			}
		}
		return names;
	}

	/**
	 * @return the filter as a condition on the column to append to a WHERE clause, such as
	 *         {@code " AND (column LIKE 'A%' OR column LIKE 'B') AND column NOT LIKE 'C%'"}, or "" with no
	 *         pattern
	 */
	public String getSQLFilter(String column) {
		StringBuilder sql = new StringBuilder();
		List<String> includes = getParser().getIncludes();
		if (!includes.isEmpty()) {
			sql.append(" AND (");
			for (int i = 0; i < includes.size(); i++) {
				sql.append(i > 0 ? " OR " : "").append(column).append(" LIKE ").append(quote(includes.get(i)));
			}
			sql.append(")");
		}
		for (String pattern : getParser().getExcludes()) {
			sql.append(" AND ").append(column).append(" NOT LIKE ").append(quote(pattern));
		}
		return sql.toString();
	}

	private static String quote(String pattern) {
		return "'" + pattern.replace("'", "''") + "'";
	}
}
