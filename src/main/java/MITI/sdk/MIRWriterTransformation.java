package MITI.sdk;

/**
 * A transformation that writes the data sets of a store connection (a target).
 */
public class MIRWriterTransformation extends MIRTransformation {

	@Override
	public short getElementType() {
		return WRITER_TRANSFORMATION;
	}
}
