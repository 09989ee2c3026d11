/*
 * Table-style dataset type properties for Hive datasets, overriding the base class to return fixed
 * system-type and type labels.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.table;

import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicTableDatasetTypeProperties;

public class HiveObject extends BasicTableDatasetTypeProperties {

	@Override
	public String getSystemType() {
		return "HIVE";
	}

	@Override
	public String getType() {
		return "HiveObject";
	}

}
