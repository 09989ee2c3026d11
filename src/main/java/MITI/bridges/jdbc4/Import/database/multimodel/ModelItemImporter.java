package MITI.bridges.jdbc4.Import.database.multimodel;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.jdbc4.Import.DataIntegration.DiOperationHelper;
import MITI.bridges.jdbc4.Import.cache.ModelCacheManager;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.SchemaChecksumData;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.util.ArrayList;

/**
 * Completes each model of a directory import once it is in its store content, before it is saved: here, the
 * bridge's post-processing (the operation models of the procedures). A database family replaces it.
 */
public class ModelItemImporter {

	protected final IMultiModelBridge bridge;

	protected final IMultiModelDirectoryImporter directoryImporter;

	protected final boolean streamingImport;

	/** The maker of the operation models of the procedures (in a folder per schema when a model is a catalog). */
	private final DiOperationHelper operationHelper;

	public ModelItemImporter(IMultiModelBridge bridge, IMultiModelDirectoryImporter directoryImporter, boolean streamingImport) {
		this.bridge = bridge;
		this.directoryImporter = directoryImporter;
		this.streamingImport = streamingImport;
		this.operationHelper = new DiOperationHelper((JavaBridge) bridge, directoryImporter instanceof CatalogBasedDirectoryImporter);
	}

	public DiOperationHelper getOperationHelper() {
		return operationHelper;
	}

	/**
	 * Completes the model of the content.
	 *
	 * @param modelCacheManager the cache of the model, or null when its schemas' checksum is not known
	 */
	protected void modelPostProcess(final IMultiModelBridge bridge, MIRMixManager mix, MIMBCache cache, ModelCacheManager modelCacheManager, SchemaChecksumData checksumData, final String modelId, MIRStoreContent storeContent, MIRStoreModel model) throws MIRException {
		((ImportBridge) bridge).postProcessModel(mix, cache, model, operationHelper, checksumData);
	}

	/**
	 * Links the content to a store per store connection of its model (but "External" and the model's own
	 * name): the connection store content of that name in the directory, made when missing.
	 */
	public void registerModelExternalLinks(MIRStoreModel model, MIRStoreContent storeContent) {
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) storeContent.getRootModel();
		for (MIRStoreConnection connection : model.getStoreConnections()) {
			String name = connection.getName();
			if (name.equalsIgnoreCase("External") || name.equalsIgnoreCase(model.getName()) || storeContent.getClientOfConnection(name) != null) {
				continue;
			}
			MIRStoreContent store = directory.getConnectionStoreContent(name);
			if (store == null) {
				store = new MIRStoreContent();
				store.setName(name);
				store.setNativeType("ExternalConnectionContent");
				directory.addConnectionStoreContent(store);
			}
			MIRConnection link = new MIRConnection();
			link.setName(name);
			link.setMatchingRule(connection.getMatchingRule());
			link.addClientContent(storeContent);
			link.addSupplierStoreContent(store);
			link.setUsage((byte) 2);
		}
	}

	/** Drops the links of the content to external stores (before the content goes). */
	public void removeFromExternalLinks(MIRStoreContent storeContent) {
		for (MIRConnection link : new ArrayList<MIRConnection>(storeContent.getClientOfConnections())) {
			link.delete();
		}
	}

	/**
	 * Adds to the directory the node of that name (a folder and its store content) with the model that the
	 * loader reads, then closes the loader. A node named name||location is read at that location (a database
	 * importer is pointed there; a backup's loader reads that location's folder).
	 */
	public void createDirectoryStructureNode(MIRMixManager mix, MIMBCache cache, MIRDirectoryStructureModel directory, String name, String nodeType, StreamingLoader loader) throws MIRException {
		DirectoryImporterAbstract importer = (DirectoryImporterAbstract) directoryImporter;
		try {
			int location = name.indexOf("||");
			if (location >= 0 && importer instanceof CatalogBasedDirectoryImporter && loader instanceof DatabaseImporter) {
				((CatalogBasedDirectoryImporter) importer).resetLocation(loader, name.substring(location + 2));
			}
			BLIB.DBG_DEBUG.log("Importing " + nodeType + " " + name);
			importer.importNode(directory, name, loader, mix, cache);
		} finally {
			loader.close();
		}
	}
}
