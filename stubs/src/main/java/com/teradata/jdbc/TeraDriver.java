/*
 * Stand-in for the Teradata JDBC driver: URLs jdbc:teradata://host/KEY=value,... go to the local PostgreSQL
 * server (see HandOnDriver), database from DATABASE= (TMODE, CHARSET and other keys are dropped). The DBC
 * dictionary views are views of that database (the tests' setup creates them). Queries lose their
 * "LOCKING ROW FOR ACCESS" prefix; the server's major version is that of the setting miti.teradata.version
 * (system property or MITI_TERADATA_VERSION), else PostgreSQL's.
 */
package com.teradata.jdbc;

import MITI.stub.jdbc.HandOnDriver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeraDriver extends HandOnDriver {

	private static final Pattern LOCKING = Pattern.compile("^\\s*LOCKING\\s+ROW\\s+FOR\\s+ACCESS\\s+", Pattern.CASE_INSENSITIVE);

	static {
		register(new TeraDriver());
	}

	public TeraDriver() {
		super("jdbc:teradata://");
	}

	@Override
	protected String getDatabase(String url) {
		Matcher m = Pattern.compile("(?i)[/,]\\s*DATABASE\\s*=\\s*([^,;]*)").matcher(url);
		return m.find() ? m.group(1).trim() : null;
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		Connection connection = super.connect(url, info);
		return connection == null ? null : wrap(Connection.class, connection);
	}

	/** @return the object, whose SQL arguments lose the locking prefix, and whose statements and metadata do too */
	private static <T> T wrap(Class<T> type, T target) {
		InvocationHandler handler = (proxy, method, args) -> {
			String name = method.getName();
			if (type == DatabaseMetaData.class && name.equals("getDatabaseMajorVersion")) {
				String version = System.getProperty("miti.teradata.version", System.getenv("MITI_TERADATA_VERSION"));
				if (version != null && !version.isEmpty()) {
					return Integer.parseInt(version);
				}
			}
			if (args != null && args.length > 0 && args[0] instanceof String && (name.startsWith("execute") || name.startsWith("prepare") || name.equals("addBatch"))) {
				args[0] = LOCKING.matcher((String) args[0]).replaceFirst("");
			}
			try {
				Object result = method.invoke(target, args);
				if (result instanceof Statement && method.getReturnType() == Statement.class) {
					return wrap(Statement.class, (Statement) result);
				}
				if (result instanceof DatabaseMetaData) {
					return wrap(DatabaseMetaData.class, (DatabaseMetaData) result);
				}
				return result;
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		};
		return type.cast(Proxy.newProxyInstance(TeraDriver.class.getClassLoader(), new Class<?>[] { type }, handler));
	}
}
