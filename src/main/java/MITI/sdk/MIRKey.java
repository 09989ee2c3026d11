package MITI.sdk;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A key of a class: a set of its attributes (in the order of their creation). The class is its parent.
 */
public class MIRKey extends MIRModelObject {

	final TreeSet<MIRAttribute> attributes = new TreeSet<MIRAttribute>();

	@Override
	public short getElementType() {
		return KEY;
	}

	/** @return the class that owns this key, or null */
	public MIRClass getAssociatedClass() {
		return parent instanceof MIRClass ? (MIRClass) parent : null;
	}

	public void addAssociatedClass(MIRClass cls) {
		cls.addKey(this);
	}

	/** Adds attribute to this key (both ways). */
	public void addAttribute(MIRAttribute attribute) {
		attributes.add(attribute);
		attribute.keys.add(this);
	}

	public int getAttributeCount() {
		return attributes.size();
	}

	@SuppressWarnings("rawtypes")
	public Iterator getAttributeIterator() {
		return iterate(attributes);
	}

	public SortedSet<MIRAttribute> getAttributes() {
		return new TreeSet<MIRAttribute>(attributes);
	}
}
