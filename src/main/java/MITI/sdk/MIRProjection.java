package MITI.sdk;

/**
 * A box on a diagram that shows a model element (a class, a view...).
 */
public class MIRProjection extends MIRPresentationElement {

	@Override
	public short getElementType() {
		return PROJECTION;
	}
}
