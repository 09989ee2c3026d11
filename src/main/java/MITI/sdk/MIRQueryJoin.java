package MITI.sdk;

/**
 * A join of a SQL query, a feature of a query table: the left side is a query table or another join (a
 * left-deep tree), the right side a query table. Its condition is the operation of the feature map whose
 * destination it is.
 */
public class MIRQueryJoin extends MIRFeature {

	/** Inner join. */
	public static final byte INNER = 0;

	/** Left outer join. */
	public static final byte LEFT_OUTER = 2;

	/** Right outer join. */
	public static final byte RIGHT_OUTER = 3;

	/** Full outer join. */
	public static final byte FULL_OUTER = 4;

	byte joinType;

	MIRQueryTable leftQueryTable;

	MIRQueryJoin leftQueryJoin;

	MIRQueryTable rightQueryTable;

	@Override
	public short getElementType() {
		return QUERY_JOIN;
	}

	public int getJoinType() {
		return joinType;
	}

	public void setJoinType(byte joinType) {
		this.joinType = joinType;
	}

	public MIRQueryTable getLeftQueryTable() {
		return leftQueryTable;
	}

	public void addLeftQueryTable(MIRQueryTable table) {
		leftQueryTable = table;
	}

	public MIRQueryJoin getLeftQueryJoin() {
		return leftQueryJoin;
	}

	public void addLeftQueryJoin(MIRQueryJoin join) {
		leftQueryJoin = join;
	}

	public MIRQueryTable getRightQueryTable() {
		return rightQueryTable;
	}

	public void addRightQueryTable(MIRQueryTable table) {
		rightQueryTable = table;
	}
}
