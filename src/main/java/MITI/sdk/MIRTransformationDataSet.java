package MITI.sdk;

/**
 * A data set that a transformation reads or writes (its input or output rows); it owns transformation data
 * attributes.
 */
public class MIRTransformationDataSet extends MIRClassifier {

	@Override
	public short getElementType() {
		return TRANSFORMATION_DATA_SET;
	}

	/** @return the transformation that owns this data set, or null */
	public MIRTransformation getTransformation() {
		return parent instanceof MIRTransformation ? (MIRTransformation) parent : null;
	}

	/** Copies the name, native id and type and description of other. */
	public void setFrom(MIRTransformationDataSet other) {
		copyIdentity(other);
	}
}
