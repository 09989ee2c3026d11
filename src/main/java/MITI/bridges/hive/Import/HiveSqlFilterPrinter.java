package MITI.bridges.hive.Import;

import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;

/**
 * A filter of Hive names, which Hive keeps in lower case: names match in any letter case.
 */
public class HiveSqlFilterPrinter extends JdbcSqlFilterPrinter {

	public HiveSqlFilterPrinter(SqlFilterParser parser, TargetType target) {
		super(parser, target, false);
	}
}
