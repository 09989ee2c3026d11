/*
 * Hive linked-service type properties binding host, port and httpPath; a missing key leaves its
 * field null.
 */
package MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties;

import com.google.gson.annotations.SerializedName;

public class Hive extends BasicLinkedServiceTypeProperties {

	@SerializedName(value = "host")
	String host;
	
	@SerializedName(value = "port")
	Integer port;
	
	@SerializedName(value = "httpPath")
	String httpPath;
}
