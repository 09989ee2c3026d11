package MITI.sdk;

/**
 * The package of a store connection (a schema of the store it names).
 */
public class MIRConnectionPackage extends MIRConnectionDataPackage {

	@Override
	public short getElementType() {
		return CONNECTION_PACKAGE;
	}

	public void addClassifier(MIRClassifier classifier) {
		addNamespaceElement(classifier);
	}
}
