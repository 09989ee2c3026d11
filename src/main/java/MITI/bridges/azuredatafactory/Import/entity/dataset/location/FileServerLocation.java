/*
 * Gives file-server datasets a location type and a path made from the database name and the
 * inherited file path.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.location;

import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;

public class FileServerLocation extends BasicFileLocation{
	public String getLocationPath( LinkedServiceProperties linkedService, String databaseName) {
		// linkedService is unused, and no "/" is added between databaseName and the file path.
		return "https://fileserver@"  + databaseName + getFilePath();
	}
	public String getLocationType() { return "FileServer";}
}
