/*
 * Imports in a fixed order: open connects and checks the function module, five containers are
 * filled, and the DataSource applications are built from the filled applications and source
 * systems and then connected to the DataSources. Only after all reading is done is the model
 * written: addObjects makes one content per object and records it in an identity map, which
 * addApplications uses to hang references under application folders. run closes the client on
 * every path out, and open closes it itself when its checks fail.
 */
package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWAdvDataStoreObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWApplications;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWContainerBase;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSourceApplications;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSources;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataStoreObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWSourceSystems;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWAdvDataStoreObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceApplication;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceBase;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWSourceSystem;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWSystemInfo;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SAP BW import: reads the BW metadata through the extraction function module (online, over JCo) or
 * from a dump folder of its answers (offline), and builds a directory structure with a folder per object
 * type. Each DataStore object, advanced DataStore object and DataSource is a content whose model holds one
 * class with the object's fields, under a folder of its InfoArea (DataSources: of their source system); the
 * DataSource applications form a tree of folders under each source system, which refer to the DataSources
 * of each application.
 */
public class MIRSapBwJcoImport extends JavaBridge implements MultiModelImport, ModelTest {
    /**
     * The extraction function module that answers the rows of an area, and its version that this bridge
     * reads (SYSTEMINFO's fourth column).
     */
    static final String FUNCTION_NAME = "Z_BW_METADATA_READ";
    static final String FUNCTION_MODULE_VERSION = "2.1";
    /**
     * The name of an area's dump file is the area and this.
     */
    static final String DUMP_NAME = ".txt";

    /**
     * Opening runs the same connect and version check as run, so true means both passed; any
     * failure surfaces as the MIRException thrown by open.
     */
    @Override
    public boolean test(BridgeOptions options) throws MIRException {
        SapBWClient client = open(options);
        close(client);
        return true;
    }

    @Override
    public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException {
        String language = options.getValue(MBI_SAPBW.BP_LANGUAGE, true);
        // The same dump path is read again in open, where it decides whether the client is
        // offline.
        String dumpPath = options.getValue(MBI_SAPBW.BP_DUMP_PATH);
        MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
        model.setName(options.getValue(MBI_SAPBW.BP_TECH_NAME, true));
        SapBWClient client = open(options);
        try {
            BWSystemInfo systemInfo = client.getSystemInfo();
            MBI_SAPBW.STS_IMPORTING.log(systemInfo.getSystemId(), systemInfo.getHost());
            BWApplications applications = new BWApplications(client);
            BWSourceSystems sourceSystems = new BWSourceSystems(client);
            BWAdvDataStoreObjects advDataStoreObjects = new BWAdvDataStoreObjects(client);
            BWDataStoreObjects dataStoreObjects = new BWDataStoreObjects(client);
            BWDataSources dataSources = new BWDataSources(client);
            // Order matters: applications and source systems must be filled before
            // BWDataSourceApplications is built from them, and dataSources before setConnections.
            for (BWContainerBase<?> container : Arrays.asList(applications, sourceSystems, advDataStoreObjects, dataStoreObjects, dataSources)) {
                container.setLanguage(language);
                container.setPathToDump(dumpPath);
                fill(container);
            }
            // It gets no fill call, only setBaseData. setConnections then ties the DataSources to
            // these applications, which addApplications later reads through each dependency's
            // target object.
            BWDataSourceApplications dataSourceApplications = new BWDataSourceApplications(client, language, applications, sourceSystems);
            dataSourceApplications.setPathToDump(dumpPath);
            dataSourceApplications.setBaseData();
            dataSourceApplications.setConnections(dataSources);

            // Keyed by the object itself, since BWObject does not override equals; each object of
            // the three containers gets its own entry.
            Map<BWObject, MIRStoreContent> contents = new IdentityHashMap<BWObject, MIRStoreContent>();
            for (BWContainerBase<?> container : Arrays.asList(advDataStoreObjects, dataStoreObjects, dataSources)) {
                addObjects(model, container, manager, contents);
            }
            // Must run last, because it needs the content of every object to place references
            // under application folders.
            addApplications(model, dataSourceApplications, sourceSystems, contents);
        } finally {
            // Closing here releases the client whether the import succeeded or threw.
            close(client);
        }
        return model;
    }

    /**
     * Makes the client (offline when a dump path is given), connects it when online, and checks the version
     * of the function module that answers.
     */
    private static SapBWClient open(BridgeOptions options) throws MIRException {
        // All connection options are read even offline; the client decides from the dump path
        // whether it works offline.
        SapBWClient client = new SapBWClient(options.getValue(MBI_SAPBW.BP_ASHOST), options.getValue(MBI_SAPBW.BP_ROUTER),
                options.getValue(MBI_SAPBW.BP_SYSTEM_NUMBER), options.getValue(MBI_SAPBW.BP_CLIENT),
                options.getValue(MBI_SAPBW.BP_USERNAME), options.getValue(MBI_SAPBW.BP_PASSWORD),
                options.getValue(MBI_SAPBW.BP_LANGUAGE, true), FUNCTION_NAME, DUMP_NAME,
                options.getValue(MBI_SAPBW.BP_DUMP_PATH), FUNCTION_MODULE_VERSION, "");
        try {
            if (!client.isOfflineMode()) {
                client.connectToSapBw();
            }
            // The version check runs in both modes, after the connection when online.
            client.checkMITIFunctionModuleVersion();
        } catch (MIRException e) {
            // run never receives a client that failed here, so it is released before the error is
            // rethrown.
            close(client);
            throw e;
        }
        return client;
    }

    private static void close(SapBWClient client) {
        client.cleanup();
        client.disconnect();
    }

    private static <T extends BWObject> void fill(BWContainerBase<T> container) throws MIRException {
        // Base rows come first; setDetails then gets every item just read, for containers that
        // fetch more per object.
        container.setBaseData();
        container.setDetails(container.getItems());
    }

    /**
     * Adds the container's folder, and in it a content per object, in the folder of its InfoArea (a
     * DataSource: of its source system).
     */
    private static <T extends BWObject> void addObjects(MIRDirectoryStructureModel model, BWContainerBase<T> container,
            MIRMixManager manager, Map<BWObject, MIRStoreContent> contents) throws MIRException {
        MIRFolder folder = container.getContainer();
        model.addFolderContent(folder);
        // Sorted by name, so the same items always yield contents in the same order, whatever
        // order the rows arrived in.
        for (T object : sorted(container.getItems())) {
            MIRFolder parent = folder;
            // When several InfoArea dependencies have non-empty names, the last one wins; an empty
            // name leaves the object directly in the type folder.
            for (BWObjectDependency dependency : object.getDependents()) {
                if (dependency.getType().equals(BWObjectType2.INFOAREA.getStrValue()) && dependency.getName().length() > 0) {
                    parent = subfolder(folder, dependency.getName(), BWObjectType2.INFOAREA);
                }
            }
            // A DataSource ignores any InfoArea and goes under its source system's folder; for
            // example, a DataSource reading ECCCLNT800 lands in the ECCCLNT800 subfolder of the
            // DataSources folder.
            if (object instanceof BWDataSourceBase) {
                parent = subfolder(folder, ((BWDataSourceBase) object).getSourceSystem(), BWObjectType2.SOURCESYSTEM);
            }
            // Taken from the container folder, so every content and class of one container shares
            // the same native type.
            String nativeType = folder.getNativeType();
            MIRStoreContent content = new MIRStoreContent();
            content.setName(object.getName());
            content.setDescription(object.getLongDescription());
            content.setNativeType(nativeType);
            parent.addFolderContent(content);

            MIRStoreModel storeModel = new MIRStoreModel();
            storeModel.setName(object.getName());
            MIRDesignPackage modelPackage = new MIRDesignPackage();
            modelPackage.setName(object.getName());
            storeModel.addDesignPackage(modelPackage);
            MIRClass objectClass = new MIRClass();
            objectClass.setName(object.getName());
            objectClass.setDescription(object.getLongDescription());
            objectClass.setNativeType(nativeType);
            modelPackage.addNamespaceElement(objectClass);
            addFields(objectClass, object);
            content.addModel(storeModel);
            // Saved once the class and all its attributes are in place; the content is then
            // recorded for addApplications.
            manager.saveModel(content);
            contents.put(object, content);
        }
    }

    /**
     * An advanced DataStore object's own fields first, in the order read; then the InfoObject
     * dependencies: fields before navigation attributes, each in position order.
     */
    private static void addFields(MIRClass objectClass, BWObject object) {
        if (object instanceof BWAdvDataStoreObject) {
            for (Map.Entry<String, String> field : ((BWAdvDataStoreObject) object).fields.entrySet()) {
                addAttribute(objectClass, field.getKey(), field.getValue(), "Field");
            }
        }
        // Only INFOOBJECT dependencies become attributes; InfoArea and parent dependencies are
        // skipped.
        List<BWObjectDependency> infoObjects = new ArrayList<BWObjectDependency>();
        for (BWObjectDependency dependency : object.getDependents()) {
            if (dependency.getType().equals(BWObjectType2.INFOOBJECT.getStrValue())) {
                infoObjects.add(dependency);
            }
        }
        // Because false sorts before true, non-"102" fields come first, then each group sorts by
        // position, with 0 for dependencies that carry none. List.sort is stable, so equal keys
        // keep their read order. Example: (A nav 1), (B field 2), (C field 1) become C, B, A.
        infoObjects.sort(Comparator.comparing((BWObjectDependency d) -> "102".equals(d.getAssocType()))
            .thenComparing(d -> d instanceof BWObjectDependencyWithPosition ? ((BWObjectDependencyWithPosition) d).getPosition() : 0));
        for (BWObjectDependency infoObject : infoObjects) {
            addAttribute(objectClass, infoObject.getName(), null,
                "102".equals(infoObject.getAssocType()) ? "NavigationAttribute" : BWObjectType2.INFOOBJECT.getTechName());
        }
    }

    private static void addAttribute(MIRClass objectClass, String name, String description, String nativeType) {
        MIRAttribute attribute = new MIRAttribute();
        attribute.setName(name);
        attribute.setDescription(description);
        attribute.setNativeType(nativeType);
        // The position is one past the current feature count, so attributes are numbered 1, 2, 3
        // in the order they are added; that is why addFields adds them in display order.
        attribute.setPosition((short) (objectClass.getFeatureCount() + 1));
        objectClass.addFeature(attribute);
    }

    /**
     * Adds the DataSource applications' folder: a folder per source system holding the tree of its
     * applications, each referring to the contents of the DataSources connected to it.
     */
    private static void addApplications(MIRDirectoryStructureModel model, BWDataSourceApplications applications,
            BWSourceSystems sourceSystems, Map<BWObject, MIRStoreContent> contents) {
        MIRFolder folder = applications.getContainer();
        model.addFolderContent(folder);
        // Shared across all source systems, so the final loop can find the folder of any
        // DataSource's application.
        Map<BWDataSourceApplication, MIRFolder> folders = new IdentityHashMap<BWDataSourceApplication, MIRFolder>();
        for (BWSourceSystem sourceSystem : sorted(sourceSystems.getItems())) {
            String logsys = sourceSystem.getName();
            MIRFolder systemFolder = subfolder(folder, logsys, BWObjectType2.SOURCESYSTEM);
            systemFolder.setDescription(sourceSystem.getLongDescription());
            // A source system with no applications still keeps its folder, left empty.
            Set<BWDataSourceApplication> items = applications.getItemsBySourceSystem(logsys);
            if (items == null)
                continue;
            Map<String, MIRFolder> byTechName = new LinkedHashMap<String, MIRFolder>();
            for (BWDataSourceApplication application : items) {
                String name = application.getName();
                MIRFolder applicationFolder = new MIRFolder();
                // Strips a trailing " logsys": "SD ECCCLNT800" under ECCCLNT800 becomes "SD",
                // while a name without that suffix is kept whole.
                applicationFolder.setName(name.endsWith(" " + logsys) ? name.substring(0, name.length() - logsys.length() - 1) : name);
                applicationFolder.setDescription(application.getLongDescription());
                applicationFolder.setNativeType(BWObjectType2.DSAPPLICATION.getTechName());
                folders.put(application, applicationFolder);
                // Keyed by tech name, the id that children's parent dependencies name; if a tech
                // name repeats, the last folder is kept.
                byTechName.put(application.getTechName(), applicationFolder);
            }
            // Runs as a second pass so that every parent folder of this source system exists
            // before children are attached.
            for (BWDataSourceApplication application : items) {
                MIRFolder parent = systemFolder;
                // Only the first dependency is examined. If it is not a DSAP dependency, or names
                // no application of this source system, the folder stays under the source system
                // folder.
                for (BWObjectDependency dependency : application.getDependents()) {
                    if (dependency.getType().equals(BWObjectType2.DSAPPLICATION.getStrValue()) && byTechName.containsKey(dependency.getName())) {
                        parent = byTechName.get(dependency.getName());
                    }
                    break;
                }
                // Each application folder is added exactly once, to a single parent.
                parent.addFolderContent(folders.get(application));
            }
        }
        // Each content gets a reference in every application folder that one of its dependencies
        // targets; a dependency with no target, or whose target has no folder, is skipped.
        for (Map.Entry<BWObject, MIRStoreContent> content : contents.entrySet()) {
            for (BWObjectDependency dependency : content.getKey().getDependents()) {
                MIRFolder applicationFolder = folders.get(dependency.getTargetObject());
                if (applicationFolder != null) {
                    applicationFolder.addReferencedFolderContent(content.getValue());
                }
            }
        }
    }

    /**
     * @return the folder of that name in parent, made when there is none
     */
    private static MIRFolder subfolder(MIRFolder parent, String name, BWObjectType2 type) {
        // Looked up by name, so repeated calls share one folder. A content of that name that is
        // not a folder does not count, and a new folder is made.
        MIRFolderContent existing = parent.getFolderContent(name);
        if (existing instanceof MIRFolder) {
            return (MIRFolder) existing;
        }
        MIRFolder folder = new MIRFolder();
        folder.setName(name);
        folder.setNativeType(type.getTechName());
        parent.addFolderContent(folder);
        return folder;
    }

    private static <T extends BWObject> List<T> sorted(Collection<T> items) {
        List<T> list = new ArrayList<T>(items);
        // Uses natural String order, which is case-sensitive, so "Z1" sorts before "a1".
        list.sort(Comparator.comparing(BWObject::getName));
        return list;
    }
}
