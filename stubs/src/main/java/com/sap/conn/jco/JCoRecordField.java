/*
 * Stand-in for SAP Java Connector 3 (sapjco3.jar, not served by any registry): called members only.
 * See JCoDestination for what the stand-in system serves.
 */
package com.sap.conn.jco;

public class JCoRecordField {

	private final String name;

	private final String value;

	JCoRecordField(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getString() {
		return value;
	}
}
