/*
 * STAND-IN for the Tableau Hyper API (a vendor SDK with a native database process, not served by any registry).
 * Only the members the extract import calls. An extract here is an SQLite file: a Connection attaches it as the
 * schema "Extract" of an in-memory SQLite database and runs the queries through sqlite-jdbc.
 */
package com.tableau.hyperapi;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Optional;

/** A connection to a database (an extract file), attached as the schema "Extract". */
public class Connection implements AutoCloseable {

	private final java.sql.Connection jdbc;

	public Connection(Endpoint endpoint, String database) {
		try {
			jdbc = DriverManager.getConnection("jdbc:sqlite::memory:");
			try (PreparedStatement attach = jdbc.prepareStatement("ATTACH DATABASE ? AS \"Extract\"")) {
				attach.setString(1, database);
				attach.execute();
			}
		} catch (SQLException e) {
			throw new HyperException(e.getMessage(), e);
		}
	}

	public Catalog getCatalog() {
		return new Catalog(jdbc);
	}

	public Result executeQuery(String query) {
		try {
			return new Result(jdbc.createStatement().executeQuery(query));
		} catch (SQLException e) {
			throw new HyperException(e.getMessage(), e);
		}
	}

	/** @return the first value of the first row (a whole number as a Long), empty when there is none or it is NULL */
	@SuppressWarnings("unchecked")
	public <T> Optional<T> executeScalarQuery(String query) {
		try (Result result = executeQuery(query)) {
			if (!result.nextRow() || result.isNull(0)) {
				return Optional.empty();
			}
			Object value = result.getObject(0);
			if (value instanceof Integer || value instanceof Short) {
				value = Long.valueOf(((Number) value).longValue());
			}
			return Optional.of((T) value);
		}
	}

	public boolean isOpen() {
		try {
			return !jdbc.isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	@Override
	public void close() {
		try {
			jdbc.close();
		} catch (SQLException e) {
			throw new HyperException(e.getMessage(), e);
		}
	}
}
