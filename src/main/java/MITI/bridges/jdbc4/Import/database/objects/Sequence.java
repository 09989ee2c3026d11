/*
 * Describes a database sequence: its catalog, schema and name, start and increment values, and
 * attributes set later such as value type, size, scale, cycle flag, bounds, cache option and
 * whether its parent is a schema. Bounds, steps and the start value are kept as strings exactly as
 * supplied, with no parsing or range checks. getType and getSchema build new Type and Schema
 * objects from the stored fields on each call, so edits to those objects do not flow back into the
 * sequence.
 */
package MITI.bridges.jdbc4.Import.database.objects;

public class Sequence extends DbObject {

	public static final String CATALOG_NAME          = "CatalogName";
	public static final String SCHEMA_NAME           = "SchemaName";
	public static final String TYPE_NAME             = "TypeName";
	public static final String TYPE_DISPLAY_NAME     = "TypeDisplayName";
	public static final String SIZE                  = "Size";
	public static final String SCALE                 = "Scale";
	public static final String CYCLE_OPTION          = "CycleOption";
	public static final String MIN_VALUE             = "MinValue";
	public static final String MAX_VALUE             = "MaxValue";
	public static final String INCREMENTAL_VALUE     = "IncrementalValue";
	public static final String START_VALUE           = "StartValue";
	public static final String CACHE                 = "Cache";
	public static final String PARENT_IS_SCHEMA      = "ParentIsSchema";

	//--- database objects
	private String catalogName                       = null;
	private String schemaName                        = null;
	private String typeName                          = null;
	private String typeDisplayName                   = null;
	/**
	 * Stays 0 until setSize is called; getType copies it into the long size of the Type it builds.
	 */
	private int size                                 = 0;
	private int scale                                = 0;
	private boolean cycleOption                      = false;
	private String minValue                          = null;
	private String maxValue                          = null;
	private String incrementalValue                  = null;
	private String startValue                        = null;
    /**
     * Cache option kept as free text, null until setCacheOption is called.
     */
    private String cache                             = null;
	/**
	 * Defaults to true; setParentIsSchema(false) must be called explicitly for any other parent.
	 */
	private boolean parentIsSchema                   = true;

	/**
	 * Unlike the names, startValue and incrementValue are stored without getNameString, and no
	 * setters exist for them, so they are fixed after construction.
	 */
	public Sequence(String catalog, String schema, String name, String startValue, String incrementValue) {
		super(getNameString(name));
		this.catalogName = getNameString(catalog);
		this.schemaName = getNameString(schema);
		this.incrementalValue = incrementValue;
		this.startValue = startValue;
	}

	public String getCatalogName() {
		return this.catalogName;
	}

	public String getSchemaName() {
		return this.schemaName;
	}

	public String getTypeName() {
		return this.typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getSize() {
		return this.size;
	}

	public void setSize(int size) {
		this.size = size;
	}
	
	public int getScale() {
		return this.scale;
	}
	
	public void setScale(int scale) {
		this.scale = scale;
	}

	/**
	 * typeName and typeDisplayName are still null if their setters were never called; the int size
	 * widens to the Type's long size, and the Type takes the sequence's own catalog and schema.
	 */
	public Type getType() {
		Type type = new Type(this.catalogName, this.schemaName, this.typeName, this.typeDisplayName);
		type.setSize(this.size);
		type.setScale(this.scale);
		return type;
	}

	public String getTypeDisplayName() {
		return this.typeDisplayName;
	}

	public void setTypeDisplayName(String displayName) {
		this.typeDisplayName = displayName;
	}

	public boolean getCycleOption() {
		return this.cycleOption;
	}
	
	public void setCycleOption(boolean cycleOption) {
		this.cycleOption = cycleOption;
	}
	
	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public String getMinValue() {
		return this.minValue;
	}
		
	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getMaxValue() {
		return this.maxValue;
	}
	
	public String getIncrementalValue() {
		return this.incrementalValue;
	}
	
	public String getStartValue() {
		return this.startValue;
	}
	
	public Schema getSchema() {
		return new Schema(this.catalogName, this.schemaName);
	}
	
	public String getCacheOption() {
		return this.cache;
	}
	
	public void setCacheOption(String cache) {
		this.cache = cache;
	}
	

	public boolean getParentIsSchema() {
		return this.parentIsSchema;
	}

	public void setParentIsSchema(boolean parentIsSchema) {
		this.parentIsSchema = parentIsSchema;
	}

}
