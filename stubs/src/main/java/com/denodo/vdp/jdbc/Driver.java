/*
 * Stand-in for the Denodo Virtual DataPort JDBC driver (a vendor jar no registry serves; no server here):
 * URLs jdbc:vdb://host:port/database go to that database of the local PostgreSQL server, where the catalog
 * procedures that the Denodo import selects from are views (see ProductHandOnDriver).
 */
package com.denodo.vdp.jdbc;

import MITI.stub.jdbc.ProductHandOnDriver;

public class Driver extends ProductHandOnDriver {

	static {
		register(new Driver());
	}

	public Driver() {
		super("jdbc:vdb:", "Virtual DataPort", false);
	}
}
