package MITI.bridges.jdbc4.Import.database.teradata.metadata;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.backup.csv.CsvType;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportBridge;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcTeradata.MBI_JDBCTERA;

import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Reads a Teradata server from its DBC dictionary views: a database is a schema (DBC.DatabasesV), its tables
 * and views (DBC.TablesV), their columns (DBC.ColumnsV) and the texts of views and triggers (RequestText).
 * The dictionary gives no types for view columns: they come from the metadata of a prepared SELECT * of the
 * view. Keys and indexes come from the driver's DatabaseMetaData.
 */
public class TeradataDatabaseImporter extends JdbcDatabaseImporter {

	/** The databases of the server itself, left out unless -s is given. */
	protected String systemSchemes = "'DBC','SYSLIB','SYSUDTLIB','SYSBAR','SYSSPATIAL','TD_SYSFNLIB','TD_SYSXML','TD_SYSGPL','SystemFe',"
			+ "'SYSJDBC','SYSXML','SYSUIF','Sys_Calendar','TDStats','TDQCD','TDMaps','TD_SERVER_DB','dbcmngr','LockLogShredder','SQLJ',"
			+ "'tdwm','SysAdmin','External_AP','PUBLIC','All','Default','Crashdumps','EXTUSER','TDPUSER','console'";

	/** How many views without SELECT permission the error names. */
	private static final int VIEW_ACCESS_SAMPLES = 10;

	private final List<SqlText> sqlTexts = new ArrayList<SqlText>();

	public TeradataDatabaseImporter(ImportOptions options) throws MIRException {
		super(options, connectEnvironment(options));
	}

	@Override
	protected DatabaseImporter newImporter() throws MIRException {
		return new TeradataDatabaseImporter(options);
	}

	@Override
	protected List<? extends DbObject> load(CsvType type) throws SQLException {
		if (type != CsvType.SQL_TEXT) {
			return super.load(type);
		}
		sqlTexts.clear();
		try {
			loadSqlTexts(getConnection(), loadSchemas());
		} catch (MIRException e) {
			throw new SQLException(e.getMessage(), e);
		}
		return sqlTexts;
	}

	@Override
	protected boolean isSystemSchema(String name) {
		return systemSchemes.toUpperCase().contains("'" + name.toUpperCase() + "'");
	}

	@Override
	protected List<Schema> loadSchemas() throws SQLException {
		List<Schema> schemas = new ArrayList<Schema>();
		String sql = "SELECT TRIM(DatabaseName), CommentString FROM DBC.DatabasesV WHERE 1=1" + buildSchemaCondition("DatabaseName")
				+ buildSystemObjectsCondition("TRIM(DatabaseName)", "NOT IN (", systemSchemes + ")") + " ORDER BY 1";
		try (Statement st = createStatement(getConnection()); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				String name = makeUpper(rs.getString(1));
				boolean system = isSystemSchema(name);
				if (isSchemaImported(name, system)) {
					Schema schema = new Schema(getCatalog(), name);
					schema.setSystem(system);
					schema.setComment(rs.getString(2));
					schemas.add(schema);
				}
			}
		}
		return schemas;
	}

	@Override
	protected List<Classifier> loadClassifiers() throws SQLException {
		List<Classifier> list = new ArrayList<Classifier>();
		String sql = "SELECT TRIM(DatabaseName), TRIM(TableName), TableKind, CommentString FROM DBC.TablesV WHERE TableKind IN ('T','O','V')"
				+ buildSchemaCondition("DatabaseName") + buildSystemObjectsCondition("TRIM(DatabaseName)", "NOT IN (", systemSchemes + ")")
				+ " ORDER BY 1, 2";
		Set<String> schemas = getSchemaNames();
		try (Statement st = createStatement(getConnection()); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				String schema = makeUpper(rs.getString(1));
				String name = makeUpper(rs.getString(2));
				if (schemas.contains(schema) && isTableImported(schema, name)) {
					Classifier c = new Classifier(getCatalog(), schema, name);
					boolean view = "V".equals(rs.getString(3).trim());
					c.setMIRType(view ? Classifier.ClassifierType.VIEW : Classifier.ClassifierType.TABLE);
					c.setNativeType(view ? "VIEW" : "TABLE");
					c.setComment(rs.getString(4));
					list.add(c);
				}
			}
		}
		return list;
	}

	/**
	 * The columns of the tables from DBC.ColumnsV; those of the views, whose types the dictionary leaves
	 * empty, from the prepared SELECT * of each view. Views that may not be read are named in an error.
	 */
	@Override
	protected List<Feature> loadFeatures() throws SQLException {
		List<Feature> list = new ArrayList<Feature>();
		String sql = "SELECT TRIM(DatabaseName), TRIM(TableName), TRIM(ColumnName), TRIM(ColumnType), ColumnLength, DecimalTotalDigits,"
				+ " DecimalFractionalDigits, Nullable, ColumnId, CommentString, DefaultValue FROM DBC.ColumnsV WHERE 1=1"
				+ buildSchemaCondition("DatabaseName") + buildSystemObjectsCondition("TRIM(DatabaseName)", "NOT IN (", systemSchemes + ")")
				+ " ORDER BY 1, 2, 9";
		List<Classifier> views = new ArrayList<Classifier>();
		List<String> tables = new ArrayList<String>();
		for (Classifier c : getClassifiers()) {
			if (c.getMIRType() == Classifier.ClassifierType.VIEW) {
				views.add(c);
			} else {
				tables.add(c.getSchemaName() + "." + c.getName());
			}
		}
		try (Statement st = createStatement(getConnection()); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				String schema = makeUpper(rs.getString(1));
				String table = makeUpper(rs.getString(2));
				if (!tables.contains(schema + "." + table)) {
					continue;
				}
				Feature f = new Feature(getCatalog(), schema, table, rs.getString(3), null);
				String code = rs.getString(4);
				String type = getTypeName(code);
				f.setTypeName(type);
				f.setTypeDisplayName(type);
				f.setSize("D".equals(code) || "N".equals(code) ? rs.getInt(6) : rs.getLong(5));
				f.setScale(rs.getInt(7));
				f.setNullable(!"N".equals(rs.getString(8)));
				f.setPosition(rs.getInt(9));
				f.setComment(rs.getString(10));
				f.setDefaultValue(rs.getString(11));
				f.setFeatureClassifierType(Classifier.ClassifierType.TABLE);
				list.add(f);
			}
		}
		List<String> refused = new ArrayList<String>();
		for (Classifier view : views) {
			String qualified = view.getSchemaName() + "." + view.getName();
			try (PreparedStatement ps = getConnection().prepareStatement("SELECT * FROM " + JdbcImportBridge.quote(view.getSchemaName()) + "."
					+ JdbcImportBridge.quote(view.getName()))) {
				ResultSetMetaData meta = ps.getMetaData();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					Feature f = new Feature(getCatalog(), view.getSchemaName(), view.getName(), meta.getColumnName(i), null);
					String type = JDBCType.valueOf(meta.getColumnType(i)).getName();
					f.setTypeName(type);
					f.setTypeDisplayName(type);
					f.setSize(meta.getPrecision(i));
					f.setScale(meta.getScale(i));
					f.setNullable(meta.isNullable(i) != ResultSetMetaData.columnNoNulls);
					f.setPosition(i);
					f.setFeatureClassifierType(Classifier.ClassifierType.VIEW);
					list.add(f);
				}
			} catch (SQLException e) {
				refused.add(qualified);
			}
		}
		if (!refused.isEmpty()) {
			MBI_JDBCTERA.ERR_VIEW_ACCESS.log(String.join(", ", refused.subList(0, Math.min(VIEW_ACCESS_SAMPLES, refused.size()))));
			if (refused.size() > VIEW_ACCESS_SAMPLES) {
				MBI_JDBCTERA.ERR_VIEW_ACCESS_TOTAL.log(VIEW_ACCESS_SAMPLES, refused.size());
			}
		}
		return list;
	}

	/** @return the name of a DBC.ColumnsV type code (CV, I, DA...), or the code itself when it is not known */
	protected static String getTypeName(String code) {
		switch (code == null ? "" : code) {
		case "CV": return "VARCHAR";
		case "CF": return "CHAR";
		case "CO": return "CLOB";
		case "I1": return "BYTEINT";
		case "I2": return "SMALLINT";
		case "I": return "INTEGER";
		case "I8": return "BIGINT";
		case "D": return "DECIMAL";
		case "N": return "NUMBER";
		case "F": return "FLOAT";
		case "DA": return "DATE";
		case "AT": return "TIME";
		case "TS": return "TIMESTAMP";
		case "SZ": return "TIMESTAMP WITH TIME ZONE";
		case "BF": return "BYTE";
		case "BV": return "VARBYTE";
		case "BO": return "BLOB";
		default: return code;
		}
	}

	/** @return the query of the texts of the views and triggers: schema, name, kind, line and text */
	protected String getQueryOfRequestTextForViewsTriggers() {
		return "SELECT DatabaseName, TableName, TableKind, 1, RequestText FROM DBC.TablesV WHERE TableKind IN ('V','G')"
				+ buildSchemaCondition("DatabaseName") + buildSystemObjectsCondition("TRIM(DatabaseName)", "NOT IN (", systemSchemes + ")")
				+ " ORDER BY DatabaseName, TableName";
	}

	/**
	 * Reads the texts of the views and triggers of the schemas from RequestText.
	 */
	protected void loadSqlTexts(Connection conn, Collection<Schema> schemas) throws MIRException {
		String sql = getQueryOfRequestTextForViewsTriggers();
		Statement st = null;
		ResultSet rs = null;
		try {
			st = createStatement(conn);
			rs = st.executeQuery(sql);
			while (rs.next()) {
				SqlText text = new SqlText(null, makeUpper(rs.getString(1)), makeUpper(rs.getString(2)));
				text.setObjectType(getSqlTextType(rs.getString(3)));
				text.setPosition(rs.getInt(4));
				text.setSqlText(rs.getString(5));
				addSqlText(text);
			}
		} catch (SQLException e) {
			throw prepareLoadDbObjectsException(sql, e);
		} finally {
			close(rs);
			close(st);
		}
		loadSqlTexts(conn);
	}

	/**
	 * Ends the reading of the texts: those of the schemas and tables imported are kept, the parts of each
	 * object in the order of their lines.
	 */
	protected void loadSqlTexts(Connection conn) throws MIRException {
		sqlTexts.removeIf(t -> !isSchemaImported(t.getSchemaName(), isSystemSchema(t.getSchemaName())) || !isTableImported(t.getSchemaName(), t.getName()));
		sqlTexts.sort(Comparator.comparing(SqlText::getSchemaName).thenComparing(SqlText::getName).thenComparingInt(SqlText::getPosition));
	}

	protected void addSqlText(SqlText text) {
		sqlTexts.add(text);
	}

	/** @return the kind of a text by its TableKind: V a view, G a trigger, P a procedure */
	protected SqlText.ObjectType getSqlTextType(String kind) {
		switch (kind == null ? "" : kind.trim()) {
		case "V":
			return SqlText.ObjectType.VIEW;
		case "G":
			return SqlText.ObjectType.TRIGGER;
		case "P":
			return SqlText.ObjectType.PROCEDURE;
		default:
			return SqlText.ObjectType.UNKNOWN;
		}
	}

	protected Statement createStatement(Connection conn) throws SQLException {
		return conn.createStatement();
	}

	protected void close(AutoCloseable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				// a statement that is gone already
			}
		}
	}

	/**
	 * @return the condition on the schema column; the Schema filter applies to the rows read, so none here
	 */
	protected String buildSchemaCondition(String column) {
		return "";
	}

	/**
	 * @return " AND column op list" that leaves out the system databases, or nothing when -s asks for them
	 */
	protected String buildSystemObjectsCondition(String column, String operator, String list) {
		return options.isImportSystemSchemas() ? "" : " AND " + column + " " + operator + list;
	}

	/** @return the name as Teradata keeps it: trimmed */
	protected String makeUpper(String name) {
		return name == null ? null : name.trim();
	}

	protected MIRException prepareLoadDbObjectsException(String sql, SQLException e) {
		return new MIRException(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(url, e.getMessage() + " (" + sql + ")"), e);
	}
}
