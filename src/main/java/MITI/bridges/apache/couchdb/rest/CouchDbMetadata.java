package MITI.bridges.apache.couchdb.rest;

/**
 * The header of a CouchDB backup's HTTP log (flexjson bean): the connection that the backup was made
 * from, which a restore takes back.
 */
public class CouchDbMetadata {

	private String connectionString;

	private String user;

	private String tempFile;

	public CouchDbMetadata() {
	}

	public CouchDbMetadata(String connectionString, String user, String tempFile) {
		this.connectionString = connectionString;
		this.user = user;
		this.tempFile = tempFile;
	}

	public String getConnectionString() {
		return connectionString;
	}

	public void setConnectionString(String connectionString) {
		this.connectionString = connectionString;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	/** @return the folder the JSON samples were written to */
	public String getTempFile() {
		return tempFile;
	}

	public void setTempFile(String tempFile) {
		this.tempFile = tempFile;
	}
}
