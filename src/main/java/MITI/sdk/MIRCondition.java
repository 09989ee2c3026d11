package MITI.sdk;

/**
 * A filtering expression feature of a data set: the rows kept are those its condition (the operation of
 * the feature map whose destination it is) holds for.
 */
public class MIRCondition extends MIRFeature {

	@Override
	public short getElementType() {
		return CONDITION;
	}
}
