/*
 * SapTable linked-service type properties holding the server key as DynamicContent; getServer
 * returns it as a string, from the default instance if absent.
 */
package MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties;

import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;

import com.google.gson.annotations.SerializedName;

public class SapTable extends BasicLinkedServiceTypeProperties {

	@SerializedName(value = "server")
	DynamicContent server = new DynamicContent();

	public String getServer() {
		return server.toString();
	}

}
