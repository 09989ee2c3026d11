package MITI.sdk;

/**
 * A column of a transformation data set.
 */
public class MIRTransformationDataAttribute extends MIRFeature {

	@Override
	public short getElementType() {
		return TRANSFORMATION_DATA_ATTRIBUTE;
	}

	/** Copies the name, native id and type, description, position and optionality of other. */
	public void setFrom(MIRFeature other) {
		copyIdentity(other);
		position = other.position;
		optional = other.optional;
	}
}
