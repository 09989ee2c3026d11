package MITI.sdk;

/**
 * A line on a diagram that shows a relationship (or a role), with its points encoded as text.
 */
public class MIRRelationshipProjection extends MIRPresentationElement {

	String linePoints;

	@Override
	public short getElementType() {
		return RELATIONSHIP_PROJECTION;
	}

	public String getLinePoints() {
		return linePoints;
	}

	public void setLinePoints(String linePoints) {
		this.linePoints = linePoints;
	}
}
