/*
 * Builds the import's schemas, tables, views and columns by querying the metastore's own tables
 * over JDBC. readSchemaNames lists the databases; readSchema then runs three queries for one
 * database, in order: tables, regular columns, partition keys. The table query fills a name-keyed
 * map that both column queries use as a filter. A per-table counter shared by those two queries
 * numbers partition keys after the regular columns. The identifier quote is looked up once per
 * instance and reused for every later query.
 */
package MITI.bridges.hive.Import.metastore;

import MITI.bridges.hive.Import.DatabaseImporter;
import MITI.bridges.hive.Import.HiveImportOptions;
import MITI.bridges.hive.Import.objects.Classifier;
import MITI.bridges.hive.Import.objects.Schema;
import MITI.bridges.hive.Import.objects.SqlText;
import MITI.sdk.MIRDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads the Hive catalog from the metastore database: databases (DBS), tables and views (TBLS, with the view
 * text), their columns (COLUMNS_V2 through the storage descriptor of SDS) and partition keys
 * (PARTITION_KEYS, after the columns). The tables' names are those of Hive's schema scripts, quoted with the
 * database's identifier quote (PostgreSQL's script creates them in upper case).
 */
public class HiveMetastoreImporter extends DatabaseImporter {

	/**
	 * Null until q first runs; an empty string means the driver reports no quote, so names go
	 * unquoted.
	 */
	private String quote;

	public HiveMetastoreImporter(HiveImportOptions options) {
		super(options);
	}

	/** @return the identifiers quoted and joined by dots */
	private String q(Connection connection, String... names) throws SQLException {
		if (quote == null) {
			String q = connection.getMetaData().getIdentifierQuoteString();
			quote = q == null || q.trim().isEmpty() ? "" : q.trim();
		}
		StringBuilder text = new StringBuilder();
		for (String name : names) {
			// With the quote " the names DBS and NAME become "DBS"."NAME"; the first name gets no
			// leading dot because the builder is still empty.
			text.append(text.length() > 0 ? "." : "").append(quote).append(name).append(quote);
		}
		return text.toString();
	}

	@Override
	protected Set<String> readSchemaNames(Connection connection) throws SQLException {
		// Insertion order keeps the ORDER BY 1 order, and a repeated name is kept once.
		Set<String> names = new LinkedHashSet<String>();
		try (PreparedStatement st = connection.prepareStatement("SELECT " + q(connection, "NAME") + " FROM " + q(connection, "DBS") + " ORDER BY 1");
				ResultSet rs = st.executeQuery()) {
			while (rs.next()) {
				names.add(rs.getString(1));
			}
		}
		return names;
	}

	@Override
	protected void readSchema(Connection connection, DatabaseImporter loader, String schema) throws SQLException {
		String comment = null;
		try (PreparedStatement st = connection.prepareStatement("SELECT " + q(connection, "DESC") + " FROM " + q(connection, "DBS") + " WHERE " + q(connection, "NAME") + " = ?")) {
			st.setString(1, schema);
			try (ResultSet rs = st.executeQuery()) {
				comment = rs.next() ? rs.getString(1) : null;
			}
		}
		loader.addSchema(new Schema(schema, comment));
		// These FROM and WHERE fragments are shared by the three queries below, so each has
		// exactly one parameter, the schema name.
		String tables = " FROM " + q(connection, "TBLS") + " t JOIN " + q(connection, "DBS") + " d ON t." + q(connection, "DB_ID") + " = d." + q(connection, "DB_ID");
		String where = " WHERE d." + q(connection, "NAME") + " = ?";
		Map<String, Integer> columnCounts = new HashMap<String, Integer>();
		Map<String, Classifier> read = new LinkedHashMap<String, Classifier>();
		// -1 marks that no table passed the filter; then no modification date is set.
		long lastCreated = -1;
		try (PreparedStatement st = connection.prepareStatement("SELECT t." + q(connection, "TBL_NAME") + ", t." + q(connection, "TBL_TYPE") + ", t." + q(connection, "CREATE_TIME")
				+ ", t." + q(connection, "VIEW_EXPANDED_TEXT") + ", t." + q(connection, "VIEW_ORIGINAL_TEXT") + tables + where + " ORDER BY 1")) {
			st.setString(1, schema);
			try (ResultSet rs = st.executeQuery()) {
				while (rs.next()) {
					String name = rs.getString(1);
					String type = rs.getString(2);
					// Tables left out here never enter read, so their columns and partition keys
					// are skipped as well.
					if (!options.isTablePrinted(schema, name)) {
						continue;
					}
					// A table is a view when its type contains VIEW in any case.
					Classifier table = new Classifier(schema, name, type != null && type.toUpperCase().contains("VIEW"), type, null);
					read.put(name, table);
					loader.addClassifier(table);
					lastCreated = Math.max(lastCreated, rs.getLong(3));
					// The expanded view text is preferred; the original text is used only when the
					// expanded one is null.
					String text = rs.getString(4) != null ? rs.getString(4) : rs.getString(5);
					if (table.isView() && text != null) {
						loader.addSqlText(new SqlText(schema, name, text));
					}
				}
			}
		}
		try (PreparedStatement st = connection.prepareStatement("SELECT t." + q(connection, "TBL_NAME") + ", c." + q(connection, "COLUMN_NAME") + ", c." + q(connection, "TYPE_NAME")
				+ ", c." + q(connection, "COMMENT") + tables + " JOIN " + q(connection, "SDS") + " s ON t." + q(connection, "SD_ID") + " = s." + q(connection, "SD_ID") + " JOIN "
				+ q(connection, "COLUMNS_V2") + " c ON c." + q(connection, "CD_ID") + " = s." + q(connection, "CD_ID") + where + " ORDER BY 1, c." + q(connection, "INTEGER_IDX"))) {
			// Regular columns are read first, so the counts they leave in columnCounts let
			// partition keys continue the numbering.
			readColumns(st, loader, schema, read.keySet(), columnCounts, false);
		}
		try (PreparedStatement st = connection.prepareStatement("SELECT t." + q(connection, "TBL_NAME") + ", p." + q(connection, "PKEY_NAME") + ", p." + q(connection, "PKEY_TYPE")
				+ ", p." + q(connection, "PKEY_COMMENT") + tables + " JOIN " + q(connection, "PARTITION_KEYS") + " p ON p." + q(connection, "TBL_ID") + " = t." + q(connection, "TBL_ID")
				+ where + " ORDER BY 1, p." + q(connection, "INTEGER_IDX"))) {
			readColumns(st, loader, schema, read.keySet(), columnCounts, true);
		}
		if (lastCreated >= 0) {
			// The latest CREATE_TIME is multiplied by 1000, so a value of 5 becomes 5000.
			loader.setModificationDate(new MIRDate(lastCreated * 1000));
		}
	}

	/**
	 * Adds the columns that the statement selects (table, name, type, comment) of the tables read, after the
	 * columns of their table added before.
	 */
	private static void readColumns(PreparedStatement st, DatabaseImporter loader, String schema, Set<String> tables, Map<String, Integer> columnCounts,
			boolean partitionKeys) throws SQLException {
		st.setString(1, schema);
		try (ResultSet rs = st.executeQuery()) {
			while (rs.next()) {
				String table = rs.getString(1);
				if (tables.contains(table)) {
					// merge returns the updated count, so positions start at 1; a table with three
					// columns gives its first partition key position 4.
					int position = columnCounts.merge(table, 1, Integer::sum);
					loader.addFeature(newFeature(schema, table, rs.getString(2), rs.getString(3), !partitionKeys, position, rs.getString(4), partitionKeys));
				}
			}
		}
	}
}
