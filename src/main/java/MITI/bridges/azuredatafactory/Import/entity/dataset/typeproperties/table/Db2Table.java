/*
 * Marks a table dataset as lying in DB2: the system type is fixed as "DB2 UDB" and the store type
 * as "Db2".
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.table;

import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicTableDatasetTypeProperties;

/**
 * A DB2 table dataset.
 */
public class Db2Table extends BasicTableDatasetTypeProperties {

	@Override
	public String getSystemType() {
		return "DB2 UDB";
	}

	@Override
	public String getType() {
		return "Db2";
	}
}
