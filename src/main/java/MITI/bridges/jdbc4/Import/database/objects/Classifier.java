/*
 * Describes one table-like object by catalog, schema and name, each passed through getNameString
 * so truncate mode strips trailing blanks from all three. These three names are fixed by the
 * constructor and have no setters. Kind, native type, physical name, quoting and the external
 * names are set afterwards by the importer that fills the object. The PostgreSQL importer pairs
 * each ClassifierType with a native type string, for example MATERIALIZED_VIEW with "MATERIALIZED
 * VIEW". It reads schema and name back as schema.name keys that filter keys, foreign keys and view
 * texts.
 */
package MITI.bridges.jdbc4.Import.database.objects;

/**
 * A table, view or other classifier of a schema.
 */
public class Classifier extends DbObject {

	private String catalogName;
	private String schemaName;
	private String externalDBName;
	private String externalDatastoreName;
	private String externalOwnerPath;
	private String externalName;
	private String externalOwnerName;
	/**
	 * Null until setMIRType is called; getMIRType and setMIRType are its only accessors.
	 */
	private ClassifierType type;
	private String physicalName;
	/**
	 * Defaults to false, so a classifier counts as unquoted unless an importer sets it.
	 */
	private boolean quotedIdentifier;
	private String nativeType;

	public Classifier(String catalog, String schema, String name) {
		super(getNameString(name));
		this.catalogName = getNameString(catalog);
		this.schemaName = getNameString(schema);
	}

	public String getCatalogName() {
		return catalogName;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getExternalDBName() {
		return externalDBName;
	}

	public void setExternalDBName(String externalDBName) {
		this.externalDBName = externalDBName;
	}

	public String getExternalDatastoreName() {
		return externalDatastoreName;
	}

	public void setExternalDatastoreName(String externalDatastoreName) {
		this.externalDatastoreName = externalDatastoreName;
	}

	public String getExternalOwnerPath() {
		return externalOwnerPath;
	}

	public void setExternalOwnerPath(String externalOwnerPath) {
		this.externalOwnerPath = externalOwnerPath;
	}

	public String getExternalName() {
		return externalName;
	}

	public void setExternalName(String externalName) {
		this.externalName = externalName;
	}

	public String getExternalOwnerName() {
		return externalOwnerName;
	}

	public void setExternalOwnerName(String externalOwnerName) {
		this.externalOwnerName = externalOwnerName;
	}

	public ClassifierType getMIRType() {
		return type;
	}

	public void setMIRType(ClassifierType type) {
		this.type = type;
	}

	public String getPhysicalName() {
		return physicalName;
	}

	public void setPhysicalName(String physicalName) {
		this.physicalName = physicalName;
	}

	public boolean getQuotedIdentifier() {
		return quotedIdentifier;
	}

	public void setQuotedIdentifier(boolean quotedIdentifier) {
		this.quotedIdentifier = quotedIdentifier;
	}

	public String getNativeType() {
		return nativeType;
	}

	public void setNativeType(String nativeType) {
		this.nativeType = nativeType;
	}

	/**
	 * The kind of a classifier, as written to a backup.
	 */
	public enum ClassifierType {
		TABLE, VIEW, MATERIALIZED_VIEW, FOREIGN_TABLE, PARTITIONED_TABLE
	}
}
