package MITI.bridges.jdbc4.Import.database.multimodel;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.mix.MIRMixManager;

/**
 * The directory of several catalogs: a folder per catalog, with a store content per schema in it. Each
 * catalog is read by a loader of its own.
 */
public abstract class CatalogBasedDirectoryImporter extends DirectoryImporterAbstract {

	@Override
	protected void importCatalogs(ImportBridge bridge, MIRDirectoryStructureModel directory, StreamingLoader loader, MIRMixManager manager) throws MIRException {
		for (String catalog : options.getCatalogs()) {
			MIRFolder folder = new MIRFolder();
			folder.setName(catalog);
			folder.setNativeId(catalog);
			folder.setNativeType("DATABASE");
			directory.addFolderContent(folder);
			StreamingLoader catalogLoader = loader.subLoader(catalog);
			try {
				importCatalog(bridge, directory, folder, catalog, catalogLoader, manager);
			} finally {
				if (catalogLoader != loader) {
					catalogLoader.close();
				}
			}
		}
	}
}
