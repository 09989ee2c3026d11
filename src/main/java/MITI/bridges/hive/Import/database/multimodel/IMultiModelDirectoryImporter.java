package MITI.bridges.hive.Import.database.multimodel;

import MITI.MIRException;
import MITI.bridges.hive.Import.database.metadata.HiveStreamingLoader;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;

import java.util.Set;

public interface IMultiModelDirectoryImporter
{
    /**
     * Passed to operation post-processing each time a database item's operations are processed.
     */
    public Set<String> getInternalConnections();

    /**
     * Creates a multi-model for the given store content
     * 
     * @param objectLoader is the IMultiModelDatabaseImporter object
     * @param storeContent is the MIRStoreContent object
     * @return the created MIRStoreModel object
     * @throws MIRException 
     */
    MIRStoreModel createMultiModel(IMultiModelDatabaseImporter objectLoader, MIRStoreContent storeContent) throws MIRException;

    /**
     * Must return a non-null model, since the caller renames it after the store content and
     * attaches it.
     */
    MIRStoreModel loadMultiModel(HiveStreamingLoader objectLoader, MIRStoreContent storeContent) throws MIRException;
}
