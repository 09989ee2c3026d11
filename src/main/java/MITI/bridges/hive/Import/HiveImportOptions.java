package MITI.bridges.hive.Import;

import MITI.bridges.hive.Import.database.mimb.ImportOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;

/**
 * The options of a Hive, Hive metastore or Impala import: the connection, the Kerberos keytab and proxy
 * user, the schema (database) and table filters, the metastore database, SerDe jars and worker threads.
 */
public class HiveImportOptions extends ImportOptions {

	private final String keytab;

	private final String userProxy;

	private String schemasText = "";

	private JdbcSqlFilterPrinter schemaPrinter;

	private JdbcSqlFilterPrinter tablePrinter;

	private String metastoreDatabaseName = "";

	private String serDeJars = "";

	private String maxWorkerThreads = "";

	public HiveImportOptions(String[] drivers, String url, String keytab, String user, String userProxy, String password) {
		super(drivers, url, user, password);
		this.keytab = keytab;
		this.userProxy = userProxy;
	}

	public String getSchemasText() {
		return schemasText;
	}

	public void setSchemasText(String schemasText) {
		this.schemasText = schemasText == null ? "" : schemasText;
	}

	public void setSchemaPrinter(JdbcSqlFilterPrinter schemaPrinter) {
		this.schemaPrinter = schemaPrinter;
	}

	public JdbcSqlFilterPrinter getTablePrinter() {
		return tablePrinter;
	}

	public void setTablePrinter(JdbcSqlFilterPrinter tablePrinter) {
		this.tablePrinter = tablePrinter;
	}

	/** @return whether the table passes the table filter (all do without one) */
	public boolean isTablePrinted(String schema, String table) {
		return tablePrinter == null || tablePrinter.isPrinted(schema, table);
	}

	public void setMetastoreDatabaseName(String metastoreDatabaseName) {
		this.metastoreDatabaseName = metastoreDatabaseName;
	}

	/** @return whether the Miscellaneous options ask for data profiling */
	public boolean isImportProfilingData() {
		return isContainFlag(miscParams, "-data.profiling");
	}

	public void setSerDeJars(String serDeJars) {
		this.serDeJars = serDeJars;
	}

	public void setMaxWorkerThreads(String maxWorkerThreads) {
		this.maxWorkerThreads = maxWorkerThreads;
	}
}
