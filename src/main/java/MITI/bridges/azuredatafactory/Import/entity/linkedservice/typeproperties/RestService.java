/*
 * RestService linked-service type properties, holding the url key as DynamicContent and returning
 * it as a string from getUrl.
 */
package MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties;

import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;

import com.google.gson.annotations.SerializedName;

public class RestService extends BasicLinkedServiceTypeProperties {

	@SerializedName(value = "url")
	DynamicContent url = new DynamicContent();

	public String getUrl() {
		return url.toString();
	}
	
}
