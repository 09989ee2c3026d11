/*
 * Builds the path of an older-form Data Lake Storage Gen2 file dataset from its linked service's
 * URL plus its folder and file name, since this form has no location to ask; getType names the
 * store even so.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.file;

import MITI.bridges.azuredatafactory.Import.entity.dataset.location.BasicFileLocation;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicFileDatasetTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties.AzureBlobFS;
import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContentProcessorMarker;

import com.google.gson.annotations.SerializedName;

/**
 * A file dataset of the older form on Azure Data Lake Storage Gen2: folder and file name without a location.
 */
public class AzureBlobFSFile extends BasicFileDatasetTypeProperties {

	/**
	 * Folder and file name may be expressions; after reading, references to dataset() parameters
	 * in them are rewritten with the dataset prefix.
	 */
	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@SerializedName("folderPath")
	DynamicContent folderPath = new DynamicContent();

	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@SerializedName("fileName")
	DynamicContent fileName = new DynamicContent();

	@Override
	public String getType() {
		return "AzureBlobFS";
	}

	@Override
	public String getPath(LinkedServiceProperties linkedService, String linkedServiceName) {
		// The URL is used only when the linked service is an AzureBlobFS one; a missing or other
		// linked service gives "", leaving the folder and file part alone.
		String url = linkedService != null && linkedService.getTypedProperties() instanceof AzureBlobFS
				? ((AzureBlobFS) linkedService.getTypedProperties()).getUrl() : "";
		if (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		return url + BasicFileLocation.getFilePath(folderPath.getValue(), fileName.getValue());
	}
}
