package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed expression (of a feature map): its statements in order.
 */
public class MIRExpression extends MIRObject {

	final List<MIRStatementNode> statementNodes = new ArrayList<MIRStatementNode>();

	@Override
	public short getElementType() {
		return EXPRESSION;
	}

	public void addStatementNode(MIRStatementNode node) {
		adopt(statementNodes, node);
	}

	public List<MIRStatementNode> getStatementNodeByPosition() {
		return new ArrayList<MIRStatementNode>(statementNodes);
	}
}
