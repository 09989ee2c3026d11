/*
 * Table-style dataset type properties for SQL Server datasets, overriding the base class to return
 * fixed system-type and type labels.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.table;

import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicTableDatasetTypeProperties;

public class SqlServerTable extends BasicTableDatasetTypeProperties {

	@Override
	public String getSystemType() {
		return "MICROSOFT SQL SERVER";
	}

	@Override
	public String getType() {
		return "SqlServer";
	}

}
