package MITI.bridges.jdbc4.Import.database.snowflake.backup;

import MITI.bridges.jdbc4.Import.backup.BackupStreamReader;

import java.io.File;

/**
 * Reads a Snowflake import's backup (-restore) in place of the database.
 */
public class SnowflakeBackupStreamReader extends BackupStreamReader {

	public SnowflakeBackupStreamReader(File folder) {
		super(folder);
	}
}
