package com.crystaldecisions.sdk.properties;

import java.util.LinkedHashMap;

/**
 * Stand-in for the BO Enterprise SDK (see {@link com.crystaldecisions.sdk.framework.CrystalEnterprise}): the
 * properties of an info object, by name.
 */
public class IProperties extends LinkedHashMap<Object, IProperty> {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the property, or null when the object has none of that name
	 */
	public IProperty getProperty(Object id) {
		return get(id);
	}
}
