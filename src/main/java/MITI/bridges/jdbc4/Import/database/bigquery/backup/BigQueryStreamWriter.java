package MITI.bridges.jdbc4.Import.database.bigquery.backup;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.backup.BackupStreamWriter;
import MITI.bridges.jdbc4.Import.database.bigquery.metadata.BigQueryDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;

import java.io.File;

/**
 * The backup of a BigQuery import: a location of a project goes into a sub-folder named project||location.
 */
public class BigQueryStreamWriter extends BackupStreamWriter {

	public BigQueryStreamWriter(File folder, StreamingLoader source) {
		super(folder, source);
	}

	/**
	 * @param key project||location
	 * @return the writer of the backup of that location, read by the project's importer
	 */
	public StreamingLoader subLoaderLocation(String key) throws MIRException {
		String location = key.substring(key.indexOf("||") + 2);
		return new BigQueryStreamWriter(new File(getFolder(), key), ((BigQueryDatabaseImporter) getSource()).subLoaderLocation(location));
	}
}
