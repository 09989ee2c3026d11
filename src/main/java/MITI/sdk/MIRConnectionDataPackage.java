package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A data package of a store connection: it holds, by name, the classifiers of a package of the store the
 * connection names.
 */
public class MIRConnectionDataPackage extends MIRDataPackage implements MIRConnectionNamespace {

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

	/** @return the classifiers this package owns */
	public SortedSet<MIRClassifier> getClassifiers() {
		TreeSet<MIRClassifier> result = new TreeSet<MIRClassifier>();
		for (MIRNamespaceElement e : namespaceElements) {
			if (e instanceof MIRClassifier) {
				result.add((MIRClassifier) e);
			}
		}
		return result;
	}
}
