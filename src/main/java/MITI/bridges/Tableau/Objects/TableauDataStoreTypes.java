package MITI.bridges.Tableau.Objects;

/**
 * The kinds of data store a Tableau connection reads, by the connection class Tableau writes in its files
 * (the attribute class of a connection element).
 */
public enum TableauDataStoreTypes {
	Hyper("hyper", 0),
	Federated("federated", 0),
	TableauServer("sqlproxy", 1),
	PostgreSQL("postgres", 0),
	SqlServer("sqlserver", 0),
	Oracle("oracle", 0),
	MySql("mysql", 0),
	Excel("excel-direct", 0),
	Text("textscan", 0),
	SapBw("sapbw", 3),
	MicrosoftOlap("msolap", 3),
	Essbase("essbase", 3),
	Other("", 0);

	private final String tableauId;

	/** The store type of the model's store connection: 0 a database or file, 1 a Tableau server, 3 a cube. */
	private final byte storeType;

	private TableauDataStoreTypes(String tableauId, int storeType) {
		this.tableauId = tableauId;
		this.storeType = (byte) storeType;
	}

	public String getTableauId() {
		return tableauId;
	}

	public byte getStoreType() {
		return storeType;
	}

	/** @return the type of a connection class (Other for an unknown or null class) */
	public static TableauDataStoreTypes getValueFromTableauId(String tableauId) {
		for (TableauDataStoreTypes type : values()) {
			if (type.tableauId.equalsIgnoreCase(tableauId == null ? "" : tableauId)) {
				return type;
			}
		}
		return Other;
	}
}
