/*
 * Reads PostgreSQL metadata by running fixed queries against pg_catalog over the JDBC connection
 * and turning each row into the bridge's object types. load sends primary and unique key columns,
 * foreign keys, procedures, SQL texts and sequences to loaders here and every other type to the
 * superclass. Every query goes through query, which returns each column as a string. Schema-level
 * results are filtered by the imported schema names, and keys, foreign keys and view texts by the
 * schema.name pairs from getClassifiers. The functions query is cached per importer and shared by
 * two loaders, and the commit-timestamp setting is checked once before any checksum query.
 */
package MITI.bridges.jdbc4.Import.database.postgresql.metadata;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.SchemaChecksumData;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.connection.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.Sequence;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.backup.csv.CsvType;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcPostgreSql.MBI_JDBCPOST;
import MITI.sdk.MIRDate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads a PostgreSQL database from pg_catalog: schemas, tables and views with their owners and comments,
 * columns (view columns with the table column they read), primary, unique and foreign keys with their
 * comments, indexes, functions and procedures with their arguments and their body as SQL text (and their definition as the
 * Script UDP), view definitions and sequences.
 * A schema's checksum comes from the commit timestamps of its catalog rows (track_commit_timestamp).
 */
public class PgDatabaseImporter extends JdbcDatabaseImporter {

	/**
	 * Read by index: 0 oid, 1 schema name, 2 comment, 3 owner.
	 */
	private static final String SCHEMAS = "SELECT n.oid, n.nspname, obj_description(n.oid, 'pg_namespace'), pg_get_userbyid(n.nspowner) FROM pg_namespace n ORDER BY n.nspname";

	/**
	 * Returns only the five relkinds that loadClassifiers maps; columns are 0 oid, 1 schema, 2
	 * name, 3 relkind, 4 comment, 5 owner.
	 */
	private static final String CLASSIFIERS = "SELECT c.oid, n.nspname, c.relname, c.relkind, obj_description(c.oid, 'pg_class'), pg_get_userbyid(c.relowner)"
			+ " FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace WHERE c.relkind IN ('r', 'p', 'v', 'm', 'f') ORDER BY n.nspname, c.relname";

	/**
	 * Follows each view's rewrite-rule dependencies to the table columns it reads, skipping
	 * references to the view itself and whole-relation references (refobjsubid 0); the ORDER BY
	 * decides which source loadFeatures keeps.
	 */
	private static final String VIEW_SOURCES = "SELECT DISTINCT vn.nspname, v.relname, tn.nspname, t.relname, a.attname"
			+ " FROM pg_depend d JOIN pg_rewrite r ON r.oid = d.objid JOIN pg_class v ON v.oid = r.ev_class JOIN pg_namespace vn ON vn.oid = v.relnamespace"
			+ " JOIN pg_class t ON t.oid = d.refobjid JOIN pg_namespace tn ON tn.oid = t.relnamespace"
			+ " JOIN pg_attribute a ON a.attrelid = d.refobjid AND a.attnum = d.refobjsubid"
			+ " WHERE d.classid = 'pg_rewrite'::regclass AND d.refclassid = 'pg_class'::regclass AND v.oid <> t.oid AND d.refobjsubid > 0"
			+ " ORDER BY 1, 2, 3, 4, 5";

	/**
	 * WITH ORDINALITY gives one row per key column with its 1-based place in the key, e.g. a key
	 * on (b, a) yields b with ord 1 and a with ord 2.
	 */
	private static final String KEYS = "SELECT n.nspname, c.relname, con.conname, con.contype, a.attname, k.ord, obj_description(con.oid, 'pg_constraint'), con.oid"
			+ " FROM pg_constraint con JOIN pg_class c ON c.oid = con.conrelid JOIN pg_namespace n ON n.oid = c.relnamespace"
			+ " CROSS JOIN LATERAL unnest(con.conkey) WITH ORDINALITY AS k(attnum, ord)"
			+ " JOIN pg_attribute a ON a.attrelid = c.oid AND a.attnum = k.attnum WHERE con.contype IN ('p', 'u') ORDER BY 1, 2, 3, 6";

	/**
	 * Unnesting conkey and confkey together pairs the nth referencing column with the nth
	 * referenced one; the LEFT JOIN finds the referenced primary or unique constraint through the
	 * shared index and leaves its name and comment null when none matches.
	 */
	private static final String FOREIGN_KEYS = "SELECT n.nspname, c.relname, con.conname, a.attname, k.ord, rn.nspname, rc.relname, pk.conname, ra.attname,"
			+ " con.confupdtype, con.confdeltype, con.condeferrable, obj_description(con.oid, 'pg_constraint'), obj_description(pk.oid, 'pg_constraint'), con.oid, con.condeferred"
			+ " FROM pg_constraint con JOIN pg_class c ON c.oid = con.conrelid JOIN pg_namespace n ON n.oid = c.relnamespace"
			+ " JOIN pg_class rc ON rc.oid = con.confrelid JOIN pg_namespace rn ON rn.oid = rc.relnamespace"
			+ " LEFT JOIN pg_constraint pk ON pk.conindid = con.conindid AND pk.conrelid = con.confrelid AND pk.contype IN ('p', 'u')"
			+ " CROSS JOIN LATERAL unnest(con.conkey, con.confkey) WITH ORDINALITY AS k(attnum, refnum, ord)"
			+ " JOIN pg_attribute a ON a.attrelid = c.oid AND a.attnum = k.attnum JOIN pg_attribute ra ON ra.attrelid = rc.oid AND ra.attnum = k.refnum"
			+ " WHERE con.contype = 'f' ORDER BY 1, 2, 3, 5";

	/**
	 * Column 6 (prosrc) becomes the SQL text and column 9 the Script UDP; ordering by oid keeps
	 * overloads of one name apart and in a stable order.
	 */
	private static final String FUNCTIONS = "SELECT p.oid, n.nspname, p.proname, p.prokind, l.lanname, obj_description(p.oid, 'pg_proc'), p.prosrc, pg_get_function_arguments(p.oid), pg_get_userbyid(p.proowner), pg_get_functiondef(p.oid)"
			+ " FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace JOIN pg_language l ON l.oid = p.prolang"
			+ " WHERE p.prokind IN ('f', 'p') ORDER BY n.nspname, p.proname, p.oid";

	/**
	 * proallargtypes also lists output arguments but is null when all are inputs, hence the
	 * fallback; unnest over several arrays pads shorter ones with nulls, so name and mode can be
	 * null.
	 */
	private static final String ARGUMENTS = "SELECT p.oid, n.nspname, p.proname, a.name, a.mode, a.ord, format_type(a.type, NULL)"
			+ " FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace"
			+ " CROSS JOIN LATERAL unnest(coalesce(p.proallargtypes, p.proargtypes::oid[]), p.proargnames, p.proargmodes) WITH ORDINALITY AS a(type, name, mode, ord)"
			+ " WHERE p.prokind IN ('f', 'p') ORDER BY n.nspname, p.proname, p.oid, a.ord";

	private static final String VIEWS = "SELECT c.oid, n.nspname, c.relname, pg_get_viewdef(c.oid) FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace"
			+ " WHERE c.relkind IN ('v', 'm') ORDER BY n.nspname, c.relname";

	private static final String SEQUENCES = "SELECT schemaname, sequencename, data_type, start_value, min_value, max_value, increment_by, cycle, cache_size"
			+ " FROM pg_sequences ORDER BY schemaname, sequencename";

	/**
	 * All six branches filter on the same schema name, hence six parameters. Columns and
	 * descriptions get relation oid times 1000 plus sub id, e.g. oid 16384 with attnum 3 gives
	 * 16384003, so count and sum change when a row is added or dropped even if the latest commit
	 * time does not.
	 */
	private static final String CHECKSUM = "SELECT max(pg_xact_commit_timestamp(x.xmin)), count(*), sum(x.id) FROM ("
			+ " SELECT n.xmin, n.oid::bigint AS id FROM pg_namespace n WHERE n.nspname = ?"
			+ " UNION ALL SELECT c.xmin, c.oid::bigint FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace WHERE n.nspname = ?"
			+ " UNION ALL SELECT a.xmin, a.attrelid::bigint * 1000 + a.attnum FROM pg_attribute a JOIN pg_class c ON c.oid = a.attrelid JOIN pg_namespace n ON n.oid = c.relnamespace WHERE n.nspname = ?"
			+ " UNION ALL SELECT p.xmin, p.oid::bigint FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace WHERE n.nspname = ?"
			+ " UNION ALL SELECT co.xmin, co.oid::bigint FROM pg_constraint co JOIN pg_namespace n ON n.oid = co.connamespace WHERE n.nspname = ?"
			+ " UNION ALL SELECT d.xmin, d.objoid::bigint * 1000 + d.objsubid FROM pg_description d JOIN pg_class c ON c.oid = d.objoid JOIN pg_namespace n ON n.oid = c.relnamespace WHERE n.nspname = ?"
			+ ") x";

	/**
	 * Null until the first checksum request, then whether track_commit_timestamp is on, so the
	 * SHOW query runs and the warning is logged once per importer.
	 */
	private Boolean commitTimestamps;

	public PgDatabaseImporter(ImportOptions options, DatabaseEnvironmentImporter environment) throws MIRException {
		super(options, environment);
	}

	@Override
	protected DatabaseImporter newImporter() throws MIRException {
		// The new instance starts with no cached functions and no commit-timestamp answer.
		return new PgDatabaseImporter(options, environment);
	}

	@Override
	protected boolean isSystemSchema(String name) {
		return name.startsWith("pg_") || name.equals("information_schema");
	}

	@Override
	protected List<? extends DbObject> load(CsvType type) throws SQLException {
		switch (type) {
		case CK_COLUMN:
			return loadKeys();
		case FK_COLUMN:
			return loadPgForeignKeys();
		case PROCEDURE:
			return loadFunctions();
		case SQL_TEXT:
			return loadSqlTexts();
		case SEQUENCE:
			// When sequences are not requested, SEQUENCE yields an empty list without querying.
			return options.isLoadSequences() ? loadSequences() : Collections.emptyList();
		default:
			return super.load(type);
		}
	}

	/** @return the rows of a query with no parameter */
	private List<String[]> query(String sql) throws SQLException {
		// All rows are held in memory; try-with-resources closes the result set and statement even
		// when reading fails.
		List<String[]> rows = new ArrayList<String[]>();
		try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				String[] row = new String[n];
				for (int i = 0; i < n; i++) {
					// Each value is read as text, so booleans are later compared with "t" and
					// numbers parsed where needed.
					row[i] = rs.getString(i + 1);
				}
				rows.add(row);
			}
		}
		return rows;
	}

	@Override
	protected List<Schema> loadSchemas() throws SQLException {
		List<Schema> schemas = new ArrayList<Schema>();
		String catalog = getCatalog();
		for (String[] row : query(SCHEMAS)) {
			boolean system = isSystemSchema(row[1]);
			// A schema is kept only when isSchemaImported accepts it; the system flag passed to it
			// is also stored on the schema.
			if (isSchemaImported(row[1], system)) {
				Schema schema = new Schema(catalog, row[1]);
				schema.setNativeId(row[0]);
				schema.setComment(row[2]);
				schema.setSystem(system);
				schema.addUDP("Owner", row[3], "Schema");
				schemas.add(schema);
			}
		}
		return schemas;
	}

	/** @return the rows of the query whose schema (the column given) is one of the schemas imported */
	private List<String[]> queryImported(String sql, int schemaColumn) throws SQLException {
		// Filtering happens after the whole query ran, so rows of other schemas are still read; an
		// empty name set yields an empty list.
		Set<String> schemas = getSchemaNames();
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] row : query(sql)) {
			if (schemas.contains(row[schemaColumn])) {
				rows.add(row);
			}
		}
		return rows;
	}

	@Override
	protected List<Classifier> loadClassifiers() throws SQLException {
		List<Classifier> list = new ArrayList<Classifier>();
		String catalog = getCatalog();
		for (String[] row : queryImported(CLASSIFIERS, 1)) {
			if (!isTableImported(row[1], row[2])) {
				continue;
			}
			Classifier c = new Classifier(catalog, row[1], row[2]);
			c.setNativeId(row[0]);
			c.setComment(row[4]);
			switch (row[3]) {
			case "v":
				c.setMIRType(Classifier.ClassifierType.VIEW);
				c.setNativeType("VIEW");
				break;
			case "m":
				c.setMIRType(Classifier.ClassifierType.MATERIALIZED_VIEW);
				c.setNativeType("MATERIALIZED VIEW");
				break;
			case "f":
				c.setMIRType(Classifier.ClassifierType.FOREIGN_TABLE);
				c.setNativeType("FOREIGN TABLE");
				break;
			case "p":
				c.setMIRType(Classifier.ClassifierType.PARTITIONED_TABLE);
				c.setNativeType("PARTITIONED TABLE");
				break;
			// Only 'r' reaches this branch, since the query returns no other relkind.
			default:
				c.setMIRType(Classifier.ClassifierType.TABLE);
				c.setNativeType("TABLE");
			}
			c.addUDP("Owner", row[5], "Classifier");
			list.add(c);
		}
		return list;
	}

	/**
	 * Columns as the driver gives them; a view column also names, as its definition, the table column of
	 * the same name that the view reads (schema.table.column).
	 */
	@Override
	protected List<Feature> loadFeatures() throws SQLException {
		List<Feature> features = super.loadFeatures();
		Map<String, String> sources = new HashMap<String, String>();
		for (String[] row : query(VIEW_SOURCES)) {
			// Keys are view schema.view.column and values table schema.table.column, matched by
			// column name only, so an aliased view column gets no source. putIfAbsent keeps the
			// first row: if s.v reads id from a.t1 and a.t2, s.v.id maps to a.t1.id.
			sources.putIfAbsent(row[0] + "." + row[1] + "." + row[4], row[2] + "." + row[3] + "." + row[4]);
		}
		for (Feature f : features) {
			if (f.getFeatureClassifierType() == Classifier.ClassifierType.VIEW || f.getFeatureClassifierType() == Classifier.ClassifierType.MATERIALIZED_VIEW) {
				f.setDefinition(sources.get(f.getSchemaName() + "." + f.getClassifierName() + "." + f.getName()));
			}
		}
		return features;
	}

	/** @return the tables and views imported, each as schema.name */
	private Set<String> getClassifierKeys() throws SQLException {
		Set<String> keys = new HashSet<String>();
		for (Classifier c : getClassifiers()) {
			keys.add(c.getSchemaName() + "." + c.getName());
		}
		return keys;
	}

	private List<KeyColumn> loadKeys() throws SQLException {
		List<KeyColumn> list = new ArrayList<KeyColumn>();
		String catalog = getCatalog();
		Set<String> tables = getClassifierKeys();
		// The key query has no schema filter; the imported table set does the filtering.
		for (String[] row : query(KEYS)) {
			if (tables.contains(row[0] + "." + row[1])) {
				KeyColumn k = new KeyColumn(catalog, row[0], row[1], row[2], row[4]);
				k.setPosition(Short.parseShort(row[5]));
				k.setPrimary("p".equals(row[3]));
				// Primary keys are unique too, so every column here is marked unique and only
				// contype 'p' marks it primary.
				k.setUnique(true);
				k.setComment(row[6]);
				k.setNativeId(row[7]);
				list.add(k);
			}
		}
		return list;
	}

	private List<Association> loadPgForeignKeys() throws SQLException {
		List<Association> list = new ArrayList<Association>();
		String catalog = getCatalog();
		Set<String> tables = getClassifierKeys();
		// One Association is built per column pair, so a two-column foreign key yields two
		// associations with the same name and native id.
		for (String[] row : query(FOREIGN_KEYS)) {
			if (!tables.contains(row[0] + "." + row[1])) {
				continue;
			}
			KeyColumn fk = new KeyColumn(catalog, row[0], row[1], row[2], row[3]);
			fk.setPosition(Short.parseShort(row[4]));
			fk.setComment(row[12]);
			fk.setNativeId(row[14]);
			// The referenced side is not checked against imported tables, and its key name is null
			// when no matching constraint was joined.
			KeyColumn pk = new KeyColumn(catalog, row[5], row[6], row[7], row[8]);
			pk.setPosition(Short.parseShort(row[4]));
			pk.setComment(row[13]);
			Association a = new Association(pk, fk);
			a.setUpdateRule(getRule(row[9]));
			a.setDeleteRule(getRule(row[10]));
			// Deferrable and initially deferred gives 5, deferrable only gives 6, not deferrable
			// gives 7.
			a.setDeferrability((short) ("t".equals(row[11]) ? ("t".equals(row[15]) ? 5 : 6) : 7));
			a.setNativeId(row[14]);
			list.add(a);
		}
		return list;
	}

	/**
	 * Maps confupdtype and confdeltype codes; 'a' and any unlisted code become NO_ACTION.
	 */
	private static Association.RuleType getRule(String code) {
		switch (code) {
		case "c":
			return Association.RuleType.CASCADE;
		case "n":
			return Association.RuleType.SET_NULL;
		case "d":
			return Association.RuleType.SET_DEFAULT;
		case "r":
			return Association.RuleType.RESTRICT;
		default:
			return Association.RuleType.NO_ACTION;
		}
	}

	/**
	 * Assigned only by getFunctions on first use, so procedures and SQL texts come from the same
	 * rows and FUNCTIONS runs once per importer.
	 */
	private List<String[]> functions;

	private List<String[]> getFunctions() throws SQLException {
		if (functions == null) {
			functions = queryImported(FUNCTIONS, 1);
		}
		return functions;
	}

	private List<Procedure> loadFunctions() throws SQLException {
		List<Procedure> list = new ArrayList<Procedure>();
		String catalog = getCatalog();
		for (String[] row : getFunctions()) {
			// prokind 'p' gives PROCEDURE and 'f', the only other kind queried, gives FUNCTION.
			Procedure p = new Procedure(catalog, row[1], null, row[2], "p".equals(row[3]) ? "PROCEDURE" : "FUNCTION");
			p.setNativeId(row[0]);
			p.setComment(row[5]);
			// Holds the raw language name, e.g. plpgsql, which the model processor later rewrites
			// to SQL.
			p.addUDP("Language", row[4], "StoredProcedure");
			p.addUDP("Arguments", row[7], "StoredProcedure");
			p.addUDP("Owner", row[8], "StoredProcedure");
			// Script gets the full CREATE statement from pg_get_functiondef, while the SQL text
			// gets only the body.
			p.addUDP("Script", row[9], "StoredProcedure");
			list.add(p);
		}
		return list;
	}

	@Override
	protected List<Argument> loadArguments() throws SQLException {
		List<Argument> list = new ArrayList<Argument>();
		String catalog = getCatalog();
		for (String[] row : queryImported(ARGUMENTS, 1)) {
			// An unnamed argument is named from its ordinal, e.g. the third one without a name
			// becomes "$3".
			Argument a = new Argument(catalog, row[1], null, row[2], row[3] == null || row[3].isEmpty() ? "$" + row[5] : row[3], null);
			a.setProcedureId(row[0]);
			// Mode 'o' and 't' give OUT, 'b' gives INOUT, and any other mode or null gives IN.
			a.setKind("o".equals(row[4]) || "t".equals(row[4]) ? Argument.ArgumentType.OUT : "b".equals(row[4]) ? Argument.ArgumentType.INOUT : Argument.ArgumentType.IN);
			a.setPosition(Integer.parseInt(row[5]));
			a.setTypeName(row[6]);
			list.add(a);
		}
		return list;
	}

	/** @return the definitions of the views and the bodies of the functions */
	private List<SqlText> loadSqlTexts() throws SQLException {
		List<SqlText> list = new ArrayList<SqlText>();
		String catalog = getCatalog();
		Set<String> tables = getClassifierKeys();
		for (String[] row : query(VIEWS)) {
			if (tables.contains(row[1] + "." + row[2])) {
				SqlText text = new SqlText(catalog, row[1], row[2]);
				text.setObjectType(SqlText.ObjectType.VIEW);
				text.setNativeId(row[0]);
				text.setSqlText(row[3]);
				list.add(text);
			}
		}
		for (String[] row : getFunctions()) {
			SqlText text = new SqlText(catalog, row[1], row[2]);
			text.setObjectType(SqlText.ObjectType.PROCEDURE);
			text.setProcedureId(row[0]);
			// A null body becomes an empty string; others are trimmed of surrounding blanks.
			text.setSqlText(row[6] == null ? "" : row[6].trim());
			list.add(text);
		}
		return list;
	}

	private List<Sequence> loadSequences() throws SQLException {
		List<Sequence> list = new ArrayList<Sequence>();
		String catalog = getCatalog();
		for (String[] row : queryImported(SEQUENCES, 0)) {
			// Start value (column 3) and increment (column 6) go to the constructor, the rest to
			// setters.
			Sequence s = new Sequence(catalog, row[0], row[1], row[3], row[6]);
			s.setTypeName(row[2]);
			s.setMinValue(row[4]);
			s.setMaxValue(row[5]);
			s.setCycleOption("t".equals(row[7]));
			s.setCacheOption(row[8]);
			list.add(s);
		}
		return list;
	}

	/**
	 * @return the last commit time, count and sum of ids of the schema's catalog rows; null (with warning
	 *         W0001 once) when the server does not keep commit timestamps
	 */
	@Override
	public SchemaChecksumData getSchemaChecksum(String schema) throws MIRException {
		try {
			if (commitTimestamps == null) {
				// SHOW returns one row and one column; anything but exactly "on" counts as off.
				commitTimestamps = "on".equals(query("SHOW track_commit_timestamp").get(0)[0]);
				if (!commitTimestamps) {
					MBI_JDBCPOST.PARAMETER_TRACK_COMMIT_TIMESTAMP_IS_NOT_SET.log();
				}
			}
			if (!commitTimestamps) {
				return null;
			}
			try (PreparedStatement st = getConnection().prepareStatement(CHECKSUM)) {
				for (int i = 1; i <= 6; i++) {
					st.setString(i, schema);
				}
				try (ResultSet rs = st.executeQuery()) {
					// An aggregate without GROUP BY returns one row, so next() is not checked; for
					// an unknown schema count is 0 and sum null, giving "0:null", and a null
					// latest commit time gives MIRDate.NONE.
					rs.next();
					Timestamp last = rs.getTimestamp(1);
					return new SchemaChecksumData(last == null ? MIRDate.NONE : new MIRDate(last.getTime()), rs.getString(2) + ":" + rs.getString(3));
				}
			}
		} catch (SQLException e) {
			// Any SQL failure becomes a MIRException naming the connection URL, with the
			// SQLException kept as cause.
			throw new MIRException(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(url, e.getMessage()), e);
		}
	}
}
