/*
 * Stand-in base for vendor JDBC drivers that can't be had here (Greenplum, Redshift, SQL Server): a driver
 * that accepts its vendor's URLs and hands the connection on to the local PostgreSQL server through pgjdbc.
 */
package MITI.stub.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A JDBC driver for the URLs that start with its prefix: the connection goes to the PostgreSQL server that
 * the system property miti.postgres or the environment variable MITI_POSTGRES names (host:port), else to
 * the host and port of the URL, with the URL's database (postgres when it names none), user and password.
 * A subclass registers an instance when it is loaded.
 */
public abstract class HandOnDriver implements Driver {

	private static final Pattern HOST_PORT = Pattern.compile("^jdbc:[^/]*//([^/:;?]+)(?::(\\d+))?");

	private final String prefix;

	protected HandOnDriver(String prefix) {
		this.prefix = prefix;
	}

	/** Registers the driver with DriverManager. */
	protected static void register(HandOnDriver driver) {
		try {
			DriverManager.registerDriver(driver);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** @return the database that the URL names (its first path segment), or null */
	protected String getDatabase(String url) {
		return getPath(url);
	}

	/** @return the host:port of the local PostgreSQL server, from the setting, else from the URL */
	protected String getAddress(String url) {
		String address = System.getProperty("miti.postgres", System.getenv("MITI_POSTGRES"));
		if (address != null && !address.isEmpty()) {
			return address;
		}
		Matcher m = HOST_PORT.matcher(url);
		if (!m.find()) {
			return "127.0.0.1:5432";
		}
		return m.group(1) + ":" + (m.group(2) == null ? "5432" : m.group(2));
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(prefix);
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String database = getDatabase(url);
		String target = "jdbc:postgresql://" + getAddress(url) + "/" + (database == null || database.isEmpty() ? "postgres" : database);
		return new org.postgresql.Driver().connect(target, info);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	/** @return the value of the URL property (name=value;), in any letter case of the name, or null */
	protected static String getProperty(String url, String name) {
		Matcher m = Pattern.compile("(?i)[;?&]" + name + "=([^;&]*)").matcher(url);
		return m.find() ? m.group(1) : null;
	}

	/** @return the first path segment of the URL (jdbc:x://host:port/database?...), or null */
	private static String getPath(String url) {
		Matcher m = Pattern.compile("^jdbc:[^/]*//[^/;?]*/([^/;?]*)").matcher(url);
		return m.find() ? m.group(1) : null;
	}
}
