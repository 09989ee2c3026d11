/*
 * Records one column's membership in an index. The catalog, schema, table, index and column names
 * are normalized by getNameString and fixed at construction. Position, qualifier, uniqueness,
 * clustering, sort direction, disabled state and candidate key name are set later. The booleans
 * default to false, so isAscending and isUnique return false until their setters are called.
 */
package MITI.bridges.jdbc4.Import.database.objects;

/**
 * A column of an index.
 */
public class IndexMember extends DbObject {

	private String catalogName;
	private String schemaName;
	private String classifierName;
	private String indexName;
	/**
	 * A short, so positions above 32767 cannot be stored.
	 */
	private short position;
	private String indexQualifier;
	private boolean unique;
	private boolean clustered;
	private boolean ascending;
	private boolean disabled;
	/**
	 * Written through setCandidateKey and read through getCandidateKeyName; null until set.
	 */
	private String candidateKeyName;

	public IndexMember(String catalog, String schema, String classifier, String indexName, String name) {
		super(getNameString(name));
		this.catalogName = getNameString(catalog);
		this.schemaName = getNameString(schema);
		this.classifierName = getNameString(classifier);
		this.indexName = getNameString(indexName);
	}

	public String getCatalogName() {
		return catalogName;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getClassifierName() {
		return classifierName;
	}

	public String getIndexName() {
		return indexName;
	}

	public short getPosition() {
		return position;
	}

	public void setPosition(short position) {
		this.position = position;
	}

	public String getIndexQualifier() {
		return indexQualifier;
	}

	public void setIndexQualifier(String indexQualifier) {
		this.indexQualifier = indexQualifier;
	}

	public boolean isUnique() {
		return unique;
	}

	public void setUnique(boolean unique) {
		this.unique = unique;
	}

	public boolean isClustered() {
		return clustered;
	}

	public void setClustered(boolean clustered) {
		this.clustered = clustered;
	}

	public boolean isAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public String getCandidateKeyName() {
		return candidateKeyName;
	}

	public void setCandidateKey(String candidateKeyName) {
		this.candidateKeyName = candidateKeyName;
	}
}
