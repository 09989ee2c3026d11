package MITI.bridges.jdbc4.Import.database.redshift.mimb;

import MITI.bridges.jdbc4.Import.database.mimb.JdbcImportOptions;

/**
 * The options of a Redshift import; -purview puts the schemas in a folder of the database.
 */
public class RedShiftImportOptions extends JdbcImportOptions {

	public RedShiftImportOptions(String driverClass, String url) {
		super(driverClass, url);
	}

	public boolean isPurviewFlag() {
		return isPurviewCompatible();
	}
}
