package MITI.bridges.jdbc4.Import.database.metadata;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.backup.csv.CsvType;
import MITI.bridges.jdbc4.Import.database.SchemaChecksumData;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;

/**
 * Hands out the database objects of one catalog, one stream per kind of object: a database, a backup folder
 * being written while the database is read, or a backup folder read offline.
 */
public interface StreamingLoader {

	/**
	 * @return the next object of that kind, or null when there is no more
	 */
	DbObject getNext(CsvType type) throws MIRException;

	/**
	 * @return the loader of another catalog of the same server
	 */
	StreamingLoader subLoader(String catalog) throws MIRException;

	/**
	 * @return what tells whether a schema changed since the last import, or null when that is not known
	 */
	default SchemaChecksumData getSchemaChecksum(String schema) throws MIRException {
		return null;
	}

	/** @return the URL of the catalog that the loader reads, or null when it reads no database */
	default String getUrl() {
		return null;
	}

	/** Ends the loader: its connection, its files. */
	default void close() throws MIRException {
	}
}
