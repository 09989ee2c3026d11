package MITI.bridges.jdbc4.Import.database.mimb;

/**
 * The options of an import through a JDBC driver.
 */
public class JdbcImportOptions extends ImportOptions {

	/** The URL property that names the database (such as db), or null when the URL's path names it. */
	private String driverOptionDbName;

	public JdbcImportOptions(String driverClass, String url) {
		super(driverClass, url);
	}

	public void setDriverOptionDbName(String driverOptionDbName) {
		this.driverOptionDbName = driverOptionDbName;
	}

	public String getDriverOptionDbName() {
		return driverOptionDbName;
	}

	/** @return whether -purview asks for the layout and names that Microsoft Purview reads */
	public boolean isPurviewCompatible() {
		return params.contains("-purview");
	}
}
