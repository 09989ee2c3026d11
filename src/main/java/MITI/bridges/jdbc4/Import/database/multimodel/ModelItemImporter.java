package MITI.bridges.jdbc4.Import.database.multimodel;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.jdbc4.Import.cache.ModelCacheManager;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.SchemaChecksumData;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * Completes each model of a directory import once it is in its store content, before it is saved: here, the
 * bridge's post-processing (the operation models of the procedures). A database family replaces it.
 */
public class ModelItemImporter {

	protected final IMultiModelBridge bridge;

	protected final IMultiModelDirectoryImporter directoryImporter;

	protected final boolean streamingImport;

	/** Whether the models hold a whole catalog (set by the directory importer for each catalog). */
	boolean catalogModel;

	public ModelItemImporter(IMultiModelBridge bridge, IMultiModelDirectoryImporter directoryImporter, boolean streamingImport) {
		this.bridge = bridge;
		this.directoryImporter = directoryImporter;
		this.streamingImport = streamingImport;
	}

	/**
	 * Completes the model of the content.
	 *
	 * @param modelCacheManager the cache of the model, or null when its schemas' checksum is not known
	 */
	protected void modelPostProcess(final IMultiModelBridge bridge, MIRMixManager mix, MIMBCache cache, ModelCacheManager modelCacheManager, SchemaChecksumData checksumData, final String modelId, MIRStoreContent storeContent, MIRStoreModel model) throws MIRException {
		((ImportBridge) bridge).postProcessModel(mix, cache, model, catalogModel, checksumData);
	}
}
