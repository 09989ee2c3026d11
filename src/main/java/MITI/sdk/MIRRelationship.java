package MITI.sdk;

/**
 * A relationship between classes: an association or a generalization.
 */
public class MIRRelationship extends MIRModelElement {

	@Override
	public short getElementType() {
		return RELATIONSHIP;
	}
}
