package MITI.bridges.sqlfilter;

/**
 * The name filter of an import through a generic JDBC driver: names are matched as the driver lists them.
 */
public class JdbcSqlFilterPrinter extends SqlFilterPrinter {

	public JdbcSqlFilterPrinter(SqlFilterParser parser, TargetType target) {
		super(parser, target, true);
	}
}
