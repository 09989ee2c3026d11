package MITI.bridges.json.database.common;

import MITI.MIRException;

import java.io.PrintWriter;
import java.util.Set;

/**
 * Reads the documents of a JSON document database (CouchDB, MongoDB...): the collections of the current
 * database and a sample of the documents of one, written as a JSON array.
 */
public interface IJsonDocumentsLoader {

	/** @return the names of the collections of the current database */
	Set<String> getAllCollectionsNames() throws MIRException;

	/** Writes a JSON array of the sampled documents of the named database or collection to out. */
	void saveJsonDocumentsToFile(String name, PrintWriter out);
}
