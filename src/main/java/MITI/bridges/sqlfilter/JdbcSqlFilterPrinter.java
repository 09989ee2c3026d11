package MITI.bridges.sqlfilter;

/**
 * A name filter applied to the names that a JDBC (or document database) catalog lists.
 */
public class JdbcSqlFilterPrinter extends SqlFilterPrinter {

	public JdbcSqlFilterPrinter(SqlFilterParser parser, TargetType target) {
		super(parser, target);
	}
}
