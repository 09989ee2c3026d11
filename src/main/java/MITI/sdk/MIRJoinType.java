package MITI.sdk;

/**
 * The names of the join types of {@link MIRQueryJoin}.
 */
public class MIRJoinType {

	/** @return the name of a join type, or its number when it has none */
	public static String toString(int joinType) {
		switch (joinType) {
		case MIRQueryJoin.INNER:
			return "INNER";
		case MIRQueryJoin.LEFT_OUTER:
			return "LEFT OUTER";
		case MIRQueryJoin.RIGHT_OUTER:
			return "RIGHT OUTER";
		case MIRQueryJoin.FULL_OUTER:
			return "FULL OUTER";
		default:
			return String.valueOf(joinType);
		}
	}
}
