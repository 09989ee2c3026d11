/*
 * STAND-IN for the Tableau Hyper API (a vendor SDK with a native database process, not served by any registry).
 * Only the members the extract import calls. An extract here is an SQLite file: a Connection attaches it as the
 * schema "Extract" of an in-memory SQLite database and runs the queries through sqlite-jdbc.
 */
package com.tableau.hyperapi;

/** The name of a schema. */
public class SchemaName {

	private final Name name;

	public SchemaName(String name) {
		this.name = new Name(name);
	}

	public Name getName() {
		return name;
	}

	@Override
	public String toString() {
		return name.toString();
	}
}
