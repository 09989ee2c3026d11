package MITI.bridges.jdbc4.Import.database.mimb;

/**
 * The options of an import through a JDBC driver.
 */
public class JdbcImportOptions extends ImportOptions {

	public JdbcImportOptions(String driverClass, String url) {
		super(driverClass, url);
	}
}
