/*
 * Immutable record of one column or partition key, passed to the loader; all fields are set once
 * in the constructor and only read afterwards, so a changed column needs a new instance.
 */
package MITI.bridges.hive.Import.objects;

/**
 * A column of a table or view: its type name, length and scale, whether it may be null, its position, and
 * whether it is a partition key.
 */
public class Feature {

	private final String schemaName;

	private final String classifierName;

	private final String name;

	private final String typeName;

	private final int length;

	private final int scale;

	private final boolean nullable;

	private final int position;

	private final String comment;

	private final boolean partitionKey;

	/**
	 * The constructor stores its arguments without checks, so null names and any length, scale or
	 * position are kept as given.
	 */
	public Feature(String schemaName, String classifierName, String name, String typeName, int length, int scale, boolean nullable, int position, String comment,
			boolean partitionKey) {
		this.schemaName = schemaName;
		this.classifierName = classifierName;
		this.name = name;
		this.typeName = typeName;
		this.length = length;
		this.scale = scale;
		this.nullable = nullable;
		this.position = position;
		this.comment = comment;
		this.partitionKey = partitionKey;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getClassifierName() {
		return classifierName;
	}

	public String getName() {
		return name;
	}

	public String getTypeName() {
		return typeName;
	}

	public int getLength() {
		return length;
	}

	public int getScale() {
		return scale;
	}

	public boolean isNullable() {
		return nullable;
	}

	public int getPosition() {
		return position;
	}

	public String getComment() {
		return comment;
	}

	public boolean isPartitionKey() {
		return partitionKey;
	}
}
