/*
 * Stand-in for SAP Java Connector 3 (sapjco3.jar, not served by any registry): called members only.
 * See JCoDestination for what the stand-in system serves.
 */
package com.sap.conn.jco;

public class JCoFunctionTemplate {

	private final String name;

	JCoFunctionTemplate(String name) {
		this.name = name;
	}

	public JCoFunction getFunction() {
		return new JCoFunction(name);
	}
}
