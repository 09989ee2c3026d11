package MITI.bridges.azuredatafactory.Import.entity.dataset.location;

import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;

public class FileServerLocation extends BasicFileLocation{
	public String getLocationPath( LinkedServiceProperties linkedService, String databaseName) {
		String result = "https://fileserver@"  + databaseName;
		String fn = getFileName();
		result += "/";
		if (!fn.isEmpty()) result +=fn;
		return result;
	}
	public String getLocationType() { return "FileServer";}
}
