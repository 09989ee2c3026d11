package MITI.sdk;

/**
 * A binary operator of an expression (such as "=" or "+"): its name is the operator, with a left and a right
 * operand.
 */
public class MIROperatorNode extends MIRExpressionNode {

	MIRExpressionNode leftExpressionNode;

	MIRExpressionNode rightExpressionNode;

	@Override
	public short getElementType() {
		return OPERATOR_NODE;
	}

	public MIRExpressionNode getLeftExpressionNode() {
		return leftExpressionNode;
	}

	public void setLeftExpressionNode(MIRExpressionNode node) {
		leftExpressionNode = node;
	}

	public MIRExpressionNode getRightExpressionNode() {
		return rightExpressionNode;
	}

	public void setRightExpressionNode(MIRExpressionNode node) {
		rightExpressionNode = node;
	}
}
