/*
 * Describes an AzureBlobFS dataset location that adds a fileSystem field. Unlike the other
 * locations, it builds its path from the URL of the linked service rather than a fixed host,
 * followed by the file system name and the shared folder and file suffix.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.location;

import MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties.AzureBlobFS;
import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContentProcessorMarker;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.ExpressionDeserializer;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class AzureBlobFSLocation extends BasicFileLocation{
	/**
	 * Read through ExpressionDeserializer, with "dataset()" prefixes rewritten to "dataset".
	 */
	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@JsonAdapter(ExpressionDeserializer.class)
	@SerializedName("fileSystem")
	DynamicContent fileSystem= new DynamicContent();
	public String getFileSystem() {return fileSystem.toString();};
	public String getLocationPath( LinkedServiceProperties linkedService, String databaseName) {
		// The linked service's typed properties must be an AzureBlobFS, otherwise the cast throws
		// ClassCastException.
		String blobstorageuri = ((AzureBlobFS)linkedService.getTypedProperties()).getUrl();
		if (!blobstorageuri.isEmpty()) if (!blobstorageuri.endsWith("/")) blobstorageuri +="/";
		return  blobstorageuri + getFileSystem()  +getFilePath();
	}
	public String getLocationType() {return "AzureBlobFS";};
}
