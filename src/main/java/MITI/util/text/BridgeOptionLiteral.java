package MITI.util.text;

import MITI.util.text.TextLiteralCollection.TextLiteral;

/**
 * One option (parameter) of a bridge: its id, type, name, description and default value.
 */
public class BridgeOptionLiteral {

	/**
	 * The kinds of value an option takes.
	 */
	public enum BridgeOptionType {
		STRING, NUMERIC, BOOLEAN, ENUMERATED, FILE, DIRECTORY, PASSWORD, REPOSITORY_MODEL, REPOSITORY_SUBSET
	}

	private final String id;

	private final BridgeOptionType type;

	private final TextLiteral name;

	private final TextLiteral description;

	private final TextLiteral defaultValue;

	private final BridgeEnumerationLiteral defaultEnumeration;

	public BridgeOptionLiteral(String id, BridgeOptionType type, TextLiteral name, TextLiteral description,
			TextLiteral defaultValue) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.description = description;
		this.defaultValue = defaultValue;
		this.defaultEnumeration = null;
	}

	/**
	 * An enumerated option; the values it may take are given too, and nothing here reads them.
	 */
	public BridgeOptionLiteral(String id, BridgeOptionType type, TextLiteral name, TextLiteral description,
			BridgeOptionEnumerationLiteral enumeration, BridgeEnumerationLiteral defaultEnumeration) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.description = description;
		this.defaultValue = null;
		this.defaultEnumeration = defaultEnumeration;
	}

	public String getId() {
		return id;
	}

	/**
	 * @return the id under which a user gives the option's value
	 */
	public String getParameterId() {
		return id;
	}

	public BridgeOptionType getType() {
		return type;
	}

	/**
	 * @return the option's display name
	 */
	public String getText() {
		return name == null ? id : name.getText();
	}

	public String getDescription() {
		return description == null ? "" : description.getText();
	}

	/**
	 * @return the default value's text (the default enumeration value's id for an enumerated option), or
	 *         null when the option has none
	 */
	public String getDefaultValue() {
		if (defaultEnumeration != null) {
			return defaultEnumeration.getId();
		}
		return defaultValue == null ? null : defaultValue.getText();
	}
}
