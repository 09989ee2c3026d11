package MITI.bridges.jdbc4.Import.database.multimodel;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The directory of several catalogs, each read by a loader of its own: a node of the directory each.
 */
public abstract class CatalogBasedDirectoryImporter extends DirectoryImporterAbstract {

	/** What a node of the directory is, as the log names it. */
	protected String dbEntityType = "DATABASE";

	/** The names of the catalogs imported, that the connections of the operations may name. */
	protected Set<String> localConnections = new LinkedHashSet<String>();

	@Override
	protected void importCatalogs(ImportBridge bridge, MIRDirectoryStructureModel directory, StreamingLoader loader, MIRMixManager manager) throws MIRException {
		loadDatabaseElements(manager, newCache(String.join(";", options.getCatalogs())), directory, loader);
	}

	/**
	 * Adds a node per catalog to the directory, each read by the catalog's loader.
	 *
	 * @return the names of the catalogs
	 */
	protected Set<String> loadDatabaseElements(MIRMixManager mixManager, MIMBCache cache, MIRDirectoryStructureModel model, StreamingLoader dbImporter) throws MIRException {
		Set<String> catalogs = new LinkedHashSet<String>(options.getCatalogs());
		setLocalConnections(model, catalogs);
		for (String catalog : catalogs) {
			mi.createDirectoryStructureNode(mixManager, cache, model, catalog, dbEntityType, dbImporter.subLoader(catalog));
		}
		return catalogs;
	}

	/** Points the loader at another location of the catalog (name||location nodes); catalogs have none here. */
	protected void resetLocation(StreamingLoader dbImporter, String location) throws MIRException {
	}

	protected void setLocalConnections(MIRDirectoryStructureModel model, Set<String> names) {
		localConnections = new LinkedHashSet<String>(names);
	}
}
