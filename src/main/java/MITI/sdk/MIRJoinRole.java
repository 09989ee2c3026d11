package MITI.sdk;

/**
 * One side of a join: the classifier joined and whether it is the left side.
 */
public class MIRJoinRole extends MIRModelObject {

	boolean left;

	MIRClassifier classifier;

	@Override
	public short getElementType() {
		return JOIN_ROLE;
	}

	public void setLeft(boolean left) {
		this.left = left;
	}

	public void addClassifier(MIRClassifier classifier) {
		this.classifier = classifier;
	}
}
