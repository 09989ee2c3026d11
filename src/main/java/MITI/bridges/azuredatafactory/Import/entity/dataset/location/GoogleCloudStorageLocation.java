/*
 * Describes a Google Cloud Storage dataset location that adds a bucketName field. It builds its
 * path from a fixed storage host, "@", the database name, the bucket and the shared folder and
 * file suffix.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.location;

import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContentProcessorMarker;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.ExpressionDeserializer;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class GoogleCloudStorageLocation extends BasicFileLocation{
	/**
	 * Read through ExpressionDeserializer, with "dataset()" prefixes rewritten to "dataset".
	 */
	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@JsonAdapter(ExpressionDeserializer.class)
	@SerializedName("bucketName")
	DynamicContent bucketName = new DynamicContent();
	public String getBucketName() {
		return bucketName.toString();
	};

	
	public String getLocationPath( LinkedServiceProperties linkedService, String databaseName) {
		return "https://storage.googleapis.com@" + databaseName + "/" +getBucketName()+getFilePath();
	}
	
	public String getLocationType() {return "GoogleCloudStorage";}
}
