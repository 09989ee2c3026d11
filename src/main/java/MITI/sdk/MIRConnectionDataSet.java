package MITI.sdk;

/**
 * A data set (a table, a file) of a store connection, as a DI model sees it; it owns connection data
 * attributes.
 */
public class MIRConnectionDataSet extends MIRClassifier {

	@Override
	public short getElementType() {
		return CONNECTION_DATA_SET;
	}
}
