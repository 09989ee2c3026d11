/*
 * Imports a selected subset of an ODI 11 repository into a directory structure of MIR contents,
 * one object at a time, and then post-processes the result. The constructor subscribes to the
 * subset's executable-created events and sets up the shared cache settings. run walks physical and
 * logical schemas, contexts, model folders, models with datastores and foreign keys, project
 * parameters, interfaces, packages, scenarios and load plans, in that order, because later steps
 * read contexts, physical schema names, datastore names and parameter contents recorded by earlier
 * ones. Event callbacks build executable contents and register execution links with the shared
 * context evaluator, and the import counters feed progress messages.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.EtlBridgeLib.parameterProcessor.MIRPredefinedParameterFinder;
import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.oracle.odi.Import.AbstractMetadataImporter;
import MITI.bridges.oracle.odi.Import.ExecutableContentProcessor;
import MITI.bridges.oracle.odi.Import.ITransformation;
import MITI.bridges.oracle.odi.Import.cache.CacheManager;
import MITI.bridges.oracle.odi.Import.cache.ModelCacheManager;
import MITI.bridges.oracle.odi.common.AbstractDirectoryProcessor;
import MITI.bridges.oracle.odi.common.ProgressNotifier;
import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.bridges.oracle.odi.subset.ForeignKey;
import MITI.bridges.oracle.odi11.Import.cache.CacheableObject;
import MITI.bridges.oracle.odi11.Import.subset.IExecutableCreatedEvent;
import MITI.bridges.oracle.odi11.Import.subset.RepositorySubset;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleDataIntegrator11.MBI_ODI;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIR_Object;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

import oracle.odi.core.OdiInstance;
import oracle.odi.core.persistence.IOdiEntityManager;
import oracle.odi.domain.model.OdiDataStore;
import oracle.odi.domain.model.OdiGlobalSubModel;
import oracle.odi.domain.model.OdiModel;
import oracle.odi.domain.model.OdiModelFolder;
import oracle.odi.domain.model.OdiSubModel;
import oracle.odi.domain.project.OdiInterface;
import oracle.odi.domain.project.OdiPackage;
import oracle.odi.domain.project.OdiProject;
import oracle.odi.domain.project.OdiUserFunction;
import oracle.odi.domain.project.OdiUserFunctionImpl;
import oracle.odi.domain.project.OdiUserProcedure;
import oracle.odi.domain.project.Step;
import oracle.odi.domain.project.finder.IOdiUserFunctionFinder;
import oracle.odi.domain.runtime.loadplan.OdiLoadPlan;
import oracle.odi.domain.runtime.loadplan.OdiLoadPlanStep;
import oracle.odi.domain.runtime.scenario.OdiScenario;
import oracle.odi.domain.runtime.scenario.finder.IOdiScenarioFinder;
import oracle.odi.domain.support.AbstractRepositoryEntity;
import oracle.odi.domain.topology.OdiContext;
import oracle.odi.domain.topology.OdiLogicalSchema;
import oracle.odi.domain.topology.OdiPhysicalSchema;

/**
 * Implements the progress callback, so each ProgressNotifier started here can ask for a message
 * built from the counters, and the executable-created events, so the repository subset can push
 * execution relationships back into this importer.
 */
public class LowMemoryStrategyProcessor extends AbstractMetadataImporter implements ProgressNotifier.IProgressNotifier, IExecutableCreatedEvent {
    /**
     * Selection of repository ids to import; it supplies the models, interfaces, packages,
     * scenarios, load plans, projects, used contexts, used logical schemas and foreign keys walked
     * below.
     */
    private RepositorySubset rs;
    /**
     * Receives every imported object and owns the directory structure that postProcess saves and
     * hands to the post-processor.
     */
    private DirectoryProcessor dp;
    /**
     * Static, so the static source-lookup helpers and every importer instance share one
     * connection; the constructor assigns it through getOdiInstance, so an existing instance is
     * reused rather than replaced.
     */
    private static OdiInstance odiInstance;

    /**
     * Executable contents keyed by the id from AbstractEntityProcessor.buildUniqueId;
     * registerExecutableId fills it and getExecutableDesignContent reads it, and a repeated id
     * replaces the earlier content.
     */
    private HashMap<String, MIRDiDesignContent> executableItems = new HashMap<>();

    /**
     * Maps both the executable and the executed content of a scenario to the kind of object the
     * scenario was generated from; written only by registerScenarioSourceInfo.
     */
    private HashMap<MIRDiDesignContent, OdiObjectType> scenarioSourceInfo = new HashMap<>();

    /**
     * Flag to use cache or not. If true, then objects will be taken from cache(if available) instead of full importing them.
     */
    private boolean useCache = false;
    /**
     * Builds the design contents used by the event callbacks, with the same shared id generator as
     * the entity processors so ids line up.
     */
    ExecutableContentProcessor cp = null;

    /**
     * The subscription must happen here, before run, so that events the subset raises during
     * import reach the on...Event methods of this object.
     */
    public LowMemoryStrategyProcessor(RepositorySubset rs, DirectoryProcessor dp, BridgeOptions options) throws MIRException {
        this.rs = rs;
        this.dp = dp;
        this.rs.subscribeToExecutableCreatedEvent(this);
        odiInstance = getOdiInstance();
        // Incremental import is on only when the option equals "true" ignoring case; "TRUE"
        // enables it, while "yes" or a missing value leave it off.
        this.useCache = "true".equalsIgnoreCase(options.getValue(BLIB.BP_INCREMENTAL_IMPORT, false));
        this.cp = new ExecutableContentProcessor(dp, MITI.bridges.oracle.odi.common.AbstractEntityProcessor.idGenerator);
        // These CacheManager settings are static, so they govern every CacheManager and
        // ModelCacheManager created later by the import steps.
        CacheManager.setMIRCacheEnv(MIROracleDataIntegratorImport.mixManager, MIROracleDataIntegratorImport.cache);
        CacheManager.setUseCachedResults(useCache);
    }

    /**
     * Returns the shared ODI instance, creating it on first use.
     *
     * @return OdiInstance
     * @throws MIRException if the instance can not be created
     */
    public static OdiInstance getOdiInstance() throws MIRException {
        // If creation throws, the field stays null and the next call tries again.
        if (odiInstance == null) {
            odiInstance = MIROracleDataIntegratorImport.createOdiInstance();
        }
        return odiInstance;
    }

    /**
     * keys = contextId + "_" + logical schema name;
     * value = physical schema name.
     */
    private HashMap<String, String> physicalSchemes = new HashMap<>();
    /**
     * Counts (context, logical schema) pairs for which importContexts found no physical schema.
     */
    private int wrongContextMappingsCount;

    /**
     * Context contents created by importContexts, one per mapped pair; postProcess passes them to
     * ODI11PostProcessor.
     */
    List<MIRFolderContent> contexts = new ArrayList<>();

    /**
     * The order matters: contexts need the schemas imported before them, interfaces need models,
     * datastore names and project parameters, and scenarios and load plans refer to contents
     * created for interfaces and packages. A failing step throws and ends the run before the later
     * steps.
     */
    public void run() throws MIRException {
        // The default context is set before any step runs; its id is built with the "CX" prefix
        // from the subset's context id.
        contextEvaluator.setDefaultContext(MITI.bridges.oracle.odi.common.AbstractEntityProcessor.idGenerator.buildIdWithPrefix("CX", rs.getContextId()));

        importPhysicalArchitecture();
        importLogicalArchitecture();

        MBI_ODI.MSG_IMPORTING_CONTEXTS.log();
        importContexts();
        if (wrongContextMappingsCount > 0) {
        }

        MBI_ODI.MSG_IMPORTING_MODELS_FOLDERS.log();
        importModelsFolders();

        MBI_ODI.MSG_IMPORTING_MODELS.log();
        importModelsById();

        // Reports how many datastore identifiers the model step put into datastoresPhysicalNames,
        // the map later handed to the post-processor.
        BLIB.DBG_DEBUG.log(String.format("Initialized %d datastore identifiers", datastoresPhysicalNames.size()));

        // Runs before interfaces so that attachParametersModel can find each project's parameter
        // content through dp.
        importParameters();         //create Variable parameters

        MBI_ODI.MSG_IMPORTING_INTERFACES.log();
        importInterfacesById();

        MBI_ODI.MSG_IMPORTING_PACKAGES.log();
        importPackagesById();

        MBI_ODI.MSG_IMPORTING_SCENARIOS.log();
        importScenarios();

        MBI_ODI.MSG_IMPORTING_LOADPLANS.log();
        importLoadPlans();

        // Empty folders are pruned before postProcess saves the directory structure.
        removeEmptyDirectoryItems();
        postProcess();
    }

    /**
     * Debug helper that logs the path of every content with each bracketed segment removed, so
     * "/A[Folder]/B[Model]" logs as "/A/B". With unloadModels set it also loads and unloads each
     * content's model, logging failures and continuing with the next content.
     */
    void testContents(boolean unloadModels) {
        BLIB.DBG_DEBUG.log("********* START:testContents *********");
        ObjectCollector col = new ObjectCollector(new short[]{MIR_Object.CONTENT});
        col.collect(dp.getDirectoryStructure());
        for (MIRContent c : (Set<MIRContent>) (Set) col.getObjects()) {
            BLIB.DBG_DEBUG.log(c.getPath().replaceAll("\\[[^\\[]*\\]", ""));
            if (unloadModels) {
                try {
                    AbstractDirectoryProcessor.unloadModel(MIROracleDataIntegratorImport.mixManager.loadModel(c), true);
                } catch (MIRException e) {
                    BLIB.DBG_DEBUG.log(e, "Exception");
                }
            }
        }
        BLIB.DBG_DEBUG.log("********* STOP:testContents *********");
    }

    /**
     * Saves the directory structure, runs the ETL post-processor with parameter finders, then
     * guarantees dates and model keys on every content and copies connection descriptions onto
     * connection store contents.
     */
    private void postProcess() {
        MIRDirectoryStructureModel dsm = dp.getDirectoryStructure();
        try {
            // A save failure is printed but not rethrown, so post-processing still runs.
            MIROracleDataIntegratorImport.mixManager.saveDirectoryStructure(dsm);
        } catch (MIRException e) {
            e.printStackTrace();
        }

        // finders
        ArrayList finders = new ArrayList<>();

        // First finder matches the predefined SESSSTARTTIME parameter.
        MIRPredefinedParameterFinder finder = new MIRPredefinedParameterFinder(false);
        finder.addParameter("SESSSTARTTIME");
        finders.add(finder);

        // Two more finders get this processor, one with "#" and one with ":" as first argument;
        // each last argument is a set of characters that includes the same symbol.
        finders.add(new ODI11ParameterFinder(this, "#", "", "#+-*/| "));
        finders.add(new ODI11ParameterFinder(this, ":", "", ":+-*/| "));


        // Receives the contexts gathered by importContexts, the context evaluator and the
        // datastore names filled during model import.
        ODI11PostProcessor an = new ODI11PostProcessor(MIROracleDataIntegratorImport.bridgeInstance, MIRLogger.getLogger(),
                MIROracleDataIntegratorImport.mixManager, finders,
                15, dp.getDirectoryStructure(), contexts, contextEvaluator, datastoresPhysicalNames);

        try {
            // A post-processor failure is only logged, so the date and description fixes below
            // still happen.
            an.execute();
        } catch (MIRException e) {
            BLIB.DBG_DEBUG.log("ETL post-processor failed.");
            BLIB.DBG_DEBUG.log(e, "Exception");
        }

        ObjectCollector col = new ObjectCollector(new short[]{MIR_Object.CONTENT});
        col.collect(getDirectoryProcessor().getDirectoryStructure());
        // One timestamp is used for every content, so all filled dates agree.
        MIRDate currentDate = MIRDate.getCurrentDate();

        // ensure that each content have objects creation and modification dates
        for (MIRContent c : (Set<MIRContent>) (Set) col.getObjects()) {
            if (c.getLastModificationTime() == null) {
                c.setLastModificationTime(currentDate);
            }
            if (c.getCreationTime() == null) {
                c.setCreationTime(currentDate);
            }
            // A missing or empty model key becomes the current date's string, so each content
            // leaves with a non-empty key.
            if (BridgeUtils.isNullOrEmpty(c.getModelKey())) {
                c.setModelKey(currentDate.toString());
            }
        }

        // apply connection descriptions to the matching connection store contents
        an.getConnectionDescriptions().entrySet().forEach(o -> dsm.getConnectionStoreContents().stream().
            filter(i -> ((String) o.getKey()).equalsIgnoreCase(i.getName())).forEach(i -> i.setDescription(o.getValue())));
    }

    /**
     * Imports variables and sequences for each repository project that the subset selected. A
     * cache hit only fetches the existing content; a miss runs the variable and then the sequence
     * import. The finally block refreshes the cache even when an import throws, with projectParam
     * still null if nothing was assigned.
     */
    private void importParameters() throws MIRException {
        IOdiEntityManager em = odiInstance.createEntityManager();
        if (em != null) {
            Collection<OdiProject> projects = (Collection<OdiProject>) em.findAll(oracle.odi.domain.project.OdiProject.class);

            Collection<Long> rsProjects = rs.getProjects();
            for (OdiProject project : projects) {
                // The project id is boxed to Long so contains compares it with the subset's Long
                // ids by value.
                if (rsProjects.contains(project.getProjectId().longValue())) {
                    VariablesProcessor p = new VariablesProcessor(this, project);
                    SequencesProcessor sp = new SequencesProcessor(this, project);
                    CacheManager cm = new CacheManager("variable");
                    MIRContent projectParam = null;
                    try {
                        if (cm.isObjectInCache(new CacheableObject(project))) {
                            //retrieve from cache
                            projectParam = p.getContent(project);
                        } else {
                            //otherwise full import
                            projectParam = p.importParameters(em);
                            projectParam = sp.importParameters(em);
                        }
                    } finally {
                        cm.refreshCache(projectParam, true);
                    }
                }
            }
        }
    }

    /**
     * Deleting a folder can leave its parent empty, so passes repeat until one removes nothing;
     * counts 3, 1, 0 end after three passes. Each pass whose count equals the previous one is
     * tallied, and the twelfth tally returns at once.
     */
    void removeEmptyDirectoryItems() throws MIRException {
        int retries = 0;
        int previousCount = 0;
        do {
            int removedCount = removeEmptyFolders(dp.getDirectoryStructure());
            if (previousCount == removedCount && retries++ > 10) {
                return;
            }
            previousCount = removedCount;

        } while (previousCount > 0);
    }

    /**
     * Collects every folder, keeps those whose path lies under "/Topology[Folder]/", and deletes a
     * folder only when it has no element-map clients, no contents, no referenced contents and no
     * referencing folders. Returns how many were deleted.
     */
    int removeEmptyFolders(MIRDirectoryStructureModel dsmodel) throws MIRException {
        ObjectCollector obje = new ObjectCollector(new short[]{MIR_Object.FOLDER});
        dsmodel.depthTraversal(obje);
        List<MIRFolder> forDeleting = new ArrayList<MIRFolder>();
        for (MIRFolder mf : (Set<MIRFolder>) (Set) obje.getObjects()) {
            if (mf.getPath().contains("/Topology[Folder]/")) continue;
            if (mf.getClientOfElementMapCount()
                + mf.getFolderContentCount()
                + mf.getReferencedFolderContentCount()
                + mf.getReferencedByFolderCount() == 0) {
                forDeleting.add(mf);
            }
        }
        // Deletion happens after traversal so the collected set is not changed while being walked.
        for (MIRFolder mf : forDeleting) {
            mf.delete();
        }
        return forDeleting.size();
    }

    /**
     * Passes each logical schema used by the subset to dp with its technology name and an id of
     * "L" plus the technology id, so technology 12 gives "L12".
     */
    private void importLogicalArchitecture() throws MIRException {
        IOdiEntityManager em = odiInstance.createEntityManager();
        if (em != null) {
            for (OdiLogicalSchema ls : rs.getUsedLogicalSchemes()) {
                dp.importLogicalSchema(
                    ls.getTechnology().getName(),
                    "L" + ls.getTechnology().getTechnologyId().toString(),
                    ls.getName(),
                    null
                );
            }
        }

    }

    /**
     * Crosses every used context with every used logical schema. A pair with a physical schema
     * yields a context content, a physical schema name registered under the context id and logical
     * name, and an entry in contexts; a pair without one is logged and counted. Two contexts and
     * three schemas with one gap give five contents and a count of one.
     */
    private void importContexts() throws MIRException {
        HashSet<Long> usedContexts = rs.getUsedContexts();//importing used context is sufficient
        IOdiEntityManager em = odiInstance.createEntityManager();
        if (em != null) {
            List<OdiLogicalSchema> ls = rs.getUsedLogicalSchemes();
            Collection<OdiContext> odiContexts = (Collection<OdiContext>) em.findAll(oracle.odi.domain.topology.OdiContext.class);
            BridgeUtils.debugMsg("Loaded " + odiContexts.size() + " Contexts");
            for (OdiContext c : odiContexts) {
                // Context ids are boxed to Long to match the subset's set by value.
                if (usedContexts.contains(c.getContextId().longValue())) {
                    for (OdiLogicalSchema logicalSchema : ls) {
                        OdiPhysicalSchema physicalSchema = logicalSchema.getPhysicalSchema(c);
                        if (physicalSchema != null) {
                            MIRFolderContent self = dp.importContext(AbstractEntityProcessor.buildUniqueId(c),
                                c.getName(),
                                logicalSchema.getTechnology().getName(),
                                logicalSchema.getName(),
                                physicalSchema.getName()
                            );
                            //store physical schema name
                            registerPhysicalSchema(
                                logicalSchema.getName(),
                                c.getContextId().longValue(),
                                physicalSchema.getName()

                            );
                            contexts.add(self);
                        } else {
                            MBI_ODI.ERR_BAD_LOGICAL_SCHEMA_MAPPING.log(logicalSchema.getName(), c.getName());
                            wrongContextMappingsCount++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same context by logical schema walk as importContexts, so a physical schema mapped
     * in several contexts is passed to dp once per pair. Its id is "P" plus the technology's
     * internal id.
     */
    private void importPhysicalArchitecture() {
        IOdiEntityManager etm = odiInstance.getTransactionalEntityManager();

        List<OdiLogicalSchema> ls = rs.getUsedLogicalSchemes();
        HashSet<Long> usedContexts = rs.getUsedContexts();
        for (OdiContext c : (Collection<OdiContext>) etm.findAll(OdiContext.class)) {
            if (usedContexts.contains(c.getContextId().longValue())) {
                for (OdiLogicalSchema logicalSchema : ls) {
                    OdiPhysicalSchema physicalSchema = logicalSchema.getPhysicalSchema(c);
                    if (physicalSchema != null) {
                        String schemaName = null;
                        // For technologies with schemas the schema name is stored, or "undefined"
                        // when it is null; otherwise the physical schema's own name stands in.
                        if (physicalSchema.getDataServer().getTechnology().isSchemaSupported()) {
                            schemaName = physicalSchema.getSchemaName();
                            if (schemaName == null) {
                                schemaName = "undefined";
                            }
                        } else {
                            schemaName = physicalSchema.getName();
                        }
                        dp.importPhysicalSchema(
                            physicalSchema.getDataServer().getTechnology().getName(),
                            "P" + physicalSchema.getDataServer().getTechnology().getInternalId().toString(),
                            physicalSchema.getName(),
                            physicalSchema.getInternalId().toString(),
                            schemaName
                        );
                    }
                }
            }
        }
    }

    /**
     * Debug-logs every project user function, every global user function and every user procedure,
     * with no import. A function outside a project shows "Undefined" as its project; "[]" means no
     * default implementation, so project P, group G, function F with expression x+1 logs "FUNCTION
     * P.G.F [x+1] / ...".
     */
    private void importUserFunctions() {
        BridgeUtils.debugMsg("Processing User Functions ...");
        IOdiEntityManager em = odiInstance.createEntityManager();
        if (em != null) {
            Collection<OdiUserProcedure> userProcedures = (Collection<OdiUserProcedure>) em.findAll(oracle.odi.domain.project.OdiUserProcedure.class);
            Collection<OdiUserFunction> functions = (Collection<OdiUserFunction>) em.findAll(oracle.odi.domain.project.OdiUserFunction.class);
            IOdiUserFunctionFinder finder = (IOdiUserFunctionFinder) em.getFinder(IOdiUserFunctionFinder.class);
            Collection<OdiUserFunction> gfunctions = finder.findAllGlobals();
            for (OdiUserFunction f : functions) {
                String projectName = "Undefined";
                OdiProject p = f.getProject();
                if (p != null) projectName = p.getName();
                String impl = "[]";
                OdiUserFunctionImpl oufe = f.getDefaultImplementation();
                if (oufe != null) {
                    impl = "[" + oufe.getImplementationExpression().getAsString() + "]";
                }
                BridgeUtils.debugMsg("FUNCTION " + projectName + "." + f.getGroupName() + "." + f.getName() + " " + impl + " / " + f.getFunctionString());
            }
            for (OdiUserFunction f : gfunctions) {
                String impl = "[]";
                OdiUserFunctionImpl oufe = f.getDefaultImplementation();
                if (oufe != null) {
                    impl = "[" + oufe.getImplementationExpression().getAsString() + "]";
                }
                BridgeUtils.debugMsg("Global FUNCTION " + f.getGroupName() + "." + f.getName() + " " + impl + " / " + f.getFunctionString());
            }
            for (OdiUserProcedure p : userProcedures) {
                String options = "";
                // Option names are joined with a trailing comma each, so options a and b log as
                // "a,b,".
                for (String opt : (Collection<String>) (Collection) p.getOptionNames()) {
                    options += opt + ",";
                }
                BridgeUtils.debugMsg("PROCEDURE " + p.getFolder().getProject().getName() + "." + p.getName() + " " + options);
            }
        }
    }


    /**
     * Counts load plans whose import returned content; getProgressMessage reads it.
     */
    int loadPlansCount = 0;

    /**
     * Looks up each selected load plan by id, imports it through LoadPlanProcessor, and for
     * non-null results refreshes the cache and counts it. The notifier asks this object for
     * progress text while the loop runs.
     */
    private void importLoadPlans() throws MIRException {
        LoadPlanProcessor lp = new LoadPlanProcessor(this);
        IOdiEntityManager etm = odiInstance.getTransactionalEntityManager();
        ProgressNotifier logProgress = new ProgressNotifier(OdiObjectType.OdiLoadPlan.getInt(), 60, "load plan");
        logProgress.setNotificationContext(this);
        logProgress.start();
        CacheManager cm = new CacheManager("LoadPlan");

        for (Long id : rs.getLoadPlans()) {
            OdiLoadPlan o = etm.findById(OdiLoadPlan.class, id);
            MIRDiDesignContent res = null;

            if (cm.isObjectInCache(new CacheableObject(o))) {
                //cached load plans are fully imported as well
                res = lp.importLoadPlan(etm, o);

            } else {
                res = lp.importLoadPlan(etm, o);


            }
            if (res != null) {
                cm.refreshCache(res, true);
                this.loadPlansCount++;
            }
        }
        logProgress.stop();
    }

    int scenariosCount = 0;

    /**
     * For each selected scenario, gets its content, finds the design it executes through the
     * context evaluator, creates the scenario model against that design, then refreshes the cache
     * and counts it. A scenario without content throws IllegalStateException and ends the import.
     */
    private void importScenarios() throws MIRException {
        ScenarioProcessor sp = new ScenarioProcessor(this);
        IOdiEntityManager etm = odiInstance.getTransactionalEntityManager();
        ProgressNotifier logProgress = new ProgressNotifier(OdiObjectType.OdiScenario.getInt(), 60, "scenario");
        logProgress.setNotificationContext(this);
        logProgress.start();
        CacheManager cm = new CacheManager("Scenario");
        for (Long id : rs.getScenarios()) {
            OdiScenario odiScenario = etm.findById(OdiScenario.class, id);
            MIRContent m = null;

            cm.isObjectInCache(new CacheableObject(odiScenario));
            m = sp.getContent(odiScenario);
            if (m != null) {
                MIRDiDesignContent executedMapping = contextEvaluator.getScenarioExecutedDesign((MIRDiDesignContent) m);
                if (executedMapping == null) {
                    // A missing executed design is only logged, with an empty folder part when the
                    // scenario has no folder, such as "/SCEN1"; the model is still created with a
                    // null design.
                    BLIB.DBG_DEBUG.log("BAD source?  Scenario: " +
                        (odiScenario.getScenarioFolder() != null ? odiScenario.getScenarioFolder().getName() : "") + "/" + odiScenario.getName());
                }
                sp.createScenarioModel(odiScenario, (MIRDiDesignContent) m, executedMapping);
                cm.refreshCache(m, true);
                scenariosCount++;
            } else {
                throw new IllegalStateException();
            }

        }
        logProgress.stop();
    }

    int packagesCount = 0;

    /**
     * Imports each selected package by id; a cache hit fetches the existing content and a miss
     * runs the full import. Only non-null results refresh the cache and are counted.
     */
    private void importPackagesById() throws MIRException {
        PackagesProcessor pp = new PackagesProcessor(this);
        IOdiEntityManager etm = odiInstance.getTransactionalEntityManager();
        ProgressNotifier logProgress = new ProgressNotifier(OdiObjectType.OdiPackage.getInt(), 60, "package");
        logProgress.setNotificationContext(this);
        logProgress.start();
        CacheManager cm = new CacheManager("Package");
        for (Long id : rs.getPackages()) {
            OdiPackage op = etm.findById(OdiPackage.class, id);
            MIRContent m = null;

            if (cm.isObjectInCache(new CacheableObject(op))) {
                //retrieve from cache
                m = pp.getContent(op);
            } else {
                //otherwise full import
                m = pp.importPackage(op);
            }
            if (m != null) {
                cm.refreshCache(m, true);
                packagesCount++;
            }
        }
        logProgress.stop();
    }

    /**
     * Counts imported interfaces; getProgressMessage reads it.
     */
    long interfacesCnt = 0;

    /**
     * Imports interfaces one by one.
     *
     * @throws MIRException in case of import errors
     */
    private void importInterfacesById() throws MIRException {
        ProgressNotifier notifier = new ProgressNotifier(OdiObjectType.OdiInterface.getInt(), 300, "interface");
        notifier.setNotificationContext(this);
        notifier.start();
        // The runtime interface set is fetched once and handed to every importInterface call.
        Set<Long> runtimeInterfaces = rs.getRuntimeInterfaces();
        for (Long id : rs.getInterfaces()) {
            importInterface(odiInstance, id, runtimeInterfaces);
        }
        notifier.stop();
    }

    /**
     * Imports interface to the given directory structure.
     *
     * @param odiInstance previously created ODI instance
     * @param id          Internal interface id
     * @throws MIRException in case of error during import
     */
    void importInterface(OdiInstance odiInstance, Long id, Set<Long> runtimeInterfaces) throws MIRException {
        // Uses a fresh entity manager per interface. An id the repository does not know throws
        // IllegalStateException. The content, fetched from cache or fully imported, gets its
        // project parameters attached before the cache is refreshed and the counter raised.
        CacheManager cm = new CacheManager("Interface");
        IOdiEntityManager em = odiInstance.createEntityManager();
        if (em != null) {
            OdiInterface oi = em.findById(OdiInterface.class, id);
            if (oi == null) {
                throw new IllegalStateException("NULL interface");
            }
            InterfaceProcessor interfaceProcessor = new InterfaceProcessor(this);
            MIRContent m = null;

            if (cm.isObjectInCache(new CacheableObject(oi))) {
                //retrieve from cache
                m = interfaceProcessor.getContent(oi);
            } else {
                //otherwise full import
                m = interfaceProcessor.importInterface(oi);
            }

            if (m != null) {
                attachParametersModel(oi, (MIRDiDesignContent) m);
            }


            if (m != null) {
                cm.refreshCache(m, true);
                interfacesCnt++;
            }

        }
    }

    /**
     * Links the interface content to its project's parameter content, found through the interface
     * folder's project; when dp returns null the content is left without parameters.
     */
    private void attachParametersModel(OdiInterface oi, MIRDiDesignContent diContent) {
        MIRDiDesignContent projectParam = dp.getProjectParameterContent(oi.getFolder().getProject());
        if (projectParam != null) {
            diContent.addParameterDiDesignContent(projectParam);
        }
    }

    /**
     * Imports every model folder in the repository, not only used ones; without an entity manager
     * it logs and throws, which ends run.
     */
    private void importModelsFolders() throws MIRException {        //import all folders in the importing directory structure
        IOdiEntityManager em = odiInstance.createEntityManager();
        if (em != null) {
            Collection<OdiModelFolder> folders = (Collection<OdiModelFolder>) em.findAll(oracle.odi.domain.model.OdiModelFolder.class);
            dp.importModelsFolders(folders);
            BridgeUtils.debugMsg("Imported " + folders.size() + " Model Folders");
            // Cleared only after the size was logged, so the logged count is correct.
            folders.clear();
        } else {
            MBI_ODI.ERR_BAD_ODIMANAGER.log();
            throw new MIRException(MBI_ODI.ERR_BAD_ODIMANAGER.getMessage());
        }
    }

    int modelsCount = 0;
    int datastoresCount = 0;

    /**
     * Selects models with it's own datastores one by one.
     *
     * @throws MIRException in case of import errors
     */
    private void importModelsById() throws MIRException {                 //import only used OdiModel
        // Counters restart so progress messages describe this pass only.
        modelsCount = 0;
        datastoresCount = 0;
        ProgressNotifier logProgress = new ProgressNotifier(OdiObjectType.OdiModel.getInt(), 60, "model");
        logProgress.setNotificationContext(this);
        logProgress.start();
        ModelProcessor mp = new ModelProcessor(this);
        // Hands the processor the shared datastoresPhysicalNames map, which run logs and
        // postProcess passes on.
        mp.attachToDatastoresPhysicalNames(datastoresPhysicalNames);
        // Unlike the other steps, the model cache works against the directory structure.
        ModelCacheManager cm = new ModelCacheManager(dp.getDirectoryStructure());
        for (Long id : rs.getModels()) {
            OdiModel model = odiInstance.createEntityManager().findById(OdiModel.class, id);
            MIRContent m = null;
            try {
                if (cm.isObjectInCache(new CacheableObject(model))) {
                    //retrieve from cache
                    m = mp.getContent(model);
                } else {
                    //otherwise full creation of model
                    m = mp.createModel(model);

                    // A newly created model gets nested submodel datastores, then global submodel
                    // datastores with no submodel name, and foreign keys last so both ends are
                    // already imported.
                    if (m != null) {            //creation of own datastores

                        Collection<OdiSubModel> sms = model.getSubModels();                    //import submodels
                        loadModelSubModels(mp, (MIRStoreModel) m.getModel(), model, sms);
                        OdiGlobalSubModel gsm = model.getGlobalSubModel();
                        if (gsm != null) {
                            loadSubModelDatastores(mp, (MIRStoreModel) m.getModel(), model, null, gsm.getDataStores());
                        }
                        MIRStoreModel sm = (MIRStoreModel) m.getModel();
                        importForeignKeys(odiInstance, model, sm, mp);
                    }
                }
            } finally {
                // Runs even when import throws: the model is counted only with content, and
                // refreshCache receives null when no content exists.
                if (m != null) {
                    this.modelsCount++;
                }
                cm.refreshCache(m, true);
            }
        }
        logProgress.stop();
    }

    /**
     * Depth-first: a submodel's children load their datastores before it, so for A containing B,
     * B's datastores come first. A null child collection is skipped.
     */
    private void loadModelSubModels(ModelProcessor mp, MIRStoreModel sm, OdiModel parentModel, Collection<OdiSubModel> smCollection) throws MIRException {
        for (OdiSubModel smd : smCollection) {
            Collection<OdiSubModel> sms = smd.getSubModels();
            if (sms != null) {
                loadModelSubModels(mp, sm, parentModel, sms);
            }
            loadSubModelDatastores(mp, sm, parentModel, smd.getName(), smd.getDataStores());
        }
    }

    private void loadSubModelDatastores(ModelProcessor mp, MIRStoreModel sm, OdiModel parentModel, String smName, Collection<OdiDataStore> ds) throws MIRException {
        for (OdiDataStore c : ds) {
            // Only datastores the subset marks as used are imported and counted.
            if (rs.isUsedDatastore(c)) {
                mp.importModelDataStore(sm, parentModel, smName, c);
                datastoresCount += 1;
            }
        }
    }

    /**
     * Scans every foreign key in the subset for each model and keeps those whose model id matches.
     * Both datastores are looked up again by id and must both be used by the subset before the key
     * is imported into the store model.
     */
    private void importForeignKeys(OdiInstance odiInstance, OdiModel model, MIRStoreModel sm, ModelProcessor mp) {
        for (ForeignKey f : rs.getFkeys()) {
            if (f.getModelId() == model.getModelId().longValue()) {
                IOdiEntityManager em = odiInstance.createEntityManager();
                if (em != null) {
                    OdiDataStore fds = em.findById(OdiDataStore.class, f.getFKDataStoreId());
                    OdiDataStore pds = em.findById(OdiDataStore.class, f.getPKDataStoreId());
                    if (rs.isUsedDatastore(fds) && rs.isUsedDatastore(pds)) {
                        mp.importForeignKey(
                            f.getName(),
                            fds,
                            pds,
                            sm,
                            f.getRefs()
                        );
                    }
                }
            }
        }
    }

    /**
     * Returns an empty string for unknown types and for types whose counter is zero. For models,
     * datastores must be counted first; the model counter rises only after a model finishes, so a
     * first model in progress shows the "Importing" form, while 40 datastores from 3 models give
     * "Imported 40 Data Store[-s] from 3 Model[-s]".
     */
    public String getProgressMessage(int objectType) {
        String msg = "";
        if (objectType == OdiObjectType.OdiInterface.getInt()) {
            if (interfacesCnt > 0) {
                msg = MBI_ODI.MSG_PROGRESS.generateLogEvent(null, "Imported " + interfacesCnt + " Interfaces").getText();
            }
        } else if (objectType == OdiObjectType.OdiPackage.getInt()) {
            if (packagesCount > 0) {
                msg = MBI_ODI.MSG_PROGRESS.generateLogEvent(null, "Imported " + packagesCount + " Packages").getText();
            }
        } else if (objectType == OdiObjectType.OdiScenario.getInt()) {
            if (scenariosCount > 0) {
                msg = MBI_ODI.MSG_PROGRESS.generateLogEvent(null, "Imported " + scenariosCount + " Scenarios").getText();
            }
        } else if (objectType == OdiObjectType.OdiLoadPlan.getInt()) {
            if (loadPlansCount > 0) {
                msg = MBI_ODI.MSG_PROGRESS.generateLogEvent(null, "Imported " + loadPlansCount + " LoadPlans").getText();
            }
        } else if (objectType == OdiObjectType.OdiModel.getInt()) {
            if (datastoresCount > 0) {
                if (modelsCount > 0) {
                    msg = MBI_ODI.MSG_PROGRESS.generateLogEvent(null, "Imported " + datastoresCount + " Data Store[-s] from " + modelsCount + " Model[-s]").getText();
                } else {
                    msg = MBI_ODI.MSG_PROGRESS.generateLogEvent(null, "Importing " + datastoresCount + " Data Store[-s] ").getText();
                }
            }
        }
        return msg;
    }

    /**
     * Returns executable content by it's native full ID.
     */
    public MIRDiDesignContent getExecutableDesignContent(String content_native_id) {
        // Returns null when no content was registered under that id.
        return executableItems.get(content_native_id);
    }

    @Override
    public void registerExecutableId(AbstractRepositoryEntity entity, MIRDiDesignContent content) {
        // A second registration for the same entity replaces the first.
        executableItems.put(AbstractEntityProcessor.buildUniqueId(entity), content);
    }

    public void registerScenarioSourceInfo(MIRDiDesignContent executableContent,
                                           MIRDiDesignContent executedContent, OdiObjectType type) {
        // Both contents map to the same type, so either can be used for the lookup.
        this.scenarioSourceInfo.put(executedContent, type);
        this.scenarioSourceInfo.put(executableContent, type);
    }

    public DirectoryProcessor getDirectoryProcessor() {
        return this.dp;
    }

    /**
     * Finds scenarios generated from the given variable and checks whether the given scenario is
     * among them; false when no entity manager is available. The three helpers below do the same
     * for procedures, interfaces and packages.
     */
    public static boolean isVariableSource(Long scenarioId, Long sourceId) throws MIRException {
        IOdiEntityManager em = getOdiInstance().createEntityManager();
        if (em != null) {
            IOdiScenarioFinder scenFinder = (IOdiScenarioFinder) em.getFinder(OdiScenario.class);
            Collection<OdiScenario> scenarios = scenFinder.findBySourceVariable(sourceId);
            return isScenarioSource(scenarios, scenarioId, sourceId);
        }
        return false;
    }

    public static boolean isProcedureSource(Long scenarioId, Long sourceId) throws MIRException {
        IOdiEntityManager em = getOdiInstance().createEntityManager();
        if (em != null) {
            IOdiScenarioFinder scenFinder = (IOdiScenarioFinder) em.getFinder(OdiScenario.class);
            Collection<OdiScenario> scenarios = scenFinder.findBySourceUserProcedure(sourceId);
            return isScenarioSource(scenarios, scenarioId, sourceId);
        }
        return false;
    }

    public static boolean isInterfaceSource(Long scenarioId, Long sourceId) throws MIRException {
        IOdiEntityManager em = getOdiInstance().createEntityManager();
        if (em != null) {
            IOdiScenarioFinder scenFinder = (IOdiScenarioFinder) em.getFinder(OdiScenario.class);
            Collection<OdiScenario> scenarios = scenFinder.findBySourceInterface(sourceId);
            return isScenarioSource(scenarios, scenarioId, sourceId);
        }
        return false;
    }

    public static boolean isPackageSource(Long scenarioId, Long sourceId) throws MIRException {
        IOdiEntityManager em = getOdiInstance().createEntityManager();
        if (em != null) {
            IOdiScenarioFinder scenFinder = (IOdiScenarioFinder) em.getFinder(OdiScenario.class);
            Collection<OdiScenario> scenarios = scenFinder.findBySourcePackage(sourceId);
            return isScenarioSource(scenarios, scenarioId, sourceId);
        }
        return false;
    }

    /**
     * True only when a scenario's id equals itemContainerId; an empty collection or a null
     * itemContainerId gives false.
     */
    public static boolean isScenarioSource(Collection<OdiScenario> scenarios, Long itemContainerId, Long id) throws MIRException {
        for (OdiScenario scen : scenarios) {
            // Boxing to Long makes equals compare two Longs by value.
            if (Long.valueOf(scen.getScenarioId().longValue()).equals(itemContainerId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Key format is context id, underscore, logical name: context 5 and schema "SRC" give "5_SRC".
     */
    private String buildLogicaSchemaContextHash(String logicalSchemaName, Long contextId) {
        return contextId + "_" + logicalSchemaName;
    }

    @Override
    public void registerPhysicalSchema(String logicalSchemaName,
                                       Long contextId, String physicalSchemaName) {
        String hash = buildLogicaSchemaContextHash(logicalSchemaName, contextId);
        this.physicalSchemes.put(hash, physicalSchemaName);
    }

    @Override
    public String getPhysicalSchema(String logicalSchemaName, Long contextId) {
        // Returns null when the pair was never registered, such as a pair importContexts logged as
        // unmapped.
        String hash = buildLogicaSchemaContextHash(logicalSchemaName, contextId);
        String physicalSchemaName = physicalSchemes.get(hash);
        return physicalSchemaName;
    }

    /**
     * Loads the content's DI model and returns the last MIRSqlQuery met among its transformations
     * in sorted order. Returns null when there is no content, no model, no such transformation, or
     * when loading fails, which is logged.
     */
    public MIRSqlQuery getSourceTemporaryInterfaceModel(MIRDiDesignContent sourceContent) {
        MIRSqlQuery miq = null;
        if (sourceContent != null) {
            try {
                MIRDiModel mdl = (MIRDiModel) MIROracleDataIntegratorImport.mixManager.loadModel(sourceContent);
                if (mdl != null) {
                    for (MIRTransformation mt : (SortedSet<MIRTransformation>) (SortedSet) mdl.getTransformations()) {
                        if (mt instanceof MIRSqlQuery) {
                            miq = (MIRSqlQuery) mt;
                        }
                    }
                } else {
                    BridgeUtils.debugMsg("Can't load Model");
                }
            } catch (MIRException e) {
                BLIB.DBG_DEBUG.log(e, "Exception");
            }
        } else {
            BridgeUtils.debugMsg("Can't find content");
        }
        return miq;
    }

    public MIRDiModel loadModel(MIRDiDesignContent sourceDiContent) throws MIRException {
        return (MIRDiModel) MIROracleDataIntegratorImport.mixManager.loadModel(sourceDiContent);
    }

    public void saveModel(MIRDiDesignContent content) throws MIRException {
        MIROracleDataIntegratorImport.mixManager.saveModel(content);
    }

    ///////////events//////////////
    @Override
    public void onLoadPlanExecuteScenarioEvent(OdiLoadPlan loadPlan,
                                               OdiLoadPlanStep step, OdiScenario scenario, String id) {
        // Builds contents for the load plan and its scenario and registers the scenario as
        // executed by that load plan step, keyed by the step id as text.
        MIRDiDesignContent loadPlanContent = cp.createLoadPlanContent(loadPlan);
        MIRDiDesignContent scenarioExecutableContent = cp.createScenarioContent(scenario);
        contextEvaluator.registerNewExecution(loadPlanContent, String.valueOf(step.getStepId()),
            scenarioExecutableContent, id);
    }

    @Override
    public void onScenarioExecutePackageEvent(OdiScenario scen,
                                              OdiPackage pkg, String id) {
        // Registers the package as executed by the scenario, with no step id.
        MIRDiDesignContent scenarioContent = cp.createScenarioContent(scen);
        MIRDiDesignContent packageContent = cp.createPackageContent(pkg);
        contextEvaluator.registerNewExecution(scenarioContent, packageContent, id);
    }

    @Override
    public void onScenarioExecuteMappingEvent(OdiScenario scen,
                                              ITransformation iface, String id) {
        MIRDiDesignContent scenarioContent = cp.createScenarioContent(scen);
        MIRDiDesignContent mappingContent = cp.createMappingContent(iface);
        contextEvaluator.registerNewExecution(scenarioContent, mappingContent, id);
    }

    @Override
    public void onPackageExecuteMappingEvent(OdiPackage pkg, Step step,
                                             ITransformation iface, String id) {
        // Registers the mapping as run from the package step, keyed by the step id as text; the
        // next two callbacks do the same for scenarios and load plans started by a package step.
        MIRDiDesignContent packageContent = cp.createPackageContent(pkg);
        MIRDiDesignContent mappingContent = cp.createMappingContent(iface);
        contextEvaluator.registerNewExecution(packageContent, String.valueOf(step.getStepId()), mappingContent, id);
    }

    @Override
    public void onPackageExecuteScenarioEvent(OdiPackage pkg, Step step,
                                              OdiScenario scen, String id) {
        MIRDiDesignContent packageContent = cp.createPackageContent(pkg);
        MIRDiDesignContent scenarioContent = cp.createScenarioContent(scen);
        contextEvaluator.registerNewExecution(packageContent, String.valueOf(step.getStepId()), scenarioContent, id);
    }

    @Override
    public void onPackageExecuteLoadPlanEvent(OdiPackage pkg, Step step,
                                              OdiLoadPlan loadPlan, String id) {
        MIRDiDesignContent packageContent = cp.createPackageContent(pkg);
        MIRDiDesignContent loadPlanContent = cp.createLoadPlanContent(loadPlan);
        contextEvaluator.registerNewExecution(packageContent, String.valueOf(step.getStepId()), loadPlanContent, id);
    }

    @Override
    public void onLoadPlanStartExecutionEvent(OdiLoadPlan loadPlan, String id) {
        BLIB.DBG_DEBUG.log("Resolved executable load plan " + loadPlan.getName());
        MIRDiDesignContent content = cp.createLoadPlanContent(loadPlan);
        // Start events mark the content executable and register it as a top-level execution under
        // the given id.
        content.setExecutable(true);
        contextEvaluator.registerNewExecution(content, id);
    }

    @Override
    public void onScenarioStartExecutionEvent(OdiScenario scenario, String id) {
        BLIB.DBG_DEBUG.log("Resolved executable scenario " + scenario.getName());
        MIRDiDesignContent content = cp.createScenarioContent(scenario);
        content.setExecutable(true);
        contextEvaluator.registerNewExecution(content, id);
    }

    @Override
    public void onPackageStartExecutionEvent(OdiPackage pkg, String id) {
        BLIB.DBG_DEBUG.log("Resolved executable package " + pkg.getName());
        MIRDiDesignContent content = cp.createPackageContent(pkg);
        content.setExecutable(true);
        contextEvaluator.registerNewExecution(content, id);
    }

    @Override
    public void onTransformationStartExecutionEvent(ITransformation iface, String id) {
        BLIB.DBG_DEBUG.log("Resolved executable Interface " + iface.getName());
        MIRDiDesignContent content = cp.createMappingContent(iface);
        content.setExecutable(true);
        contextEvaluator.registerNewExecution(content, id);
    }

    @Override
    public void onCreatedTemporaryInterfaceSourceEvent(OdiInterface tmpIface, OdiInterface masterIface, Long contextId) {
        //add this content to datadesign
        MIRDiDesignContent c = cp
            .createMappingContent(new OdiInterfaceWrapper(masterIface, MITI.bridges.oracle.odi.common.AbstractEntityProcessor.idGenerator));
        c.setNativeType("OdiInterfaceTempTarget");
        contextEvaluator.registerNewExecution(c, "CX_" + contextId.toString());
    }

}
