/*
 * Stand-in for the Microsoft SQL Server JDBC driver: URLs jdbc:sqlserver://host:port;databaseName=db go to
 * the local PostgreSQL server (see HandOnDriver), whose catalog the bridge reads through DatabaseMetaData.
 */
package com.microsoft.sqlserver.jdbc;

import MITI.stub.jdbc.HandOnDriver;

public class SQLServerDriver extends HandOnDriver {

	static {
		register(new SQLServerDriver());
	}

	public SQLServerDriver() {
		super("jdbc:sqlserver:");
	}

	@Override
	protected String getDatabase(String url) {
		return getProperty(url, "databaseName");
	}
}
