/*
 * Table-style dataset type properties for Azure SQL datasets, overriding the base class to return
 * fixed system-type and type labels.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.table;

import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicTableDatasetTypeProperties;

public class AzureSqlTable extends BasicTableDatasetTypeProperties {

	@Override
	public String getSystemType() {
		return "MICROSOFT SQL AZURE";
	}

	@Override
	public String getType() {
		return "AzureSqlDatabase";
	}

}
