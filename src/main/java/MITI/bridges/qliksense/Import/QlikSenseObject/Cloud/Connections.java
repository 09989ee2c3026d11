/*
 * Gson reads a cloud tenant's connection list from the reply's "data" array, or from "connections"
 * when the reply uses that name.
 */
package MITI.bridges.qliksense.Import.QlikSenseObject.Cloud;

import MITI.bridges.qliksense.Import.QlikSenseObject.Connection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data-connections reply of a cloud tenant.
 */
public class Connections {

	@SerializedName(value = "data", alternate = "connections")
	public List<Connection> connections;
}
