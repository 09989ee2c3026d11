package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A function call of an expression: its name is the function's, its expression nodes the arguments in
 * order.
 */
public class MIROperationNode extends MIRExpressionNode {

	final List<MIRExpressionNode> expressionNodes = new ArrayList<MIRExpressionNode>();

	@Override
	public short getElementType() {
		return OPERATION_NODE;
	}

	public void addExpressionNode(MIRExpressionNode node) {
		expressionNodes.add(node);
	}

	public int getExpressionNodeCount() {
		return expressionNodes.size();
	}

	public List<MIRExpressionNode> getExpressionNodeByPosition() {
		return new ArrayList<MIRExpressionNode>(expressionNodes);
	}
}
