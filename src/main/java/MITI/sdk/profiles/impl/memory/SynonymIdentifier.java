package MITI.sdk.profiles.impl.memory;

/**
 * What a synonym names: an object of a schema.
 */
public class SynonymIdentifier {

	private final String schemaName;

	private final String objectName;

	public SynonymIdentifier(String schemaName, String objectName) {
		this.schemaName = schemaName;
		this.objectName = objectName;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getObjectName() {
		return objectName;
	}
}
