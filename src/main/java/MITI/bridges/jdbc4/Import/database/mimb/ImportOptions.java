package MITI.bridges.jdbc4.Import.database.mimb;

import MITI.MIRException;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.util.MiscParams;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The options of a database import: the driver and URL (host and port are read from the URL), the user,
 * the catalogs (databases) and schemas, the name filters, what to import, and the Miscellaneous options.
 */
public class ImportOptions {

	private static final Pattern HOST_PORT = Pattern.compile("^jdbc:[^/]*//([^/:;?]*)(?::(\\d+))?");

	private final String driverClass;

	private String connectionString;

	protected String hostName = "";

	protected String port = "";

	private String user = "";

	private String password = "";

	private final Set<String> catalogs = new LinkedHashSet<String>();

	private String schemas = "";

	private SqlFilterPrinter schemasFilter = new SqlFilterPrinter(new SqlFilterParser(""), SqlFilterPrinter.TargetType.Schema);

	private SqlFilterPrinter tableFilter = new SqlFilterPrinter(new SqlFilterParser(""), SqlFilterPrinter.TargetType.Table);

	private boolean importIndexes;

	private boolean importStoredProcedureDetails;

	private boolean loadSequences;

	private boolean importKeys = true;

	private boolean loadTriggers = true;

	private boolean importPublicSynonyms = true;

	protected MiscParams params = MiscParams.parse("");

	private final Properties driverOptions = new Properties();

	public ImportOptions(String driverClass, String connectionString) {
		this.driverClass = driverClass;
		resetConnectionString(connectionString);
	}

	/** Sets the URL (null when a subclass builds it), and the host and port read from it. */
	public void resetConnectionString(String connectionString) {
		this.connectionString = connectionString;
		if (connectionString != null) {
			parseConnectionString();
		}
	}

	/** Reads the host and port from the URL (as in jdbc:x://host:port/...). */
	protected void parseConnectionString() {
		Matcher m = HOST_PORT.matcher(connectionString);
		if (m.find()) {
			hostName = m.group(1);
			port = m.group(2) == null ? "" : m.group(2);
		}
	}

	public String getDriverClass() {
		return driverClass;
	}

	public String getConnectionString() {
		return connectionString;
	}

	public String getHost() {
		return hostName;
	}

	public String getPort() {
		return port;
	}

	/** @return host:port, or the host alone when no port is given (the name of the imported server) */
	public String getServerName() {
		return port == null || port.isEmpty() ? hostName : hostName + ":" + port;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user == null ? "" : user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password == null ? "" : password;
	}

	/** Sets the catalogs from a list separated by , or ; (empty entries are dropped). */
	public void setCatalogs(String list) {
		catalogs.clear();
		catalogs.addAll(split(list));
	}

	/** Adds a property that the driver is given on connection (beside the user and password). */
	public void addDriverOption(String name, String value) {
		driverOptions.setProperty(name, value);
	}

	public Properties getDriverOptions() {
		return driverOptions;
	}

	public Set<String> getCatalogs() {
		return catalogs;
	}

	/** @return the first catalog, or null when there is none */
	public String getCatalog() {
		return catalogs.isEmpty() ? null : catalogs.iterator().next();
	}

	public void setSchemas(String schemas) {
		this.schemas = schemas == null ? "" : schemas;
	}

	public String getSchemas() {
		return schemas;
	}

	public void setSchemasFilter(SqlFilterPrinter schemasFilter) {
		this.schemasFilter = schemasFilter;
	}

	public SqlFilterPrinter getSchemasFilter() {
		return schemasFilter;
	}

	public void setTableFilter(SqlFilterPrinter tableFilter) {
		this.tableFilter = tableFilter;
	}

	public SqlFilterPrinter getTableFilter() {
		return tableFilter;
	}

	public boolean isImportIndexes() {
		return importIndexes;
	}

	public void setImportIndexes(boolean importIndexes) {
		this.importIndexes = importIndexes;
	}

	public boolean isImportStoredProcedures() {
		return importStoredProcedureDetails;
	}

	public void setImportStoredProcedures(boolean importStoredProcedureDetails) {
		this.importStoredProcedureDetails = importStoredProcedureDetails;
	}

	public boolean isLoadSequences() {
		return loadSequences;
	}

	public void setIsLoadSequences(boolean loadSequences) {
		this.loadSequences = loadSequences;
	}

	/** @return whether primary and foreign keys are imported (true unless a bridge turns them off) */
	public boolean isImportKeys() {
		return importKeys;
	}

	public void setImportKeys(boolean importKeys) {
		this.importKeys = importKeys;
	}

	public void setIsLoadTriggers(boolean loadTriggers) {
		this.loadTriggers = loadTriggers;
	}

	public void setImportPublicSynonyms(boolean importPublicSynonyms) {
		this.importPublicSynonyms = importPublicSynonyms;
	}

	/**
	 * Reads the Miscellaneous options.
	 *
	 * @throws MIRException when an option that needs a value has none
	 */
	public void setMiscellaneous(String miscellaneous) throws MIRException {
		params = MiscParams.parse(miscellaneous);
		for (String option : new String[] { "-backup", "-restore" }) {
			if (params.contains(option) && getMiscFolder(option) == null) {
				throw new MIRException("The option " + option + " needs a folder");
			}
		}
	}

	public MiscParams getMiscParams() {
		return params;
	}

	/** @return the folder given after the option (its quotes removed), or null */
	public String getMiscFolder(String option) {
		String value = params.getValue(option);
		if (value == null || value.isEmpty()) {
			return null;
		}
		return value.replace("\"", "");
	}

	/** @return whether -s asks for the system schemas too */
	public boolean isImportSystemSchemas() {
		return params.contains("-s");
	}

	/** @return the non-empty entries of a list separated by , or ; */
	public static List<String> split(String list) {
		List<String> names = new ArrayList<String>();
		if (list != null) {
			for (String name : list.split("[,;]")) {
				if (!name.trim().isEmpty()) {
					names.add(name.trim());
				}
			}
		}
		return names;
	}
}
