package MITI.bridges.azuredatafactory.Import.entity.dataset.location;

import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;

public class HdfsLocation extends BasicFileLocation{
	public String getLocationPath( LinkedServiceProperties linkedService, String databaseName) {
		return "hdfs://" + databaseName + getFilePath();
	}
	public String getLocationType() { return "Hdfs";}
}
