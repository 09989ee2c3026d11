/*
 * STAND-IN for the Tableau Hyper API (a vendor SDK with a native database process, not served by any registry).
 * Only the members the extract import calls. An extract here is an SQLite file: a Connection attaches it as the
 * schema "Extract" of an in-memory SQLite database and runs the queries through sqlite-jdbc.
 */
package com.tableau.hyperapi;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalTime;

/** The rows of a query, read one at a time; columns are numbered from 0. */
public class Result implements AutoCloseable {

	private final ResultSet rs;

	Result(ResultSet rs) {
		this.rs = rs;
	}

	public boolean nextRow() {
		try {
			return rs.next();
		} catch (SQLException e) {
			throw new HyperException(e.getMessage(), e);
		}
	}

	public boolean isNull(int column) {
		return getObject(column) == null;
	}

	public Object getObject(int column) {
		try {
			return rs.getObject(column + 1);
		} catch (SQLException e) {
			throw new HyperException(e.getMessage(), e);
		}
	}

	public String getString(int column) {
		Object value = getObject(column);
		return value == null ? null : value.toString();
	}

	public short getShort(int column) {
		return ((Number) getObject(column)).shortValue();
	}

	public int getInt(int column) {
		return ((Number) getObject(column)).intValue();
	}

	public long getLong(int column) {
		return ((Number) getObject(column)).longValue();
	}

	public double getDouble(int column) {
		return ((Number) getObject(column)).doubleValue();
	}

	public BigDecimal getBigDecimal(int column) {
		Object value = getObject(column);
		return value == null ? null : new BigDecimal(value.toString());
	}

	public boolean getBool(int column) {
		Object value = getObject(column);
		return value instanceof Number ? ((Number) value).intValue() != 0 : Boolean.parseBoolean(String.valueOf(value));
	}

	public LocalDate getLocalDate(int column) {
		String value = getString(column);
		return value == null ? null : LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value);
	}

	public LocalTime getLocalTime(int column) {
		String value = getString(column);
		return value == null ? null : LocalTime.parse(value);
	}

	/** @return an interval's text as the extract holds it */
	public String getInterval(int column) {
		return getString(column);
	}

	public boolean isOpen() {
		try {
			return !rs.isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	@Override
	public void close() {
		try {
			rs.getStatement().close();
		} catch (SQLException e) {
			throw new HyperException(e.getMessage(), e);
		}
	}
}
