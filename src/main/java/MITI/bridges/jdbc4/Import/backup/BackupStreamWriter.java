/*
 * Passes on the objects of another loader, writing each one to the CSV file of its kind in a
 * backup folder that BackupStreamReader can read later. The folder is made on the first getNext
 * call. A kind's file is opened when that kind is first asked for and closed when the source
 * returns null for it. Schema checksums and the URL come straight from the source.
 */
package MITI.bridges.jdbc4.Import.backup;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.backup.csv.CsvBackupWriter;
import MITI.bridges.jdbc4.Import.backup.csv.CsvType;
import MITI.bridges.jdbc4.Import.database.SchemaChecksumData;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Hands out the objects of another loader and writes each into the backup folder, a CSV file per kind of
 * object; another catalog goes into a sub-folder of its name.
 */
public class BackupStreamWriter implements StreamingLoader {

	private final File folder;

	private final StreamingLoader source;

	private final Map<CsvType, CsvBackupWriter> writers = new EnumMap<CsvType, CsvBackupWriter>(CsvType.class);

	public BackupStreamWriter(File folder, StreamingLoader source) {
		this.folder = folder;
		this.source = source;
	}

	@Override
	public DbObject getNext(CsvType type) throws MIRException {
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new MIRException("Cannot create the backup folder " + folder);
		}
		// The source is read first, so its own MIRException passes through unwrapped and nothing
		// is written for that call.
		DbObject o = source.getNext(type);
		try {
			CsvBackupWriter writer = writers.get(type);
			// A null value left by a finished kind is kept, so asking again after the end neither
			// recreates nor truncates its file.
			if (writer == null && !writers.containsKey(type)) {
				writer = new CsvBackupWriter(folder, type);
				writers.put(type, writer);
			}
			if (o != null && writer != null) {
				writer.writeObject(o);
			} else if (o == null && writer != null) {
				writer.close();
				writers.put(type, null);
			}
		} catch (IOException e) {
			throw new MIRException("Cannot write the backup file " + new File(folder, type.getFileName()) + ": " + e.getMessage(), e);
		}
		return o;
	}

	@Override
	public StreamingLoader subLoader(String catalog) throws MIRException {
		// The sub-folder is named after the catalog, which is the layout
		// BackupStreamReader.subLoader reads.
		return new BackupStreamWriter(new File(folder, catalog), source.subLoader(catalog));
	}

	@Override
	public SchemaChecksumData getSchemaChecksum(String schema) throws MIRException {
		return source.getSchemaChecksum(schema);
	}

	@Override
	public String getUrl() {
		return source.getUrl();
	}

	@Override
	public void close() throws MIRException {
		try {
			for (CsvBackupWriter writer : writers.values()) {
				if (writer != null) {
					writer.close();
				}
			}
		} catch (IOException e) {
			throw new MIRException("Cannot write the backup folder " + folder + ": " + e.getMessage(), e);
		} finally {
			writers.clear();
			// This is in the finally block, so the source is closed even if closing a writer
			// fails.
			source.close();
		}
	}

	/** @return the folder the objects are written to */
	protected File getFolder() {
		return folder;
	}

	/** @return the loader whose objects are written */
	protected StreamingLoader getSource() {
		return source;
	}
}
