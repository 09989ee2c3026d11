/*
 * Stand-in for SAP Java Connector 3 (sapjco3.jar, not served by any registry): called members only.
 * See JCoDestination for what the stand-in system serves.
 */
package com.sap.conn.jco;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters by name: texts, numbers, structures and tables.
 */
public class JCoParameterList {

	final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void setValue(String name, String value) {
		values.put(name, value);
	}

	public void setValue(String name, int value) {
		values.put(name, value);
	}

	public String getString(String name) {
		Object value = values.get(name);
		return value == null ? "" : value.toString();
	}

	int getInt(String name) {
		Object value = values.get(name);
		return value instanceof Integer ? (Integer) value : 0;
	}

	public JCoStructure getStructure(String name) {
		return (JCoStructure) values.get(name);
	}

	public JCoTable getTable(String name) {
		return (JCoTable) values.get(name);
	}
}
