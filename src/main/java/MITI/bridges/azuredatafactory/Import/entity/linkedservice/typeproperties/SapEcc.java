/*
 * SapEcc linked-service type properties; the JSON key url is stored in the field named path and
 * returned by getUrl as a string.
 */
package MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties;

import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;

import com.google.gson.annotations.SerializedName;

public class SapEcc extends BasicLinkedServiceTypeProperties {

	@SerializedName(value = "url")
	DynamicContent path = new DynamicContent();

	public String getUrl() {
		return path.toString();
	}

}
