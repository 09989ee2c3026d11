package com.crystaldecisions.sdk.properties;

/**
 * Stand-in for the BO Enterprise SDK (see {@link com.crystaldecisions.sdk.framework.CrystalEnterprise}): one
 * property of an info object.
 */
public class IProperty {

	private final Object value;

	public IProperty(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
