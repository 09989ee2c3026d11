package MITI.bridges.impala.Import.service;

import MITI.bridges.hive.Import.HiveImportOptions;
import MITI.bridges.hive.Import.service.HiveDatabaseImporter;

/**
 * Reads an Impala catalog through java.sql.DatabaseMetaData, as Hive's (Impala's driver shows each database as
 * a schema too).
 */
public class ImpalaDatabaseImporter extends HiveDatabaseImporter {

	public ImpalaDatabaseImporter(HiveImportOptions options) {
		super(options);
	}
}
