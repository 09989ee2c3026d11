package MITI.sdk;

/**
 * The value of a property type on one element (its parent).
 */
public class MIRPropertyValue extends MIRObject {

	String value;

	MIRPropertyType propertyType;

	@Override
	public short getElementType() {
		return PROPERTY_VALUE;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** Sets this value on element (the element holds it). */
	public void addElement(MIRElement element) {
		element.addPropertyValue(this);
	}

	public MIRElement getElement() {
		return parent instanceof MIRElement ? (MIRElement) parent : null;
	}

	/** Makes this a value of type (both ways). */
	public void addPropertyType(MIRPropertyType type) {
		removePropertyType();
		propertyType = type;
		type.instanciatedPropertyValues.add(this);
	}

	public MIRPropertyType getPropertyType() {
		return propertyType;
	}

	public void removePropertyType() {
		if (propertyType != null) {
			propertyType.instanciatedPropertyValues.remove(this);
			propertyType = null;
		}
	}
}
