package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A user-defined property (UDP) definition, owned by the element type scope it applies to; the values
 * given to it on elements are linked back.
 */
public class MIRPropertyType extends MIRModelObject {

	String dataType;

	String defaultValue;

	String group;

	final TreeSet<MIRPropertyValue> instanciatedPropertyValues = new TreeSet<MIRPropertyValue>();

	@Override
	public short getElementType() {
		return PROPERTY_TYPE;
	}

	public void removePropertyElementTypeScope() {
		if (parent instanceof MIRPropertyElementTypeScope) {
			parent.release(this);
		}
	}

	public SortedSet<MIRPropertyValue> getInstanciatedPropertyValues() {
		return new TreeSet<MIRPropertyValue>(instanciatedPropertyValues);
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/** Sets the group the property is shown in (such as "Connection"). */
	public void setGroup(String group) {
		this.group = group;
	}
}
