package MITI.bridges.azuredatafactory.Import.entity.dataset.location;

import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;

/**
 * The location of a file on a service reached by its linked service alone (SFTP, Data Lake Store Gen1).
 */
public class BasicServiceFileLocation extends BasicFileLocation {

	@Override
	public String getLocationPath(LinkedServiceProperties linkedService, String databaseName) {
		return "service://" + databaseName + getFilePath();
	}
}
