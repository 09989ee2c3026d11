package MITI.bridges.jdbc4.Import.database.metadata;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.backup.csv.CsvType;
import MITI.bridges.jdbc4.Import.database.metadata.connection.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mimb.JdbcImportOptions;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the objects of one catalog of a database: each kind is read on its first request and then handed out
 * one by one. Schemas and tables pass the options' filters; system schemas only with -s.
 */
public abstract class DatabaseImporter implements StreamingLoader {

	/** Whether an importer needs a live connection (a restore from a backup does not use one). */
	public static boolean isRequireDatabaseConnection = true;

	protected final ImportOptions options;

	protected final DatabaseEnvironmentImporter environment;

	private final Map<CsvType, Iterator<? extends DbObject>> streams = new EnumMap<CsvType, Iterator<? extends DbObject>>(CsvType.class);

	private Connection connection;

	/** The URL of this importer's catalog. */
	protected String url;

	protected DatabaseImporter(ImportOptions options, DatabaseEnvironmentImporter environment) {
		this.options = options;
		this.environment = environment;
		this.url = options.getConnectionString();
	}

	/** @return a new importer of the same kind, on the options' URL */
	protected abstract DatabaseImporter newImporter() throws MIRException;

	/** @return an importer of another catalog of the server, with a connection of its own */
	@Override
	public StreamingLoader subLoader(String catalog) throws MIRException {
		DatabaseImporter importer = newImporter();
		importer.url = getCatalogUrl(catalog);
		return importer;
	}

	/**
	 * @return the URL with another catalog: in place of the options' database property (db=), of a
	 *         DatabaseName= property, else of the URL's path (jdbc:x://host:port/catalog), added where the
	 *         URL has none; a SQL Server URL without DatabaseName= gets that property
	 */
	protected String getCatalogUrl(String catalog) {
		String replacement = Matcher.quoteReplacement(catalog);
		String dbOption = options instanceof JdbcImportOptions ? ((JdbcImportOptions) options).getDriverOptionDbName() : null;
		if (dbOption != null && Pattern.compile("[?&;]" + Pattern.quote(dbOption) + "=").matcher(url).find()) {
			return url.replaceFirst("([?&;]" + Pattern.quote(dbOption) + "=)[^&;]*", "$1" + replacement.replace(" ", "%20"));
		}
		if (Pattern.compile("(?i);databasename=").matcher(url).find()) {
			return url.replaceFirst("(?i)(;databasename=)[^;]*", "$1" + replacement);
		}
		if (url.startsWith("jdbc:sqlserver:")) {
			return url + ";databaseName=" + catalog;
		}
		return url.replaceFirst("^(jdbc:[^/]*//[^/;?]*)(?:/[^/;?]*|(?=\\?|$))", "$1/" + replacement);
	}

	@Override
	public String getUrl() {
		return url;
	}

	public DatabaseEnvironmentImporter getDatabaseEnvironment() {
		return environment;
	}

	/** @return the connection of this importer, opened on first use */
	protected Connection getConnection() throws SQLException {
		if (connection == null) {
			connection = environment.connect(url);
		}
		return connection;
	}

	@Override
	public DbObject getNext(CsvType type) throws MIRException {
		Iterator<? extends DbObject> stream = streams.get(type);
		if (stream == null) {
			try {
				stream = load(type).iterator();
			} catch (SQLException e) {
				throw new MIRException(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(url, e.getMessage()), e);
			}
			streams.put(type, stream);
		}
		return stream.hasNext() ? stream.next() : null;
	}

	/**
	 * @return the objects of that kind in this catalog (an empty list for a kind the database has not)
	 */
	protected abstract List<? extends DbObject> load(CsvType type) throws SQLException;

	/**
	 * @return the schemas of this catalog that pass the filters (to browse or to import)
	 */
	public List<Schema> getSchemas() throws MIRException {
		List<Schema> schemas = new ArrayList<Schema>();
		try {
			for (DbObject o : load(CsvType.SCHEMA)) {
				schemas.add((Schema) o);
			}
		} catch (SQLException e) {
			throw new MIRException(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(url, e.getMessage()), e);
		}
		return schemas;
	}

	/**
	 * @return the names of the catalogs (databases) of the server
	 */
	public abstract List<String> getCatalogNames() throws MIRException;

	/** @return whether a schema of that name is imported: it passes the Schema filter, and system schemas only with -s */
	protected boolean isSchemaImported(String name, boolean system) {
		return (!system || options.isImportSystemSchemas()) && options.getSchemasFilter().isPrinted(name);
	}

	/** @return whether a table passes the Tables filter */
	protected boolean isTableImported(String schema, String name) {
		return options.getTableFilter().isPrinted(schema, name);
	}

	/** Forgets the objects read, so that they are read again (after the connection's URL changed). */
	public void loadProperties() throws MIRException {
		streams.clear();
	}

	@Override
	public void close() throws MIRException {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				// closing a connection that is gone already
			}
			connection = null;
		}
	}

	/**
	 * @return the server of the options, connected to once (unless no connection is required)
	 * @throws MIRException when the driver is missing or the server refuses the connection
	 */
	public static DatabaseEnvironmentImporter connectEnvironment(ImportOptions options) throws MIRException {
		try {
			return new DatabaseEnvironmentImporter(options, isRequireDatabaseConnection);
		} catch (SQLException e) {
			throw new MIRException(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(options.getConnectionString(), e.getMessage()), e);
		}
	}
}
