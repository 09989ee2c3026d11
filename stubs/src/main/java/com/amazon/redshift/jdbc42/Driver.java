/*
 * Stand-in for the Amazon Redshift JDBC driver (the real one fails on PostgreSQL): URLs
 * jdbc:redshift://host:port/db and jdbc:redshift:iam://host:port/db go to the local PostgreSQL server
 * (see HandOnDriver); IAM keys are not checked.
 */
package com.amazon.redshift.jdbc42;

import MITI.stub.jdbc.HandOnDriver;

public class Driver extends HandOnDriver {

	static {
		register(new Driver());
	}

	public Driver() {
		super("jdbc:redshift:");
	}
}
