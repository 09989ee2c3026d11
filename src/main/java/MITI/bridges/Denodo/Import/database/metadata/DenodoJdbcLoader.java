package MITI.bridges.Denodo.Import.database.metadata;

import MITI.MIRException;
import MITI.bridges.Denodo.Import.DenodoConstants;
import MITI.bridges.Denodo.Import.ImportOptions;
import MITI.bridges.Denodo.Import.Objects.Association;
import MITI.bridges.Denodo.Import.Objects.Database;
import MITI.bridges.Denodo.Import.Objects.Dependency;
import MITI.bridges.Denodo.Import.Objects.Feature;
import MITI.bridges.Denodo.Import.Objects.View;
import MITI.sdk.MIRDate;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Reads a Virtual DataPort server through its JDBC driver (com.denodo.vdp.jdbc.Driver), from its catalog
 * procedures: GET_DATABASES(), and per database GET_VIEWS(), GET_VIEW_COLUMNS(), COLUMN_DEPENDENCIES() and
 * GET_ASSOCIATIONS(). The root loader tells the databases (those of the Database option, or all); the sub
 * loader of a database its views that the Views filter keeps, their columns and dependencies, and the
 * associations of the database.
 */
public class DenodoJdbcLoader extends DenodoLoaders {

	public static final String DRIVER_CLASS = "com.denodo.vdp.jdbc.Driver";

	private final Connection connection;

	private final boolean root;

	private Iterator<Database> databases;

	public DenodoJdbcLoader(ImportOptions options) throws MIRException {
		super(options);
		this.root = true;
		try {
			Class.forName(DRIVER_CLASS);
			Properties properties = new Properties();
			if (!options.getUser().isEmpty()) {
				properties.setProperty("user", options.getUser());
				properties.setProperty("password", options.getPassword());
			}
			connection = DriverManager.getConnection(options.getUrl(), properties);
		} catch (ClassNotFoundException | SQLException e) {
			throw new MIRException("Can't connect to '" + options.getUrl() + "': " + e.getMessage(), e);
		}
	}

	private DenodoJdbcLoader(DenodoJdbcLoader parent) {
		super(parent.options);
		this.connection = parent.connection;
		this.root = false;
	}

	@Override
	public void close() {
		try {
			connection.close();
		} catch (SQLException e) {
			// closed already
		}
	}

	@Override
	public DenodoStreamingLoader subLoader(Database database) throws MIRException {
		DenodoJdbcLoader loader = new DenodoJdbcLoader(this);
		String db = database.getName();
		try {
			Map<String, View> read = new LinkedHashMap<String, View>();
			try (ResultSet rs = query("SELECT view_name, view_type, description, folder, vql, data_source_name, data_source_adapter, data_source_version, data_source_uri,"
					+ " create_from_query FROM GET_VIEWS() WHERE database_name = ? ORDER BY view_name", db)) {
				while (rs.next()) {
					String name = rs.getString(1);
					if (!DenodoLoaders.isViewKept(options, name)) {
						continue;
					}
					int type = rs.getInt(2);
					View view = new View(name, rs.getString(3), rs.getString(4), type, DenodoLoaders.getViewTypeName(type), db);
					view.setSqlText(rs.getString(5));
					view.setDataSourceName(rs.getString(6));
					view.setJdbcDatabaseAdapter(rs.getString(7));
					view.setJdbcDatabaseVersion(rs.getString(8));
					view.setJdbcDatabaseURI(rs.getString(9));
					view.setCreateFromQuery(rs.getBoolean(10));
					read.put(name, view);
				}
			}
			loader.views.addAll(read.values());
			try (ResultSet rs = query("SELECT view_name, column_name, column_description, column_type_name, ordinal_position, column_type_length, column_type_decimals,"
					+ " column_is_nullable FROM GET_VIEW_COLUMNS() WHERE database_name = ? ORDER BY view_name, ordinal_position", db)) {
				while (rs.next()) {
					if (read.containsKey(rs.getString(1))) {
						Feature feature = new Feature(rs.getString(2), rs.getString(3), rs.getString(1));
						feature.setTypeName(rs.getString(4));
						feature.setPosition(rs.getShort(5));
						feature.setLength(rs.getInt(6));
						feature.setScale(rs.getInt(7));
						feature.setNullable(rs.getBoolean(8));
						loader.features.add(feature);
					}
				}
			}
			Map<String, Dependency> byColumn = new LinkedHashMap<String, Dependency>();
			try (ResultSet rs = query("SELECT view_name, column_name, dependency_type, dependency_database_name, dependency_name, dependency_column_name, data_source_name,"
					+ " jdbc_adapter, jdbc_catalog, jdbc_schema, jdbc_table FROM COLUMN_DEPENDENCIES() WHERE view_database_name = ? ORDER BY view_name, column_name", db)) {
				while (rs.next()) {
					if (!read.containsKey(rs.getString(1))) {
						continue;
					}
					String type = rs.getString(3);
					String key = rs.getString(1) + "\u0000" + rs.getString(2) + "\u0000" + rs.getString(4) + "\u0000" + rs.getString(5);
					Dependency dependency = byColumn.get(key);
					if (dependency == null) {
						dependency = new Dependency(rs.getString(2), rs.getString(1), type);
						dependency.setSrcDatabaseName(rs.getString(4));
						dependency.setDataSourceName(rs.getString(7));
						dependency.setHaveSrcElement(rs.getString(5) != null);
						if (DenodoConstants.ELEMENT_TYPE_VIEW.equalsIgnoreCase(type)) {
							dependency.setSrcViewName(rs.getString(5));
							dependency.setSrcViewDatabaseName(rs.getString(4));
						} else {
							dependency.setSrcJdbcDatabaseAdapter(rs.getString(8));
							dependency.setSrcJdbcCatalogName(rs.getString(9));
							dependency.setSrcJdbcSchemaName(rs.getString(10));
							dependency.setSrcJdbcTableName(rs.getString(11));
						}
						byColumn.put(key, dependency);
					}
					if (rs.getString(6) != null) {
						dependency.addSrcColumnNames(rs.getString(6));
					}
				}
			}
			loader.dependencies.addAll(byColumn.values());
			try (ResultSet rs = query("SELECT name, description, folder, mappings, left_view_name, left_view_database, left_role, left_multiplicity, right_view_name,"
					+ " right_view_database, right_role, right_multiplicity FROM GET_ASSOCIATIONS() WHERE database_name = ? ORDER BY name", db)) {
				while (rs.next()) {
					Association association = new Association(rs.getString(1), rs.getString(2));
					association.setPath(rs.getString(3));
					association.setConditionMappings(rs.getString(4));
					association.setLeftViewName(rs.getString(5));
					association.setLeftViewDatabase(rs.getString(6));
					association.setLeftRoleName(rs.getString(7));
					association.setLeftMultiplicity(rs.getString(8));
					association.setRightViewName(rs.getString(9));
					association.setRightViewDatabase(rs.getString(10));
					association.setRightRoleName(rs.getString(11));
					association.setRightMultiplicity(rs.getString(12));
					loader.associations.add(association);
				}
			}
		} catch (SQLException e) {
			throw new MIRException(e.getMessage(), e);
		}
		return loader;
	}

	private ResultSet query(String sql, String... values) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		try {
			statement.closeOnCompletion();
			for (int i = 0; i < values.length; i++) {
				statement.setString(i + 1, values[i]);
			}
			return statement.executeQuery();
		} catch (SQLException e) {
			try {
				statement.close();
			} catch (SQLException suppressed) {
				e.addSuppressed(suppressed);
			}
			throw e;
		}
	}

	@Override
	public boolean isDenodoUpdated() {
		return true;
	}

	@Override
	public int getDatabaseMajorVersion() {
		try {
			return connection.getMetaData().getDatabaseMajorVersion();
		} catch (SQLException e) {
			return 0;
		}
	}

	@Override
	public int getDatabaseMinorVersion() {
		try {
			return connection.getMetaData().getDatabaseMinorVersion();
		} catch (SQLException e) {
			return 0;
		}
	}

	@Override
	public Database getNextDatabase() throws MIRException {
		if (!root) {
			return null;
		}
		if (databases == null) {
			List<Database> list = new ArrayList<Database>();
			try (ResultSet rs = query("SELECT database_name, description, create_date, last_modification_date FROM GET_DATABASES() ORDER BY database_name")) {
				while (rs.next()) {
					Database database = new Database(rs.getString(1), rs.getString(2));
					database.setCreationDate(toText(rs.getTimestamp(3)));
					database.setModificationDate(toText(rs.getTimestamp(4)));
					if (DenodoLoaders.isDatabaseKept(options, database.getName())) {
						list.add(database);
					}
				}
			} catch (SQLException e) {
				throw new MIRException(e.getMessage(), e);
			}
			databases = list.iterator();
		}
		return databases.hasNext() ? databases.next() : null;
	}

	private static String toText(Timestamp timestamp) {
		return timestamp == null ? "" : new MIRDate(timestamp.getTime()).toString();
	}
}
