package MITI.bridges.mongodb.java;

import MITI.bridges.json.database.common.nosql.JsonNoSqlDbOptionsCommon;

/**
 * The options of the MongoDB import: besides the host, user and password, the authentication database,
 * the replica set, or a connection URL instead of them. Collections are always listed (the filter empty:
 * all of them), so each is written to a file of its own.
 * <p>
 * Miscellaneous: {@code -json.mask} masks the string values of the samples; {@code -json.validate} reads a
 * document that is no valid JSON as {}.
 */
public class MongoDbImportOptions extends JsonNoSqlDbOptionsCommon {

	private String overrideUrl = "";

	private String authenticationDatabaseName = "";

	private String replicaName = "";

	public String getOverrideUrl() {
		return overrideUrl;
	}

	public void setOverrideUrl(String overrideUrl) {
		this.overrideUrl = overrideUrl == null ? "" : overrideUrl;
	}

	/** @return the database the user is defined in, "" when not given */
	public String getAuthenticationDatabaseName() {
		return authenticationDatabaseName;
	}

	/** @return the same option as {@link #getAuthenticationDatabaseName()} */
	public String getAuthDbName() {
		return authenticationDatabaseName;
	}

	public void setAuthenticationDatabaseName(String name) {
		this.authenticationDatabaseName = name == null ? "" : name;
	}

	public String getReplicaName() {
		return replicaName;
	}

	public void setReplicaName(String replicaName) {
		this.replicaName = replicaName;
	}

	/** @return the collections filter, never null ("" for all collections) */
	@Override
	public String getCollections() {
		String collections = super.getCollections();
		return collections == null ? "" : collections;
	}

	public boolean isMaskJsonValues() {
		return getMiscParams().contains("-json.mask");
	}

	public boolean isJsonDocValidate() {
		return getMiscParams().contains("-json.validate");
	}
}
