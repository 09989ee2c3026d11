/*
 * Adapts the generic per-model importer to Teradata by overriding only the post-processing that
 * runs for each imported model. In that step, it registers the model's external view sources with
 * DatatypeResolver, using the model cache manager.
 */
package MITI.bridges.jdbc4.Import.database.teradata.metadata;

import MITI.bridges.cache.MIMBCache;
import MITI.bridges.jdbc4.Import.cache.ModelCacheManager;
import MITI.bridges.jdbc4.Import.database.SchemaChecksumData;
import MITI.bridges.jdbc4.Import.database.multimodel.IMultiModelBridge;
import MITI.bridges.jdbc4.Import.database.multimodel.IMultiModelDirectoryImporter;
import MITI.bridges.jdbc4.Import.database.multimodel.ModelItemImporter;
import MITI.bridges.jdbc4.Import.database.teradata.viewcolumn.DatatypeResolver;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

public class TeradataModelItemImporter extends ModelItemImporter {
    public TeradataModelItemImporter(IMultiModelBridge bridge, IMultiModelDirectoryImporter directoryImporter, boolean streamingImport) {
        super(bridge, directoryImporter, streamingImport);
    }
    @Override
    protected void modelPostProcess(final IMultiModelBridge bridge, MIRMixManager mix, MIMBCache cache, 
            ModelCacheManager modelCacheManager, SchemaChecksumData checksumData, final String modelId, MIRStoreContent storeContent, MIRStoreModel model){
        // This is the only post-processing done here. Of the hook's arguments, only the stored
        // model and the cache manager are used.
        DatatypeResolver.registerExternalViewsSources( model, modelCacheManager );

    }
}
