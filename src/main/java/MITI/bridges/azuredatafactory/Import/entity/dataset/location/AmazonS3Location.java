/*
 * Describes an S3 dataset location that adds a bucketName to the shared folder and file fields.
 * BasicFileLocation's deserializer selects it for the type "AmazonS3Location", and getLocationPath
 * prefixes a fixed S3 host to the bucket and file path.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.location;

import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContentProcessorMarker;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.ExpressionDeserializer;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class AmazonS3Location extends BasicFileLocation{
	/**
	 * Read through ExpressionDeserializer; the marker rewrites "dataset()" prefixes in the
	 * expression to "dataset".
	 */
	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@JsonAdapter(ExpressionDeserializer.class)
	@SerializedName("bucketName")
	DynamicContent bucketName = new DynamicContent();
	public String getBucketName() {
		return bucketName.toString();
	};
	public String getLocationPath( LinkedServiceProperties linkedService, String databaseName) {
		return "http://s3.amazonaws.com@" + databaseName + "/"+getBucketName()+getFilePath();
	}
	public String getLocationType() {return "AmazonS3";};
}
