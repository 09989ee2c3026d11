/*
 * Describes an HTTP server dataset location that adds a relativeUrl, read through
 * ExpressionDeserializer, and uses that URL alone as its location path.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.location;

import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContentProcessorMarker;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.ExpressionDeserializer;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class HttpServerLocation extends BasicFileLocation{
	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@JsonAdapter(ExpressionDeserializer.class)
	@SerializedName("relativeUrl")
	DynamicContent relativeUrl = new DynamicContent();
	public String getRelativeURL() { return relativeUrl.toString();};
	/**
	 * Ignores the linked service, the database name and the inherited folderPath and fileName. For
	 * example, a relativeUrl of "api/data.csv" is returned unchanged as "api/data.csv".
	 */
	public String getLocationPath( LinkedServiceProperties linkedService, String databaseName) {
		return getRelativeURL();
	}
	public String getLocationType() {return "HttpServer";};
}
