/*
 * Stand-in for the Simba Google BigQuery JDBC driver: URLs jdbc:bigquery://https://...;ProjectId=p;... go to
 * the local PostgreSQL server (see HandOnDriver), to the database named as the project; a dataset is a schema.
 * OAuth settings and Location are not checked (the catalog view INFORMATION_SCHEMA.DATASET_LOCATIONS tells
 * the datasets' locations). It signs in as the setting miti.postgres.user / miti.postgres.password (system
 * properties, or MITI_POSTGRES_USER / MITI_POSTGRES_PASSWORD), the user postgres when none is set.
 */
package com.simba.googlebigquery.jdbc42;

import MITI.stub.jdbc.HandOnDriver;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class Driver extends HandOnDriver {

	static {
		register(new Driver());
	}

	public Driver() {
		super("jdbc:bigquery://");
	}

	@Override
	protected String getDatabase(String url) {
		return getProperty(url, "ProjectId");
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		Properties signIn = new Properties();
		signIn.putAll(info);
		signIn.setProperty("user", System.getProperty("miti.postgres.user", System.getenv().getOrDefault("MITI_POSTGRES_USER", "postgres")));
		String password = System.getProperty("miti.postgres.password", System.getenv("MITI_POSTGRES_PASSWORD"));
		if (password != null) {
			signIn.setProperty("password", password);
		}
		return super.connect(url, signIn);
	}
}
