/*
 * Extends the generic design-tree processor with Azure Data Factory handling of store connections,
 * shared store models and finished runtime models. The nested runtime processor is what
 * createRuntimeProcessor hands out. Its store update first runs the base logic and then
 * updateStoreConnections. That method gives each connection the native type of the first
 * transformation found behind its namespaces, marks file classifiers, copies the type to the
 * matching store content and registers the connection as source and/or destination.
 * processStoreModels and onRuntimeCompleted call the base class first and then stamp ADF profile
 * ids and native types.
 */
package MITI.bridges.azuredatafactory.Import;

import MITI.EtlBridgeLib.DesignTreeEmbedding;
import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.EtlBridgeLib.parameterProcessor.MIRSimpleParameterFinder;
import MITI.MIRException;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.profiles.ProfileIds;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

public class ADFDesignProcessor extends DesignTreeProcessor{


    public ADFDesignProcessor(JavaBridge bridge, MIRLogger logger, MIRMixManager mixManager, ArrayList<MIRParameterFinder> parameterFinders, int defaultVersion, MIRDirectoryStructureModel targetDir, String executionXrefs, SqlOverrideType sqlOverideType){
        super(bridge, logger, mixManager, parameterFinders, defaultVersion, targetDir, executionXrefs, sqlOverideType);
    }
    /**
     * Parameter finder configured with "$" as prefix, no suffix, and a set of characters that end
     * a parameter name.
     */
    public static class ContextParameterFinder extends MIRSimpleParameterFinder {
        private static String prefix = "$";
        private static String suffix = "";
        private static String nonNameChars = " .,()[]+-*/|\\\"'!`~%^&$#@?<>\t\n\r";

        public ContextParameterFinder()
        {
            super(ContextParameterFinder.prefix, ContextParameterFinder.suffix, ContextParameterFinder.nonNameChars);
        }

        @Override
        public String findParameter(String theExpression, Positions positions){
            String paramName = super.findParameter(theExpression, positions);
            // String.replace removes every literal "$" in the found name, not only a leading one.
            // If the base finder returns "$dbName", the result is "dbName". Null and empty results
            // are returned unchanged.
            if (paramName != null && !paramName.isEmpty()) paramName = paramName.replace(prefix, "");
            return paramName;
        }
    }
    /**
     * Runtime processor whose store-connection update adds the ADF-specific pass; instances come
     * from createRuntimeProcessor.
     */
    public static class ADFRuntimeProcessor extends DesignTreeProcessor.RuntimeProcessor {


        public ADFRuntimeProcessor(DesignTreeProcessor processor, DesignTreeEmbedding embeddedDesignObject, TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> paramValues, int defaultVersion, MIRDirectoryStructureModel targetDir, TreeMap<String, MIRStoreModel> sharedStoreModels, MIRDiDesignContent designContent, CallStackEntry callStackEntry) {
            super(processor, embeddedDesignObject, paramValues, defaultVersion, targetDir, sharedStoreModels, designContent, callStackEntry);
        }


        @Override
        protected void updateConnectedStores(MIRModel designModel) throws MIRException {
            // The ADF pass runs after the base update, so its native types and source/destination
            // registrations are applied last.
            super.updateConnectedStores(designModel);
            ADFDesignProcessor.updateStoreConnections(designModel);
        }
        @Override
        protected String resolveParameters(MIRElement element, String value, CallStackEntry callStackEntry) throws MIRException {
            // Delegates unchanged to the base resolution.
            return super.resolveParameters(element, value, callStackEntry);
        }

    }
    /**
     * Walks every store connection of the model. The model's content must have a
     * directory-structure root model, or the cast below throws ClassCastException. The model
     * itself must be a MIRDiModel.
     */
    public static void updateStoreConnections(MIRModel model) {

        MIRDirectoryStructureModel rootModel = (MIRDirectoryStructureModel) model.getContent().getRootModel();

        for (MIRStoreConnection connection : model.getStoreConnections()) {

            // update the storeConnection's native type

            MIRTransformation nativeTran = null;

            // Namespaces are tried in order; the first one that yields a transformation decides
            // the native type, and the remaining ones are not searched.
            for (MIRConnectionNamespace connectionNs : connection.getConnectionNamespaces()) {
                nativeTran = getTransformation(connectionNs);
                    if (nativeTran != null) {

                        // in case we have one, we do NOT need to look for another transformation
                        break;
                    }
            }

            // The transformation's description, not its name, becomes the connection's native
            // type. Without a transformation the connection keeps its existing native type.
            if (nativeTran != null) {

                // when a native type has been found, update the connection

                connection.setNativeType(nativeTran.getDescription());
            }

            if (connection.getSystemType().equals("FILE")) {

                // sets the classifier native types to FILE when the system type is FILE

                Iterator flatFileCdps = new ObjectCollector(new short[]{MIR_Object.CONNECTION_DATA_PACKAGE}).collect(connection).iterator();

                while (flatFileCdps.hasNext()) {
                    MIRConnectionDataPackage cdp = (MIRConnectionDataPackage) flatFileCdps.next();

                    for (MIRClassifier cls : cdp.getClassifiers()) {
                        cls.setNativeType("FILE");
                    }
                }
            }

            // update also StoreContent and its model

            String connectionName = connection.getName();
            // The store content is looked up by connection name. A connection without a matching
            // content skips this copy but is still checked for source/destination registration
            // below.
            MIRStoreContent tableContent = rootModel.getConnectionStoreContent(connectionName);

            if (tableContent != null) {
                tableContent.setNativeType(connection.getNativeType());
                tableContent.getModel().setNativeType(connection.getNativeType());
            }

            MIRDiModel diModel = (MIRDiModel) model;

            ensureSourceOrTargetConnection(connection, diModel);
        }
    }
    /**
     * Finds a transformation that owns a classifier of this namespace. The namespace's own
     * classifiers are checked first, and the first one whose parent is a transformation wins.
     * Otherwise nested connection namespaces are walked in order. Example: a namespace with no
     * classifiers has a child A with no classifiers, and A holds a child B whose classifier
     * belongs to transformation T; the recursion into A checks B's first classifier and returns T.
     */
    private static MIRTransformation getTransformation(MIRConnectionDataPackage connectionNs) {
        MIRTransformation nativeTran = null;

        if (connectionNs.getClassifierCount() > 0) {
            for (MIRClassifier cls : connectionNs.getClassifiers()) {
                if (cls.getParent() instanceof MIRTransformation) {
                    nativeTran = (MIRTransformation) cls.getParent();
                    break;
                }
            }
        }

        if (nativeTran == null) {
            for (MIRNamespaceElement elem : connectionNs.getNamespaceElements()) {

                if (elem instanceof MIRConnectionNamespace) {
                    if (((MIRConnectionNamespace) elem).getClassifierCount() > 0) {

                        // Only the first classifier of the nested namespace is checked.
                        MIRObject parent = ((MIRConnectionNamespace) elem).getClassifiers().first().getParent();

                        if (parent instanceof MIRTransformation) {
                            nativeTran = (MIRTransformation) parent;
                        }

                        // The search ends at the first nested namespace that has classifiers,
                        // whether or not its first classifier belonged to a transformation.
                        break;
                    } else {
                        // A nested namespace without classifiers is searched recursively, and the
                        // first hit ends the loop.
                        nativeTran = getTransformation((MIRConnectionDataPackage) elem);
                        if (nativeTran != null) break;
                    }
                }
            }
        }
        return nativeTran;
    }
    /**
     * Acts only when the connection is in neither the source nor the destination list, so repeated
     * calls add no duplicates. A connection can end up in both lists, or in neither if no
     * classifier takes part in a classifier map.
     */
    private static void ensureSourceOrTargetConnection(MIRStoreConnection connection, MIRDiModel runtimeModel)
    {

        if (!runtimeModel.getSourceStoreConnections().contains(connection) && !runtimeModel.getDestinationStoreConnections().contains(connection)) {

            boolean isSource = false;
            boolean isDestination = false;

            for (MIRConnectionPackage cp : connection.getConnectionPackages()) {
                for (MIRClassifier cls : cp.getClassifiers()) {

                    if (cls.getDestinationOfClassifierMap() != null) isDestination = true;
                    // Being the source or the control of a classifier map both count as source.
                    if (cls.getSourceOfClassifierMapCount() > 0 || cls.getControlOfClassifierMapCount() > 0) isSource = true;

                    // Both flags are final once true, so the scan stops as soon as both are set.
                    if (isSource && isDestination) break;
                }

                if (isSource && isDestination) break;
            }

            if (isSource) {
                runtimeModel.addSourceStoreConnection(connection);
            }

            if (isDestination) {
                runtimeModel.addDestinationStoreConnection(connection);
            }
        }
    }


    /**
     * After the base processing, visits every store content under imvDirectory. Each one loads its
     * shared store model, chooses a profile id from that model's native type, saves, and then
     * deletes the loaded model.
     */
    @Override
    public void processStoreModels() throws MIRException {
        super.processStoreModels();
        // collects the store contents of the directory
        ObjectCollector finder = new ObjectCollector(new short[]{MIR_Object.STORE_CONTENT});
        finder.collect(imvDirectory);
        Set<MIRStoreContent> storeTableContents = (Set) finder.getObjects();
        for (MIRStoreContent tabContent : storeTableContents) {
             MIRStoreModel sharedModel = (MIRStoreModel)loadModel(tabContent);

            // A content with an empty native type inherits the shared model's type; a non-empty
            // one keeps its own.
            if(tabContent.getNativeType().isEmpty())
                tabContent.setNativeType(sharedModel.getNativeType());

            // Native types other than the two listed get the generic-store profile.
            switch (sharedModel.getNativeType()){
                case "AzureBlobStorage":
                    sharedModel.getMetadataOrigin().setProfileId(ProfileIds.MICROSOFT_AZURE_DATA_FACTORY__AZURE_BLOB_STORAGE);
                    break;
                case "AzureSqlDatabase":
                    sharedModel.getMetadataOrigin().setProfileId(ProfileIds.MICROSOFT_AZURE_DATA_FACTORY__AZURE_SQL_DATABASE);
                    break;
                default:
                    sharedModel.getMetadataOrigin().setProfileId(ProfileIds.MICROSOFT_AZURE_DATA_FACTORY__GENERIC_STORE);
                    break;
            }
            // Saving comes before delete(), so the profile id and native type set above are part
            // of what is saved.
            savePartialModel(tabContent);
            sharedModel.delete();
         }
    }


    @Override
    public void onRuntimeCompleted(MIRModel model, CallStackEntry callStackEntry){
        super.onRuntimeCompleted(model, callStackEntry);
        if (model != null)
        {
            model.getMetadataOrigin().setProfileId(ProfileIds.MICROSOFT_AZURE_DATA_FACTORY__PIPELINE);
            if(model.getContent() != null)
                model.setNativeType(model.getContent().getNativeType());
        }
    }

    /**
     * Factory hook that makes the runtime phase use ADFRuntimeProcessor and therefore the ADF
     * store-connection pass.
     */
    protected RuntimeProcessor createRuntimeProcessor(DesignTreeProcessor processor, DesignTreeEmbedding designObject, TreeMap<MIRDiRuntimeContent,ArrayList<ParamValue>> paramValues, int runtimeVersion, MIRDirectoryStructureModel targetDir, TreeMap<String, MIRStoreModel> sharedStoreModels, MIRDiDesignContent designContent, CallStackEntry callStackEntry) {
        return new ADFRuntimeProcessor(processor, designObject, paramValues, runtimeVersion, targetDir, sharedStoreModels, designContent, callStackEntry);
    }

    public int getTransformationExpressionDbType(MIRFeatureMap component) {
        // Returns 0 for every component.
        return 0;
    }
}
