package MITI.sdk;

/**
 * An attribute of a dimension (a column of a tabular model table).
 */
public class MIRDimensionAttribute extends MIRFeature {

	@Override
	public short getElementType() {
		return DIMENSION_ATTRIBUTE;
	}
}
