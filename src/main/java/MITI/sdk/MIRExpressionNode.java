package MITI.sdk;

/**
 * A node of a parsed expression; its name is the text of the node (a constant's value, an operation's or
 * operator's name). Expression trees are built while an expression is analyzed and are not kept in models.
 */
public class MIRExpressionNode extends MIRObject {

	@Override
	public short getElementType() {
		return EXPRESSION_NODE;
	}
}
