/*
 * Stand-in for Cloudera's Impala JDBC driver (a vendor jar no registry serves; no Impala here): URLs
 * jdbc:impala://host:port/database go to that database of the local PostgreSQL server, whose user schemas
 * show as Impala databases (see ProductHandOnDriver).
 */
package com.cloudera.impala.jdbc41;

import MITI.stub.jdbc.ProductHandOnDriver;

public class Driver extends ProductHandOnDriver {

	static {
		register(new Driver());
	}

	public Driver() {
		super("jdbc:impala:", "Impala", true);
	}
}
