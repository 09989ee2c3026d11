package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A package (a schema, a folder) of a store connection: it owns the classifiers (connection data sets) of
 * the store that a DI model reads or writes.
 */
public class MIRConnectionPackage extends MIRConnectionDataPackage {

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

	public List<MIRClassifier> getClassifiers() {
		List<MIRClassifier> classifiers = new ArrayList<MIRClassifier>();
		for (MIRNamespaceElement element : namespaceElements) {
			if (element instanceof MIRClassifier) {
				classifiers.add((MIRClassifier) element);
			}
		}
		return classifiers;
	}
}
