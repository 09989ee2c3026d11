package MITI.sdk;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * An object with the identity it has in its tool: native id and type, comment, description, and the
 * property values (user-defined properties) set on it.
 */
public class MIRElement extends MIRObject {

	String nativeId;

	String nativeType;

	String comment;

	String description;

	final TreeSet<MIRPropertyValue> propertyValues = new TreeSet<MIRPropertyValue>();

	@Override
	public short getElementType() {
		return ELEMENT;
	}

	public String getNativeId() {
		return nativeId;
	}

	public void setNativeId(String nativeId) {
		this.nativeId = nativeId;
	}

	public String getNativeType() {
		return nativeType;
	}

	public void setNativeType(String nativeType) {
		this.nativeType = nativeType;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** Copies the name, native id, native type and description of other. */
	void copyIdentity(MIRElement other) {
		name = other.name;
		nativeId = other.nativeId;
		nativeType = other.nativeType;
		description = other.description;
	}

	/** Adds a property value to this element (the value's element becomes this). */
	public void addPropertyValue(MIRPropertyValue value) {
		adopt(propertyValues, value);
	}

	/** @return the value of the property type of that name set on this element, or null */
	public MIRPropertyValue getPropertyValue(String propertyTypeName) {
		for (MIRPropertyValue v : propertyValues) {
			MIRPropertyType t = v.getPropertyType();
			if (t != null && propertyTypeName != null && propertyTypeName.equals(t.getName())) {
				return v;
			}
		}
		return null;
	}

	public SortedSet<MIRPropertyValue> getPropertyValues() {
		return new TreeSet<MIRPropertyValue>(propertyValues);
	}

	public int getPropertyValueCount() {
		return propertyValues.size();
	}

	/** @return the nearest model above this object (the store model of a column, the directory structure of a content) */
	public MIRModel getRootModel() {
		for (MIRObject cur = parent; cur != null; cur = cur.parent) {
			if (cur instanceof MIRModel) {
				return (MIRModel) cur;
			}
		}
		return null;
	}

	/**
	 * @return the names of the objects above this one, from the top, joined by "/"; with withName, this
	 *         object's name ends it
	 */
	public String getPath(boolean withName) {
		StringBuilder path = new StringBuilder(withName && name != null ? name : "");
		for (MIRObject cur = parent; cur != null; cur = cur.parent) {
			path.insert(0, (cur.name == null ? "" : cur.name) + (path.length() > 0 ? "/" : ""));
		}
		return path.toString();
	}
}
