/*
 * Carries one column's identity and physical description. Catalog, schema, table and column names
 * are normalized by getNameString and fixed in the constructor together with the native id. Every
 * other attribute is set afterwards and stays 0, false or null until then. The PostgreSQL importer
 * uses featureClassifierType to pick the columns of views and materialized views, then fills
 * definition with the table column each one reads. Identity start value, increment and maximum are
 * kept as text, so no numeric range is enforced on them here.
 */
package MITI.bridges.jdbc4.Import.database.objects;

/**
 * A column of a table or view, with its type, size, nullability, position, default and identity settings.
 */
public class Feature extends DbObject {

	private String catalogName;
	private String schemaName;
	private String classifierName;
	private int objectId;
	private String typeName;
	private String typeDisplayName;
	/**
	 * Kept as a long while scale and position are ints, so sizes beyond the int range still fit.
	 */
	private long size;
	private int scale;
	private boolean nullable;
	private int position;
	private String defaultValue;
	private boolean userDefinedType;
	private boolean isIdentity;
	private String startValue;
	private String increment;
	private String maxValue;
	/**
	 * For a view column this holds schema.table.column of the table column it reads, e.g.
	 * public.orders.id, or null when no table column of the same name was found.
	 */
	private String definition;
	private String title;
	private String dataTypeSchema;
	private int partitionPosition;
	/**
	 * Kind of the owning classifier; when null the column is not taken as a view column, so no
	 * definition is assigned to it from view sources.
	 */
	private Classifier.ClassifierType featureClassifierType;

	public Feature(String catalog, String schema, String classifier, String name, String nativeId) {
		super(getNameString(name));
		this.catalogName = getNameString(catalog);
		this.schemaName = getNameString(schema);
		this.classifierName = getNameString(classifier);
		// The native id goes through the inherited setter rather than getNameString, so it is kept
		// without trailing-blank trimming.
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

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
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

	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(boolean nullable) {
		this.nullable = nullable;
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

	public boolean isUserDefinedType() {
		return userDefinedType;
	}

	public void setUserDefinedType(boolean userDefinedType) {
		this.userDefinedType = userDefinedType;
	}

	public boolean getIsIdentity() {
		return isIdentity;
	}

	public void setIsIdentity(boolean isIdentity) {
		this.isIdentity = isIdentity;
	}

	public String getStartValue() {
		return startValue;
	}

	public void setStartValue(String startValue) {
		this.startValue = startValue;
	}

	public String getIncrement() {
		return increment;
	}

	public void setIncrement(String increment) {
		this.increment = increment;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDataTypeSchema() {
		return dataTypeSchema;
	}

	public void setDataTypeSchema(String dataTypeSchema) {
		this.dataTypeSchema = dataTypeSchema;
	}

	public int getPartitionPosition() {
		return partitionPosition;
	}

	public void setPartitionPosition(int partitionPosition) {
		this.partitionPosition = partitionPosition;
	}

	public Classifier.ClassifierType getFeatureClassifierType() {
		return featureClassifierType;
	}

	public void setFeatureClassifierType(Classifier.ClassifierType featureClassifierType) {
		this.featureClassifierType = featureClassifierType;
	}
}
