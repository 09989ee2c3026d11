package MITI.sdk;

/**
 * A transformation that reads the data sets of a store connection (a source).
 */
public class MIRReaderTransformation extends MIRTransformation {

	@Override
	public short getElementType() {
		return READER_TRANSFORMATION;
	}
}
