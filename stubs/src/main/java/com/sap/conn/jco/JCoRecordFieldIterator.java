/*
 * Stand-in for SAP Java Connector 3 (sapjco3.jar, not served by any registry): called members only.
 * See JCoDestination for what the stand-in system serves.
 */
package com.sap.conn.jco;

import java.util.Iterator;
import java.util.Map;

public class JCoRecordFieldIterator {

	private final Iterator<Map.Entry<String, String>> fields;

	JCoRecordFieldIterator(Iterator<Map.Entry<String, String>> fields) {
		this.fields = fields;
	}

	public boolean hasNextField() {
		return fields.hasNext();
	}

	public JCoRecordField nextRecordField() {
		Map.Entry<String, String> field = fields.next();
		return new JCoRecordField(field.getKey(), field.getValue());
	}
}
