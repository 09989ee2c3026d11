/*
 * STAND-IN for the Tableau Hyper API (a vendor SDK with a native database process, not served by any registry).
 * Only the members the extract import calls. An extract here is an SQLite file: a Connection attaches it as the
 * schema "Extract" of an in-memory SQLite database and runs the queries through sqlite-jdbc.
 */
package com.tableau.hyperapi;

/** The database process: here nothing runs apart, connections open SQLite in this JVM. */
public class HyperProcess implements AutoCloseable {

	private boolean open = true;

	public HyperProcess(Telemetry telemetry) {
	}

	public Endpoint getEndpoint() {
		return new Endpoint("in-process");
	}

	public boolean isOpen() {
		return open;
	}

	@Override
	public void close() {
		open = false;
	}
}
