/*
 * Records where one column of a view gets its data: the destination view and column, fixed at
 * construction, plus settable details of a source that is another view, a table of a JDBC data
 * source or a delimited file, and the list of source column names. The importer links each listed
 * source column to the destination column.
 */
package MITI.bridges.Denodo.Import.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * What a column of a view is read from: columns of another view, of a table of a JDBC data source or of a delimited file. Its name is that of the column.
 */
public class Dependency extends DObject {

	/** The columns of its backup file, in the order the writer writes them */
	public static final String[] CSV_HEADER = { "Name", "Description", "SrcDatabaseName", "DataSourceName", "DependencyType", "IsHaveSrcElement", "SrcJdbcDatabaseAdapter", "SrcJdbcDatabaseVersion", "SrcJdbcCatalogName", "SrcJdbcSchemaName", "SrcJdbcTableName", "SrcJdbcDatabaseURI", "SrcDfFilePath", "Src_Df_Column_Delimiter", "SrcDfHeader", "SrcViewName", "SrcViewDatabaseName", "SrcColumnNames", "DstColumnName", "DstViewName" };

	private final String dstColumnName;

	/**
	 * Looked up only among the views of the database this dependency was read with, so a view of
	 * another database is not matched.
	 */
	private final String dstViewName;

	private final String dependencyType;

	private String srcDatabaseName;

	private String dataSourceName;

	private boolean haveSrcElement;

	/**
	 * Becomes the system type of the store connection only when the first dependency on that data
	 * source creates it; later ones don't change it.
	 */
	private String srcJdbcDatabaseAdapter;

	private String srcJdbcDatabaseVersion;

	private String srcJdbcCatalogName;

	/**
	 * A null schema is grouped with the "" schema when the importer builds sources.
	 */
	private String srcJdbcSchemaName;

	/**
	 * With no source view, both this and the data source name are needed, or the source is
	 * ignored.
	 */
	private String srcJdbcTableName;

	private String srcJdbcDatabaseURI;

	private String srcDfFilePath;

	private String srcDfColumnDelimiter;

	private boolean srcDfHeader;

	/**
	 * When set, it alone decides the source, looked up together with the source view database
	 * name; the JDBC fields are then not read.
	 */
	private String srcViewName;

	private String srcViewDatabaseName;

	/**
	 * Kept in insertion order and may hold the same name twice.
	 */
	private final List<String> srcColumnNames = new ArrayList<String>();

	/**
	 * The destination column name doubles as the object's name, and the description is null.
	 */
	public Dependency(String dstColumnName, String dstViewName, String dependencyType) {
		super(dstColumnName, null);
		this.dstColumnName = dstColumnName;
		this.dstViewName = dstViewName;
		this.dependencyType = dependencyType;
	}

	public String getDstColumnName() {
		return dstColumnName;
	}

	public String getDstViewName() {
		return dstViewName;
	}

	public String getDependencyType() {
		return dependencyType;
	}

	public String getSrcDatabaseName() {
		return srcDatabaseName;
	}

	public void setSrcDatabaseName(String srcDatabaseName) {
		this.srcDatabaseName = srcDatabaseName;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public boolean isHaveSrcElement() {
		return haveSrcElement;
	}

	public void setHaveSrcElement(boolean haveSrcElement) {
		this.haveSrcElement = haveSrcElement;
	}

	public String getSrcJdbcDatabaseAdapter() {
		return srcJdbcDatabaseAdapter;
	}

	public void setSrcJdbcDatabaseAdapter(String srcJdbcDatabaseAdapter) {
		this.srcJdbcDatabaseAdapter = srcJdbcDatabaseAdapter;
	}

	public String getSrcJdbcDatabaseVersion() {
		return srcJdbcDatabaseVersion;
	}

	public void setSrcJdbcDatabaseVersion(String srcJdbcDatabaseVersion) {
		this.srcJdbcDatabaseVersion = srcJdbcDatabaseVersion;
	}

	public String getSrcJdbcCatalogName() {
		return srcJdbcCatalogName;
	}

	public void setSrcJdbcCatalogName(String srcJdbcCatalogName) {
		this.srcJdbcCatalogName = srcJdbcCatalogName;
	}

	public String getSrcJdbcSchemaName() {
		return srcJdbcSchemaName;
	}

	public void setSrcJdbcSchemaName(String srcJdbcSchemaName) {
		this.srcJdbcSchemaName = srcJdbcSchemaName;
	}

	public String getSrcJdbcTableName() {
		return srcJdbcTableName;
	}

	public void setSrcJdbcTableName(String srcJdbcTableName) {
		this.srcJdbcTableName = srcJdbcTableName;
	}

	public String getSrcJdbcDatabaseURI() {
		return srcJdbcDatabaseURI;
	}

	public void setSrcJdbcDatabaseURI(String srcJdbcDatabaseURI) {
		this.srcJdbcDatabaseURI = srcJdbcDatabaseURI;
	}

	public String getSrcDfFilePath() {
		return srcDfFilePath;
	}

	public void setSrcDfFilePath(String srcDfFilePath) {
		this.srcDfFilePath = srcDfFilePath;
	}

	public String getSrcDfColumnDelimiter() {
		return srcDfColumnDelimiter;
	}

	public void setSrcDfColumnDelimiter(String srcDfColumnDelimiter) {
		this.srcDfColumnDelimiter = srcDfColumnDelimiter;
	}

	public boolean isSrcDfHeader() {
		return srcDfHeader;
	}

	public void setSrcDfHeader(boolean srcDfHeader) {
		this.srcDfHeader = srcDfHeader;
	}

	public String getSrcViewName() {
		return srcViewName;
	}

	public void setSrcViewName(String srcViewName) {
		this.srcViewName = srcViewName;
	}

	public String getSrcViewDatabaseName() {
		return srcViewDatabaseName;
	}

	public void setSrcViewDatabaseName(String srcViewDatabaseName) {
		this.srcViewDatabaseName = srcViewDatabaseName;
	}

	/** Adds the columns of a comma separated list */
	public void addSrcColumnNames(String names) {
		// Splits on commas, trims each piece and drops blank ones; for example " a, ,b" adds a and
		// b. The argument must not be null, and each call appends to what is already there.
		for (String name : names.split(",")) {
			if (!name.trim().isEmpty()) {
				srcColumnNames.add(name.trim());
			}
		}
	}

	/**
	 * Returns the list itself, so changes made by the caller reach this object.
	 */
	public List<String> getSrcColumnNames() {
		return srcColumnNames;
	}
}
