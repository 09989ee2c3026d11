package MITI.bridges.hive.Import.service;

import MITI.bridges.hive.Import.HiveImportOptions;

/**
 * The Hive reader of a Databricks workspace (its driver shows the catalog as Hive's does).
 */
public class HiveDatabricksDatabaseImporter extends HiveDatabaseImporter {

	public HiveDatabricksDatabaseImporter(HiveImportOptions options) {
		super(options);
	}
}
