package MITI.sf.client.axis.gen;

/**
 * The type of a bridge parameter's value: one for each option type of the bridges, and the two kinds a
 * browse fills, REPOSITORY_MODEL (one value) and REPOSITORY_SUBSET (a list of values).
 */
public enum TypeType {
	STRING, NUMERIC, BOOLEAN, ENUMERATED, FILE, DIRECTORY, PASSWORD, REPOSITORY_MODEL, REPOSITORY_SUBSET;

	public String getValue() {
		return name();
	}
}
