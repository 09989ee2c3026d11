package MITI.bridges.hive.Import.database.mimb;

import java.util.Properties;

/**
 * What a JDBC connection of an import is opened with.
 */
public interface IJDBConnectionOptions {

	String getConnectionString();

	String getUser();

	String getPassword();

	/** @return the properties to connect with (user and password added when they lack them), or null */
	Properties getDriverProperties();

	String getDriverClassName();

	String getHost();

	String getPort();
}
