package MITI.bridges.hive.Import.database.mimb;

import MITI.util.MiscParams;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The connection options of a JDBC import: URL, user, password, the driver classes to try (the first that
 * loads is used), and the Miscellaneous options.
 */
public class ImportOptions implements IJDBConnectionOptions {

	private static final Pattern HOST_PORT = Pattern.compile("^jdbc:[^/]*//([^/:;?]*)(?::(\\d+))?");

	protected String connectionString;

	protected String user;

	protected String password;

	protected String[] driverClassNames;

	protected MiscParams miscParams = MiscParams.parse(null);

	public ImportOptions(String[] driverClassNames, String connectionString, String user, String password) {
		this.driverClassNames = driverClassNames == null ? new String[0] : driverClassNames;
		this.connectionString = connectionString == null ? "" : connectionString.trim();
		this.user = user;
		this.password = password;
	}

	/** @return whether one of the flags is among the options */
	public static boolean isContainFlag(MiscParams params, String... flags) {
		for (String flag : flags) {
			if (params.contains(flag)) {
				return true;
			}
		}
		return false;
	}

	/** @return whether the URL asks for SSL (ssl=true), so the default SSL context is set up first */
	public boolean isSSLInitializeRequired() {
		return connectionString.toLowerCase().matches(".*[;?&]ssl=true.*");
	}

	@Override
	public String getConnectionString() {
		return connectionString;
	}

	public void setConnectionString(String connectionString) {
		this.connectionString = connectionString;
	}

	@Override
	public String getUser() {
		return user;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public Properties getDriverProperties() {
		return null;
	}

	/** @return the first of the driver classes that can be loaded (loading it registers it), else the first */
	@Override
	public String getDriverClassName() {
		for (String name : driverClassNames) {
			try {
				Class.forName(name);
				return name;
			} catch (ClassNotFoundException | LinkageError e) {
				// try the next one
			}
		}
		return driverClassNames.length > 0 ? driverClassNames[0] : "";
	}

	@Override
	public String getHost() {
		Matcher m = HOST_PORT.matcher(connectionString);
		return m.find() ? m.group(1) : "";
	}

	@Override
	public String getPort() {
		Matcher m = HOST_PORT.matcher(connectionString);
		return m.find() && m.group(2) != null ? m.group(2) : "";
	}

	public MiscParams getMiscParams() {
		return miscParams;
	}

	public void setMiscParams(MiscParams miscParams) {
		this.miscParams = miscParams;
	}
}
