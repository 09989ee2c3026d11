package MITI.sdk;

/**
 * A data set of a model (a query result, a report's data): it owns data attributes and conditions.
 */
public class MIRDataSet extends MIRClassifier {

	@Override
	public short getElementType() {
		return DATA_SET;
	}
}
