/*
 * Stand-in for the Simba Amazon Athena JDBC driver: URLs jdbc:awsathena://AwsRegion=..;S3OutputLocation=..;
 * go to the local PostgreSQL server (see HandOnDriver), to the database that the setting miti.athena.database
 * (system property or MITI_ATHENA_DATABASE) names; region, output location and keys are not checked.
 */
package com.simba.athena.jdbc;

import MITI.stub.jdbc.HandOnDriver;

public class Driver extends HandOnDriver {

	static {
		register(new Driver());
	}

	public Driver() {
		super("jdbc:awsathena://");
	}

	@Override
	protected String getDatabase(String url) {
		return System.getProperty("miti.athena.database", System.getenv("MITI_ATHENA_DATABASE"));
	}
}
