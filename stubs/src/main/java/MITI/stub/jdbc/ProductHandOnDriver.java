/*
 * Stand-in base for the JDBC drivers of servers that can't run here (HiveServer2, Impala, Denodo Virtual
 * DataPort): a HandOnDriver whose connections tell the vendor's product name, and, for the servers whose
 * driver shows each database as a schema (Hive, Impala), show only the user schemas of PostgreSQL.
 */
package MITI.stub.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Properties;

/**
 * A driver for the URLs jdbc:x://host:port/database that hands the connection on to that PostgreSQL database
 * (see HandOnDriver); its metadata tells the product name given, and getSchemas() the schemas that are not
 * PostgreSQL's own when asked to.
 */
public abstract class ProductHandOnDriver extends HandOnDriver {

	private final String productName;

	private final boolean userSchemasOnly;

	protected ProductHandOnDriver(String prefix, String productName, boolean userSchemasOnly) {
		super(prefix);
		this.productName = productName;
		this.userSchemasOnly = userSchemasOnly;
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		Connection connection = super.connect(url, info);
		if (connection == null) {
			return null;
		}
		Connection[] proxy = new Connection[1];
		DatabaseMetaData metaData = connection.getMetaData();
		DatabaseMetaData metaDataProxy = (DatabaseMetaData) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DatabaseMetaData.class },
				handler(metaData, (method, args) -> {
					if (method.getName().equals("getDatabaseProductName")) {
						return productName;
					}
					if (method.getName().equals("getConnection")) {
						return proxy[0];
					}
					if (method.getName().equals("getSchemas") && (args == null || args.length == 0) && userSchemasOnly) {
						return connection.createStatement().executeQuery("SELECT nspname AS \"TABLE_SCHEM\", current_database() AS \"TABLE_CATALOG\" FROM pg_namespace"
								+ " WHERE nspname NOT LIKE 'pg\\_%' AND nspname <> 'information_schema' ORDER BY 1");
					}
					return method.invoke(metaData, args);
				}));
		proxy[0] = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
				handler(connection, (method, args) -> method.getName().equals("getMetaData") ? metaDataProxy : method.invoke(connection, args)));
		return proxy[0];
	}

	private interface Call {
		Object call(Method method, Object[] args) throws Exception;
	}

	private static InvocationHandler handler(Object target, Call call) {
		return (proxy, method, args) -> {
			try {
				return call.call(method, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		};
	}
}
