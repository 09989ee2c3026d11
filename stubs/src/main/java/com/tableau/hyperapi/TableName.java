/*
 * STAND-IN for the Tableau Hyper API (a vendor SDK with a native database process, not served by any registry).
 * Only the members the extract import calls. An extract here is an SQLite file: a Connection attaches it as the
 * schema "Extract" of an in-memory SQLite database and runs the queries through sqlite-jdbc.
 */
package com.tableau.hyperapi;

/** The name of a table in a schema; written escaped, "schema"."table". */
public class TableName {

	private final SchemaName schema;

	private final Name name;

	public TableName(SchemaName schema, String name) {
		this.schema = schema;
		this.name = new Name(name);
	}

	public SchemaName getSchemaName() {
		return schema;
	}

	public Name getName() {
		return name;
	}

	@Override
	public String toString() {
		return schema + "." + name;
	}
}
