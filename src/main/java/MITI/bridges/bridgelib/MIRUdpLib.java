package MITI.bridges.bridgelib;

import MITI.sdk.MIRElement;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPropertyElementTypeScope;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;

/**
 * Helpers over user-defined properties (property types of a model, their values on elements).
 */
public class MIRUdpLib {

	/**
	 * @param model the model that holds the property types
	 * @param elementType the metatype of the elements the property applies to (its scope)
	 * @param name the property's name
	 * @param flags not used
	 * @param group the group the property is shown in
	 * @param defaultValue the default value of a new property type
	 * @param dataType the MIR data type of the values
	 * @param create whether a missing property type is created
	 * @param nativeId the native id of a new property type
	 * @return the property type of that scope and name; null when it is missing and create is false
	 */
	public static MIRPropertyType fetchPropertyType(MIRModel model, int elementType, String name, byte flags,
			String group, String defaultValue, String dataType, boolean create, String nativeId) {
		if (model == null) {
			return null;
		}
		String scopeName = String.valueOf(elementType);
		MIRPropertyElementTypeScope scope = model.getPropertyElementTypeScope(scopeName);
		MIRPropertyType type = scope == null ? null : scope.getPropertyType(name);
		if (type != null || !create) {
			return type;
		}
		if (scope == null) {
			scope = new MIRPropertyElementTypeScope();
			scope.setName(scopeName);
			scope.setScopeElementType((short) elementType);
			model.addPropertyElementTypeScope(scope);
		}
		type = new MIRPropertyType();
		type.setName(name);
		type.setGroup(group);
		type.setDefaultValue(defaultValue);
		type.setDataType(dataType);
		type.setNativeId(nativeId);
		scope.addPropertyType(type);
		return type;
	}

	/** Sets the value of the property on element (an MIRElement), replacing the value it had. */
	public static void setPropertyValue(MIRPropertyType type, String value, Object element) {
		MIRPropertyValue v = findValue(type, (MIRObject) element);
		if (v == null) {
			v = new MIRPropertyValue();
			v.addPropertyType(type);
			((MIRElement) element).addPropertyValue(v);
		}
		v.setValue(value);
	}

	/** @return the value of the property on element, or null */
	public static String getPropertyValueValue(MIRPropertyType type, MIRObject element) {
		MIRPropertyValue v = findValue(type, element);
		return v == null ? null : v.getValue();
	}

	private static MIRPropertyValue findValue(MIRPropertyType type, MIRObject element) {
		for (MIRPropertyValue v : type.getInstanciatedPropertyValues()) {
			if (v.getElement() == element) {
				return v;
			}
		}
		return null;
	}

	/**
	 * @return the property type of that scope and name, created with no native id when it is missing and create
	 *         is true
	 */
	public static MIRPropertyType fetchPropertyType(MIRModel model, int elementType, String name, byte flags,
			String group, String defaultValue, String dataType, boolean create) {
		return fetchPropertyType(model, elementType, name, flags, group, defaultValue, dataType, create, null);
	}

	/** @return the value of the property on element, or null */
	public static MIRPropertyValue getPropertyValue(MIRPropertyType type, MIRElement element) {
		return findValue(type, element);
	}
}
