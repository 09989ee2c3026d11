package MITI.sdk;

/**
 * A dimension of an OLAP model (a table of a tabular model, an entity of a dataflow): it owns its attributes
 * and measures. Its type is 0 for a regular dimension.
 */
public class MIRDimension extends MIRClassifier {

	byte type;

	@Override
	public short getElementType() {
		return DIMENSION;
	}

	public byte getType() {
		return type;
	}
}
