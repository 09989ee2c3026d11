package MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties;

import MITI.bridges.azuredatafactory.Import.entity.dataset.location.BasicFileLocation;
import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;

import com.google.gson.annotations.SerializedName;

/**
 * The type properties of a file dataset: its location.
 */
public class BasicFileDatasetTypeProperties extends BasicDatasetTypeProperties {

	@SerializedName("location")
	BasicFileLocation location;

	/** @return the type of the file's location ("AzureBlobStorage"...), "" without one */
	@Override
	public String getType() {
		return location == null ? "" : location.getLocationType();
	}

	/** @return the path of the file in the store of the linked service, "" without a location */
	public String getPath(LinkedServiceProperties linkedService, String linkedServiceName) {
		return location == null ? "" : location.getLocationPath(linkedService, linkedServiceName);
	}
}
