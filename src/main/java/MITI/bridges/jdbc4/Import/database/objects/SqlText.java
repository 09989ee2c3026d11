/*
 * Carries the source text of a database object such as a view, procedure, trigger or package part,
 * together with where it lives and, for triggers, the object it is attached to. The object type
 * starts as UNKNOWN and must be set with setObjectType before getClassifier, getProcedure or
 * getTrigger return anything but null. Each of those builds a new object from the stored names on
 * every call; getProcedure copies position and procedureId into its result, getTrigger copies
 * position.
 */
package MITI.bridges.jdbc4.Import.database.objects;

public class SqlText extends DbObject {

	public static final String CATALOG_NAME        = "CatalogName";
	public static final String SCHEMA_NAME         = "SchemaName";
	public static final String PARENT_SCHEMA_NAME  = "ParentSchemaName";
	public static final String PARENT_OBJECT_NAME  = "ParentObjectName";
	public static final String OBJECT_TYPE         = "ObjectType";
	public static final String POSITION            = "Position";
	public static final String CLASSIFIER_NAME     = "ClassifierName";
	public static final String PROCEDURE_ID        = "ProcedureId";
	public static final String SQL_TEXT            = "SqlText";

	public enum ObjectType {
		UNKNOWN,
		VIEW,
		PROCEDURE,
		TRIGGER,
		PACKAGE_BODY,
		PACKAGE_HEADER
	}

	//--- database objects
	private String catalogName     = null;
	private String schemaName      = null;
	private ObjectType objectType  = ObjectType.UNKNOWN;
	private int position           = 0;
	/**
	 * Used by getTrigger as the schema and name of the trigger's owning classifier.
	 */
	private String parentSchemaName = null;
	private String parentObjectName = null;
	private String classifierName  = null;
	private String procedureId     = null;
	private String sqlText = null;

	public SqlText(String catalog, String schema, String name) {
		// Delegates to the five-argument constructor with null parent names; the names pass
		// through getNameString here and again in that constructor.
		this(getNameString(catalog), getNameString(schema), getNameString(name), null, null);
	}

	public SqlText(String catalog, String schema, String name, String classifier) {
		// Chains to the three-argument constructor, then sets the classifier that getProcedure
		// later passes as the procedure's owner.
		this(catalog, schema, name);
		this.classifierName = getNameString(classifier);
	}

	public SqlText(String catalog, String schema, String name, String parentSchemaName, String parentObjectName) {
		super(getNameString(name));
		this.catalogName = getNameString(catalog);
		this.schemaName = getNameString(schema);
		this.parentSchemaName = getNameString(parentSchemaName);
		this.parentObjectName = getNameString(parentObjectName);
	}

	public String getCatalogName() {
		return this.catalogName;
	}

	public String getSchemaName() {
		return this.schemaName;
	}

	public String getObjectName() {
		return this.getName();
	}

	public ObjectType getObjectType() {
		return this.objectType;
	}

	public int getPosition() {
		return this.position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setObjectType(ObjectType objectType) {
		this.objectType = objectType;
	}

	public String getParentSchemaName() {
		return parentSchemaName;
	}

	public void setParentSchemaName(String parentSchemaName) {
		this.parentSchemaName = parentSchemaName;
	}

	public void setParentObjectName(String parentObjectName) {
		this.parentObjectName = parentObjectName;
	}

	public String getParentObjectName() {
		return parentObjectName;
	}

	public void setClassifierName(String classifierName) {
		this.classifierName = classifierName;
	}

	public String getClassifierName() {
		return classifierName;
	}

	public String getSqlText() {
		return sqlText;
	}

	public void setSqlText(String sqlText) {

		// A null argument is stored as an empty string, but the field itself starts null, so
		// getSqlText returns null until this setter has run.
		if (sqlText == null) sqlText = "";
		this.sqlText = sqlText;
	}

	public Classifier getClassifier() {

		// Only views and package headers or bodies yield a classifier, named after this object
		// itself, so a view V in schema S gives Classifier(catalog, S, V).
		if (this.objectType == ObjectType.VIEW ||
				this.objectType == ObjectType.PACKAGE_HEADER ||
				this.objectType == ObjectType.PACKAGE_BODY) {

			return new Classifier(this.catalogName, this.schemaName, this.getName());
		}

		return null;
	}

	public String getProcedureId() {
		return procedureId;
	}

	public void setProcedureId(String procedureId) {
		this.procedureId = procedureId;
	}

	public Procedure getProcedure() {

		// Triggers also yield a Procedure, so a TRIGGER text produces both a Procedure and a
		// Trigger; the procedure's native type is left null.
		if (this.objectType == ObjectType.PROCEDURE || this.objectType == ObjectType.TRIGGER) {
			Procedure procedure = new Procedure(this.catalogName, this.schemaName, this.classifierName, this.getName(), null);
			procedure.setPosition(this.position);
			procedure.setNativeId(this.procedureId);

			return procedure;
		}
		return null;
	}

	public Trigger getTrigger() {

		if (this.objectType == ObjectType.TRIGGER) {
			// Owner type is null, the type byte 0 and the event UNDEFINED; the classifier catalog
			// reuses this object's own catalog, while its schema and name come from the parent
			// fields.
			Trigger trigger = new Trigger(this.catalogName, this.schemaName, this.getName(), 
					null, this.catalogName, this.parentSchemaName, this.parentObjectName, 
					(byte)0, Trigger.TriggerEventType.UNDEFINED);
			trigger.setPosition(this.position);
			return trigger;
		}

		return null;
	}
}
