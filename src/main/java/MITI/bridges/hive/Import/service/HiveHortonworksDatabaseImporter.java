package MITI.bridges.hive.Import.service;

import MITI.bridges.hive.Import.HiveImportOptions;

/**
 * The Hive reader of a Hortonworks distribution (its driver shows the catalog as Hive's does).
 */
public class HiveHortonworksDatabaseImporter extends HiveDatabaseImporter {

	public HiveHortonworksDatabaseImporter(HiveImportOptions options) {
		super(options);
	}
}
