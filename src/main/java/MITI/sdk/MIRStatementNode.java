/*
 * Keeps a statement's nodes in a TreeSet, ordered by their natural ordering rather than by
 * insertion.
 */
package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A statement of an expression: its expression nodes.
 */
public class MIRStatementNode extends MIRObject {

	final TreeSet<MIRExpressionNode> expressionNodes = new TreeSet<MIRExpressionNode>();

	@Override
	public short getElementType() {
		return STATEMENT_NODE;
	}

	public SortedSet<MIRExpressionNode> getExpressionNodes() {
		// Returns a copy, so changes to it leave this node unchanged.
		return new TreeSet<MIRExpressionNode>(expressionNodes);
	}
}
