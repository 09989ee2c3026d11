package MITI.bridges.jdbc4.Import.database.multimodel;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * The directory of several catalogs, each read by a loader of its own.
 */
public abstract class CatalogBasedDirectoryImporter extends DirectoryImporterAbstract {

	@Override
	protected void importCatalogs(ImportBridge bridge, MIRDirectoryStructureModel directory, StreamingLoader loader, MIRMixManager manager) throws MIRException {
		for (String catalog : options.getCatalogs()) {
			StreamingLoader catalogLoader = loader.subLoader(catalog);
			try {
				importCatalog(bridge, directory, catalog, catalogLoader, manager);
			} finally {
				catalogLoader.close();
			}
		}
	}
}
