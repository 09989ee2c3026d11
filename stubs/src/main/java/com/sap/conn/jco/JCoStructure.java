/*
 * Stand-in for SAP Java Connector 3 (sapjco3.jar, not served by any registry): called members only.
 * See JCoDestination for what the stand-in system serves.
 */
package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A record of text fields in order.
 */
public class JCoStructure {

	final Map<String, String> fields = new LinkedHashMap<String, String>();

	void setValue(String name, String value) {
		fields.put(name, value);
	}

	public JCoMetaData getMetaData() {
		return new JCoMetaData(new ArrayList<String>(fields.keySet()));
	}

	public String getString(int index) {
		return new ArrayList<String>(fields.values()).get(index);
	}
}
