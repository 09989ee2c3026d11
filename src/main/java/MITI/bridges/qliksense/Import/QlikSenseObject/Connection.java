package MITI.bridges.qliksense.Import.QlikSenseObject;

import com.google.gson.annotations.SerializedName;

/**
 * A data connection of an app, as the engine lists it or the cloud's data-connections reply holds it: its
 * name, type (folder, ODBC, PostgreSQL...), connection string and, in the cloud, its space.
 */
public class Connection {

	@SerializedName(value = "qName", alternate = "name")
	private String name;

	@SerializedName(value = "qType", alternate = "type")
	public String type;

	@SerializedName(value = "qConnectionString", alternate = "qConnectStatement")
	public String connectionString;

	@SerializedName(value = "space", alternate = "spaceId")
	public String spaceId;

	public String getName() {
		return name;
	}
}
