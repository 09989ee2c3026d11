package MITI.sdk;

/**
 * The condition of a join: its feature map holds the compared features and the expression.
 */
public class MIRCondition extends MIRFeature {

	@Override
	public short getElementType() {
		return CONDITION;
	}
}
