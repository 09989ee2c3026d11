/*
 * Stand-in for the Pivotal Greenplum JDBC driver (a vendor jar no registry serves): URLs
 * jdbc:pivotal:greenplum://host:port;DatabaseName=db go to the local PostgreSQL server (see HandOnDriver).
 */
package com.pivotal.jdbc;

import MITI.stub.jdbc.HandOnDriver;

public class GreenplumDriver extends HandOnDriver {

	static {
		register(new GreenplumDriver());
	}

	public GreenplumDriver() {
		super("jdbc:pivotal:greenplum:");
	}

	@Override
	protected String getDatabase(String url) {
		return getProperty(url, "DatabaseName");
	}
}
