package MITI.sdk;

/**
 * A data set: the result of a step of a data flow, whose features (step columns) are made as they are met.
 */
public class MIRDataSet extends MIRClassifier {

	@Override
	public short getElementType() {
		return DATA_SET;
	}
}
