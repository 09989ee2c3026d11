package MITI.bridges.atlas.export.types;

/**
 * Atlas service types that the managers name beside the one exported: the prefix of their type names,
 * and the part that the type names of their directory structure level hold.
 */
public enum AtlasModelType {
	AZURE_SQL("azure_sql"),
	MSSQL("mssql"),
	MONGO("mongodb");

	private final String prefix;

	AtlasModelType(String prefix) {
		this.prefix = prefix;
	}

	/** @return the service type, such as "mongodb" */
	public String getPrefix() {
		return prefix;
	}

	/** @return the start of the type names of the service's own objects, such as "mongodb_" */
	public String getDirectoryStructurePrefix() {
		return prefix + "_";
	}
}
