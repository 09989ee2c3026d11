package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A package of a store connection: it holds, by name, objects of the store the connection names. Its store
 * connection is the nearest one above it.
 */
public class MIRConnectionDataPackage extends MIRDataPackage {

	@Override
	public short getElementType() {
		return CONNECTION_DATA_PACKAGE;
	}

	/** @return the nearest store connection above this package, or null */
	public MIRStoreConnection getStoreConnection() {
		MIRObject cur = parent;
		while (cur != null && !(cur instanceof MIRStoreConnection)) {
			cur = cur.parent;
		}
		return (MIRStoreConnection) cur;
	}

	/** @return the classifiers (connection data sets) of this package */
	public SortedSet<MIRClassifier> getClassifiers() {
		SortedSet<MIRClassifier> classifiers = new TreeSet<MIRClassifier>();
		for (MIRNamespaceElement element : namespaceElements) {
			if (element instanceof MIRClassifier) {
				classifiers.add((MIRClassifier) element);
			}
		}
		return classifiers;
	}

	public int getClassifierCount() {
		return getClassifiers().size();
	}
}
