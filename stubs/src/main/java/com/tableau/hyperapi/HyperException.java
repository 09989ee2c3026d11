/*
 * STAND-IN for the Tableau Hyper API (a vendor SDK with a native database process, not served by any registry).
 * Only the members the extract import calls. An extract here is an SQLite file: a Connection attaches it as the
 * schema "Extract" of an in-memory SQLite database and runs the queries through sqlite-jdbc.
 */
package com.tableau.hyperapi;

/** An error of the database. */
public class HyperException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public HyperException(String message, Throwable cause) {
		super(message, cause);
	}
}
