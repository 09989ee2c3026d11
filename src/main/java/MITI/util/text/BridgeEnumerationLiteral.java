package MITI.util.text;

import MITI.util.text.TextLiteralCollection.TextLiteral;

/**
 * One value of an enumerated bridge option: the value's id, as a user gives it, and its text.
 */
public class BridgeEnumerationLiteral {

	private final String id;

	private final TextLiteral text;

	public BridgeEnumerationLiteral(String id, TextLiteral text) {
		this.id = id;
		this.text = text;
	}

	public String getId() {
		return id;
	}
}
