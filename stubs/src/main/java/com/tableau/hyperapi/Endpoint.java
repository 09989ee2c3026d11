/*
 * STAND-IN for the Tableau Hyper API (a vendor SDK with a native database process, not served by any registry).
 * Only the members the extract import calls. An extract here is an SQLite file: a Connection attaches it as the
 * schema "Extract" of an in-memory SQLite database and runs the queries through sqlite-jdbc.
 */
package com.tableau.hyperapi;

/** Where a database process is reached (the stand-in's process runs in this JVM). */
public class Endpoint {

	private final String descriptor;

	Endpoint(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getConnectionDescriptor() {
		return descriptor;
	}
}
