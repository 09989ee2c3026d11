/*
 * Reads Snowflake metadata through the base JDBC importer and overrides the loads of arguments,
 * SQL texts, classifiers and procedures. Procedures, and functions when the option asks for them,
 * are read in one pass by getRoutines into three shared lists: routines, arguments and
 * routineTexts. load(ARGUMENT), load(SQL_TEXT) and loadProcedures all go through that cache, so
 * whichever runs first fills it for the others. loadProperties drops the cache so the next load
 * reads again. A routine's id, schema.name followed by its signature, ties its Procedure,
 * Arguments and SqlText together.
 */
package MITI.bridges.jdbc4.Import.database.snowflake.metadata;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.backup.csv.CsvType;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.snowflake.mimb.SnowflakeImportOptions;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads a Snowflake database: schemas, tables, columns and keys through the driver's DatabaseMetaData; view
 * definitions, stored procedures (language, body, arguments) and, with -describe.function, functions with their
 * definition from INFORMATION_SCHEMA; with -external_tables, the external tables too. A procedure's body is
 * its SQL text and its Script UDP, its language the Language UDP.
 */
public class SnowflakeDatabaseImporter extends JdbcDatabaseImporter {

	/**
	 * Has no schema condition, so rows are filtered in Java by schema name and table filter.
	 */
	private static final String VIEWS = "SELECT table_schema, table_name, view_definition FROM INFORMATION_SCHEMA.VIEWS";

	/**
	 * Sorting by schema, name and signature keeps the overloads of a routine next to each other in
	 * routines.
	 */
	private static final String PROCEDURES = "SELECT procedure_schema, procedure_name, argument_signature, procedure_language, procedure_definition, comment"
			+ " FROM INFORMATION_SCHEMA.PROCEDURES ORDER BY 1, 2, 3";

	private static final String FUNCTIONS = "SELECT function_schema, function_name, argument_signature, function_language, function_definition, comment"
			+ " FROM INFORMATION_SCHEMA.FUNCTIONS ORDER BY 1, 2, 3";

	private static final String EXTERNAL_TABLES = "SELECT table_schema, table_name, location, comment FROM INFORMATION_SCHEMA.EXTERNAL_TABLES ORDER BY 1, 2";

	/**
	 * Kept only to be passed to the copies made by newImporter.
	 */
	private final ImportBridge bridge;

	/** The procedures and functions read, with their arguments and texts. */
	private List<Procedure> routines;

	/**
	 * Filled by readArguments and rebuilt only together with routines.
	 */
	private final List<Argument> arguments = new ArrayList<Argument>();

	private final List<SqlText> routineTexts = new ArrayList<SqlText>();

	public SnowflakeDatabaseImporter(ImportBridge bridge, ImportOptions options) throws MIRException {
		super(options, connectEnvironment(options));
		this.bridge = bridge;
	}

	@Override
	protected DatabaseImporter newImporter() throws MIRException {
		// A copy with the same bridge and options starts with its own empty caches.
		return new SnowflakeDatabaseImporter(bridge, options);
	}

	@Override
	protected List<? extends DbObject> load(CsvType type) throws SQLException {
		switch (type) {
		case ARGUMENT:
			// The call fills arguments as a side effect, and its result is ignored.
			getRoutines();
			return arguments;
		case SQL_TEXT:
			// View texts are read again on each call, and routine texts go after them in a new
			// list.
			List<SqlText> texts = loadViewTexts();
			getRoutines();
			texts.addAll(routineTexts);
			return texts;
		default:
			return super.load(type);
		}
	}

	@Override
	protected List<Classifier> loadClassifiers() throws SQLException {
		List<Classifier> list = super.loadClassifiers();
		// External tables are added only with this option, and options must be a
		// SnowflakeImportOptions for the cast.
		if (((SnowflakeImportOptions) options).isExternalTables()) {
			Set<String> schemas = getSchemaNames();
			try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(EXTERNAL_TABLES)) {
				while (rs.next()) {
					// These rows pass the same schema and table filters as ordinary tables.
					if (schemas.contains(rs.getString(1)) && isTableImported(rs.getString(1), rs.getString(2))) {
						Classifier c = new Classifier(getCatalog(), rs.getString(1), rs.getString(2));
						c.setMIRType(Classifier.ClassifierType.FOREIGN_TABLE);
						c.setNativeType("EXTERNAL TABLE");
						c.setComment(rs.getString(4));
						c.addUDP("Location", rs.getString(3), "Table");
						list.add(c);
					}
				}
			}
		}
		return list;
	}

	private List<SqlText> loadViewTexts() throws SQLException {
		List<SqlText> list = new ArrayList<SqlText>();
		Set<String> schemas = getSchemaNames();
		try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(VIEWS)) {
			while (rs.next()) {
				// Views with a null definition get no text.
				if (schemas.contains(rs.getString(1)) && isTableImported(rs.getString(1), rs.getString(2)) && rs.getString(3) != null) {
					SqlText text = new SqlText(getCatalog(), rs.getString(1), rs.getString(2));
					text.setObjectType(SqlText.ObjectType.VIEW);
					text.setSqlText(rs.getString(3));
					list.add(text);
				}
			}
		}
		return list;
	}

	@Override
	protected List<Procedure> loadProcedures() throws SQLException {
		return getRoutines();
	}

	/** Reads the procedures (and functions with -describe.function) once, with their arguments and bodies. */
	private List<Procedure> getRoutines() throws SQLException {
		// A null routines means not read yet.
		if (routines == null) {
			routines = new ArrayList<Procedure>();
			// Clearing the lists keeps a read after loadProperties from doubling the arguments and
			// texts.
			arguments.clear();
			routineTexts.clear();
			Set<String> schemas = getSchemaNames();
			readRoutines(PROCEDURES, "PROCEDURE", schemas);
			if (((SnowflakeImportOptions) options).isFunctionDefinition()) {
				readRoutines(FUNCTIONS, "FUNCTION", schemas);
			}
		}
		return routines;
	}

	private void readRoutines(String sql, String kind, Set<String> schemas) throws SQLException {
		try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				String schema = rs.getString(1);
				String name = rs.getString(2);
				// A null signature counts as "()", so the id and the argument parse still work.
				String signature = rs.getString(3) == null ? "()" : rs.getString(3);
				if (!schemas.contains(schema)) {
					continue;
				}
				// For example, PUBLIC, ADD and "(A NUMBER, B NUMBER)" give "PUBLIC.ADD(A NUMBER, B
				// NUMBER)", so overloads get distinct ids.
				String id = schema + "." + name + signature;
				Procedure p = new Procedure(getCatalog(), schema, null, name, kind);
				p.setNativeId(id);
				p.setComment(rs.getString(6));
				p.addUDP("Language", rs.getString(4), "StoredProcedure");
				p.addUDP("Script", rs.getString(5), "StoredProcedure");
				p.addUDP("Arguments", signature, "StoredProcedure");
				routines.add(p);
				readArguments(schema, name, id, signature);
				// The Script UDP is set even when the body is null, but a text is made only for a
				// non-null body.
				if (rs.getString(5) != null) {
					SqlText text = new SqlText(getCatalog(), schema, name);
					text.setObjectType(SqlText.ObjectType.PROCEDURE);
					text.setProcedureId(id);
					text.setSqlText(rs.getString(5));
					routineTexts.add(text);
				}
			}
		}
	}

	/** Reads the arguments of a signature such as (ID NUMBER, NAME VARCHAR(20)): a name and a type each. */
	private void readArguments(String schema, String procedure, String procedureId, String signature) throws SQLException {
		// Strips one leading "(" and one trailing ")": "(ID NUMBER, NAME VARCHAR(20))" becomes "ID
		// NUMBER, NAME VARCHAR(20)".
		String list = signature.trim().replaceAll("^\\(|\\)$", "").trim();
		// "()" leaves nothing, so the routine gets no arguments.
		if (list.isEmpty()) {
			return;
		}
		int position = 1;
		// Commas inside parentheses do not split: in "A NUMBER(10,2), B INT" only the comma before
		// B does.
		for (String part : list.split(",(?![^(]*\\))")) {
			// Splits at the first run of whitespace into the name and the rest of the type.
			String[] words = part.trim().split("\\s+", 2);
			Argument a = new Argument(getCatalog(), schema, null, procedure, words[0], null);
			a.setProcedureId(procedureId);
			a.setKind(Argument.ArgumentType.IN);
			a.setPosition(position++);
			// An argument without a type word is taken as VARIANT.
			String type = words.length > 1 ? words[1].trim() : "VARIANT";
			// The type name drops everything from the first "(", so "VARCHAR(20)" gives VARCHAR
			// while the display name keeps "VARCHAR(20)".
			a.setTypeName(type.replaceAll("\\(.*", "").toUpperCase());
			a.setTypeDisplayName(type.toUpperCase());
			arguments.add(a);
		}
	}

	@Override
	public void loadProperties() throws MIRException {
		super.loadProperties();
		// Runs after the base properties, so the next load reads the routines again.
		routines = null;
	}
}
