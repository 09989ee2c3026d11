/*
 * Stand-in for SAP Java Connector 3 (sapjco3.jar, not served by any registry): called members only.
 * See JCoDestination for what the stand-in system serves.
 */
package com.sap.conn.jco;

public class JCoFunction {

	private final String name;

	private final JCoParameterList importList = new JCoParameterList();

	private final JCoParameterList exportList = new JCoParameterList();

	private final JCoParameterList tableList = new JCoParameterList();

	JCoFunction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void execute(JCoDestination destination) throws JCoException {
		destination.execute(this);
	}

	public JCoParameterList getImportParameterList() {
		return importList;
	}

	public JCoParameterList getExportParameterList() {
		return exportList;
	}

	public JCoParameterList getTableParameterList() {
		return tableList;
	}
}
