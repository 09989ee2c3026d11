package MITI.bridges.jdbc4.Import.database.metadata.connection;

import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The database server of an import: it loads the JDBC driver, connects once to read the product and its
 * version, and opens the connections the importers use.
 */
public class DatabaseEnvironmentImporter {

	private final ImportOptions options;

	private String productName = "";

	private String productVersion = "";

	private int majorVersion;

	private int minorVersion;

	/**
	 * @param requireConnection when false, no connection is tried (an offline restore)
	 * @throws SQLException when the driver is missing or the server refuses the connection
	 */
	public DatabaseEnvironmentImporter(ImportOptions options, boolean requireConnection) throws SQLException {
		this.options = options;
		if (!requireConnection) {
			return;
		}
		try (Connection connection = connect(options.getConnectionString())) {
			DatabaseMetaData meta = connection.getMetaData();
			productName = meta.getDatabaseProductName();
			productVersion = meta.getDatabaseProductVersion();
			majorVersion = meta.getDatabaseMajorVersion();
			minorVersion = meta.getDatabaseMinorVersion();
		}
		MBI_JDBC4.MSG_DATABASE_INFO.log(productName, productVersion);
	}

	/**
	 * @return a new connection to the URL with the options' user and password
	 */
	public Connection connect(String url) throws SQLException {
		try {
			Class.forName(options.getDriverClass());
		} catch (ClassNotFoundException e) {
			throw new SQLException("JDBC driver not found: " + options.getDriverClass(), e);
		}
		Properties properties = new Properties();
		properties.putAll(options.getDriverOptions());
		if (!options.getUser().isEmpty()) {
			properties.setProperty("user", options.getUser());
		}
		if (!options.getPassword().isEmpty()) {
			properties.setProperty("password", options.getPassword());
		}
		BLIB.DBG_DEBUG.log("Connecting to " + url);
		return DriverManager.getConnection(url, properties);
	}

	public String getProductName() {
		return productName;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public int getDatabaseMajorVersion() {
		return majorVersion;
	}

	public String getDatabaseMinorVersion() {
		return String.valueOf(minorVersion);
	}
}
