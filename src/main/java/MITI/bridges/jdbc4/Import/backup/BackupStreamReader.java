/*
 * Reads back, kind by kind, the objects that BackupStreamWriter saved, so an import can run from a
 * folder instead of a database. Each kind's CSV file is opened on the first getNext call for that
 * kind and closed once it yields no more objects. A kind whose file is absent yields null at once.
 * Catalogs are read from sub-folders named after them.
 */
package MITI.bridges.jdbc4.Import.backup;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.backup.csv.CsvBackupReader;
import MITI.bridges.jdbc4.Import.backup.csv.CsvType;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Hands out the objects of a backup folder that BackupStreamWriter wrote, without a database; a kind of
 * object whose file is absent has none.
 */
public class BackupStreamReader implements StreamingLoader {

	private final File folder;

	/**
	 * An absent key means the kind has not been opened yet. A null value means its file is missing
	 * or used up, so getNext returns null without reopening it.
	 */
	private final Map<CsvType, CsvBackupReader> readers = new EnumMap<CsvType, CsvBackupReader>(CsvType.class);

	public BackupStreamReader(File folder) {
		this.folder = folder;
	}

	@Override
	public DbObject getNext(CsvType type) throws MIRException {
		if (!folder.isDirectory()) {
			throw new MIRException("The backup folder " + folder + " does not exist");
		}
		try {
			if (!readers.containsKey(type)) {
				readers.put(type, new File(folder, type.getFileName()).isFile() ? new CsvBackupReader(folder, type) : null);
			}
			CsvBackupReader reader = readers.get(type);
			DbObject o = reader == null ? null : reader.readObject();
			if (o == null && reader != null) {
				reader.close();
				readers.put(type, null);
			}
			return o;
		} catch (IOException | RuntimeException e) {
			throw new MIRException("Cannot read the backup file " + new File(folder, type.getFileName()) + ": " + e.getMessage(), e);
		}
	}

	@Override
	public StreamingLoader subLoader(String catalog) throws MIRException {
		return new BackupStreamReader(new File(folder, catalog));
	}

	@Override
	public void close() throws MIRException {
		try {
			for (CsvBackupReader reader : readers.values()) {
				if (reader != null) {
					reader.close();
				}
			}
		} catch (IOException e) {
			throw new MIRException("Cannot read the backup folder " + folder + ": " + e.getMessage(), e);
		} finally {
			// Cleared even when a close fails, so no closed reader is handed out again.
			readers.clear();
		}
	}
}
