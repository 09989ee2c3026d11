/*
 * Keeps a check constraint's schema, table and own name, each normalized by getNameString,
 * together with its text exactly as given.
 */
package MITI.bridges.jdbc4.Import.database.objects;

/**
 * A check constraint of a table, with its text.
 */
public class Constraint extends DbObject {

	/**
	 * The constructor takes no catalog, so this stays null until setCatalogName is called.
	 */
	private String catalogName;
	private String schemaName;
	private String classifierName;
	private String text;

	public Constraint(String schema, String classifier, String name, String text) {
		super(getNameString(name));
		this.schemaName = getNameString(schema);
		this.classifierName = getNameString(classifier);
		this.text = text;
	}

	public String getCatalogName() {
		return catalogName;
	}

	public void setCatalogName(String catalogName) {
		this.catalogName = catalogName;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getClassifierName() {
		return classifierName;
	}

	public String getText() {
		return text;
	}
}
