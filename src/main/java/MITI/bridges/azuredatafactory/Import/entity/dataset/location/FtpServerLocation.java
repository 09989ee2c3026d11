package MITI.bridges.azuredatafactory.Import.entity.dataset.location;

import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;

public class FtpServerLocation extends BasicFileLocation{
	public String getLocationPath( LinkedServiceProperties linkedService, String databaseName) {
		return "service://" + databaseName + getFilePath();
	};
}
