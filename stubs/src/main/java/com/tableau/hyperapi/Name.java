/*
 * STAND-IN for the Tableau Hyper API (a vendor SDK with a native database process, not served by any registry).
 * Only the members the extract import calls. An extract here is an SQLite file: a Connection attaches it as the
 * schema "Extract" of an in-memory SQLite database and runs the queries through sqlite-jdbc.
 */
package com.tableau.hyperapi;

/** A SQL name: unescaped, and escaped in double quotes. */
public class Name {

	private final String unescaped;

	public Name(String unescaped) {
		this.unescaped = unescaped;
	}

	public String getUnescaped() {
		return unescaped;
	}

	@Override
	public String toString() {
		return "\"" + unescaped.replace("\"", "\"\"") + "\"";
	}
}
