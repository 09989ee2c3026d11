package MITI.bridges.Talend.Export.Components.Converter;

import MITI.bridges.Talend.Export.Wrappers.InputTableWrapper;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIROperatorNode;

import org.talend.designer.mapper.model.emf.mapper.MapperTableEntry;

/**
 * Turns the condition of a join into the lookup keys of a tMap lookup table: each equality between a
 * column of the lookup table (TABLE.COLUMN) and another expression becomes that column's key expression.
 */
public class JoinAsMapExporter {

	/**
	 * @param node
	 *            the operator node of the condition (an AND of equalities, or one equality)
	 * @param parent
	 *            the operator node node is an operand of (null at the top)
	 * @param lookup
	 *            the lookup table
	 * @return true when the whole condition became lookup keys; false leaves the condition to the caller
	 */
	public static boolean processJoinCondition(MIROperatorNode node, MIROperatorNode parent, InputTableWrapper lookup) {
		MIRExpressionNode left = node.getLeftExpressionNode();
		MIRExpressionNode right = node.getRightExpressionNode();
		if (left == null || right == null) {
			return false;
		}
		if ("AND".equalsIgnoreCase(node.getName())) {
			return left instanceof MIROperatorNode && right instanceof MIROperatorNode
					&& processJoinCondition((MIROperatorNode) left, node, lookup)
					&& processJoinCondition((MIROperatorNode) right, node, lookup);
		}
		if (!"=".equals(node.getName())) {
			return false;
		}
		MapperTableEntry key = getLookupColumn(left, lookup);
		String expression = right.getName();
		if (key == null) {
			key = getLookupColumn(right, lookup);
			expression = left.getName();
		}
		if (key == null) {
			return false;
		}
		key.setExpression(expression);
		key.setOperator("=");
		return true;
	}

	/** @return the entry of the lookup table that the node (TABLE.COLUMN) names, or null */
	private static MapperTableEntry getLookupColumn(MIRExpressionNode node, InputTableWrapper lookup) {
		String name = node.getName();
		String prefix = lookup.getName() + ".";
		return name != null && name.startsWith(prefix) ? lookup.getColumn(name.substring(prefix.length())) : null;
	}
}
