package MITI.sdk;

/**
 * A package (a schema, a folder) of a store connection: it owns the classifiers (connection data sets) of
 * the store that a DI model reads or writes.
 */
public class MIRConnectionPackage extends MIRConnectionNamespace {

	@Override
	public short getElementType() {
		return CONNECTION_PACKAGE;
	}

	/** @return the store connection that owns this package, or null */
	public MIRStoreConnection getStoreConnection() {
		return parent instanceof MIRStoreConnection ? (MIRStoreConnection) parent : null;
	}

	public void addClassifier(MIRClassifier classifier) {
		addNamespaceElement(classifier);
	}

	/** @return the classifier of that name, or null */
	public MIRClassifier getClassifier(String name) {
		MIRNamespaceElement element = getNamespaceElement(name);
		return element instanceof MIRClassifier ? (MIRClassifier) element : null;
	}
}
