/*
 * Holds one stored routine read from a database: its catalog, schema, optional owning classifier,
 * name and native type, plus a position and a quoted-identifier flag. The constructor passes every
 * name through the inherited getNameString before storing it, while position and the flag are set
 * afterwards through setters. getSchema and getClassifier build new Schema and Classifier objects
 * from the stored names on each call rather than returning shared instances.
 */
package MITI.bridges.jdbc4.Import.database.objects;

public class Procedure extends DbObject {

	public static final String CATALOG_NAME    = "CatalogName";
	public static final String SCHEMA_NAME     = "SchemaName";
	public static final String CLASSIFIER_NAME = "ClassifierName";
	public static final String POSITION        = "Position";
	public static final String TYPE            = "Type";
	public static final String QUOTED_IDENTIFIER = "QuotedIdentifier";

	//--- database objects
	private String catalogName    = null;
	private String schemaName     = null;
	private String classifierName = null;
	private int position          = 0;
	private String type           = null;
	/**
	 * Defaults to true, so a routine counts as quoted unless setQuotedIdentifier(false) is called.
	 */
	private boolean quotedIdentifier = true;

	public Procedure(String catalog, String schema, String classifier, String name, String nativeType) {
		super(getNameString(name));
		this.catalogName    = getNameString(catalog);
		this.schemaName     = getNameString(schema);
		this.classifierName = getNameString(classifier);
		this.type = getNameString(nativeType);
	}

	public String getCatalogName() {
		return this.catalogName;
	}

	public String getSchemaName() {
		return this.schemaName;
	}

	public String getClassifierName() {
		return this.classifierName;
	}

	public int getPosition() {
		return this.position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Schema getSchema() {
		return new Schema(this.catalogName, this.schemaName);
	}

	/**
	 * Returns null when classifierName is null, so callers must check before using the result.
	 */
	public Classifier getClassifier() {
		if (this.classifierName != null) {
			return new Classifier(this.catalogName, this.schemaName, this.classifierName);
		}

		return null;
	}

	public String getNativeType() {
		return this.type;
	}
	
	public boolean getQuotedIdentifier() {
		return this.quotedIdentifier;
	}
	
	public void setQuotedIdentifier(boolean quotedIdentifier) {
		this.quotedIdentifier = quotedIdentifier;
	}
}
