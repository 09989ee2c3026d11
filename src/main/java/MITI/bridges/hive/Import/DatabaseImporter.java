package MITI.bridges.hive.Import;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.hive.Import.database.SchemaChecksumData;
import MITI.bridges.hive.Import.database.metadata.FilterValidator;
import MITI.bridges.hive.Import.database.metadata.HiveStreamingLoader;
import MITI.bridges.hive.Import.database.metadata.connection.DatabaseEnvironmentImporter;
import MITI.bridges.hive.Import.database.multimodel.IMultiModelDatabaseImporter;
import MITI.bridges.hive.Import.database.multimodel.ModelItemImporter;
import MITI.bridges.hive.Import.objects.Association;
import MITI.bridges.hive.Import.objects.Classifier;
import MITI.bridges.hive.Import.objects.Feature;
import MITI.bridges.hive.Import.objects.IndexMember;
import MITI.bridges.hive.Import.objects.KeyColumn;
import MITI.bridges.hive.Import.objects.Schema;
import MITI.bridges.hive.Import.objects.SqlText;
import MITI.bridges.hive.Import.service.incremental.HiveDatabaseChecksumData;
import MITI.sdk.MIRDate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a Hive catalog over JDBC. The root importer connects (loading the first driver class of the options
 * that exists), tells the schema (database) names, and gives a sub loader per schema that holds the tables
 * the table filter keeps, their columns and view texts; a subclass does the reading.
 */
public abstract class DatabaseImporter implements HiveStreamingLoader, IMultiModelDatabaseImporter, FilterValidator.ISchemaNamesProvider {

	private static final Pattern TYPE = Pattern.compile("^\\s*([^(<\\s]+)\\s*(?:\\(\\s*(\\d+)\\s*(?:,\\s*(\\d+)\\s*)?\\))?");

	protected final HiveImportOptions options;

	private final DatabaseImporter root;

	private DatabaseEnvironmentImporter environment;

	private MIRDataTypeConverter typeConverter;

	private final Set<String> rejectedSchemas = new LinkedHashSet<String>();

	private final List<Schema> schemas = new ArrayList<Schema>();

	private final List<Classifier> classifiers = new ArrayList<Classifier>();

	private final List<Feature> features = new ArrayList<Feature>();

	private final List<SqlText> sqlTexts = new ArrayList<SqlText>();

	private MIRDate modificationDate = ModelItemImporter.EMPTY_DATE;

	private int schemaIndex;

	private int classifierIndex;

	private int featureIndex;

	private int sqlTextIndex;

	private boolean schemasRead;

	protected DatabaseImporter(HiveImportOptions options) {
		this.options = options;
		this.root = this;
	}

	private DatabaseImporter(DatabaseImporter root) {
		this.options = root.options;
		this.root = root;
	}

	/** @return the names of the schemas (databases) of the server */
	protected abstract Set<String> readSchemaNames(Connection connection) throws SQLException;

	/**
	 * Reads one schema into the loader: the schema, the tables and views that the table filter keeps, their
	 * columns and view texts, and the schema's modification date when the server tells it.
	 */
	protected abstract void readSchema(Connection connection, DatabaseImporter loader, String schema) throws SQLException;

	/** @return the environment of the connection, connected on the first call */
	public DatabaseEnvironmentImporter getDatabaseEnvironment() throws MIRException {
		if (root != this) {
			return root.getDatabaseEnvironment();
		}
		if (environment == null) {
			options.getDriverClassName();
			try {
				environment = new DatabaseEnvironmentImporter(options, true);
			} catch (SQLException | IllegalStateException e) {
				throw new MIRException(e.getMessage(), e);
			}
		}
		return environment;
	}

	protected Connection getConnection() throws MIRException {
		Connection connection = getDatabaseEnvironment().getDbConnection();
		if (connection == null) {
			throw new MIRException("Can't connect to '" + options.getConnectionString() + "'");
		}
		return connection;
	}

	/** Closes the connection. */
	public void close() {
		if (root.environment != null) {
			root.environment.closeConnection();
		}
	}

	@Override
	public Set<String> getAllSchemaNames() throws MIRException {
		try {
			return readSchemaNames(getConnection());
		} catch (SQLException e) {
			throw new MIRException(e.getMessage(), e);
		}
	}

	@Override
	public void clearFilteredSchemes(Set<String> rejectedSchemaNames) {
		rejectedSchemas.addAll(rejectedSchemaNames);
	}

	/** @return a loader of the schema's objects, read now with the table filter of the options */
	@Override
	public HiveStreamingLoader subLoader(String sName) throws MIRException {
		DatabaseImporter loader = new DatabaseImporter(root) {
			@Override
			protected Set<String> readSchemaNames(Connection connection) throws SQLException {
				return root.readSchemaNames(connection);
			}

			@Override
			protected void readSchema(Connection connection, DatabaseImporter into, String schema) throws SQLException {
				root.readSchema(connection, into, schema);
			}
		};
		loader.schemasRead = true;
		try {
			readSchema(getConnection(), loader, sName);
		} catch (SQLException e) {
			throw new MIRException(e.getMessage(), e);
		}
		return loader;
	}

	public void addSchema(Schema schema) {
		schemas.add(schema);
	}

	public void addClassifier(Classifier classifier) {
		classifiers.add(classifier);
	}

	public void addFeature(Feature feature) {
		features.add(feature);
	}

	public void addSqlText(SqlText sqlText) {
		sqlTexts.add(sqlText);
	}

	public void setModificationDate(MIRDate modificationDate) {
		this.modificationDate = modificationDate;
	}

	/**
	 * @return a column whose type is given as Hive writes it, such as {@code decimal(10,2)} or
	 *         {@code varchar(20)}: the type name with its length and scale
	 */
	public static Feature newFeature(String schema, String table, String name, String type, boolean nullable, int position, String comment, boolean partitionKey) {
		Matcher m = TYPE.matcher(type == null ? "" : type);
		String typeName = type;
		int length = 0;
		int scale = 0;
		if (m.find()) {
			typeName = type.indexOf('<') > 0 ? type : m.group(1);
			length = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
			scale = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
		}
		return new Feature(schema, table, name, typeName, length, scale, nullable, position, comment, partitionKey);
	}

	@Override
	public HiveStreamingLoader getRootLoader() {
		return root;
	}

	@Override
	public MIRDataTypeConverter getTypeConverter() {
		if (root != this) {
			return root.getTypeConverter();
		}
		if (typeConverter == null) {
			try {
				typeConverter = new MIRDataTypeConverter(new MIRDataStoreVersion("HIVE", getMajorVersion(), getMinorVersion(), 0), "MIRGENERIC");
			} catch (MIRException e) {
				throw new IllegalStateException(e);
			}
		}
		return typeConverter;
	}

	@Override
	public boolean isCriticalExceptionOccurred() {
		return root.environment != null && root.environment.isCriticalErrorOccured();
	}

	@Override
	public String getDbType() {
		return root.environment == null ? "" : root.environment.getProductName();
	}

	@Override
	public int getMajorVersion() {
		return root.environment == null ? 0 : root.environment.getDatabaseMajorVersion();
	}

	@Override
	public int getMinorVersion() {
		return root.environment == null ? 0 : root.environment.getDatabaseMinorVersion();
	}

	@Override
	public String getStrVersion() {
		return root.environment == null ? "" : root.environment.getStrVersion();
	}

	@Override
	public String getDomainName() {
		return "";
	}

	@Override
	public String getHostName() {
		String host = options.getHost();
		return options.getPort().isEmpty() ? host : host + ":" + options.getPort();
	}

	@Override
	public String getDbName() {
		return schemas.isEmpty() ? "" : schemas.get(0).getName();
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public boolean isCaseSensitive() {
		return false;
	}

	@Override
	public int getSystemReleaseVersion() {
		return 0;
	}

	@Override
	public MIRDate getCreationDate() {
		return MIRDate.NONE;
	}

	@Override
	public MIRDate getModificationDate() {
		return modificationDate;
	}

	/** @return the next schema; the root loader tells those of the server that the filter did not reject */
	@Override
	public Schema getNextSchema() throws MIRException {
		if (!schemasRead) {
			schemasRead = true;
			for (String name : getAllSchemaNames()) {
				if (!rejectedSchemas.contains(name)) {
					schemas.add(new Schema(name, null));
				}
			}
		}
		return schemaIndex < schemas.size() ? schemas.get(schemaIndex++) : null;
	}

	@Override
	public Classifier getNextClassifier() {
		return classifierIndex < classifiers.size() ? classifiers.get(classifierIndex++) : null;
	}

	@Override
	public Feature getNextFeature() {
		return featureIndex < features.size() ? features.get(featureIndex++) : null;
	}

	@Override
	public KeyColumn getNextCkColumn() {
		return null;
	}

	@Override
	public Association getNextFkColumn() {
		return null;
	}

	@Override
	public IndexMember getNextIdxMember() {
		return null;
	}

	@Override
	public SqlText getNextSqlText() {
		return sqlTexts.size() > sqlTextIndex ? sqlTexts.get(sqlTextIndex++) : null;
	}

	/** @return the schema's modification date and its tables (of a sub loader; the root has none) */
	@Override
	public SchemaChecksumData loadChecksumData() {
		HiveDatabaseChecksumData checksum = new HiveDatabaseChecksumData(modificationDate, classifiers.size());
		List<String> tables = new ArrayList<String>();
		for (Classifier classifier : classifiers) {
			tables.add(classifier.getName());
		}
		checksum.setTables(tables);
		return checksum;
	}

	@Override
	public boolean isImportStoredProceduresLineage() {
		return false;
	}
}
