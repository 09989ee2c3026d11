package MITI.bridges.jdbc4.Import.database.bigquery.metadata;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.bigquery.BigQueryImportBridge;
import MITI.bridges.jdbc4.Import.database.bigquery.mimb.GoogleBQImportOptions;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.metadata.connection.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads a BigQuery project through the driver's DatabaseMetaData: its datasets are the schemas. An importer
 * of a location reads only the datasets of that location (INFORMATION_SCHEMA.DATASET_LOCATIONS); one of a
 * location without datasets gives the placeholder schema ||empty_schema||. Another project or location is read
 * by a new importer, on a URL built again.
 */
public class BigQueryDatabaseImporter extends JdbcDatabaseImporter {

	private static final String DATASET_LOCATIONS = "SELECT schema_name, location FROM INFORMATION_SCHEMA.DATASET_LOCATIONS";

	/** The schema of a location without datasets, dropped when the locations are merged. */
	private static final String EMPTY_SCHEMA = "||empty_schema||";

	private final BigQueryImportBridge bridge;

	private final String projectId;

	private String location;

	/** The projects whose location importers are still to come, and the project of the last ones handed out. */
	private Iterator<String> locationProjects;

	private String locationProject;

	/**
	 * Connects to the project and location of the options, on their URL built again.
	 *
	 * @throws IllegalStateException "Cannot create db connection." when the connection fails
	 */
	public BigQueryDatabaseImporter(BigQueryImportBridge bridge, ImportOptions options) throws MIRException {
		super(options, connect(options));
		this.bridge = bridge;
		this.projectId = ((GoogleBQImportOptions) options).getProgectId();
		this.location = ((GoogleBQImportOptions) options).getCurrentLocation();
	}

	private static DatabaseEnvironmentImporter connect(ImportOptions options) {
		((GoogleBQImportOptions) options).resetBQConnectionString(null);
		try {
			return new DatabaseEnvironmentImporter(options, DatabaseImporter.isRequireDatabaseConnection);
		} catch (SQLException e) {
			throw new IllegalStateException("Cannot create db connection.", e);
		}
	}

	@Override
	protected DatabaseImporter newImporter() throws MIRException {
		return new BigQueryDatabaseImporter(bridge, options);
	}

	/** @return the importer of another project (the bridge's, for that project) */
	@Override
	public StreamingLoader subLoader(String project) throws MIRException {
		return bridge.getDatabaseImporter(project);
	}

	/**
	 * @return an importer that reads the datasets of that location, of the next project of the options when the
	 *         location is the first one listed (the directory importer asks for the locations of each project in turn)
	 */
	public StreamingLoader subLoaderLocation(String location) throws MIRException {
		if (locationProjects == null) {
			locationProjects = options.getCatalogs().iterator();
		}
		if (location.equals(((GoogleBQImportOptions) options).getLocations().iterator().next())) {
			locationProject = locationProjects.next();
		}
		((GoogleBQImportOptions) options).setCurrentLocation(location);
		return bridge.getDatabaseImporter(locationProject);
	}

	/** Reads the datasets of another location from now on (on a new connection). */
	public void setLocation(String location) throws MIRException {
		GoogleBQImportOptions bqOptions = (GoogleBQImportOptions) options;
		bqOptions.resetProjectId(projectId);
		bqOptions.setCurrentLocation(location);
		bqOptions.resetBQConnectionString(null);
		this.location = location;
		url = bqOptions.getConnectionString();
		close();
	}

	@Override
	protected List<Schema> loadSchemas() throws SQLException {
		List<Schema> schemas = super.loadSchemas();
		if (location == null) {
			return schemas;
		}
		Map<String, String> locations = new HashMap<String, String>();
		try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(DATASET_LOCATIONS)) {
			while (rs.next()) {
				locations.put(rs.getString(1), rs.getString(2));
			}
		}
		schemas.removeIf(s -> !location.equalsIgnoreCase(locations.get(s.getName())));
		if (schemas.isEmpty()) {
			schemas.add(new Schema(getCatalog(), EMPTY_SCHEMA));
		}
		return schemas;
	}

	/** @return all the datasets of the project, of any location (to browse) */
	public List<Schema> getAllSchemasForBrowse() throws MIRException {
		try {
			return super.loadSchemas();
		} catch (SQLException e) {
			throw new MIRException(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(url, e.getMessage()), e);
		}
	}

	/** @return the names of all the datasets of the project, of any location (to browse) */
	public Set<String> getAllSchemaNamesForBrowse() throws MIRException {
		Set<String> names = new LinkedHashSet<String>();
		for (Schema schema : getAllSchemasForBrowse()) {
			names.add(schema.getName());
		}
		return names;
	}
}
