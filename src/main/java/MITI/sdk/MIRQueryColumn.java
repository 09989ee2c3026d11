package MITI.sdk;

/**
 * A column of a query table.
 */
public class MIRQueryColumn extends MIRTransformationDataAttribute {

	@Override
	public short getElementType() {
		return QUERY_COLUMN;
	}
}
