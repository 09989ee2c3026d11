package MITI.sdk;

/**
 * A measure of a dimension or cube: a value computed by an expression (its feature map's operation).
 */
public class MIRMeasure extends MIRFeature {

	@Override
	public short getElementType() {
		return MEASURE;
	}
}
