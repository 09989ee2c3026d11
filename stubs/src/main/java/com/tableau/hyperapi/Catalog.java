/*
 * STAND-IN for the Tableau Hyper API (a vendor SDK with a native database process, not served by any registry).
 * Only the members the extract import calls. An extract here is an SQLite file: a Connection attaches it as the
 * schema "Extract" of an in-memory SQLite database and runs the queries through sqlite-jdbc.
 */
package com.tableau.hyperapi;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** The tables of a connection's databases. */
public class Catalog {

	private final java.sql.Connection jdbc;

	Catalog(java.sql.Connection jdbc) {
		this.jdbc = jdbc;
	}

	/** @throws HyperException when the table does not exist */
	public TableDefinition getTableDefinition(TableName name) {
		TableDefinition definition = new TableDefinition(name);
		try (Statement statement = jdbc.createStatement();
				ResultSet rs = statement.executeQuery("PRAGMA " + name.getSchemaName() + ".table_info(" + name.getName() + ")")) {
			while (rs.next()) {
				definition.addColumn(new TableDefinition.Column(rs.getString("name"), SqlType.fromDeclared(rs.getString("type"))));
			}
		} catch (SQLException e) {
			throw new HyperException(e.getMessage(), e);
		}
		if (definition.getColumnCount() == 0) {
			throw new HyperException("The table " + name + " does not exist", null);
		}
		return definition;
	}
}
