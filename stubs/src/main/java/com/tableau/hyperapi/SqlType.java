/*
 * STAND-IN for the Tableau Hyper API (a vendor SDK with a native database process, not served by any registry).
 * Only the members the extract import calls. An extract here is an SQLite file: a Connection attaches it as the
 * schema "Extract" of an in-memory SQLite database and runs the queries through sqlite-jdbc.
 */
package com.tableau.hyperapi;

/** The type of a column, by its tag. */
public class SqlType {

	/** The kinds of SQL type. */
	public enum TypeTag {
		BOOL, BIG_INT, SMALL_INT, INT, NUMERIC, DOUBLE, OID, BYTES, TEXT, VARCHAR, CHAR, JSON, DATE, INTERVAL, TIME, TIMESTAMP,
		TIMESTAMP_TZ, GEOGRAPHY
	}

	private final TypeTag tag;

	public SqlType(TypeTag tag) {
		this.tag = tag;
	}

	public TypeTag getTag() {
		return tag;
	}

	/** @return the type of an SQLite column's declared type */
	static SqlType fromDeclared(String declared) {
		String t = declared == null ? "" : declared.toUpperCase();
		TypeTag tag = TypeTag.TEXT;
		if (t.contains("BIGINT")) {
			tag = TypeTag.BIG_INT;
		} else if (t.contains("SMALLINT")) {
			tag = TypeTag.SMALL_INT;
		} else if (t.contains("INT")) {
			tag = TypeTag.INT;
		} else if (t.contains("CHAR")) {
			tag = TypeTag.VARCHAR;
		} else if (t.contains("REAL") || t.contains("DOUB") || t.contains("FLOA")) {
			tag = TypeTag.DOUBLE;
		} else if (t.contains("NUMERIC") || t.contains("DECIMAL")) {
			tag = TypeTag.NUMERIC;
		} else if (t.contains("BOOL")) {
			tag = TypeTag.BOOL;
		} else if (t.contains("TIMESTAMP")) {
			tag = TypeTag.TIMESTAMP;
		} else if (t.contains("DATE")) {
			tag = TypeTag.DATE;
		} else if (t.contains("TIME")) {
			tag = TypeTag.TIME;
		}
		return new SqlType(tag);
	}

	@Override
	public String toString() {
		return tag.name();
	}
}
