package MITI.sdk;

/**
 * A transformation of its tool's own kind (an expression, a lookup, a sorter...), connected to others by
 * its data sets; its native type names the kind.
 */
public class MIRGenericConnectedTransformation extends MIRTransformation {

	@Override
	public short getElementType() {
		return GENERIC_CONNECTED_TRANSFORMATION;
	}
}
