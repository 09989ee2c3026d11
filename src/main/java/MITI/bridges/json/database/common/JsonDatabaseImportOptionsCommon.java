package MITI.bridges.json.database.common;

import MITI.bridges.filesystem.ImportOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The options of a JSON document database import: the connection (string, host, port, user, password),
 * the databases and collections filters, and the crawl of the JSON files written from it (the root
 * folder is the folder of those files).
 * <p>
 * Miscellaneous: {@code -path.substitute 'NEW/' 'OLD'} names the files below the folder OLD as below NEW
 * (the bridge sets it: the model root for the JSON folder); {@code -ssl} connects through SSL.
 */
public class JsonDatabaseImportOptionsCommon extends ImportOptions {

	private static final Pattern QUOTED = Pattern.compile("'([^']*)'");

	private String connectionString = "";

	private String user = "";

	private String password = "";

	private String host = "";

	private int port;

	private String databasesFilter = "";

	private String collections;

	private JdbcSqlFilterPrinter collectionsPrinter;

	/** The folders below which the paths are substituted, with the text each is named by. */
	private final Map<String, String> substitutes = new LinkedHashMap<String, String>();

	/** Reads the -path.substitute option ('NEW' 'OLD') of the Miscellaneous options into the substitutes. */
	public void calculateSubstitutes() {
		String value = getMiscParams().getValue("-path.substitute");
		Matcher quoted = QUOTED.matcher(value == null ? "" : value);
		if (quoted.find()) {
			String replacement = quoted.group(1);
			if (quoted.find()) {
				substitutes.put(quoted.group(1), replacement);
			}
		}
	}

	/** @return the path (a file: URL or plain), its substituted folder named by its substitute; else as it is */
	public String substitutePath(String path) {
		String plain = path.startsWith("file:") ? path.substring("file:".length()) : path;
		for (Map.Entry<String, String> substitute : substitutes.entrySet()) {
			String folder = substitute.getKey().replaceAll("/+$", "");
			if (plain.equals(folder) || plain.startsWith(folder + "/")) {
				return substitute.getValue() + plain.substring(folder.length()).replaceFirst("^/", "");
			}
		}
		return path;
	}

	/** @return the folder of the JSON samples kept by -backup or read by -restore; null when none */
	public String getDatabaseJsonSamplesPath() {
		return null;
	}

	/** @return whether the JSON files are read from the folder a backup wrote (no server) */
	public boolean isRestore() {
		return false;
	}

	/** @return the name of the folder of a full backup; null when none */
	public String getFullBackupFolder() {
		return null;
	}

	public String getConnectionString() {
		return connectionString;
	}

	public void setConnectionString(String connectionString) {
		this.connectionString = connectionString == null ? "" : connectionString;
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

	/** @return the host (host[:port], several separated by commas), "" when not given */
	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host == null ? "" : host;
	}

	/** @return the port, 0 when not given */
	public int getPort() {
		return port;
	}

	public boolean isSslEnabled() {
		return getMiscParams().contains("-ssl");
	}

	/** @return the databases filter: names separated by ',' or ';', "" for all */
	public String getDatabasesFilter() {
		return databasesFilter;
	}

	public void setDatabasesFilter(String filter) {
		this.databasesFilter = filter == null ? "" : filter;
	}

	/** @return the collections filter (LIKE patterns separated by ';', "" for all), or null: a file per database */
	public String getCollections() {
		return collections;
	}

	public void setCollections(String collections) {
		this.collections = collections;
	}

	/** @return the collections filter as set by a caller that parsed it, null when none */
	public JdbcSqlFilterPrinter getCollectionsPrinter() {
		return collectionsPrinter;
	}

	public void setCollectionsPrinter(JdbcSqlFilterPrinter printer) {
		this.collectionsPrinter = printer;
	}
}
