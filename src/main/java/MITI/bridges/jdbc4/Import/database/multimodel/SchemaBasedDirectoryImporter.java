/*
 * Fills the directory from the single catalog that the options name, read through the loader the
 * import was given.
 */
package MITI.bridges.jdbc4.Import.database.multimodel;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * The directory of one catalog.
 */
public abstract class SchemaBasedDirectoryImporter extends DirectoryImporterAbstract {

	@Override
	protected void importCatalogs(ImportBridge bridge, MIRDirectoryStructureModel directory, StreamingLoader loader, MIRMixManager manager) throws MIRException {
		// The catalog name goes into the cache key, so each catalog keeps its own cached models.
		importCatalog(bridge, directory, options.getCatalog(), loader, manager);
	}
}
