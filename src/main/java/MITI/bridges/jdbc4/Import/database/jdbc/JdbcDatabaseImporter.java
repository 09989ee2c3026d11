/*
 * Reads catalog metadata through the driver's DatabaseMetaData and turns it into model objects,
 * one list for each kind that load is asked for. Schemas are listed and filtered by
 * isSchemaImported. Tables and views are read schema by schema and cached, and columns, keys and
 * indexes are then read for each cached table. Procedures and functions are gathered per schema
 * and merged by id, and their arguments are read per routine. The cache lasts until loadProperties
 * clears it, so later kinds do not list the tables again.
 */
package MITI.bridges.jdbc4.Import.database.jdbc;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.backup.csv.CsvType;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.connection.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.IndexMember;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads a catalog through the driver's DatabaseMetaData: schemas, tables and views, columns, primary keys,
 * foreign keys, indexes and procedures with their arguments. The catalogs of the server are those the driver
 * lists.
 */
public class JdbcDatabaseImporter extends DatabaseImporter {

	/**
	 * Holds the tables and views of the imported schemas; getClassifiers fills it on first use and
	 * loadProperties clears it, and null means they have not been read yet.
	 */
	private List<Classifier> classifiers;

	public JdbcDatabaseImporter(ImportOptions options, DatabaseEnvironmentImporter environment) {
		super(options, environment);
	}

	@Override
	protected DatabaseImporter newImporter() throws MIRException {
		return new JdbcDatabaseImporter(options, environment);
	}

	@Override
	public List<String> getCatalogNames() throws MIRException {
		List<String> names = new ArrayList<String>();
		try (ResultSet rs = getConnection().getMetaData().getCatalogs()) {
			while (rs.next()) {
				names.add(rs.getString("TABLE_CAT"));
			}
		} catch (SQLException e) {
			// Wraps a driver failure in a MIRException whose message names the connection URL and
			// the driver's own message.
			throw new MIRException(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(url, e.getMessage()), e);
		}
		return names;
	}

	@Override
	public void loadProperties() throws MIRException {
		super.loadProperties();
		// Drops the cached tables so that the next getClassifiers queries the server again instead
		// of returning the list read before.
		classifiers = null;
	}

	/** @return the name of the catalog connected to */
	protected String getCatalog() throws SQLException {
		return getConnection().getCatalog();
	}

	/** @return whether a schema is one of the database's own */
	protected boolean isSystemSchema(String name) {
		// Compares in lower case, so INFORMATION_SCHEMA, SYS and PG_CATALOG all count as system
		// schemas.
		String lower = name.toLowerCase();
		return lower.equals("information_schema") || lower.equals("sys") || lower.startsWith("pg_");
	}

	@Override
	protected List<? extends DbObject> load(CsvType type) throws SQLException {
		// Each kind maps to one reader. Keys and indexes give empty lists when the options turn
		// their import off, and any kind not listed here also gives an empty list.
		switch (type) {
		case SCHEMA:
			return loadSchemas();
		case CLASSIFIER:
			return getClassifiers();
		case FEATURE:
			return loadFeatures();
		case CK_COLUMN:
			return options.isImportKeys() ? loadPrimaryKeys() : Collections.emptyList();
		case FK_COLUMN:
			return options.isImportKeys() ? loadForeignKeys() : Collections.emptyList();
		case IDX_MEMBER:
			return options.isImportIndexes() ? loadIndexes() : Collections.emptyList();
		case PROCEDURE:
			return loadProcedures();
		case ARGUMENT:
			return loadArguments();
		default:
			return Collections.emptyList();
		}
	}

	protected List<Schema> loadSchemas() throws SQLException {
		List<Schema> schemas = new ArrayList<Schema>();
		String catalog = getCatalog();
		// A null schema pattern lists every schema of the connected catalog. The system flag is
		// worked out before the filter because isSchemaImported is given it.
		try (ResultSet rs = getConnection().getMetaData().getSchemas(catalog, null)) {
			while (rs.next()) {
				String name = rs.getString("TABLE_SCHEM");
				boolean system = isSystemSchema(name);
				if (isSchemaImported(name, system)) {
					Schema schema = new Schema(catalog, name);
					schema.setSystem(system);
					schemas.add(schema);
				}
			}
		}
		return schemas;
	}

	/** @return the names of the schemas imported */
	protected Set<String> getSchemaNames() throws SQLException {
		// Lists the schemas again on every call, since loadSchemas keeps no cache.
		Set<String> names = new HashSet<String>();
		for (Schema schema : loadSchemas()) {
			names.add(schema.getName());
		}
		return names;
	}

	/** @return the tables and views of the schemas imported, read once */
	protected List<Classifier> getClassifiers() throws SQLException {
		if (classifiers == null) {
			classifiers = loadClassifiers();
		}
		return classifiers;
	}

	protected List<Classifier> loadClassifiers() throws SQLException {
		List<Classifier> list = new ArrayList<Classifier>();
		String catalog = getCatalog();
		for (Schema schema : loadSchemas()) {
			// The pattern % with null types asks for every table of any type. Rows whose type
			// getClassifierType does not know, such as SYSTEM TABLE, are dropped along with those
			// the table filter rejects.
			try (ResultSet rs = getConnection().getMetaData().getTables(catalog, schema.getName(), "%", null)) {
				while (rs.next()) {
					String name = rs.getString("TABLE_NAME");
					Classifier.ClassifierType type = getClassifierType(rs.getString("TABLE_TYPE"));
					if (type != null && isTableImported(schema.getName(), name)) {
						Classifier classifier = new Classifier(catalog, schema.getName(), name);
						classifier.setMIRType(type);
						classifier.setNativeType(rs.getString("TABLE_TYPE"));
						classifier.setComment(rs.getString("REMARKS"));
						list.add(classifier);
					}
				}
			}
		}
		return list;
	}

	/** @return the kind of a table type the driver names, or null for one that is not imported */
	protected Classifier.ClassifierType getClassifierType(String tableType) {
		// Upper-cases the driver's type name, so view and VIEW both match. A null type becomes the
		// empty string and, like any other unknown type, yields null.
		switch (tableType == null ? "" : tableType.toUpperCase()) {
		case "TABLE":
		case "BASE TABLE":
			return Classifier.ClassifierType.TABLE;
		case "PARTITIONED TABLE":
			return Classifier.ClassifierType.PARTITIONED_TABLE;
		case "FOREIGN TABLE":
			return Classifier.ClassifierType.FOREIGN_TABLE;
		case "VIEW":
			return Classifier.ClassifierType.VIEW;
		case "MATERIALIZED VIEW":
			return Classifier.ClassifierType.MATERIALIZED_VIEW;
		default:
			return null;
		}
	}

	protected List<Feature> loadFeatures() throws SQLException {
		List<Feature> list = new ArrayList<Feature>();
		DatabaseMetaData meta = getConnection().getMetaData();
		for (Classifier c : getClassifiers()) {
			try (ResultSet rs = meta.getColumns(c.getCatalogName(), c.getSchemaName(), c.getName(), "%")) {
				while (rs.next()) {
					// Size and scale read 0 when the driver leaves them SQL NULL, as getLong and
					// getInt do.
					Feature f = new Feature(c.getCatalogName(), c.getSchemaName(), c.getName(), rs.getString("COLUMN_NAME"), null);
					f.setTypeName(rs.getString("TYPE_NAME"));
					f.setTypeDisplayName(rs.getString("TYPE_NAME"));
					f.setSize(rs.getLong("COLUMN_SIZE"));
					f.setScale(rs.getInt("DECIMAL_DIGITS"));
					// Only columnNoNulls makes a column non-nullable; columnNullableUnknown counts
					// as nullable.
					f.setNullable(rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls);
					f.setComment(rs.getString("REMARKS"));
					f.setDefaultValue(rs.getString("COLUMN_DEF"));
					f.setPosition(rs.getInt("ORDINAL_POSITION"));
					// Only the exact string YES marks an identity column; NO, an empty string or
					// null give false.
					f.setIsIdentity("YES".equals(rs.getString("IS_AUTOINCREMENT")));
					f.setFeatureClassifierType(c.getMIRType());
					list.add(f);
				}
			}
		}
		return list;
	}

	protected List<KeyColumn> loadPrimaryKeys() throws SQLException {
		List<KeyColumn> list = new ArrayList<KeyColumn>();
		DatabaseMetaData meta = getConnection().getMetaData();
		for (Classifier c : getClassifiers()) {
			// Keys are read only for plain tables, so views, partitioned tables and foreign tables
			// are skipped here, as they are for foreign keys and indexes.
			if (c.getMIRType() != Classifier.ClassifierType.TABLE) {
				continue;
			}
			try (ResultSet rs = meta.getPrimaryKeys(c.getCatalogName(), c.getSchemaName(), c.getName())) {
				while (rs.next()) {
					KeyColumn k = new KeyColumn(c.getCatalogName(), c.getSchemaName(), c.getName(), rs.getString("PK_NAME"), rs.getString("COLUMN_NAME"));
					// KEY_SEQ gives the column's place in a composite key, starting at 1: a key on
					// (a, b) yields two KeyColumn entries with positions 1 and 2.
					k.setPosition(rs.getShort("KEY_SEQ"));
					k.setPrimary(true);
					k.setUnique(true);
					list.add(k);
				}
			}
		}
		return list;
	}

	protected List<Association> loadForeignKeys() throws SQLException {
		List<Association> list = new ArrayList<Association>();
		DatabaseMetaData meta = getConnection().getMetaData();
		for (Classifier c : getClassifiers()) {
			if (c.getMIRType() != Classifier.ClassifierType.TABLE) {
				continue;
			}
			// getImportedKeys gives one row per referencing column, so a two-column foreign key
			// produces two Associations with the same FK_NAME and KEY_SEQ 1 and 2. The referenced
			// side is taken from the row and may lie in a schema that is not imported.
			try (ResultSet rs = meta.getImportedKeys(c.getCatalogName(), c.getSchemaName(), c.getName())) {
				while (rs.next()) {
					KeyColumn pk = new KeyColumn(rs.getString("PKTABLE_CAT"), rs.getString("PKTABLE_SCHEM"), rs.getString("PKTABLE_NAME"), rs.getString("PK_NAME"), rs.getString("PKCOLUMN_NAME"));
					KeyColumn fk = new KeyColumn(c.getCatalogName(), c.getSchemaName(), c.getName(), rs.getString("FK_NAME"), rs.getString("FKCOLUMN_NAME"));
					fk.setPosition(rs.getShort("KEY_SEQ"));
					pk.setPosition(rs.getShort("KEY_SEQ"));
					Association a = new Association(pk, fk);
					a.setUpdateRule(getRule(rs.getShort("UPDATE_RULE")));
					a.setDeleteRule(getRule(rs.getShort("DELETE_RULE")));
					a.setDeferrability(rs.getShort("DEFERRABILITY"));
					list.add(a);
				}
			}
		}
		return list;
	}

	/**
	 * Maps the JDBC rule codes; importedKeyNoAction and any code not listed give NO_ACTION.
	 */
	private static Association.RuleType getRule(short rule) {
		switch (rule) {
		case DatabaseMetaData.importedKeyCascade:
			return Association.RuleType.CASCADE;
		case DatabaseMetaData.importedKeySetNull:
			return Association.RuleType.SET_NULL;
		case DatabaseMetaData.importedKeySetDefault:
			return Association.RuleType.SET_DEFAULT;
		case DatabaseMetaData.importedKeyRestrict:
			return Association.RuleType.RESTRICT;
		default:
			return Association.RuleType.NO_ACTION;
		}
	}

	protected List<IndexMember> loadIndexes() throws SQLException {
		List<IndexMember> list = new ArrayList<IndexMember>();
		DatabaseMetaData meta = getConnection().getMetaData();
		for (Classifier c : getClassifiers()) {
			if (c.getMIRType() != Classifier.ClassifierType.TABLE) {
				continue;
			}
			// unique=false asks for every index, not only unique ones, and approximate=true lets
			// the driver return approximate statistics instead of exact ones.
			try (ResultSet rs = meta.getIndexInfo(c.getCatalogName(), c.getSchemaName(), c.getName(), false, true)) {
				while (rs.next()) {
					// Skips rows with no index name, such as the tableIndexStatistic row, and rows
					// with no column name.
					if (rs.getString("INDEX_NAME") == null || rs.getString("COLUMN_NAME") == null) {
						continue;
					}
					IndexMember m = new IndexMember(c.getCatalogName(), c.getSchemaName(), c.getName(), rs.getString("INDEX_NAME"), rs.getString("COLUMN_NAME"));
					m.setPosition(rs.getShort("ORDINAL_POSITION"));
					// NON_UNIQUE false means unique. ASC_OR_DESC is A, D or null, and only D marks
					// a member descending, so null counts as ascending.
					m.setUnique(!rs.getBoolean("NON_UNIQUE"));
					m.setClustered(rs.getShort("TYPE") == DatabaseMetaData.tableIndexClustered);
					m.setAscending(!"D".equals(rs.getString("ASC_OR_DESC")));
					list.add(m);
				}
			}
		}
		return list;
	}

	protected List<Argument> loadArguments() throws SQLException {
		List<Argument> list = new ArrayList<Argument>();
		// Procedures are listed afresh here rather than taken from the PROCEDURE result, so the
		// schemas and routines are queried once more.
		for (Procedure p : loadProcedures()) {
			try (ResultSet rs = getConnection().getMetaData().getProcedureColumns(p.getCatalogName(), p.getSchemaName(), p.getName(), "%")) {
				while (rs.next()) {
					String specificName = rs.getString("SPECIFIC_NAME");
					// Columns are looked up by routine name, which can match several overloads. A
					// row whose specific name differs from this routine's id belongs to another
					// overload and is skipped, while a row with no specific name is kept.
					if (specificName != null && !p.getNativeId().equals(specificName)) {
						continue;
					}
					Argument a = new Argument(p.getCatalogName(), p.getSchemaName(), null, p.getName(), rs.getString("COLUMN_NAME"), null);
					a.setProcedureId(p.getNativeId());
					short type = rs.getShort("COLUMN_TYPE");
					// procedureColumnIn, procedureColumnUnknown and any other unmatched code give
					// IN.
					a.setKind(type == DatabaseMetaData.procedureColumnOut ? Argument.ArgumentType.OUT
							: type == DatabaseMetaData.procedureColumnInOut ? Argument.ArgumentType.INOUT
							: type == DatabaseMetaData.procedureColumnReturn ? Argument.ArgumentType.RETURN
							: type == DatabaseMetaData.procedureColumnResult ? Argument.ArgumentType.RESULT : Argument.ArgumentType.IN);
					a.setTypeName(rs.getString("TYPE_NAME"));
					a.setSize(rs.getLong("LENGTH"));
					a.setScale(rs.getInt("SCALE"));
					a.setPosition(rs.getInt("ORDINAL_POSITION"));
					list.add(a);
				}
			}
		}
		return list;
	}

	/** @return the procedures and the functions of the schemas imported (each routine once) */
	protected List<Procedure> loadProcedures() throws SQLException {
		// Keyed by routine id in insertion order, so routines come out in the order the driver
		// first listed them and a routine seen twice is kept once.
		Map<String, Procedure> routines = new LinkedHashMap<String, Procedure>();
		String catalog = getCatalog();
		DatabaseMetaData meta = getConnection().getMetaData();
		for (Schema schema : loadSchemas()) {
			try (ResultSet rs = meta.getProcedures(catalog, schema.getName(), "%")) {
				while (rs.next()) {
					addRoutine(routines, catalog, schema, rs.getString("PROCEDURE_NAME"), "PROCEDURE", rs.getString("SPECIFIC_NAME"), rs.getString("REMARKS"));
				}
			}
			// Functions are read after procedures, so a routine that a driver lists through both
			// calls keeps the PROCEDURE type and the procedure's comment.
			try (ResultSet rs = meta.getFunctions(catalog, schema.getName(), "%")) {
				while (rs.next()) {
					addRoutine(routines, catalog, schema, rs.getString("FUNCTION_NAME"), "FUNCTION", rs.getString("SPECIFIC_NAME"), rs.getString("REMARKS"));
				}
			}
		}
		return new ArrayList<Procedure>(routines.values());
	}

	private static void addRoutine(Map<String, Procedure> routines, String catalog, Schema schema, String name, String type, String specificName, String comment) {
		// Without a specific name the id is schema.name, for example sales.total; overloads of
		// total in sales then share one id and only the first is kept.
		String id = specificName != null ? specificName : schema.getName() + "." + name;
		if (!routines.containsKey(id)) {
			Procedure p = new Procedure(catalog, schema.getName(), null, name, type);
			p.setNativeId(id);
			p.setComment(comment);
			routines.put(id, p);
		}
	}
}
