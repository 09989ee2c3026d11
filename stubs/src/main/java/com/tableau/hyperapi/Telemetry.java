/*
 * STAND-IN for the Tableau Hyper API (a vendor SDK with a native database process, not served by any registry).
 * Only the members the extract import calls. An extract here is an SQLite file: a Connection attaches it as the
 * schema "Extract" of an in-memory SQLite database and runs the queries through sqlite-jdbc.
 */
package com.tableau.hyperapi;

/** Whether usage data is sent (nothing is sent by the stand-in). */
public enum Telemetry {
	SEND_USAGE_DATA_TO_TABLEAU, DO_NOT_SEND_USAGE_DATA_TO_TABLEAU
}
