package MITI.sdk;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A namespace that a model holds, which may also import elements owned by other packages.
 */
public class MIRPackage extends MIRNamespace {

	final TreeSet<MIRNamespaceElement> importedNamespaceElements = new TreeSet<MIRNamespaceElement>();

	@Override
	public short getElementType() {
		return PACKAGE;
	}

	/** Imports element into this package (both ways); its owner does not change. */
	public void addImportedNamespaceElement(MIRNamespaceElement element) {
		element.addImportedByPackage(this);
	}

	public MIRNamespaceElement getImportedNamespaceElement(String name) {
		return findByName(importedNamespaceElements, name);
	}

	public SortedSet<MIRNamespaceElement> getImportedNamespaceElements() {
		return new TreeSet<MIRNamespaceElement>(importedNamespaceElements);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getImportedNamespaceElementIterator() {
		return iterate(importedNamespaceElements);
	}

	/** Takes this package out of the model that holds it directly. */
	public void removeStoreModel() {
		if (parent instanceof MIRStoreModel) {
			parent.release(this);
		}
	}
}
