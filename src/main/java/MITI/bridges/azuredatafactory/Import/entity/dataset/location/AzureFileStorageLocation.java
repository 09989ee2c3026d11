package MITI.bridges.azuredatafactory.Import.entity.dataset.location;

import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;

public class AzureFileStorageLocation extends BasicFileLocation{
	/**
	 * No container segment: "acct" with "in/a.csv" gives "...@acct/in/a.csv".
	 */
	public String getLocationPath( LinkedServiceProperties linkedService, String databaseName) {
		return "https://blob.core.windows.net@" + databaseName + getFilePath();
	}
	public String getLocationType() {return "AzureFileStorage";};

}
