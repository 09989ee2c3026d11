/*
 * Carries one view, read from a Virtual DataPort server or from a backup folder, between the
 * loaders and what consumes them. The constructor fixes the view's identity: its path, type code,
 * type label and database. The SQL text, the created-from-query flag and the data source details
 * are filled in afterwards through setters, as DenodoJdbcLoader does from each GET_VIEWS() row.
 */
package MITI.bridges.Denodo.Import.Objects;

/**
 * A view of a virtual database: its folder path, type (DenodoConstants.VIEW_TYPE_*), SQL text and the data source it reads.
 */
public class View extends DObject {

	/** The columns of its backup file, in the order the writer writes them */
	public static final String[] CSV_HEADER = { "Name", "Description", "DatabaseName", "Path", "ViewType", "ViewTypeName", "SqlText", "IsCreateFromQuery", "DataSourceName", "JdbcDatabaseAdapter", "JdbcDatabaseVersion", "JdbcDatabaseURI" };

	private final String path;

	private final int viewType;

	/**
	 * Passed in rather than derived here; DenodoJdbcLoader computes it with
	 * DenodoLoaders.getViewTypeName(viewType), so the label matches the code only when callers do
	 * the same.
	 */
	private final String viewTypeName;

	/**
	 * CsvBackupLoader.subLoader compares the database's name with this value to keep a backup
	 * view, so a view whose database name is null is never kept there.
	 */
	private final String databaseName;

	private String sqlText;

	private boolean createFromQuery;

	private String dataSourceName;

	private String jdbcDatabaseAdapter;

	private String jdbcDatabaseVersion;

	private String jdbcDatabaseURI;

	public View(String name, String description, String path, int viewType, String viewTypeName, String databaseName) {
		super(name, description);
		this.path = path;
		this.viewType = viewType;
		this.viewTypeName = viewTypeName;
		this.databaseName = databaseName;
	}

	public String getPath() {
		return path;
	}

	public int getViewType() {
		return viewType;
	}

	public String getViewTypeName() {
		return viewTypeName;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public String getSqlText() {
		return sqlText;
	}

	public void setSqlText(String sqlText) {
		this.sqlText = sqlText;
	}

	public boolean isCreateFromQuery() {
		return createFromQuery;
	}

	public void setCreateFromQuery(boolean createFromQuery) {
		this.createFromQuery = createFromQuery;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String getJdbcDatabaseAdapter() {
		return jdbcDatabaseAdapter;
	}

	public void setJdbcDatabaseAdapter(String jdbcDatabaseAdapter) {
		this.jdbcDatabaseAdapter = jdbcDatabaseAdapter;
	}

	public String getJdbcDatabaseVersion() {
		return jdbcDatabaseVersion;
	}

	public void setJdbcDatabaseVersion(String jdbcDatabaseVersion) {
		this.jdbcDatabaseVersion = jdbcDatabaseVersion;
	}

	public String getJdbcDatabaseURI() {
		return jdbcDatabaseURI;
	}

	public void setJdbcDatabaseURI(String jdbcDatabaseURI) {
		this.jdbcDatabaseURI = jdbcDatabaseURI;
	}
}
