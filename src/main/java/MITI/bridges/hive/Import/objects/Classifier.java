/*
 * Immutable record of one table or view that the metastore importer builds per catalog row and
 * hands to the loader; every field is set once in the constructor.
 */
package MITI.bridges.hive.Import.objects;

/**
 * A table or view of a schema.
 */
public class Classifier {

	private final String schemaName;

	private final String name;

	/**
	 * True when the native type contains VIEW.
	 */
	private final boolean view;

	private final String nativeType;

	private final String comment;

	public Classifier(String schemaName, String name, boolean view, String nativeType, String comment) {
		this.schemaName = schemaName;
		this.name = name;
		this.view = view;
		this.nativeType = nativeType;
		this.comment = comment;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getName() {
		return name;
	}

	public boolean isView() {
		return view;
	}

	public String getNativeType() {
		return nativeType;
	}

	public String getComment() {
		return comment;
	}
}
