/*
 * Describes a blob-container dataset location that adds a container field. It builds its path from
 * a fixed blob host, "@", the database name, the container and the shared folder and file suffix.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.location;

import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContentProcessorMarker;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.ExpressionDeserializer;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class AzureBlobStorageLocation extends BasicFileLocation{
	/**
	 * Read through ExpressionDeserializer, with "dataset()" prefixes rewritten to "dataset".
	 */
	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@JsonAdapter(ExpressionDeserializer.class)
	@SerializedName("container")
	DynamicContent container = new DynamicContent();
	public String getContainer() {return container.toString();};
	public String getLocationPath( LinkedServiceProperties linkedService, String databaseName) {
		return "https://blob.core.windows.net@" + databaseName + "/" + getContainer() + getFilePath();
	}
	public String getLocationType() { return "AzureBlobStorage";}
}
