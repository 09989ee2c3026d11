package MITI.sdk;

/**
 * A class of conditions, such as the filters of a BO universe; the conditions are its features.
 */
public class MIRFilter extends MIRClassifier {

	@Override
	public short getElementType() {
		return FILTER;
	}
}
