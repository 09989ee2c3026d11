package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.properties.IProperties;
import com.crystaldecisions.sdk.properties.IProperty;

/**
 * Stand-in for the BO Enterprise SDK (see {@link com.crystaldecisions.sdk.framework.CrystalEnterprise}): an
 * info object as a query returns it, with the properties it selected.
 */
public class IInfoObject {

	private final IProperties properties;

	public IInfoObject(IProperties properties) {
		this.properties = properties;
	}

	public IProperties properties() {
		return properties;
	}

	/**
	 * @return the object's name (SI_NAME), or "" when it was not selected
	 */
	public String getTitle() {
		IProperty name = properties.getProperty("SI_NAME");
		return name == null ? "" : String.valueOf(name.getValue());
	}
}
