package MITI.sdk;

import java.util.TreeSet;

/**
 * A join of classifiers: its roles name the joined classifiers, its condition feature the expression.
 */
public class MIRJoin extends MIRClassifier {

	final TreeSet<MIRJoinRole> joinRoles = new TreeSet<MIRJoinRole>();

	@Override
	public short getElementType() {
		return JOIN;
	}

	public void addJoinRole(MIRJoinRole role) {
		adopt(joinRoles, role);
	}
}
