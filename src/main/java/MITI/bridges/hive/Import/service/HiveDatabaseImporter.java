/*
 * Reads Hive's catalog through JDBC metadata, one schema at a time. readSchemaNames lists the
 * schema names. readSchema, given one schema, adds it to the loader, then makes one pass over its
 * tables and views, then one pass over their columns. The column pass needs the map filled by the
 * table pass, since a column is kept only when its table name is already in that map; the table
 * pass must run first.
 */
package MITI.bridges.hive.Import.service;

import MITI.bridges.hive.Import.DatabaseImporter;
import MITI.bridges.hive.Import.HiveImportOptions;
import MITI.bridges.hive.Import.objects.Classifier;
import MITI.bridges.hive.Import.objects.Schema;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads the databases, tables, views, typed columns and comments of a HiveServer2 service through
 * java.sql.DatabaseMetaData, where Hive's driver shows each database as a schema.
 */
public class HiveDatabaseImporter extends DatabaseImporter {

	public HiveDatabaseImporter(HiveImportOptions options) {
		super(options);
	}

	@Override
	protected Set<String> readSchemaNames(Connection connection) throws SQLException {
		// A LinkedHashSet keeps the driver's order and drops a schema name that is returned twice.
		Set<String> names = new LinkedHashSet<String>();
		try (ResultSet rs = connection.getMetaData().getSchemas()) {
			while (rs.next()) {
				names.add(rs.getString("TABLE_SCHEM"));
			}
		}
		return names;
	}

	/** @return whether a table type of the driver is one of a table or a view (not an index, a sequence...) */
	protected boolean isImportedType(String tableType) {
		// A null type becomes an empty string, so it matches neither word and is skipped.
		// Upper-casing makes "view" and "VIEW" alike.
		String type = tableType == null ? "" : tableType.toUpperCase();
		// Example: "TABLE", "VIEW" and "EXTERNAL_TABLE" pass; "SYSTEM TABLE" fails on its prefix;
		// "INDEX" fails for lacking both words.
		return (type.contains("TABLE") || type.contains("VIEW")) && !type.startsWith("SYSTEM");
	}

	@Override
	protected void readSchema(Connection connection, DatabaseImporter loader, String schema) throws SQLException {
		DatabaseMetaData metaData = connection.getMetaData();
		loader.addSchema(new Schema(schema, null));
		Map<String, Classifier> tables = new LinkedHashMap<String, Classifier>();
		try (ResultSet rs = metaData.getTables(null, schema, "%", null)) {
			while (rs.next()) {
				String name = rs.getString("TABLE_NAME");
				String type = rs.getString("TABLE_TYPE");
				// JDBC treats the schema argument as a pattern, where "_" and "%" are wildcards,
				// so rows of other schemas can come back; the equality test drops them.
				if (schema.equals(rs.getString("TABLE_SCHEM")) && isImportedType(type) && options.isTablePrinted(schema, name)) {
					// type is not null here, because isImportedType rejects null.
					Classifier table = new Classifier(schema, name, type.toUpperCase().contains("VIEW"), type, rs.getString("REMARKS"));
					tables.put(name, table);
					loader.addClassifier(table);
				}
			}
		}
		// One call fetches the columns of every table in the schema; columns of tables filtered
		// out above are skipped by the map lookup.
		try (ResultSet rs = metaData.getColumns(null, schema, "%", "%")) {
			while (rs.next()) {
				String table = rs.getString("TABLE_NAME");
				if (schema.equals(rs.getString("TABLE_SCHEM")) && tables.containsKey(table)) {
					// A column counts as nullable unless the driver reports columnNoNulls, so
					// columnNullableUnknown counts as nullable. getInt yields 0 for an SQL NULL
					// size or digit count.
					loader.addFeature(new MITI.bridges.hive.Import.objects.Feature(schema, table, rs.getString("COLUMN_NAME"), rs.getString("TYPE_NAME"),
							rs.getInt("COLUMN_SIZE"), rs.getInt("DECIMAL_DIGITS"), rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls,
							rs.getInt("ORDINAL_POSITION"), rs.getString("REMARKS"), false));
				}
			}
		}
	}
}
