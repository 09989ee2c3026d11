package MITI.bridges.jdbc4.Import.database.objects;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A database object read from a catalog (a schema, table, column, key column, procedure...): its name, native
 * id, comment, case sensitivity and user-defined properties (UDPs) in the order they were added.
 */
public abstract class DbObject {

	/**
	 * When set, names lose their trailing blanks (databases that pad names to a fixed width).
	 */
	public static boolean isTruncateMode = false;

	/**
	 * The value of a UDP and its usage (the element type it applies to, as text).
	 */
	public record PropertyValue(String value, String usage) {
	}

	private final String name;

	private String nativeId;

	private String comment;

	private boolean caseSensitive;

	private final Map<String, PropertyValue> udps = new LinkedHashMap<String, PropertyValue>();

	public DbObject(String name) {
		this.name = name;
	}

	/**
	 * @return the name as it is kept: null stays null; in truncate mode trailing blanks are removed
	 */
	public static String getNameString(String name) {
		if (name == null) {
			return null;
		}
		return isTruncateMode ? name.stripTrailing() : name;
	}

	public String getName() {
		return name;
	}

	public String getNativeId() {
		return nativeId;
	}

	public void setNativeId(String nativeId) {
		this.nativeId = nativeId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean getCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	/** Adds or replaces the UDP of that name. */
	public void addUDP(String name, String value, String usage) {
		udps.put(name, new PropertyValue(value, usage));
	}

	public Iterable<Map.Entry<String, PropertyValue>> getUDPs() {
		return udps.entrySet();
	}
}
