package MITI.sdk;

/**
 * A table of a SQL query: an input it reads (a FROM item) or an output it selects; it owns query columns,
 * and may own the query joins and conditions of the query.
 */
public class MIRQueryTable extends MIRTransformationDataSet {

	@Override
	public short getElementType() {
		return QUERY_TABLE;
	}
}
