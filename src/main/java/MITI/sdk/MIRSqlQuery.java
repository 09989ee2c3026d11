package MITI.sdk;

import java.util.TreeSet;

/**
 * A transformation that is a SQL query: its input data sets are the query tables it reads, its output
 * data sets the query tables it selects, and it may own a data set of variables; the top of its join tree
 * is linked.
 */
public class MIRSqlQuery extends MIRTransformation {

	MIRQueryJoin topQueryJoin;

	final TreeSet<MIRTransformationDataSet> variableTransformationDataSets = new TreeSet<MIRTransformationDataSet>();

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

	/** @return the variable data set, or null */
	public MIRTransformationDataSet getVariableTransformationDataSet() {
		return first(variableTransformationDataSets);
	}
}
