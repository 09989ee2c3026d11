package MITI.bridges.Talend.Import;

/**
 * Internal parameters: a component property given a value from outside the job. Such a parameter is named
 * COMPONENT_ID.$PROPERTY (its expression); $PROPERTY alone is its internal name.
 */
public class ComponentPropertyOverride {

	private static final String INTERNAL_PREFIX = "$";

	/** The component properties that may be overridden. */
	public enum IntProperty {
		CONNECTION_NAME;

		/** @return the property of that internal name ($ optional), or null */
		public static IntProperty fromString(String name) {
			String s = name.startsWith(INTERNAL_PREFIX) ? name.substring(INTERNAL_PREFIX.length()) : name;
			for (IntProperty p : values()) {
				if (p.name().equalsIgnoreCase(s)) {
					return p;
				}
			}
			return null;
		}
	}

	/** @return whether name is an internal name ($PROPERTY) or an expression (COMPONENT_ID.$PROPERTY) */
	public static boolean isInternalParameterName(String name) {
		return name != null && (name.startsWith(INTERNAL_PREFIX) || name.contains("." + INTERNAL_PREFIX));
	}

	/** @return COMPONENT_ID.$PROPERTY */
	public static String getPropertyExpression(String componentId, IntProperty property) {
		return componentId + "." + INTERNAL_PREFIX + property.name();
	}

	/** @return the component id of an expression ("" for an internal name alone) */
	public static String getPropertyComponentId(String name) {
		int i = name.lastIndexOf("." + INTERNAL_PREFIX);
		return i < 0 ? "" : name.substring(0, i);
	}

	/** @return the internal name ($PROPERTY) of an expression */
	public static String getPropertyInternalName(String name) {
		return name.substring(name.lastIndexOf(INTERNAL_PREFIX));
	}
}
