package MITI.sdk;

/**
 * A column of a connection data set.
 */
public class MIRConnectionDataAttribute extends MIRFeature {

	@Override
	public short getElementType() {
		return CONNECTION_DATA_ATTRIBUTE;
	}
}
