/*
 * Records one column of a primary, unique or foreign key by catalog, schema, table, key and column
 * names normalized by getNameString, plus its position and flags. The PostgreSQL importer marks
 * every primary and unique key column unique and builds one for each side of a foreign key.
 */
package MITI.bridges.jdbc4.Import.database.objects;

/**
 * A column of a primary, unique or foreign key.
 */
public class KeyColumn extends DbObject {

	private String catalogName;
	private String schemaName;
	private String classifierName;
	private String keyName;
	private short position;
	private boolean primary;
	private boolean unique;
	private boolean disabled;

	public KeyColumn(String catalog, String schema, String classifier, String keyName, String name) {
		super(getNameString(name));
		this.catalogName = getNameString(catalog);
		this.schemaName = getNameString(schema);
		this.classifierName = getNameString(classifier);
		// May be null, as on the referenced side of a foreign key whose matching constraint was
		// not found; getNameString keeps null as null.
		this.keyName = getNameString(keyName);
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

	public String getKeyName() {
		return keyName;
	}

	public short getPosition() {
		return position;
	}

	public void setPosition(short position) {
		this.position = position;
	}

	public boolean getPrimary() {
		return primary;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	public boolean getUnique() {
		return unique;
	}

	public void setUnique(boolean unique) {
		this.unique = unique;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
}
