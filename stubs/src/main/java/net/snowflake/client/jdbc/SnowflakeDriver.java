/*
 * Stand-in for the Snowflake JDBC driver: URLs jdbc:snowflake://host?db=X&warehouse=W go to the local
 * PostgreSQL server (see HandOnDriver), to the database of db= (URL-decoded); the warehouse is not checked.
 * The INFORMATION_SCHEMA views PostgreSQL lacks (PROCEDURES, FUNCTIONS, EXTERNAL_TABLES) are made by the
 * tests' setup.
 */
package net.snowflake.client.jdbc;

import MITI.stub.jdbc.HandOnDriver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class SnowflakeDriver extends HandOnDriver {

	static {
		register(new SnowflakeDriver());
	}

	public SnowflakeDriver() {
		super("jdbc:snowflake://");
	}

	@Override
	protected String getDatabase(String url) {
		String db = getProperty(url, "db");
		return db == null ? null : URLDecoder.decode(db, StandardCharsets.UTF_8);
	}
}
