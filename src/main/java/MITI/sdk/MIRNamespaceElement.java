package MITI.sdk;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * An element owned by a namespace (a package), which other packages may import: a database schema that
 * imports a table is the table's data package.
 */
public class MIRNamespaceElement extends MIRModelObject {

	final TreeSet<MIRPackage> importedByPackages = new TreeSet<MIRPackage>();

	@Override
	public short getElementType() {
		return NAMESPACE_ELEMENT;
	}

	/** @return the namespace that owns this element, or null */
	public MIRNamespace getNamespace() {
		return parent instanceof MIRNamespace ? (MIRNamespace) parent : null;
	}

	/** @return the owning namespace when it is a data package, else the first data package that imports this element */
	public MIRDataPackage getDataPackage() {
		if (parent instanceof MIRDataPackage) {
			return (MIRDataPackage) parent;
		}
		for (MIRPackage p : importedByPackages) {
			if (p instanceof MIRDataPackage) {
				return (MIRDataPackage) p;
			}
		}
		return null;
	}

	/** Makes pkg import this element (both ways). */
	public void addImportedByPackage(MIRPackage pkg) {
		pkg.importedNamespaceElements.add(this);
		importedByPackages.add(pkg);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getImportedByPackageIterator() {
		return iterate(importedByPackages);
	}
}
