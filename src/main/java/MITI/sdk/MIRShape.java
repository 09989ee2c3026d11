package MITI.sdk;

/**
 * A shape drawn on a diagram, which may join a start and an end presentation element.
 */
public class MIRShape extends MIRPresentationElement {

	MIRPresentationElement startPresentationElement;

	MIRPresentationElement endPresentationElement;

	@Override
	public short getElementType() {
		return SHAPE;
	}

	public MIRPresentationElement getStartPresentationElement() {
		return startPresentationElement;
	}

	public MIRPresentationElement getEndPresentationElement() {
		return endPresentationElement;
	}
}
