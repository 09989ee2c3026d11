/*
 * Stand-in for Apache Hive's JDBC driver (hive-jdbc needs a whole Hive, which can't run here): URLs
 * jdbc:hive2://host:port/database go to that database of the local PostgreSQL server, whose user schemas
 * show as Hive databases (see ProductHandOnDriver).
 */
package org.apache.hive.jdbc;

import MITI.stub.jdbc.ProductHandOnDriver;

public class HiveDriver extends ProductHandOnDriver {

	static {
		register(new HiveDriver());
	}

	public HiveDriver() {
		super("jdbc:hive2:", "Apache Hive", true);
	}
}
