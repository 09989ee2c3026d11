/*
 * STAND-IN for the Tableau Hyper API (a vendor SDK with a native database process, not served by any registry).
 * Only the members the extract import calls. An extract here is an SQLite file: a Connection attaches it as the
 * schema "Extract" of an in-memory SQLite database and runs the queries through sqlite-jdbc.
 */
package com.tableau.hyperapi;

import java.util.ArrayList;
import java.util.List;

/** The columns of a table. */
public class TableDefinition {

	/** A column: its name and type. */
	public static class Column {

		private final Name name;

		private final SqlType type;

		public Column(String name, SqlType type) {
			this.name = new Name(name);
			this.type = type;
		}

		public Name getName() {
			return name;
		}

		public SqlType getType() {
			return type;
		}
	}

	private final TableName tableName;

	private final List<Column> columns = new ArrayList<Column>();

	public TableDefinition(TableName tableName) {
		this.tableName = tableName;
	}

	public TableName getTableName() {
		return tableName;
	}

	public TableDefinition addColumn(Column column) {
		columns.add(column);
		return this;
	}

	public int getColumnCount() {
		return columns.size();
	}

	public Column getColumn(int position) {
		return columns.get(position);
	}
}
