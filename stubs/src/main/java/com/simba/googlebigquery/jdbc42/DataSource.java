/*
 * Stand-in for the Simba Google BigQuery data source class, which the bridge names as its driver: loading it
 * registers the stand-in Driver.
 */
package com.simba.googlebigquery.jdbc42;

public class DataSource {

	static {
		try {
			Class.forName(Driver.class.getName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
