/*
 * Builds directory-structure entries for database items during a multi-model import.
 * createDirectoryStructureNode adds a folder and store content for each container. It then
 * restores the model from cache or loads it through the directory importer, and registers the
 * model's external connections. Connections of native type LOCAL_CONNECTION are queued in
 * externalLinks, keyed by store content; other connections are linked at once to an external store
 * content, which is created if absent. summarizeModelConnections is called after the items are
 * built: it resolves the queued links without creating storage, saves connection models, then
 * detaches models from every content in the directory.
 */
package MITI.bridges.hive.Import.database.multimodel;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRConnectionSummarizer;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.hive.Import.DataIntegration.DiOperationHelper;
import MITI.bridges.hive.Import.cache.CacheManager;
import MITI.bridges.hive.Import.cache.ModelCacheManager;
import MITI.bridges.hive.Import.database.SchemaChecksumData;
import MITI.bridges.hive.Import.database.metadata.HiveStreamingLoader;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.profiles.ProfileIds;
import MITI.expression.analyzer.MIRExpressionAnalyzerHelper;
import MITI.expression.analyzer.engine.CollationMode;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ModelItemImporter
{
    /**
     * Each external store content created by createExternalStorage is appended here.
     */
    private List<MIRStoreContent> externalStorages = new ArrayList<>();
    private IMultiModelBridge bridge;
    private boolean isCatalogSupported;

    public final static MIRDate EMPTY_DATE = new MIRDate(0L);
    private final DiOperationHelper operationHelper;
    private IMultiModelDirectoryImporter directoryImporter;

    /**
     * Constructor
     * 
     * @param bridge is the IMultiModelBridge object
     * @param directoryImporter is the IMultiModelDirectoryImporter object
     */
    public ModelItemImporter(IMultiModelBridge bridge, IMultiModelDirectoryImporter directoryImporter, boolean isCatalogSupported)
    {
        this.bridge = bridge;
        this.directoryImporter = directoryImporter;
        this.isCatalogSupported = isCatalogSupported;

        // The bridge must also be a JavaBridge, otherwise construction fails with a
        // ClassCastException.
        operationHelper = new DiOperationHelper((JavaBridge) bridge, this.isCatalogSupported);
    }

    public DiOperationHelper getOperationHelper()
    {
        return operationHelper;
    }

    /**
     * Deferred local links: for each store content, an insertion-ordered map from connection name
     * to matching rule. summarizeModelConnections reads it; failed items and
     * removeFromExternalLinks drop their entries.
     */
    private Map<MIRContent, Map<String, Short>> externalLinks = new LinkedHashMap<MIRContent, Map<String, Short>>();

    public void registerModelExternalLinks(MIRStoreModel srcModel, MIRStoreContent storeContent)
    {
        // Skips the connection named "External" and the one named like the model itself, both
        // compared ignoring case.
        List<MIRStoreConnection> externalConnections = srcModel.getStoreConnections().stream().filter(x -> !x.getName().equalsIgnoreCase("External")
                && !x.getName().equalsIgnoreCase(srcModel.getName())).collect(Collectors.toList());

        externalConnections.forEach((MIRStoreConnection connection) -> {

            // Local connections are only recorded here and linked later by
            // summarizeModelConnections, which never creates missing storage.
            if (connection.getNativeType().equals("LOCAL_CONNECTION"))
            {
                // Get-or-create: the put below is needed because a new map is not yet in
                // externalLinks. A repeated connection name overwrites its earlier matching rule.
                Map<String, Short> connectionRule = externalLinks.get(storeContent);
                if (connectionRule == null)
                {
                    connectionRule = new LinkedHashMap<String, Short>();
                }
                connectionRule.put(connection.getName(), connection.getMatchingRule());
                externalLinks.put(storeContent, connectionRule);
            }
            else
            {
                // Assumes the store content's root model is the directory structure model.
                MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) storeContent.getRootModel();
                // Case-insensitive lookup among the directory's folder contents so that the link
                // uses the existing folder's spelling: connection "SALES" with folder "Sales"
                // links to "Sales".
                MIRFolderContent internalFolderContent = (MIRFolderContent) MIRExpressionAnalyzerHelper.getItem(connection.getName(), false, directory.getFolderContents(), CollationMode.CaseInsensitive);
                // Passing true lets a missing target be created as new external storage, so a
                // non-local link normally yields a content.
                MIRStoreContent connectionContent = createExternalDatabaseLink(directory, storeContent,
                        (internalFolderContent == null) ? connection.getName() : internalFolderContent.getName(), connection.getName(),
                        connection.getMatchingRule(), true);

                // Store and system type are copied from the connection only when the linked
                // content holds a store model, as newly created external storage does.
                if (connectionContent != null && connectionContent.getModel() != null && connectionContent.getModel().isInstanceOf(MIR_Object.STORE_MODEL))
                {
                    ((MIRStoreModel)connectionContent.getModel()).setStoreType(connection.getStoreType());
                    ((MIRStoreModel)connectionContent.getModel()).setSystemType(connection.getSystemType());
                }
            }
        });
    }

    /**
     * Resolves the link target in order: a store content named linkContentName inside the
     * same-named top-level folder, then a connection store content of that name, then, if
     * createLinkContent is set, new external storage. Returns null when nothing is found and
     * creation is off.
     */
    private MIRStoreContent createExternalDatabaseLink(MIRDirectoryStructureModel rootModel, MIRContent sourceContent, String linkContentName, String linkName, short matchingRule, boolean createLinkContent)
    {
        MIRStoreContent linkContent = null;

        MIRFolderContent containerFolderContent = rootModel.getFolderContent(linkContentName);
        // A folder content of that name that is not a MIRFolder is ignored and the connection
        // store contents are searched instead.
        if (containerFolderContent != null && containerFolderContent instanceof MIRFolder)
        {
            // Assumes the same-named child of that folder is a store content.
            linkContent = (MIRStoreContent) ((MIRFolder) containerFolderContent).getFolderContent(linkContentName);
        }

        if (linkContent == null)
        {
            linkContent = rootModel.getConnectionStoreContent(linkContentName);

            if (createLinkContent && linkContent == null)
            {
                linkContent = createExternalStorage(rootModel, linkContentName);
            }
        }

        // Creates the connection only when the source has no client connection of this name yet,
        // so registering the same link twice adds one connection.
        if (null != linkContent && sourceContent.getClientOfConnection(linkName) == null)
        {
            // The connection is tied into the model through its client and supplier contents
            // rather than by adding it to a container.
            MIRConnection connection = new MIRConnection();
            connection.setName(linkName);
            connection.setMatchingRule(matchingRule);
            connection.addClientContent(sourceContent);
            connection.addSupplierStoreContent(linkContent);
            connection.setUsage((byte) 2);
        }

        return linkContent;
    }

    /**
     * Returns the directory's connection store content of that name if present. Otherwise it
     * builds one with native type ExternalConnectionContent and no modification time, wrapped in a
     * new store model carrying the bridge's metadata origin and the data store profile.
     */
    private MIRStoreContent createExternalStorage(MIRDirectoryStructureModel directoryContent, String storageName)
    {
        MIRStoreContent externalStorage = directoryContent.getConnectionStoreContent(storageName);

        if (externalStorage == null)
        {
            externalStorage = new MIRStoreContent();
            externalStorage.setName(storageName);
            externalStorage.setLastModificationTime(MIRDate.NONE);
            externalStorage.setNativeType("ExternalConnectionContent");
            directoryContent.addConnectionStoreContent(externalStorage);
            MIRStoreModel externalStorageModel = new MIRStoreModel();
            externalStorageModel.setName(storageName);
            externalStorageModel.addMetadataOrigin(bridge.generateMetadataOrigin());
            externalStorageModel.addContent(externalStorage);
            // Relies on getMetadataOrigin returning the origin added above, so this line must
            // follow addMetadataOrigin.
            externalStorageModel.getMetadataOrigin().setProfileId(ProfileIds.META_INTEGRATION_ETL_SUMMARY__DATA_STORE);
            externalStorages.add(externalStorage);
        }
        return externalStorage;
    }

    /**
     * Removes the content's deferred local links so summarizeModelConnections will not link it.
     */
    public void removeFromExternalLinks(MIRStoreContent storeContent)
    {
        externalLinks.remove(storeContent);
    }

    /**
     * Imports one database item (container) under its folder, reusing a cached model when
     * possible. A failure is logged and the partial content is removed instead of propagating, so
     * other items can continue.
     */
    public void createDirectoryStructureNode(MIRMixManager mixManager, MIMBCache cacheManager,
            MIRDirectoryStructureModel model, String containerName, String typeName, HiveStreamingLoader objectLoader) throws MIRException
    {
        SchemaChecksumData checksumData = objectLoader.loadChecksumData();

        // Without checksum data the item is skipped and nothing is added to the directory.
        if (checksumData == null)
        {
            return;
        }

        // Assumes any existing folder content with the container name is a MIRFolder. Reusing it
        // lets a later item be placed in the same folder.
        MIRFolder rootNode = (MIRFolder) model.getFolderContent(containerName);

        if (rootNode == null)
        {
            rootNode = new MIRFolder();
            rootNode.setName(containerName);
            model.addFolderContent(rootNode);
        }
        else
        {
            BLIB.DBG_DEBUG.log("Reused folder '" + rootNode.getName() + "' for database item '" + containerName + "'");
        }

        MIRStoreContent storeContent = null;

        // A new store content is always created and attached under the folder before the model is
        // restored or loaded.
        storeContent = new MIRStoreContent();
        storeContent.setName(containerName);
        storeContent.setNativeType(typeName.toUpperCase());
        rootNode.addFolderContent(storeContent);

        final boolean isChecksumDataSupported = checksumData.isChecksumDataSupported();

        // Without checksum support, cached results are turned off through a static CacheManager
        // setting, which also affects later items.
        if (isChecksumDataSupported)
        {
            storeContent.setCreationTime(checksumData.getLastModificationDate());
        }
        else
        {
            CacheManager.setUseCachedResults(false);
        }

        boolean useOperationsCache = false;
        boolean hasUpdatedOperationsCache = false;
        // Cache id is container name plus object count, e.g. container "sales" with 42 objects
        // gives "sales-42"; a different object count gives a different id.
        String computedCacheId = buildCacheId(containerName, checksumData);

        // Cache manager for this item
        try (ModelCacheManager modelCacheManager = new ModelCacheManager(mixManager, cacheManager, typeName, computedCacheId))
        {
            MIRStoreModel storeModel = null;

            // if model based on cache id is present, just restore it from cache
            if (modelCacheManager.isObjectInCache(checksumData.getLastModificationDate()))
            {
                // Cache hit: the model cache manager has this id at the item's last modification
                // date.
                MBI_JDBC4.INCR_SCHEMA_NO_CHANGES.log(containerName);
                BLIB.DBG_DEBUG.log("Restore model " + storeContent.getPath(false));

                // Restoring fills the store content first; loadModel then reads the model from it.
                modelCacheManager.restoreFromCache(storeContent);

                storeModel = (MIRStoreModel) mixManager.loadModel(storeContent);

                // Subclass hook; returning true forces the cache entry to be rewritten when it is
                // saved at the end.
                boolean forceCacheUpdate = cachedModelPostProcess(bridge, mixManager, cacheManager, modelCacheManager, checksumData, typeName,
                        storeContent, storeModel);

                if (forceCacheUpdate)
                {
                    modelCacheManager.setOwerwriteMode();
                }

                if (!hasUpdatedOperationsCache)
                {
                    // Post-process Operations model
                    if (useOperationsCache)
                    {
                        BLIB.DBG_DEBUG.log("Restoring operations models ...");
                        operationHelper.processOperations(mixManager, cacheManager, storeModel, externalLinks, directoryImporter.getInternalConnections(), computedCacheId, checksumData);
                    }
                    else
                    {
                        BLIB.DBG_DEBUG.log("Restore operations skipped for this " + typeName);
                    }
                }
            }
            else
            {
                if (isChecksumDataSupported)
                {
                    MBI_JDBC4.INCR_SCHEMA_CHANGES.log(containerName);
                    BLIB.DBG_DEBUG.log("Importing schema content " + storeContent.getPath(false));
                    BLIB.DBG_DEBUG.log(String.format("Detected metadata changes (%s) for %s '%s'", checksumData.toString(), typeName, containerName));

                    MBI_JDBC4.INCR_SCHEMA_LOADING.log(containerName);
                }
                else
                {
                    BLIB.DBG_DEBUG.log("Importing schema content " + storeContent.getPath(false));
                    MBI_JDBC4.INCR_SCHEMA_LOADING.log(containerName);
                }

                // load model for new instance
                storeModel = directoryImporter.loadMultiModel(objectLoader, storeContent);
                // The loaded model is renamed to match its store content, i.e. the container name.
                storeModel.setName(storeContent.getName());

                // Without catalog support the model is marked as a database schema.
                if (!isCatalogSupported)
                {
                    storeModel.setNativeType("DATABASE_SCHEMA");
                }

                // The model is attached before profiling data is imported into it.
                storeContent.addModel(storeModel);

                if (!hasUpdatedOperationsCache)
                {
                    // Post-process Operations model
                    if (useOperationsCache)
                    {
                        BLIB.DBG_DEBUG.log("Post-processing operations");

                        operationHelper.processOperations(mixManager, cacheManager, storeModel, externalLinks, directoryImporter.getInternalConnections(), computedCacheId, checksumData);
                    }
                    else
                    {
                        BLIB.DBG_DEBUG.log("Post-processing operations skipped for this " + typeName);
                    }
                }

                // load table and column profiling data
                if (objectLoader.getRootLoader() instanceof IMultiModelDatabaseImporter)
                {
                    // Profiling data is imported only when the root loader implements
                    // IMultiModelDatabaseImporter.
                    bridge.importProfilingData((IMultiModelDatabaseImporter) objectLoader.getRootLoader(), storeModel);
                }
            }

            // Runs for both restored and freshly loaded models.
            storeContent.setDescription(storeModel.getDescription());

            // write native id
            storeContent.setNativeId(containerName);

            // Subclass hook, called before link registration and the cache save so that its
            // changes are stored.
            modelPostProcess(bridge, mixManager, cacheManager, modelCacheManager, checksumData, typeName, storeContent, storeModel);

            // now process external links for model item if any
            registerModelExternalLinks(storeModel, storeContent);

            // save the storeModel object to the cache
            modelCacheManager.saveModelToCache(storeContent, null);
        }
        catch (Exception ex)
        {
            // Also reached when closing the cache manager throws. Removes the model, the deferred
            // links and the store content; the folder created above is left in place.
            if (storeContent != null)
            {
                MIRModel model2 = storeContent.getModel();
                if (model2 != null)
                {
                    storeContent.removeModel();
                    model2.delete();
                }

                externalLinks.remove(storeContent);

                storeContent.delete();
            }

            // log error and continue
            MBI_JDBC4.ERR_MODEL_LOADING.log(ex, containerName, ex.getMessage());
        }
    }

    /**
     * No-op hook for subclasses, called for every successfully restored or loaded model.
     */
    protected void modelPostProcess(IMultiModelBridge bridge, MIRMixManager mixManager, MIMBCache cacheManager, ModelCacheManager modelCacheManager, SchemaChecksumData checksumData,
            String databaseType, MIRStoreContent storeContent, MIRStoreModel storeModel)
    {
        // nop
    }

    /**
     * Subclasses can override this to change the cache key; the default is
     * "container-objectCount".
     */
    protected String buildCacheId(String containerName, SchemaChecksumData checksumData)
    {
        return String.format("%s-%d", containerName, checksumData.getObjectsCount());
    }

    /**
     * Hook for cache-restored models only; returning true forces a cache overwrite. The default
     * never does.
     */
    protected boolean cachedModelPostProcess(IMultiModelBridge bridge, MIRMixManager mixManager, MIMBCache cacheManager, ModelCacheManager modelCacheManager, SchemaChecksumData checksumData,
            String databaseType, MIRStoreContent storeContent, MIRStoreModel storeModel)
    {
        return false;
    }

    /**
     * Resolves deferred local links against the finished directory, then saves connection models
     * and releases the models held by every content. collationMode 0, 1 and 2 select quoted
     * case-sensitive, case-sensitive and case-insensitive matching; any other value leaves the
     * mode null for the lookup.
     */
    public void summarizeModelConnections(MIRMixManager mixManager, MIRDirectoryStructureModel directory,
            int collationMode) throws MIRException
    {
        // RESOLVE EXTERNAL STORAGES AFTER IMPORT
        for (Map.Entry<MIRContent, Map<String, Short>> externalContent : externalLinks.entrySet())
        {
            MIRContent content = externalContent.getKey();
            Map<String, Short> connectionRule = externalContent.getValue();

            for (Map.Entry<String, Short> connectionName : connectionRule.entrySet())
            {
                String linkContentName = connectionName.getKey();
                short matchingRule = connectionName.getValue();

                CollationMode collationModeEnum = null;
                switch (collationMode)
                {
                    case 0:
                        collationModeEnum = CollationMode.QuotedCaseSensitive;
                        break;
                    case 1:
                        collationModeEnum = CollationMode.CaseSensitive;
                        break;
                    case 2:
                        collationModeEnum = CollationMode.CaseInsensitive;
                        break;
                }
                // Finds an imported folder whose name matches the link under the chosen collation,
                // so the link uses that folder's spelling.
                MIRFolderContent internalFolderContent = (MIRFolderContent) MIRExpressionAnalyzerHelper.getItem(linkContentName, false, directory.getFolderContents(), collationModeEnum);

                // Passing false means only existing targets are linked; a missing target makes
                // createExternalDatabaseLink return null and no connection is made.
                createExternalDatabaseLink(directory, content, (internalFolderContent == null) ? linkContentName : internalFolderContent.getName(), linkContentName, matchingRule, false);
            }
        }

        // Summarize database connections
        try
        {
            // A failure here is printed and ignored, and the models are still released below.
            MIRConnectionSummarizer.saveConnectionModels(directory, mixManager);

        }
        catch (MIRException e)
        {
            e.printStackTrace();
        }

        // Release the models of the collected contents
        ObjectCollector collector = new ObjectCollector(new short[] { MIR_Object.CONTENT });
        directory.depthTraversal(collector);

        // The raw cast assumes the collector returns only MIRContent objects, as the CONTENT
        // filter requests.
        for (MIRContent containerContent : (Set<MIRContent>) (Set) collector.getObjects())
        {
            containerContent.removeModel();
        }
    }
}
