/*
 * Builds the directory structure model for a BigQuery import. Each project name from the options
 * becomes a node; when locations are configured, one node is built per location, each with a
 * location-specific sub-loader. The store models of the second and later locations are then merged
 * into the first location's model, which is saved, and the merged-away contents and files are
 * deleted. The inherited fields `options`, `mi`, `dbEntityType` and `localConnections` carry the
 * shared state. `resetLocation` re-points the loader only when the location really changes.
 */
package MITI.bridges.jdbc4.Import.database.bigquery;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.jdbc4.Import.database.bigquery.backup.BigQueryStreamWriter;
import MITI.bridges.jdbc4.Import.database.bigquery.metadata.BigQueryDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.bigquery.mimb.GoogleBQImportOptions;
import MITI.bridges.jdbc4.Import.database.bigquery.mir.BigQueryMultiModelProcessor;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.CatalogBasedDirectoryImporter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPropertyElementTypeScope;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BigQueryDirectoryImporter extends CatalogBasedDirectoryImporter{

    @Override
    protected ModelProcessor getMultiModelProcessor(ImportOptions options) {
        return new BigQueryMultiModelProcessor(options);
    }


    /**
     * Returns the processed project set. The returned set is the same ordered set that drives the
     * loop, so callers see projects in configured order.
     */
    @Override
    protected Set<String> loadDatabaseElements(MIRMixManager mixManager, MIMBCache cache,
                                                  MIRDirectoryStructureModel model, StreamingLoader dbImporter) throws MIRException {

        BLIB.DBG_DEBUG.log("Building catalog based directory structure model" );

        // A LinkedHashSet keeps the configured order and drops repeated names, so each project
        // gets one node even if it is listed twice.
        Set<String> schemas = new LinkedHashSet<>(options.getCatalogs());

        // Assumes the options are GoogleBQImportOptions; any other options class fails here with a
        // ClassCastException.
        Set<String> locations = ((GoogleBQImportOptions) options).getLocations();

        // The local connections are recorded from the full project set before any node is built.
        setLocalConnections(model, schemas);

        MIRStoreContent mirs = null;
        for (String schemaName : schemas) {
            List<MIRStoreContent> storeContents = new ArrayList< MIRStoreContent>();
            BLIB.DBG_DEBUG.log("Processing " + dbEntityType + " " + schemaName);

            StreamingLoader schemaDbImporter = null;
            // A null or empty location set falls through to the else branch, which builds one node
            // named after the project.
            if (locations != null && locations.size() != 0) {
                int idx = 0;
                for (String location: locations) {
                    // The first location keeps the plain name, the others get the location appended
                    String path_nm = schemaName;
                    if (idx > 0) {
                        // Example: project "p" with locations US then EU gives node paths "p" and
                        // "p||EU".
                        path_nm = schemaName + "||" + location;
                    }

                    StreamingLoader locationDbImporter;
                    // The sub-loader depends on the loader kind: a live importer is given only the
                    // location, a backup writer the combined "project||location" name, and any
                    // other loader a generic sub-loader under that combined name.
                    if (dbImporter instanceof BigQueryDatabaseImporter) {
                        locationDbImporter = ((BigQueryDatabaseImporter) dbImporter).subLoaderLocation(location);
                    } else if (dbImporter instanceof BigQueryStreamWriter) {
                        locationDbImporter = ((BigQueryStreamWriter) dbImporter).subLoaderLocation(schemaName+"||"+location);
                    } else {
                        locationDbImporter = dbImporter.subLoader(schemaName + "||" + location);
                    }
                    mi.createDirectoryStructureNode(mixManager, cache, model, path_nm, dbEntityType, locationDbImporter);

                    // The node is found by its path twice, first as a folder in the model and then
                    // as the store content inside that folder.
                    MIRFolder mirf = ((MIRFolder) model.getFolderContent(path_nm));
                    MIRStoreContent folderContent = (MIRStoreContent) mirf.getFolderContent(path_nm);
                    // The first location's content becomes the merge target; later ones are queued
                    // to be merged into it.
                    if (idx == 0) {
                        mirs = folderContent;
                    } else {
                        storeContents.add(folderContent);
                    }

                    idx++;
                }
            } else {
                schemaDbImporter = dbImporter.subLoader(schemaName);
                mi.createDirectoryStructureNode(mixManager, cache, model, schemaName, dbEntityType, schemaDbImporter);
            }

            // With locations, the first location's model takes the others' (none with one location)
            // and drops the placeholder schema of a location without datasets. Without locations,
            // the node built above is kept as it is.
            if (mirs != null) {
                try {
                    // The target model is loaded through the mix manager so the queued models can
                    // be moved into it.
                    MIRStoreModel firstModel = (MIRStoreModel) mixManager.loadModel(mirs);

                    // Merge the models of the other locations into the first one
                    for (MIRStoreContent locStoreContent: storeContents) {
                        if (locStoreContent == null) {
                            continue;
                        }

                        MIRStoreModel locMirStoreModel = (MIRStoreModel) locStoreContent.getModel();
                        // A content whose model is not yet in memory has it loaded before merging.
                        if (locMirStoreModel == null) {
                            locMirStoreModel = (MIRStoreModel) mixManager.loadModel(locStoreContent);
                        }

                        copyModel(mixManager, firstModel, locMirStoreModel);
                    }

                    // Drop the empty schema placeholder packages
                    ArrayList<MIRDataPackage> allDataPackages = new ArrayList<>(firstModel.getDataPackages());
                    // The list is a copy because removing a package from its store model changes
                    // the model's own collection.
                    for (MIRDataPackage allDataPackage : allDataPackages) {
                        if (allDataPackage.getName().equals("||empty_schema||"))
                            allDataPackage.removeStoreModel();
                    }

                    // Links are registered after merging, so they cover packages that came from
                    // every location.
                    mi.registerModelExternalLinks(firstModel, mirs);

                    // The merged model is saved to the target content, and then the in-memory
                    // model is detached and deleted.
                    mixManager.saveModel(mirs);
                    mirs.removeModel();
                    firstModel.delete();

                } catch (Exception exc) {
                    // On any failure, the target content and any model attached to it are deleted,
                    // and an error is logged with a short summary.
                    String nativeId = mirs.getNativeId();
                    if (mirs != null) {
                        MIRModel model1 = mirs.getModel();
                        if (model1 != null) {
                            mirs.removeModel(); // Cleanup when failed to load.
                            model1.delete();
                        }
                        mirs.delete();
                        StringBuilder excSummary = new StringBuilder();
                        String excMessage = exc.getMessage();
                        if ((excMessage != null) && (!excMessage.trim().isEmpty())) {
                            excSummary.append(excMessage);
                        } else {
                            excSummary.append(exc.toString());
                        }
                        final StackTraceElement[] stackTrace = exc.getStackTrace();
                        for (int i = 0; (i < stackTrace.length) && (i < 3); ++i) {
                            final StackTraceElement ste = exc.getStackTrace() [i];
                            excSummary.append("|" + ste.getFileName().replace(".java", ".") + ste.getMethodName() + "-" + ste.getLineNumber());
                        }
                        BLIB.DBG_DEBUG.log("Failed to copy model to " + nativeId);
                        MBI_JDBC4.ERR_MODEL_LOADING.log(nativeId, excSummary.toString());
                    }
                }
            }
        }
        // Returns the same ordered set used above, whether or not any merge failed.
        return schemas;
    }

    /**
     * Requires that `next_model` belongs to a MIRStoreContent, because that content is cast,
     * deleted and its file removed at the end.
     */
    private void copyModel(MIRMixManager mixManager, MIRStoreModel firstModel, MIRStoreModel next_model) throws MIRException {
        // Moves the content of next_model into firstModel, then deletes next_model and its store content
        ArrayList<MIRDataPackage> allDataPackages = new ArrayList<MIRDataPackage>(next_model.getDataPackages());
        for (MIRDataPackage allDataPack: allDataPackages) {
            // Placeholder packages are not moved; they are deleted along with `next_model`.
            if (allDataPack.getName().equals("||empty_schema||"))
                continue;

            allDataPack.removeStoreModel();
            firstModel.addDataPackage(allDataPack);
        }

        ArrayList<MIRPropertyElementTypeScope> allPropElmTypeScopes = new ArrayList<MIRPropertyElementTypeScope>(next_model.getPropertyElementTypeScopes());
        for (MIRPropertyElementTypeScope allPropElmTypeScope: allPropElmTypeScopes) {
            // Scopes are matched by name. An unmatched scope is moved whole; a matched one is
            // merged property type by property type.
            MIRPropertyElementTypeScope mirPETS = firstModel.getPropertyElementTypeScope(allPropElmTypeScope.getName());
            if (mirPETS == null) {
                allPropElmTypeScope.removeModel();
                firstModel.addPropertyElementTypeScope(allPropElmTypeScope);
            } else {
                ArrayList<MIRPropertyType> allPropertyTypes = new ArrayList<MIRPropertyType>(allPropElmTypeScope.getPropertyTypes());
                for (MIRPropertyType mprType: allPropertyTypes) {
                    // A property type missing from the target scope is moved. When it already
                    // exists, only its values are re-pointed to the existing type, and the
                    // duplicate stays behind.
                    MIRPropertyType mirPropType = mirPETS.getPropertyType(mprType.getName());
                    if (mirPropType == null) {
                        mprType.removePropertyElementTypeScope();
                        mirPETS.addPropertyType(mprType);
                        continue;
                    }

                    // Move the property values over to the matching property type:
                    ArrayList<MIRPropertyValue> mprValues = new ArrayList<MIRPropertyValue>(mprType.getInstanciatedPropertyValues());
                    for (MIRPropertyValue mirPropValue: mprValues) {
                        mirPropValue.removePropertyType();
                        mirPropValue.addPropertyType(mirPropType);
                    }
                }
            }
        }

        ArrayList<MIRDesignPackage> allDesignPackages = new ArrayList<MIRDesignPackage>(next_model.getDesignPackages());
        for (MIRDesignPackage mirDesignPackage: allDesignPackages) {
            mirDesignPackage.removeStoreModel(); // Disassociates the model from the Design Package.
            firstModel.addDesignPackage(mirDesignPackage); // Adds the Design Package to the firstModel.
        }

        for (MIRType simpType : new ArrayList<MIRType>(next_model.getTypes())) {
            simpType.removeModel();
            firstModel.addType(simpType);
        }

        for (MIRStoreConnection mirConn: new ArrayList<MIRStoreConnection>(next_model.getStoreConnections())) {
            mirConn.removeModel();
            firstModel.addStoreConnection(mirConn);
        }

        // Consolidate the types moved into firstModel:
        MIRTypeLib.factorizeTypes(firstModel, false, true);

        // The content is captured before `next_model` is deleted, because it is still needed for
        // the link, parent and file cleanup below.
        MIRStoreContent locStoreContent = (MIRStoreContent) next_model.getContent();
        locStoreContent.removeModel();
        mi.removeFromExternalLinks(locStoreContent);
        next_model.delete();

        // The parent is taken before the content is deleted so the folder can still be checked for
        // emptiness afterwards.
        MIRObject locMirObj = locStoreContent.getParent();

        locStoreContent.delete();

        // Remove the parent if the content is empty:
        if ((locMirObj != null) && (locMirObj instanceof MIRFolder) && (((MIRFolder) locMirObj).getFolderContentCount() == 0)) {
            locMirObj.delete();
        }

        // The backing file that the mix manager maps to the content is removed from disk when it
        // exists.
        File fileToDelete = mixManager.getFile(locStoreContent);
        if ((fileToDelete != null) && (fileToDelete.exists())) {
            fileToDelete.delete();
        }
    }

    /**
     * Returns early when the requested location equals the current one, so no properties are
     * reloaded. A null current location always triggers a reset.
     */
    @Override
    protected void resetLocation(StreamingLoader dbImporter, String location) throws MIRException {

        String currentLoc = ((GoogleBQImportOptions) options).getCurrentLocation();
        if (currentLoc != null && currentLoc.equals(location)) {
            return;
        }
        BLIB.DBG_DEBUG.log("Resetting location from '" + ((GoogleBQImportOptions) options).getCurrentLocation() + "' to '" + location + "'");
        // Only a live BigQuery importer is told the new location, but `loadProperties` runs on any
        // loader, which must therefore be a DatabaseImporter.
        if (dbImporter instanceof BigQueryDatabaseImporter) {
            ((BigQueryDatabaseImporter) dbImporter).setLocation(location);
        }
        ((DatabaseImporter)dbImporter).loadProperties();
    }

    @Override
    protected void setLocalConnections(MIRDirectoryStructureModel model, Set<String> schemaNames) {

        // The set is replaced, not extended, and holds upper-cased names: project "my-proj" is
        // stored as "MY-PROJ".
        localConnections = new LinkedHashSet<>();
        schemaNames.forEach(schema -> localConnections.add(schema.toUpperCase()));
        BLIB.DBG_DEBUG.log("Detected local connections " + localConnections);
    }
}
