package MITI.bridges.sqlfilter;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Applies a parsed name filter to the names of one kind of object (schemas or tables). A table pattern that
 * holds a dot, such as {@code sales.ord%}, is matched against schema.table; others against the table name.
 */
public class SqlFilterPrinter {

	/**
	 * The kind of names a filter applies to.
	 */
	public enum TargetType {
		Schema, Table
	}

	private final SqlFilterParser parser;

	private final TargetType target;

	private final boolean caseSensitive;

	public SqlFilterPrinter(SqlFilterParser parser, TargetType target) {
		this(parser, target, true);
	}

	public SqlFilterPrinter(SqlFilterParser parser, TargetType target, boolean caseSensitive) {
		this.parser = parser;
		this.target = target;
		this.caseSensitive = caseSensitive;
	}

	/** @return true when the filter has no pattern at all */
	public boolean isEmpty() {
		return parser.getIncludes().isEmpty() && parser.getExcludes().isEmpty();
	}

	/** @return whether the name passes the filter */
	public boolean isPrinted(String name) {
		return isPrinted(null, name);
	}

	/** @return whether the object of that schema and name passes the filter */
	public boolean isPrinted(String schema, String name) {
		List<String> includes = parser.getIncludes();
		boolean in = includes.isEmpty();
		for (String pattern : includes) {
			in = in || matches(pattern, schema, name);
		}
		for (String pattern : parser.getExcludes()) {
			in = in && !matches(pattern, schema, name);
		}
		return in;
	}

	/** @return the target and the patterns, such as "Table [A%] NOT [B%]" */
	@Override
	public String toString() {
		return target + " " + parser.getIncludes() + " NOT " + parser.getExcludes();
	}

	private boolean matches(String pattern, String schema, String name) {
		String value = pattern.contains(".") && schema != null ? schema + "." + name : name;
		return like(pattern, value);
	}

	/** @return whether value is like the SQL LIKE pattern */
	boolean like(String pattern, String value) {
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.toCharArray()) {
			regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
		}
		return Pattern.compile(regex.toString(), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL)
				.matcher(value).matches();
	}

	/** @return the parsed filter */
	public SqlFilterParser getParser() {
		return parser;
	}
}
