/*
 * Fills in data types that columns of database models leave undefined. It copies derived types
 * across stitching links from supplier models, then along feature maps. Callers must first pass
 * each model holding SQL views to registerExternalViewsSources, which records its content in a
 * static sorted set that resolve consults. resolve stitches each registered content to the
 * suppliers of its connections and hands each feature pair to mergeType. mergeType copies a type
 * only onto an undefined feature, and propagateType pushes each new type down one-to-one feature
 * maps. Changed contents are then pruned of unused derived types, factorized and saved through one
 * mix cache, and the models of the collected contents are unloaded from memory.
 */
package MITI.bridges.jdbc4.Import.database.teradata.viewcolumn;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.jdbc4.Import.cache.ModelCacheManager;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.stitching.Stitching;
import MITI.stitching.StitchingLink;
import MITI.stitching.memory.MirStitchableObject;
import MITI.stitching.memory.StitchingUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DatatypeResolver
{
    /**
     * Shared by all callers because it is static. Entries survive between resolve passes, since
     * nothing in this class removes them. Membership is tested through the set's ordering rather
     * than equals.
     */
    private static TreeSet<MIRContent> _externalTables = new TreeSet<MIRContent>();

    /**
     * Registers the content of the model for later processing and Stitching if the model contains Views
     * @param theModel
     * @param theCacheManager
     */
    public static void registerExternalViewsSources(MIRStoreModel theModel, ModelCacheManager theCacheManager)
    {
        // SQL view entities
        ObjectCollector anViewCollector = new ObjectCollector(new short[]{MIR_Object.SQL_VIEW_ENTITY});
        Collection collectedViews = anViewCollector.collect(theModel);
        Iterator iter = collectedViews.iterator();
        // One view is enough to register the content, so only the first collected element is
        // checked; a model without views is not registered and resolve skips it.
        if (iter.hasNext())
        {
            MIRSQLViewEntity aView = (MIRSQLViewEntity) iter.next();

            _externalTables.add(theModel.getContent());

        }
    }

    public static boolean mergeType(MIRFeature viewTableColumn, MIRFeature sourceColumn)
    {
        MIRType viewColumnType = viewTableColumn.getType();
        MIRType sourceColumnType = sourceColumn.getType();

        // Types flow from the first feature to the second. Nothing happens when the first has no
        // type, and a second feature that already has a named type keeps it and false is returned.
        if (viewColumnType != null)
        {
            if (null == sourceColumnType || "undefined".equals(sourceColumnType.getName())) // Databases colums has undefined type by default
            {
                // A derived type of the same name in the target's root model is reused, so several
                // columns merged into one model can share one type.
                MIRDerivedType theType = (MIRDerivedType) MIRTypeLib.getType(sourceColumn.getRootModel(), viewColumnType.getName(), MIR_Object.DERIVED_TYPE);
                if (null == theType) // Type not found in model - create a local one
                {
                    // The copy is made from the first feature's type, so that type must be a
                    // derived type; resolve checks this before calling, and in propagateType it
                    // was set by an earlier merge.
                    theType = new MIRDerivedType((MIRDerivedType) viewColumnType);
                }

                ModelProcessor.createDerivedType((MIRStoreModel) sourceColumn.getRootModel(), theType);

                // The previous type, possibly the one named "undefined", is detached before the
                // new type is attached.
                sourceColumn.removeType();
                sourceColumn.addType(theType);
                
                return true;
            }
        }

        return false;
    }

    /**
     * Pushes the feature's type to the destinations of the feature maps it feeds, recursing from
     * each destination that changed. Example: A feeds B and B feeds C, each through a one-source
     * map, with B and C undefined: B takes A's type, the recursive call gives C the same type, and
     * true is returned.
     */
    public static boolean propagateType(MIRFeature theSourceFeature)
    {
        boolean typeChanged = false;
        
        SortedSet anInputFeatureMapSet = theSourceFeature.getSourceOfFeatureMaps(); // sourceFM
        Iterator anInputFeatureMapsIterator = anInputFeatureMapSet.iterator();
        while (anInputFeatureMapsIterator.hasNext())
        {
            MIRFeatureMap theFeatureMap = (MIRFeatureMap) anInputFeatureMapsIterator.next();
            MIRFeature anOutputFeature = theFeatureMap.getDestinationFeature();
            if (anOutputFeature != null)
            {
                // Let updtate the datatype only if there is only input and output potential for understanding
                if ( anOutputFeature.getDestinationOfFeatureMap().getSourceFeatureCount() == 1 )
                {
                    boolean changed = mergeType(theSourceFeature, anOutputFeature);

                    if (changed)
                    {
                        // propagate further
                        propagateType(anOutputFeature);
                    }
                    
                    // The recursive call's result is not kept, because it can only report a change
                    // after this step changed, and then typeChanged is already true.
                    typeChanged |= changed;
                }
            }
        }
        
        return typeChanged;
    }
    
    /**
     * Resolves data types of the registered contents from their stitched supplier contents,
     * saves the changed contents into the cache and removes the loaded models from memory.
     *  mixManager is a cache for multiple models
     *  multiModel is the directory structure model holding the contents
     */
    public static void resolve(MIRMixManager mixManager, MIRDirectoryStructureModel multiModel)
    {
        // Collect all content of interest
        final short anObjctTypesToScan[] = {295};
        ObjectCollector anObjectCollector = new ObjectCollector(anObjctTypesToScan);
        Collection allModels = anObjectCollector.collect(multiModel);

        // Contents in which some feature received a type; only these are cleaned and saved in the
        // second phase.
        Set modelectsDetectingViewStructures = new TreeSet();

        // One cache serves loading, stitching and saving in this pass.
        MIRMixCache cache = new MIRMixCache(mixManager);
        
        for (Iterator iterator = allModels.iterator(); iterator.hasNext();)
        {
            MIRStoreContent modelectsDetectingView = (MIRStoreContent) iterator.next();
            if (!_externalTables.contains(modelectsDetectingView))
                continue;

            // Trace
            BLIB.DBG_DEBUG.log("Updating types " + modelectsDetectingView.getName());

            // Find Stitching Links to other models
            Collection allConnections = modelectsDetectingView.getClientOfConnections();
            for (Iterator iter2 = allConnections.iterator(); iter2.hasNext();)
            {
                MIRConnection connection = (MIRConnection) iter2.next();
                // The view content is the client of the connection, and its supplier content
                // provides the types.
                MIRStoreContent modelectsGeneratingException = connection.getSupplierStoreContent();

                try
                {
                    // Get cached model for Stitching
                    cache.loadModel(modelectsGeneratingException);
                    cache.loadModel(modelectsDetectingView);

                    // Stitch
                    Stitching stitching = StitchingUtil.matchModels(cache, modelectsDetectingView, connection, modelectsGeneratingException);

                    // Process Stitching Links
                    boolean changed = false;

                    Collection links = stitching.getLinks();
                    for (Iterator iter = links.iterator(); iter.hasNext();)
                    {
                        StitchingLink stitchingLink = (StitchingLink) iter.next();
                        MirStitchableObject targetStitchable = (MirStitchableObject) stitchingLink.getClientObject();
                        MirStitchableObject sourceStitchable = (MirStitchableObject) stitchingLink.getSupplierObject();
                        MIRObject targetObject = targetStitchable.getObject();
                        MIRObject sourceObject = sourceStitchable.getObject();

                        // Only links joining two features carry a type, which flows from the
                        // supplier object to the client object.
                        if (sourceObject.isInstanceOf(MIR_Object.FEATURE) && targetObject.isInstanceOf(MIR_Object.FEATURE))
                        {
                            // Resolve Type (5: derived type)
                            MIRType type = ((MIRFeature) sourceObject).getType();
                            // mergeType needs a derived type to copy, so supplier features with
                            // other types or none are passed over.
                            if (type != null && type.isInstanceOf(MIR_Object.DERIVED_TYPE))
                            {
                                boolean mergeType = mergeType((MIRFeature)sourceObject, (MIRFeature)targetObject);
                                if (mergeType)
                                {
                                    propagateType((MIRFeature)targetObject);
                                }
                                
                                changed |= mergeType;
                            }
                        }
                    } 

                    // A content stays recorded once any of its connections changed it.
                    if (changed)
                        modelectsDetectingViewStructures.add(modelectsDetectingView);
                }
                catch (MIRException e)
                {
                    // A failure on one connection is logged, and the loop goes on with the next
                    // connection; types already merged stay in place.
                    BLIB.DBG_DEBUG.log(e);
                }
            }
        }

        // Collect all contents
        short anObjctTypesToScan1[] =
        {
            159
        };

        
        ObjectCollector collector = new ObjectCollector(anObjctTypesToScan1);

        try
        {
            // Which of these contents are saved is decided by modelectsDetectingViewStructures,
            // but all of them are unloaded.
            multiModel.depthTraversal(collector);
            Set<MIRContent> contents = collector.getObjects(); // collected contents

            for (MIRContent content : contents)
            {
                try
                {
                    if (modelectsDetectingViewStructures.contains(content))
                    {
                        // Remove unused derived types
                        Stream<MIRType> streamPotentialTypesToDelete = content.getModel().getTypes().stream()
                                .filter(
                                        (MIRType t) -> t.isInstanceOf(MIR_Object.DERIVED_TYPE) && t.getFeatures().size() == 0);
                        // The stream is collected into a list before any deletion, so no type is
                        // deleted while getTypes() is still being streamed. Removed types are
                        // derived types that no feature uses any more, such as those detached by
                        // mergeType.
                        for (MIRType t: streamPotentialTypesToDelete.collect(Collectors.toList()))
                            t.delete();

                        // update types
                        MIRTypeLib.factorizeTypes(content.getModel());

                        // Store into Repository
                        cache.saveModel(content);
                    }
                }
                catch (MIRException e)
                {
                    // The content's model is still unloaded below after a failure, so memory is
                    // released for every content of the traversal.
                    BLIB.DBG_DEBUG.log(e);
                }

                // Remove stored model from memory
                content.removeModel();
            }
        }
        catch (MIRException e)
        {
            // A failure of the traversal stops the pass; a failure to save one content is logged and the
            // pass goes on with the next.
            BLIB.DBG_DEBUG.log(e);
        }
    }

}
