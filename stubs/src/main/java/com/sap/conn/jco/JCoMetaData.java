/*
 * Stand-in for SAP Java Connector 3 (sapjco3.jar, not served by any registry): called members only.
 * See JCoDestination for what the stand-in system serves.
 */
package com.sap.conn.jco;

import java.util.List;

public class JCoMetaData {

	private final List<String> names;

	JCoMetaData(List<String> names) {
		this.names = names;
	}

	public int getFieldCount() {
		return names.size();
	}

	public String getName(int index) {
		return names.get(index);
	}
}
