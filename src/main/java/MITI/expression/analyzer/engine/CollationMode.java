package MITI.expression.analyzer.engine;

/**
 * How names met in expressions are compared with the names of model elements.
 */
public enum CollationMode {
	/** Names match ignoring case. */
	CaseInsensitive,
	/** Names match with their case. */
	CaseSensitive,
	/** Quoted names match with their case, others ignoring it. */
	QuotedCaseSensitive;

	/** @return whether name (quoted or not) matches the element name other under this mode */
	public boolean matches(String name, boolean quoted, String other) {
		if (name == null || other == null) {
			return false;
		}
		if (this == CaseSensitive || (this == QuotedCaseSensitive && quoted)) {
			return name.equals(other);
		}
		return name.equalsIgnoreCase(other);
	}
}
