package MITI.sdk;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A namespace element that owns other namespace elements.
 */
public class MIRNamespace extends MIRNamespaceElement {

	final TreeSet<MIRNamespaceElement> namespaceElements = new TreeSet<MIRNamespaceElement>();

	@Override
	public short getElementType() {
		return NAMESPACE;
	}

	public void addNamespaceElement(MIRNamespaceElement element) {
		adopt(namespaceElements, element);
	}

	/** Adds element, renamed with a numeric suffix when another element here has its name. */
	public void addNamespaceElementUniqueName(MIRNamespaceElement element) {
		element.name = uniqueName(namespaceElements, element, element.name);
		addNamespaceElement(element);
	}

	public MIRNamespaceElement getNamespaceElement(String name) {
		return findByName(namespaceElements, name);
	}

	public SortedSet<MIRNamespaceElement> getNamespaceElements() {
		return new TreeSet<MIRNamespaceElement>(namespaceElements);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getNamespaceElementIterator() {
		return iterate(namespaceElements);
	}

}
