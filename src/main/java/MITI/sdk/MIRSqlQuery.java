package MITI.sdk;

/**
 * A transformation that is a SQL query: its input data sets are the query tables it reads, its output
 * data sets the query tables it selects; the top of its join tree is linked.
 */
public class MIRSqlQuery extends MIRTransformation {

	MIRQueryJoin topQueryJoin;

	@Override
	public short getElementType() {
		return SQL_QUERY;
	}

	public MIRQueryJoin getTopQueryJoin() {
		return topQueryJoin;
	}

	public void setTopQueryJoin(MIRQueryJoin join) {
		topQueryJoin = join;
	}
}
