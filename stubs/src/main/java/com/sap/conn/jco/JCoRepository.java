/*
 * Stand-in for SAP Java Connector 3 (sapjco3.jar, not served by any registry): called members only.
 * See JCoDestination for what the stand-in system serves.
 */
package com.sap.conn.jco;

public class JCoRepository {

	private final JCoDestination destination;

	JCoRepository(JCoDestination destination) {
		this.destination = destination;
	}

	/**
	 * @return the template, or null when the system holds no function module of that name
	 */
	public JCoFunctionTemplate getFunctionTemplate(String name) throws JCoException {
		return destination.hasFunction(name) ? new JCoFunctionTemplate(name) : null;
	}
}
