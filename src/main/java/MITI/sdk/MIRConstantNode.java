package MITI.sdk;

/**
 * A literal of an expression (a string or a number); its name is the value without quotes.
 */
public class MIRConstantNode extends MIRExpressionNode {

	@Override
	public short getElementType() {
		return CONSTANT_NODE;
	}
}
