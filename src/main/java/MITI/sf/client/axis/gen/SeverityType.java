package MITI.sf.client.axis.gen;

/**
 * The level of a logged message, from the most to the least severe.
 */
public enum SeverityType {
	FATAL, ERROR, WARNING, STATUS, INFO, DEBUG;

	public String getValue() {
		return name();
	}
}
