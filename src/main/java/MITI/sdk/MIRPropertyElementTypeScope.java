package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The property types of a model that apply to one element type (named after it, e.g. "Attribute").
 */
public class MIRPropertyElementTypeScope extends MIRElement {

	short scopeElementType;

	final TreeSet<MIRPropertyType> propertyTypes = new TreeSet<MIRPropertyType>();

	@Override
	public short getElementType() {
		return PROPERTY_ELEMENT_TYPE_SCOPE;
	}

	public void setScopeElementType(short scopeElementType) {
		this.scopeElementType = scopeElementType;
	}

	public void addPropertyType(MIRPropertyType type) {
		adopt(propertyTypes, type);
	}

	public MIRPropertyType getPropertyType(String name) {
		return findByName(propertyTypes, name);
	}

	public SortedSet<MIRPropertyType> getPropertyTypes() {
		return new TreeSet<MIRPropertyType>(propertyTypes);
	}

	/** Takes this scope out of its model. */
	public void removeModel() {
		if (parent != null) {
			parent.release(this);
		}
	}
}
