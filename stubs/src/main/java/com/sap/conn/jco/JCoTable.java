/*
 * Stand-in for SAP Java Connector 3 (sapjco3.jar, not served by any registry): called members only.
 * See JCoDestination for what the stand-in system serves.
 */
package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of text fields, with a current row (the first one at the start).
 */
public class JCoTable {

	private final List<JCoStructure> rows = new ArrayList<JCoStructure>();

	private int current;

	JCoStructure appendRow() {
		JCoStructure row = new JCoStructure();
		rows.add(row);
		return row;
	}

	public int getNumRows() {
		return rows.size();
	}

	/**
	 * Moves to the next row.
	 *
	 * @return false when the current row was the last
	 */
	public boolean nextRow() {
		if (current + 1 >= rows.size()) {
			return false;
		}
		current++;
		return true;
	}

	/**
	 * @return the fields of the current row
	 */
	public JCoRecordFieldIterator getRecordFieldIterator() {
		return new JCoRecordFieldIterator(rows.get(current).fields.entrySet().iterator());
	}
}
