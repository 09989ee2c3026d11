package MITI.bridges.jdbc4.Import.database.snowflake.backup;

import MITI.bridges.jdbc4.Import.backup.BackupStreamWriter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;

import java.io.File;

/**
 * The backup of a Snowflake import (-backup): the objects read, a CSV file per kind, a folder per database.
 */
public class SnowflakeBackupStreamWriter extends BackupStreamWriter {

	public SnowflakeBackupStreamWriter(File folder, StreamingLoader source) {
		super(folder, source);
	}
}
