/*
 * Holds one argument or result of a procedure or function. The constructor sets, once, the names
 * of the catalog, schema, classifier and procedure it belongs to, each passed through
 * getNameString like the argument's own name. The kind, positions, type, size, scale and default
 * value are filled in later by setters, and stay null or zero until they are set.
 */
package MITI.bridges.jdbc4.Import.database.objects;

/**
 * An argument (or the result) of a procedure or function.
 */
public class Argument extends DbObject {

	private String catalogName;
	private String schemaName;
	private String classifierName;
	private String procedureName;
	/**
	 * Stays null until setKind is called, because the constructor does not set it.
	 */
	private ArgumentType kind;
	private int procedurePosition;
	private String procedureId;
	private String typeName;
	private String typeDisplayName;
	/**
	 * A long, unlike scale, so a size beyond the int range still fits.
	 */
	private long size;
	private int scale;
	private int position;
	private String defaultValue;

	public Argument(String catalog, String schema, String classifier, String procedureName, String name, String nativeId) {
		super(getNameString(name));
		this.catalogName = getNameString(catalog);
		this.schemaName = getNameString(schema);
		this.classifierName = getNameString(classifier);
		this.procedureName = getNameString(procedureName);
		// The native id is stored as given, without going through getNameString.
		setNativeId(nativeId);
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

	public String getProcedureName() {
		return procedureName;
	}

	public ArgumentType getKind() {
		return kind;
	}

	public void setKind(ArgumentType kind) {
		this.kind = kind;
	}

	public int getProcedurePosition() {
		return procedurePosition;
	}

	public void setProcedurePosition(int procedurePosition) {
		this.procedurePosition = procedurePosition;
	}

	public String getProcedureId() {
		return procedureId;
	}

	public void setProcedureId(String procedureId) {
		this.procedureId = procedureId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeDisplayName() {
		return typeDisplayName;
	}

	public void setTypeDisplayName(String typeDisplayName) {
		this.typeDisplayName = typeDisplayName;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * The direction of an argument.
	 */
	public enum ArgumentType {
		/**
		 * IN and OUT cover one direction each, and INOUT covers both; RETURN and RESULT are two
		 * separate kinds of returned value.
		 */
		IN, OUT, INOUT, RETURN, RESULT
	}
}
