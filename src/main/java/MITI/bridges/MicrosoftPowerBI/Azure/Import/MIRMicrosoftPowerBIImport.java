/*
 * Imports Power BI workspaces into a directory-structure model. The data comes from one of three
 * places: an offline scan-result file, an admin scan that runs in batches on a thread pool, or
 * per-workspace REST calls made as the signed-in user. The import entry point decodes the options,
 * picks a cloud environment and gathers scan results. It then builds, for each kept workspace,
 * folders and store contents for datasets, dataflows, reports and dashboards, and links them
 * through connections to shared data-source contents. Three maps keyed by native id are filled
 * while datasets and reports are imported, and later steps read them, so datasets must be imported
 * before reports, import dates and dashboard tiles. The test and browse entry points reuse the
 * same option decoding, logging setup and environment selection.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import MITI.BiBridgeLib.MIRBiSummarizer;
import MITI.MIRException;
import MITI.bridges.MicrosoftPowerBI.Azure.Environment.CloudEnvironment;
import MITI.bridges.MicrosoftPowerBI.Azure.Environment.CloudService;
import MITI.bridges.MicrosoftPowerBI.Common.DataTypeMapper;
import MITI.bridges.MicrosoftPowerBI.Common.JsonUtil;
import MITI.bridges.bridgelib.BackupStorage;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.concurrent.MIRThreadPoolManager;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIR.MIRSDK;
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.powerquery.PowerQueryOptions;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.MiscParams;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.json.simple.JSONObject;

/**
  * Import Microsoft Power BI content from the Power BI service
  * 
  */
public class MIRMicrosoftPowerBIImport extends JavaBridge implements MultiModelImport, ModelTest, Browse
{
	/**
	 * Assigned only in run. Each imported dataset, dataflow, report and data-source content is
	 * saved through it.
	 */
	private MIRMixManager xmiManager = null;
	/**
	 * Root built by run or browse. It receives one folder per workspace and the shared data-source
	 * contents that importDataSource creates.
	 */
	private MIRDirectoryStructureModel directoryStructure = null;

	private MIRLogger logger = MIRLogger.getLogger();
	/**
	 * Built in run and handed to the report and dataflow importers. Dataflow import also wraps it
	 * in a DataTypeMapper.
	 */
	private MIRDataTypeConverter dotNetDataTypeConverter;
	
	/**
	 * Created in run with the backend endpoint as its id, so imports against different endpoints
	 * use separate caches.
	 */
	private MIMBCache cache = null; 
	
	/** Options. */
	//
	private String bo_backendServer;
	/**
	 * Not a bridge option: configureCloudEnvironment fills this field and the backend one from the
	 * chosen environment. The frontend endpoint names the root, and the backend one is the REST
	 * base and the metadata-origin source.
	 */
	private String bo_frontendServer;
	private String bo_azureEnvironment;
	private String bo_username;
	private String bo_password;
	private String bo_clientID;
	private String bo_tenantID;
	private boolean bo_personalWorkspaces;
	/**
	 * Holds workspace ids in lowercase with any "groups/" prefix removed. An empty list means
	 * every workspace is selected.
	 */
	private List<String> bo_workspaces = new ArrayList<String>();
	private boolean bo_incrementalImport; 
	/**
	 * True unless the miscellaneous options contain "-api.user". It chooses between the batched
	 * admin scan and the per-workspace user calls, and it is also passed to RestClient.
	 */
	private boolean bo_adminApis;
	/**
	 * Set by "-purview". Each workspace then stops after its datasets, and Power Query
	 * file-connection merging is turned off.
	 */
	private boolean bo_purview;
	private String bo_miscellaneous;

	/**
	 * Filled by configureCloudEnvironment. configureRestClient passes it to the Azure AD client,
	 * so the environment must be chosen first.
	 */
	private CloudEnvironment cloudEnvironment;
	/**
	 * Non-null only when the offline-metadata directory or the "-backup" directory could be used.
	 * It is handed to the REST client, and its index is written in the finally blocks.
	 */
	private BackupStorage backupStorage;
	/**
	 * Built by configureRestClient. It stays null whenever an offline scan result is used, because
	 * that path never authenticates.
	 */
	private RestClient restClient;
	private AzureADClient azureAuthenticationClient;
	
	/**
	 * Set only when "-scanResult" names a readable file. When it is set, run, test and browse make
	 * no REST calls for workspace data.
	 */
	private ScanResult scanResult;
	/**
	 * Keyed by the native id from Util.getDataSetNativeId. importDataSet fills this map and
	 * datasetContentsById under the same key, so the two maps always hold matching entries.
	 */
	private Map<String, DataSet> datasetsById = new TreeMap<String, DataSet>();
	private Map<String, MIRStoreContent> datasetContentsById = new TreeMap<String, MIRStoreContent>();
	/**
	 * Filled by importReport. Dashboard tiles and import dates look reports up here, either
	 * through getReportContentById or directly by a path taken from a tile URL.
	 */
	private Map<String, MIRStoreContent> reportContentsById = new TreeMap<String, MIRStoreContent>();
	
	/**
	 * The leading slash makes getResourceAsStream resolve the name from the classpath root rather
	 * than from this class's package.
	 */
	private final static String DEFAULT_AZURE_ENVIRONMENTS = "/AzureEnvironments.json";

	/**
	 * Reads every option into fields; run, test and browse call it before anything else. Offline
	 * metadata takes priority over "-backup" for the backup storage. The Power Query flags are set
	 * on a shared singleton, and this method only ever switches them one way and never restores
	 * them.
	 */
	private void decodeOptions(BridgeOptions bridgeOptions) throws MIRException
	{
		bo_azureEnvironment   = bridgeOptions.getValue(MBI_PWBI.BP_AZURE_ENVIRONMENT);
		bo_username           = bridgeOptions.getValue(MBI_PWBI.BP_LOGIN_USER);
		bo_password           = bridgeOptions.getValue(MBI_PWBI.BP_LOGIN_PASSWORD);
		bo_clientID           = bridgeOptions.getValue(MBI_PWBI.BP_CLIENTID);
		bo_tenantID           = bridgeOptions.getValue(MBI_PWBI.BP_TENANTID);
		bo_personalWorkspaces = bridgeOptions.getBooleanValue(MBI_PWBI.BP_PERSONAL_WORKSPACES);
		// Example: "groups/ABC-1; def ;" splits into "groups/ABC-1", " def " and " ". These become
		// "abc-1" and "def", and the blank token is dropped after trimming.
		for (String workspace : bridgeOptions.getValue(MBI_PWBI.BP_WORKSPACES).split(";")) {
			if (workspace != null) {
				String workspaceId = workspace.trim();
				if (!workspaceId.isEmpty()) {
					// The prefix check is case-sensitive and runs before lowercasing, so
					// "Groups/x" keeps its prefix and is stored as "groups/x".
					if (workspaceId.startsWith("groups/")) {
						workspaceId = workspaceId.substring("groups/".length());
					}
					// Lowercasing here matches isGroupSelected and test, which lowercase the group
					// ids before comparing.
					bo_workspaces.add(workspaceId.toLowerCase());
				}	
			}
		}	

		bo_incrementalImport  = true;
		
		// Offline metadata
		//
		String offlineMetadata = bridgeOptions.getValue(MBI_PWBI.BP_OFFLINE_METADATA);
		
		bo_miscellaneous      = bridgeOptions.getValue(MBI_PWBI.BP_MISCELLANEOUS);
		MiscParams miscParams = MiscParams.parse(bo_miscellaneous);

		// Backup
		String backupDir = miscParams.getValue("-backup");
		// Strips one pair of surrounding double quotes, so "\"C:\\my dir\"" becomes C:\my dir. A
		// lone quote character passes both end checks but has length 1, so it is left as is.
		if ((backupDir != null) && backupDir.startsWith("\"") &&  backupDir.endsWith("\"") && backupDir.length() >= 2) {
			backupDir = backupDir.substring(1, backupDir.length() - 1);	
		}
		
		// An offline-metadata path is used only if it already exists as a directory. Otherwise the
		// "-backup" option gets its chance below.
		if ((offlineMetadata != null) && !offlineMetadata.isEmpty()) {
			File backupDirFile = new File(offlineMetadata);
			if (backupDirFile.exists() && backupDirFile.isDirectory()) {
				backupStorage = new BackupStorage(backupDirFile, true, logger);
			}
		}
		
		// This branch is reached only when offline metadata did not set up storage. A missing
		// backup directory is created first; if creation fails or the path is a file, no backup
		// storage is used.
		if ((backupStorage == null) && (backupDir != null) && !backupDir.isEmpty()) {
			File backupDirFile = new File(backupDir);
			if (!backupDirFile.exists()) {
				backupDirFile.mkdirs();
			}
			if (backupDirFile.isDirectory()) {
				backupStorage = new BackupStorage(backupDirFile, false, logger);
			}
		}

		// Parameters
		//
		PowerQueryOptions powerqueryoptions = PowerQueryOptions.getInstance();
		// PowerQueryOptions.getInstance returns one shared object, so these settings reach the
		// Power Query parsing done later by the dataset and dataflow importers.
		if (miscParams.contains("-columns.notpropagated")) {
			powerqueryoptions.setPropagateColumnsToLeft(false);
		}
		if (miscParams.contains("-summarizePowerQuerySteps")) {
			powerqueryoptions.setSummarizeAllSteps(true);
		}
		// The admin APIs are the default. "-api.user" switches to the per-workspace user calls in
		// run.
		if (miscParams.contains("-api.user")) {
			bo_adminApis = false;
		}
		else {
			bo_adminApis = true;
		}
		
		bo_purview = false;
		if (miscParams.contains("-purview")) {
			powerqueryoptions.setAllowMergeFileConnections(false);
			bo_purview = true;
		}
	
		// Offline scan result
		if (miscParams.contains("-scanResult")) {
			// A path in double quotes (one with blanks) loses its quotes, as the -backup path does.
			File scanResultFile = new File(MIRBridgeLib.removeQuotes(miscParams.getValue("-scanResult")));
			// A missing or unreadable file is ignored without error, which leaves scanResult null
			// so the import falls back to live REST calls. The content is parsed as UTF-8 JSON.
			if (scanResultFile.exists() && scanResultFile.exists() && scanResultFile.canRead()) {
				JSONObject json = JsonUtil.parseJson(scanResultFile, StandardCharsets.UTF_8, logger);	
				this.scanResult = new ScanResult(json);
			}
		}
	}
	
	/**
	 * LogManager.reset removes every handler from every java.util.logging logger in the JVM. The
	 * root logger is then set to INFO and given a single handler that forwards to the bridge
	 * logger. run, test and browse each call this before contacting the service.
	 */
	private void configureLog()
	{
		LogManager.getLogManager().reset();
		Logger rootLogger = LogManager.getLogManager().getLogger("");
		rootLogger.setLevel(Level.INFO);
		rootLogger.addHandler(new LogAppender(logger));
	}

	/**
	 * Discovery is asked first: by user name when one is given, otherwise by the "powerbi-msolap"
	 * client id. If that yields nothing, the bundled resource is used. With no environments the
	 * global default is chosen. With exactly one, it is used whatever the option says. With
	 * several, the option must equal an environment name exactly, so for [A, B] the option "B"
	 * picks B while "b" falls back to the global default.
	 */
	private CloudEnvironment getAzureEnvironment() throws MIRException
	{
		CloudEnvironment selectedCloudEnvironment = null;

		List<CloudEnvironment> environments = null;
		if ((bo_username != null) && !bo_username.isEmpty()) {
			environments = RestClient.getCloudEnvironments(null, bo_username);
		}
		else {
			// Azure environments are fetched using the MSOLAP Client Id
			environments = RestClient.getCloudEnvironments("powerbi-msolap", null);
		}
		if ((environments == null) || environments.isEmpty()) {
			BLIB.DBG_DEBUG.log("Could not detect azure environments. Loading cached environments.");
			// fallback to cached azure cloud environments..
			InputStream jsonInputStream = getClass().getResourceAsStream(DEFAULT_AZURE_ENVIRONMENTS);
			// If the bundled resource is absent, environments stays null or empty, and the default
			// branch below handles it.
			if (jsonInputStream != null) {
				JSONObject json = JsonUtil.parseJson(jsonInputStream, StandardCharsets.UTF_8, logger);
				environments = CloudEnvironment.parseEnvironments(json);
			}
		}
		
		if ((environments == null) || (environments.size() == 0)) {
			BLIB.DBG_DEBUG.log("Could not detect azure environment. Using default: GlobalCloud");
			selectedCloudEnvironment = CloudEnvironment.getDefaultGlobalCloudEnvironment();
		}
		else if (environments.size() == 1) {
			// If environments size is 1. use it..
			selectedCloudEnvironment = environments.get(0);
		}
		else {
			// The name comparison is case-sensitive. A null option never matches, which leads to
			// the default.
			for (CloudEnvironment iteratorEnvironment : environments) {
				if (iteratorEnvironment.getName().equals(bo_azureEnvironment)) {
					selectedCloudEnvironment = iteratorEnvironment;
					break;
				}
			}
			if (selectedCloudEnvironment == null) {
				BLIB.DBG_DEBUG.log("Could not detect azure environment. Using default: GlobalCloud");
				selectedCloudEnvironment = CloudEnvironment.getDefaultGlobalCloudEnvironment();
			}
		}
		return selectedCloudEnvironment;
	}
	
	/**
	 * Must run after decodeOptions and before configureRestClient and setMetadataOrigin, since
	 * both read the endpoints set here. When the environment lacks the "powerbi-backend" or
	 * "powerbi-frontend" service, the fixed public endpoints are used.
	 */
	private void configureCloudEnvironment() throws MIRException
	{
		cloudEnvironment = getAzureEnvironment();
		
		CloudService powerbiBackendService = cloudEnvironment.getService("powerbi-backend");
		CloudService powerbiFrontendService = cloudEnvironment.getService("powerbi-frontend");
		if (powerbiBackendService != null) {
			bo_backendServer = powerbiBackendService.getEndPoint();
		}
		else {
			// default 
			bo_backendServer = "https://api.powerbi.com";
		}
		if (powerbiFrontendService != null) {
			bo_frontendServer = powerbiFrontendService.getEndPoint();
		}
		else {
			// default 
			bo_frontendServer = "https://app.powerbi.com";
		}
	}
	
	/**
	 * Order of steps: decode options, then logging, then the environment and the cache keyed by
	 * the backend endpoint, then the scan results, the per-workspace import, cleanup and finally
	 * the summarizer. Any Throwable, including Errors, is logged with its stack and rethrown as a
	 * MIRException that carries only the message text.
	 */
	@Override
	public MIRDirectoryStructureModel run(BridgeOptions bridgeOptions, MIRMixManager xmiManager)throws MIRException
	{
		decodeOptions(bridgeOptions);
		this.xmiManager = xmiManager;

		// Setup MS ADOT.NET datatype converter
		//
		MIRDataStoreVersion datasource = new MIRDataStoreVersion("MS DOT NET", 1, 0, 0);
		dotNetDataTypeConverter = new MIRDataTypeConverter(datasource, "MIRGENERIC");

		configureLog();
		configureCloudEnvironment();
		if (!bo_incrementalImport) {
			MIMBCache.setResetXmiCache(true);
			MIMBCache.setResetNativeCache(true);
			
		}

		// Cache id
		//
		String sid = bo_backendServer;
		
		// Create server importing model
		//
		cache = new MIMBCache("MicrosoftPowerBI", sid, 1, 1);
		try {

			// Start import of Mires
			//
			directoryStructure = new MIRDirectoryStructureModel();
			// The frontend endpoint names the root, and the backend endpoint is recorded as the
			// metadata-origin source.
			directoryStructure.setName(bo_frontendServer);
			directoryStructure.setType((byte) 1);

			// Metadata origin
			setMetadataOrigin(directoryStructure, ProfileIds.MICROSOFT_POWER_BI__REPOSITORY);
			
			// Import
			//
			List<ScanResult> scanResults = new ArrayList<ScanResult>();
			// An offline scan result skips authentication and all REST discovery, and it is
			// imported as the single scan result.
			if (scanResult != null) {
				scanResults.add(scanResult);
			}
			else {
				MBI_PWBI.CONNECTING_TO_POWERBI_SERVICE.log(logger);
			
				// Rest Client
				configureRestClient();
	
				// Both paths list every group first. getSelectedWorkspaces then drops skipped and
				// unselected ones before any per-workspace calls are made.
				if (bo_adminApis) {
					List<Group> groups = restClient.getGroups(null);
					scanResults.addAll(buildAdminScanResult(getSelectedWorkspaces(groups)));
				}
				else {
					List<Group> groups = restClient.getGroups(null);
					List<Gateway> gateways = restClient.getGateways();
					// This local variable hides the scanResult field, which stays null on this
					// path.
					ScanResult scanResult = buildUserScanResult(getSelectedWorkspaces(groups), gateways);
					if (scanResult != null) {
						scanResults.add(scanResult);
					}
				}
			}
			
			// Start importing groups
			for (ScanResult groupModels : scanResults) {
				for (Gateway gateway : groupModels.getGateways()) {
				}

				// Workspaces from an offline scan result do not pass through
				// getSelectedWorkspaces, so bo_workspaces does not narrow them; skipGroup is their
				// only filter.
				for (Group group : groupModels.getWorkspaces()) {
					if (skipGroup(group)) {
						continue;
					}
					MIRFolder groupFolder = importGroup(group);
					
					// importGroup must run first, because the content folders are attached to the
					// folder it returns.
					importGroupContent(groupModels, group, groupFolder);
				}
			}
	
			// Remove all model references from generated content
			//
			ObjectCollector collector = new ObjectCollector(new short[] {MIR_Object.CONTENT});
			// Runs only after every workspace has been imported and saved, then detaches the model
			// from each content object in the tree.
			directoryStructure.depthTraversal(collector);
			for (MIRContent content : (Set<MIRContent>) (Set) collector.getObjects()) {
				content.removeModel();
			}

			// Cleanup "Connections" directory, remove all unused connections
			//
			List<MIRStoreContent> unusedConnectionsContent = new ArrayList<MIRStoreContent>();
			// Unused contents are gathered into a separate list first, so the sorted set being
			// iterated is not modified during the loop.
			for (MIRStoreContent content : (SortedSet<MIRStoreContent>) (SortedSet) directoryStructure.getConnectionStoreContents()) {
				// A data-source content that no dataset or dataflow connection points to is
				// counted as unused and deleted from the tree.
				if (content.getSupplierOfConnectionCount() == 0) {
					unusedConnectionsContent.add(content);
				}
			}
			for (MIRStoreContent content : unusedConnectionsContent) {
				BLIB.DBG_DEBUG.log(logger, "Removing unused connection: " + content.getName());
				directoryStructure.removeConnectionStoreContent(content);
				content.delete();
			}
			
			// Microsoft Power BI Summarizer
			//
			{
				// Runs last, over the finished tree including the connections between contents.
				MIRBiSummarizer biSummarizer = new MIRBiSummarizer();
				biSummarizer.run(this.directoryStructure, xmiManager);
			}	
		}
		catch (Throwable e) {
			MIRSDK.EXCEPTION.log(e, e.toString());
			throw new MIRException(MBI_PWBI.EXCEPTION.getMessage(e.toString()));
		}
		finally {
			// Writes the backup index whether the import succeeded or failed, so responses
			// recorded before a failure remain indexed.
			if (backupStorage != null) {
				backupStorage.writeIndex();
			}
		}
		
		// Return result
		return directoryStructure;
	}

	/**
	 * Splits the list into consecutive batches of up to batchSize items. For example, 250
	 * workspaces with size 100 give batches of 100, 100 and 50, and an empty list gives no
	 * batches. batchSize must be positive, because i % 0 throws ArithmeticException.
	 */
	private List<List<Group>> prepareWorkspaceBatches(List<Group> workspaces, int batchSize) {
		List<List<Group>> workspaceBatches = new ArrayList<List<Group>>();
		
		int i = 0;
		List<Group> workspaceBatch = null;
		for (Group workspace : workspaces) {
			if (i % batchSize == 0) {
				workspaceBatch = new ArrayList<Group>();
				workspaceBatches.add(workspaceBatch);
			}
			workspaceBatch.add(workspace);
			i++;			
		}
		return workspaceBatches;
	}
	
	/**
	 * Creates one ScanTask per batch of up to 100 workspaces and runs them through the
	 * "PowerBIScanner" pool manager. Tasks that report failure are dropped without an error, so
	 * their workspaces are missing from the import. Dataflow definitions are fetched afterwards,
	 * one call at a time on the calling thread.
	 */
	private List<ScanResult> buildAdminScanResult(List<Group> workspaces) throws MIRException
	{
		List<ScanResult> scanResults = new ArrayList<ScanResult>();

		Collection<ScanTask> scanTasks = new ArrayList<ScanTask>();
		for (List<Group> workspaceBatch : prepareWorkspaceBatches(workspaces, 100)) {
			scanTasks.add(new ScanTask(restClient, workspaceBatch));
		}
		
		MIRThreadPoolManager execThreadPoolManager = new MIRThreadPoolManager("PowerBIScanner", 16, logger);
		execThreadPoolManager.invokeTasks(scanTasks);
		execThreadPoolManager.close();
		
		// Results are read only after invokeTasks and close have returned, and they keep the order
		// of the batches.
		for (ScanTask scanTask : scanTasks) {
			if (scanTask.isSuccessful()) {
				scanResults.add(scanTask.getScanResult());
			}
		}
		
		for (ScanResult scanResult : scanResults) {
			for (Group group : scanResult.getWorkspaces()) {
				for (DataFlow dataflow : group.getDataflows()) {
					// The scan results carry dataflow entries without their definitions, so each
					// dataflow is exported individually here.
					dataflow.setModel(restClient.exportDataflow(group, dataflow));
				}
			}
		}
		
		return scanResults;
	}
	
	/**
	 * A null group is not skipped; importGroup later turns it into "My Workspace". The states "Not
	 * found", "Deleted" and "Removing" are skipped, and so are groups with empty names. Personal
	 * types are skipped unless personal workspaces are enabled; for example, type "PersonalGroup"
	 * with the option off is skipped.
	 */
	private boolean skipGroup(Group group) {

		boolean skipGroup = false;
		if (group != null) {
			String name = group.getName();
			String state = group.getState();			
			String type = group.getType();

			if ("Not found".equals(state)) {
				skipGroup = true;
			}
			else if (("Deleted".equals(state) || ("Removing".equals(state)))) {
				skipGroup = true;
			}
			else if ((name == null) || name.isEmpty()) {
				BLIB.DBG_DEBUG.log(logger, "Skipping group with empty name: " + group.getId());
				skipGroup = true;
			}
			else if (!bo_personalWorkspaces && ("Personal".equals(type) || ("PersonalGroup".equals(type)))) { 
				skipGroup = true;
			}
		}
		return skipGroup;
	}

	/**
	 * An empty selection accepts every group. Otherwise the group's id, lowercased, must be in
	 * bo_workspaces, so the id must not be null.
	 */
	private boolean isGroupSelected(Group group) {

		if (bo_workspaces.isEmpty()) {
			return true;
		}
		final String id = group.getId();
		return bo_workspaces.contains(id.toLowerCase());
	}	

	/**
	 * Keeps the groups that pass both skipGroup and isGroupSelected, in their original order.
	 */
	private List<Group> getSelectedWorkspaces(List<Group> workspaces) {

		List<Group> selectedWorkspaces = new ArrayList<Group>();
		
		for (Group workspace : workspaces) {
			if (skipGroup(workspace)) {
				continue;
			}
			if (!isGroupSelected(workspace)) {
				continue;
			}
			selectedWorkspaces.add(workspace);
		}

		// PBI User personal workspace
	    if ((bo_username != null) && !bo_username.isEmpty()) {
	    	// With a user login, the signed-in user's own workspace is appended if its id is
	    	// selected. It bypasses skipGroup in this method.
	    	Group PBIUserPersonalWorkSpace = Group.getMyWorkspace();
			if (isGroupSelected(PBIUserPersonalWorkSpace)) {
				selectedWorkspaces.add(PBIUserPersonalWorkSpace);
			}
	    }

		return selectedWorkspaces;
	}
	
	
	/**
	 * Builds a single scan result by making REST calls per workspace. It fetches datasets with
	 * their data sources, tables and parameters; reports with their pages; imports; dashboards
	 * with their tiles; and dataflows with their exported definitions. The same gateway list is
	 * attached once for all workspaces.
	 */
	private ScanResult buildUserScanResult(List<Group> workspaces, List<Gateway> gateways) throws MIRException
	{
		ScanResult scanResult = new ScanResult();
		
		for (Group group : workspaces) {
			

			// Workspace (group)
			scanResult.getWorkspaces().add(group);

			// Datasets
			List<DataSet> datasets = restClient.getDataSets(group);
			for (DataSet dataset : datasets) {
				dataset.setDatasources(restClient.getDataSetDataSources(group, dataset));
				dataset.setTables(restClient.getDataSetTables(group, dataset));
				dataset.setParameters(restClient.getDatasetParameters(group, dataset));
			}

			// Reports
			List<PowerBIReport> reports = restClient.getReports(group);
			for (PowerBIReport report : reports) {
				report.setPages(restClient.getReportPages(group, report));
			}
			
			// Imports
			List<Import> imports = restClient.getImports(group);

			// Dashboards
			List<Dashboard> dashboards = restClient.getDashboards(group);
			for (Dashboard dashboard : dashboards) {
				dashboard.setTiles(restClient.getDashboardTiles(group, dashboard));
			}
			
			// Dataflows
			List<DataFlow> dataflows = restClient.getDataflows(group);
			for (DataFlow dataflow: dataflows) {
				dataflow.setModel(restClient.exportDataflow(group, dataflow));
			}

			// Set in group
			group.setDatasets(datasets);
			group.setReports(reports);
			group.setImports(imports);
			group.setDashboards(dashboards);
			group.setDataflows(dataflows);
			
			// Datasets to dataflow links
			List<DatasetToDataflowLink> dataToDataflowLinks = restClient.getDatasetsUpstreamDataflows(group);
			// A link whose dataset id is not among this workspace's datasets is ignored.
			for (DatasetToDataflowLink link : dataToDataflowLinks) {
				DataSet dataSet = group.getDataset(link.getDatasetId());
				if (dataSet != null) {
					dataSet.addDatasetToDataflowLink(link);
				}
			}

		}
		
		// Gateways
		scanResult.setGateways(gateways);
		
		return scanResult;
	}
	
	/**
	 * Creates the workspace folder under the root; browse also uses it to list workspaces. A null
	 * group becomes "My Workspace", and Util.getGroupNativeId is still called with that null.
	 */
	private MIRFolder importGroup(Group group) throws MIRException
	{
		String groupNativeId = Util.getGroupNativeId(group);
		
		MIRFolder groupFolder = new MIRFolder();
		
		
		if (group != null) {
			MBI_PWBI.IMPORTING_GROUP.log(logger, group.getName(), group.getId());
			groupFolder.setName(group.getName()); 
			groupFolder.setDescription(group.getDescription());
		}
		else {
			// default personal workspace
			MBI_PWBI.IMPORTING_DEFAULT_GROUP.log(logger);
			groupFolder.setName("My Workspace"); 

		}
		
		groupFolder.setNativeId(groupNativeId);
		groupFolder.setNativeType("Workspace");
		
		directoryStructure.addFolderContentUniqueName(groupFolder);

		return groupFolder;
	}
	
	/**
	 * Datasets go first because they fill the id maps that the report connections, the import-date
	 * step and the dashboard tiles read. Each kind of object gets its own subfolder, created even
	 * when its list is empty.
	 */
	private void importGroupContent(ScanResult groupModels, Group group, MIRFolder groupFolder) throws MIRException
	{
		// Log
		MBI_PWBI.IMPORTING_DATASETS.log(logger);
		
		// Data sets
		List<DataSet> datasets = group.getDatasets();
		MIRFolder datasetsFolder = new MIRFolder();
		datasetsFolder.setName("Datasets");
		groupFolder.addFolderContent(datasetsFolder);
		for (DataSet dataset : datasets) {
			importDataSet(groupModels, group, dataset, datasetsFolder);
		}

		// With "-purview", the dataflow, report, import-date and dashboard steps below do not run
		// for this workspace.
		if (bo_purview) {
			// Only datasets are imported for Purview
			return;
		}
		
		// Log
		MBI_PWBI.IMPORTING_DATAFLOWS.log(logger);
		
		// Data flows
		List<DataFlow> dataflows = group.getDataflows();
		MIRFolder dataflowsFolder = new MIRFolder();
		dataflowsFolder.setName("Dataflows");
		groupFolder.addFolderContent(dataflowsFolder);
		for (DataFlow dataflow : dataflows) {
			importDataFlow(groupModels, group, dataflow, dataflowsFolder);
		}
		
		// Log
		MBI_PWBI.IMPORTING_REPORTS.log(logger);
		
		// Reports
		List<PowerBIReport> reports = group.getReports();
		MIRFolder reportsFolder = new MIRFolder();
		reportsFolder.setName("Reports");
		groupFolder.addFolderContent(reportsFolder);
		for (PowerBIReport report : reports) {
			importReport(group, report, reportsFolder);
		}
		
		// Update the creation and modification dates of reports and datasets based on the corresponding imports
		for (Import pbiImport : group.getImports()) {
			// Build dates
			MIRDate importCreationDate = Util.convertDate(pbiImport.getCreatedDateTime());
			MIRDate importUpdateDate = Util.convertDate(pbiImport.getUpdatedDateTime());
			
			// Set dates on corresponding reports
			for (PowerBIReport importReport : pbiImport.getReports()) {
				MIRStoreContent reportContent = getReportContentById(group, importReport.getId());
				if (reportContent != null) {
					reportContent.setCreationTime(importCreationDate);
					reportContent.setLastModificationTime(importUpdateDate);
				}
			}
			
			// Set dates on corresponding datasets
			for (DataSet importDataSet : pbiImport.getDatasets()) {
				MIRStoreContent dataSetContent = getDataSetContentById(group, importDataSet.getId());
				if (dataSetContent != null) {
					dataSetContent.setCreationTime(importCreationDate);
					dataSetContent.setLastModificationTime(importUpdateDate);
				}
			}
		}
		
		// Log
		MBI_PWBI.IMPORTING_DASHBOARDS.log(logger);
		
		// Dashboard
		List<Dashboard> dashboards = group.getDashboards();
		MIRFolder dashboardsFolder = new MIRFolder();
		dashboardsFolder.setName("Dashboards");
		groupFolder.addFolderContent(dashboardsFolder);
		for (Dashboard dashboard : dashboards) {
			importDashboard(group, dashboard, dashboardsFolder);
		}
		
	}
	
	/**
	 * Looks first under the group-scoped native id, then under the id built with a null group. For
	 * a null group only the first lookup is made. The two content lookups below follow the same
	 * pattern.
	 */
	private DataSet getDataSetById(Group group, String id)
	{
		// ScanResult...
		String dataSetRnlKey = Util.getDataSetNativeId(group, id);
		DataSet dataSet = datasetsById.get(dataSetRnlKey);
		if ((dataSet == null) && (group != null)) {
			// Non-Scan/Classic API call... no workspaces
			dataSetRnlKey = Util.getDataSetNativeId(null, id);
			dataSet = datasetsById.get(dataSetRnlKey);
		}
		return dataSet;	
	}

	private MIRStoreContent getDataSetContentById(Group group, String id)
	{
		// ScanResult...
		String dataSetRnlKey = Util.getDataSetNativeId(group, id);
		MIRStoreContent dataSetContent = datasetContentsById.get(dataSetRnlKey);
		if ((dataSetContent == null) && (group != null)) {
			// Non-Scan/Classic API call... no workspaces
			dataSetRnlKey = Util.getDataSetNativeId(null, id);
			dataSetContent = datasetContentsById.get(dataSetRnlKey);
		}
		return dataSetContent;	
	}

	private MIRStoreContent getReportContentById(Group group, String id)
	{
		// ScanResult...
		String reportRnlKey = Util.getReportNativeId(group, id);
		MIRStoreContent reportContent = reportContentsById.get(reportRnlKey);
		if ((reportContent == null) && (group != null)) {
			// Non-Scan/Classic API call... no workspaces
			reportRnlKey = Util.getReportNativeId(null, id);
			reportContent = reportContentsById.get(reportRnlKey);
		}
		return reportContent;	
	}
	
	/**
	 * The author is the login user when the report is owned by the signed-in user; otherwise it is
	 * modifiedBy, or "" if that is null. The same value is also used as modifier. The content is
	 * registered in reportContentsById before the model is imported and saved. The report is then
	 * connected to its dataset content, if that dataset was imported.
	 */
	private void importReport(Group group, PowerBIReport report, MIRFolder parentFolder) throws MIRException
	{
		MBI_PWBI.IMPORTING_REPORT.log(logger, report.getName(), report.getId());
		
		String reportNativeId = Util.getReportNativeId(group, report);
		
		String reportAuthor = "";
		// isOwnedByMe returns a Boolean. The null check prevents the unboxing in "== true" from
		// throwing.
		if (report.isOwnedByMe() != null && 
				report.isOwnedByMe() == true && bo_username != null && !bo_username.isEmpty()) {
			reportAuthor = bo_username;
		}
		else if (report.getModifiedBy() != null) {
			reportAuthor = report.getModifiedBy();
		}
		MIRDate reportCreationTime = Util.convertDate(report.getCreatedDateTime());
		MIRDate reportModificationTime = Util.convertDate(report.getModifiedDateTime());
		
		// Create report content MIRStoreContent object
		MIRStoreContent reportContent = new MIRStoreContent();
		reportContent.setName(report.getName());
		reportContent.setNativeId(reportNativeId);
		reportContent.setNativeType("PowerBIReport");
		reportContent.setAuthor(reportAuthor);
		reportContent.setCreationTime(reportCreationTime);
		reportContent.setModifier(reportAuthor);
		reportContent.setLastModificationTime(reportModificationTime);
		
		// The report is added to the map only after it has been placed in its folder.
		parentFolder.addFolderContentUniqueName(reportContent);

        // Add report to reportsById map
        reportContentsById.put(reportNativeId, reportContent);
		
		// Store MIRModel
		//
		MIRModel reportModel = new PowerBIReportImport(logger, restClient, cache, dotNetDataTypeConverter, this, report, getDataSetById(group, report.getDatasetId())).importPowerBiReport(reportContent);
		setMetadataOrigin(reportModel, ProfileIds.MICROSOFT_POWER_BI__REPORT);
		xmiManager.saveModel(reportContent);

		// Connect report model to dataset model
		//
		MIRStoreContent dataSetContent = getDataSetContentById(group, report.getDatasetId());
		if (dataSetContent != null) {
			// getDataSetById is non-null whenever the content lookup succeeded, since
			// importDataSet puts both maps under the same key.
			MIRConnection connection = createConnection(reportContent, dataSetContent, getDataSetById(group, report.getDatasetId()).getName());
			connection.setUsage((byte)0);
		}	
	}

	/**
	 * Links a client content to a supplier store content. Callers set the usage, and for data
	 * sources the matching rule, on the returned connection.
	 */
	private MIRConnection createConnection(MIRContent client, MIRStoreContent supplier, String name)
	{
		MIRConnection mirConnection = new MIRConnection();
		mirConnection.setName(name);
		mirConnection.addClientContent(client);
		mirConnection.addSupplierStoreContent(supplier);
		return mirConnection;
	}
	
	/**
	 * A missing or empty creation date becomes MIRDate.NONE, and the same value is used for both
	 * creation and modification. Both id maps are filled before the model import. Then every store
	 * connection of the dataset model is connected to a shared data-source content found or
	 * created by its physical name.
	 */
	private void importDataSet(ScanResult groupModels, Group group, DataSet dataset, MIRFolder parentFolder) throws MIRException
	{
		// Log
		MBI_PWBI.IMPORTING_DATASET.log(logger, dataset.getName(), dataset.getId());

		String datasetNativeId = Util.getDataSetNativeId(group, dataset);
		
		String dateStr = dataset.getCreatedDate();
		
		MIRDate datasetCreationDate = MIRDate.NONE;
		if (dateStr != null && !dateStr.isEmpty()) {
			datasetCreationDate = Util.convertDate(dateStr);
		}
		
		MIRStoreContent datasetStoreContent = new MIRStoreContent();
		datasetStoreContent.setName(dataset.getName());
		datasetStoreContent.setDescription(dataset.getDescription());
		datasetStoreContent.setNativeId(datasetNativeId);
		datasetStoreContent.setNativeType("DataSet");
		datasetStoreContent.setAuthor(dataset.getConfiguredBy());
		datasetStoreContent.setCreationTime(datasetCreationDate);
		datasetStoreContent.setModifier(dataset.getConfiguredBy());
		datasetStoreContent.setLastModificationTime(datasetCreationDate);
		
		parentFolder.addFolderContentUniqueName(datasetStoreContent);
		
		// Add dataset to datasets map
		datasetsById.put(datasetNativeId, dataset);

		// Add dataset to datasetContentsById map
		datasetContentsById.put(datasetNativeId, datasetStoreContent);
		
		// Import dataset model
		//
		DataSetImport dataSetImport = new DataSetImport(logger, restClient, cache, dataset); 
		MIRStoreModel datasetStoreModel = dataSetImport.importDataSet(datasetStoreContent);
		setMetadataOrigin(datasetStoreModel, ProfileIds.MICROSOFT_POWER_BI__DATASET);
		xmiManager.saveModel(datasetStoreContent);
		
		// Import dataset datasources
		//
		for (MIRStoreConnection storeConnection : (SortedSet<MIRStoreConnection>) (SortedSet) datasetStoreModel.getStoreConnections()) {
			String connectionNativeId = MIRBridgeLib.getPhysicalName(storeConnection);
			String connectionSystemType = storeConnection.getSystemType();
			storeConnection.getConnection();
			
			MIRStoreContent connectionContent = null;
			int matchingRule = 0;
			
			if (connectionSystemType.equals("MICROSOFT POWERBI DATAFLOW")) {
			}
			
			if (connectionContent == null) {
				connectionContent = importDataSource(groupModels, group, storeConnection);
				matchingRule = 14;
			}
			
			if (connectionContent != null) {
				MIRConnection mirConnection = createConnection(datasetStoreContent, connectionContent, connectionNativeId);
				mirConnection.setUsage((byte)0);
				mirConnection.setMatchingRule((short)matchingRule);
			}
		}
	}
	
	/**
	 * Uses the modification date for both the creation and the modification time, with
	 * configuredBy as author and modifiedBy as modifier. Dataflow contents are not put in any id
	 * map, so tiles and reports cannot look them up. Data sources are linked in the same way as
	 * for datasets.
	 */
	private void importDataFlow(ScanResult groupModels, Group group, DataFlow dataflow, MIRFolder parentFolder) throws MIRException
	{
		String dataflowNativeId = Util.getDataFlowNativeId(group, dataflow);
		
		String dateStr = dataflow.getModifiedDateTime();
		MIRDate dataflowModificationDate = MIRDate.NONE;
		if (dateStr != null && !dateStr.isEmpty()) {
			dataflowModificationDate = Util.convertDate(dateStr);
		}

		MIRStoreContent dataflowStoreContent = new MIRStoreContent();
		dataflowStoreContent.setName(dataflow.getName());
		dataflowStoreContent.setDescription(dataflow.getDescription());
		dataflowStoreContent.setNativeId(dataflowNativeId);
		dataflowStoreContent.setNativeType("Dataflow");
		dataflowStoreContent.setAuthor(dataflow.getConfiguredBy());
		dataflowStoreContent.setCreationTime(dataflowModificationDate);
		dataflowStoreContent.setModifier(dataflow.getModifiedBy());
		dataflowStoreContent.setLastModificationTime(dataflowModificationDate);
		
		parentFolder.addFolderContentUniqueName(dataflowStoreContent);

		// Import data flow into model
		DataTypeMapper dataTypeMapper = new DataTypeMapper(dotNetDataTypeConverter);
		// A new DataTypeMapper is built for each dataflow around the shared .NET converter.
		MIRStoreModel dataflowStoreModel = new DataFlowImport(logger, dotNetDataTypeConverter, dataTypeMapper, dataflow).importDataFlow(dataflowStoreContent);
		setMetadataOrigin(dataflowStoreModel, ProfileIds.MICROSOFT_POWER_BI__DATAFLOW);
		xmiManager.saveModel(dataflowStoreContent);

		// Import data flow datasources
		//
		for (MIRStoreConnection storeConnection : (SortedSet<MIRStoreConnection>) (SortedSet) dataflowStoreModel.getStoreConnections()) {
			String connectionNativeId = MIRBridgeLib.getPhysicalName(storeConnection);
			String connectionSystemType = storeConnection.getSystemType();
			storeConnection.getConnection();
			
			MIRStoreContent connectionContent = null;
			int matchingRule = 0;
			
			if (connectionSystemType.equals("MICROSOFT POWERBI DATAFLOW")) {
			}
			
			if (connectionContent == null) {
				connectionContent = importDataSource(groupModels, group, storeConnection);
				matchingRule = 14;
			}
			
			if (connectionContent != null) {
				MIRConnection mirConnection = createConnection(dataflowStoreContent, connectionContent, connectionNativeId);
				mirConnection.setUsage((byte)0);
				mirConnection.setMatchingRule((short)matchingRule);
			}
		}

	}
	
	/**
	 * Import data source connection.
	 * This method performs:
	 * 1) Create "Connections" MIRStoreContent object if it does not exist (by physical name)
	 * 2) Create MIRStoreModel for the connection
	 * @param storeConnection - MIRStoreConnection object data source
	 * @return MIRStoreContent for the connection going from model to data source content.
	 * @throws MIRException - for logical errors
	 */
	private MIRStoreContent importDataSource(ScanResult groupModels, Group group, MIRStoreConnection storeConnection) throws MIRException
	{
		// Retrieve physical name of data source connection
		String connectionName = MIRBridgeLib.getPhysicalName(storeConnection);
		
		// Check if connection (by physical name) already exists
		{
			// Contents are shared by physical name across all workspaces. When two datasets use
			// the same physical name, only the first creates the content and model, and its
			// connection properties are the ones kept.
			MIRStoreContent connectionContent = directoryStructure.getConnectionStoreContent(connectionName);
			if (connectionContent == null) {
				connectionContent = new MIRStoreContent();
				connectionContent.setName(connectionName);
				connectionContent.setNativeType("Datasource");

				connectionContent.setCreationTime(MIRDate.NONE);
				connectionContent.setLastModificationTime(MIRDate.NONE);
				
				directoryStructure.addConnectionStoreContentUniqueName(connectionContent);
				
				// Create Connection Model
				//
				MIRStoreModel model = new MIRStoreModel();	
				model.setName(connectionName);
				model.setNativeType("Datasource");
				model.setStoreType(storeConnection.getStoreType());
				model.setSystemType(storeConnection.getSystemType());
				model.setSystemMajorVersion(storeConnection.getSystemMajorVersion());
				model.setSystemMinorVersion(storeConnection.getSystemMinorVersion());
				model.setSystemReleaseVersion(storeConnection.getSystemReleaseVersion());
				setMetadataOrigin(model, ProfileIds.MICROSOFT_POWER_BI__DATASOURCE);
				
				// Copy connection properties
				importDataSourceProperty(storeConnection, model, "Server");
				importDataSourceProperty(storeConnection, model, "Database");
				importDataSourceProperty(storeConnection, model, "URL");
				
				connectionContent.addModel(model);
				
				// A partial model is saved for the data-source content instead of a full one.
				xmiManager.savePartialModel(connectionContent);
			}
			return connectionContent;
		}
	}
	
	/**
	 * Null or empty values are skipped. Otherwise the property type is created on demand in the
	 * "Connection" group and then set on the model.
	 */
	private static void setConnectionProperty(MIRModel model, String name, String value)
	{
		if ((value != null) && !value.isEmpty() ) {
			MIRPropertyType property = getConnectionProperty(model, model, name, true);
			MIRUdpLib.setPropertyValue(property, value, model);
		}
	}
	
	/**
	 * Looks up a property type in the "Connection" group typed SQL_VARCHAR for the parent's
	 * element type. With create false, importDataSourceProperty treats a null result as "property
	 * absent".
	 */
	private static MIRPropertyType getConnectionProperty(MIRModel model, MIRElement parent, String name, boolean create)
	{
		return MIRUdpLib.fetchPropertyType(model, parent.getElementType(), name, (byte) 0, "Connection", "", "SQL_VARCHAR", create, "");
	}

	private void importDataSourceProperty(MIRStoreConnection connection, MIRStoreModel model, String property)
	{
		// Reads from the source connection's own model and copies the value into the new
		// data-source model.
		MIRPropertyType firstProperty = getConnectionProperty(connection.getModel(), connection, property, false);
		if (firstProperty != null) {
			String value = MIRUdpLib.getPropertyValueValue(firstProperty, connection);
			setConnectionProperty(model, property, value);
		}
	}
	
	/**
	 * A dashboard becomes a folder rather than a store content, with one child folder per tile.
	 */
	private void importDashboard(Group group, Dashboard dashboard, MIRFolder parentFolder) throws MIRException
	{
		
		String dashboardNativeId = Util.getDashboardNativeId(group, dashboard);
		MBI_PWBI.IMPORTING_DASHBOARD.log(logger, dashboard.getDisplayName(), dashboard.getId());
		
		MIRFolder dashboardFolder = new MIRFolder();
		
		dashboardFolder.setName(dashboard.getDisplayName());
		dashboardFolder.setNativeId(dashboardNativeId);
		dashboardFolder.setNativeType("Dashboard");
		parentFolder.addFolderContentUniqueName(dashboardFolder);
		
		List<DashboardTile> tiles = dashboard.getTiles();
		
		// Loop through tiles
		for (DashboardTile tile : tiles) {
			importDashboardTile(group, tile, dashboardFolder);
		}	
	}
	
	/**
	 * The name is the title and subtitle joined by one space, with nulls left out; a title of
	 * "Sales" with no subtitle gives "Sales ". The native type is overwritten in order (dataset,
	 * report, image), so the last matching kind wins; a tile with both a dataset and an image ends
	 * up as "Dashboard Tile Image".
	 */
	private void importDashboardTile(Group group, DashboardTile tile, MIRFolder dashboardfolder)
	{
		String title = tile.getTitle();
		String subTitle = tile.getSubTitle();
		String id = tile.getId();

		MIRFolder tileFolder = new MIRFolder();

		// Tile name
		String tileName = "";

		if (title != null) {
			tileName = tileName + title;
		}

		tileName = tileName + " ";

		if (subTitle != null) {
			tileName = tileName + subTitle;
		}

		tileFolder.setName(tileName);
		// The tile's native id is the dashboard folder's native id followed by "/" and the tile
		// id.
		tileFolder.setNativeId(dashboardfolder.getNativeId() + "/" + id);
		tileFolder.setNativeType("Dashboard Tile");
		dashboardfolder.addFolderContentUniqueName(tileFolder);

		// Dataset
		String datasetId = tile.getDatasetId();
		
		if (datasetId != null && !datasetId.isEmpty()) {
			// Set the dashboard/tiles referenced dataset if found
			MIRStoreContent referencedDataSetStoreContent = getDataSetContentById(group, datasetId);
			if (referencedDataSetStoreContent != null) {
				tileFolder.addReferencedFolderContent(referencedDataSetStoreContent);
			}
			
			tileFolder.setNativeType("Dashboard Tile Dataset");

		}
		
		// Report
		String reportId = tile.getReportId();
		
		if (reportId != null && !reportId.isEmpty()) {

			// Set the dashboard/tiles referenced report if found
			MIRStoreContent referencedReportStoreContent = getReportContentById(group, reportId);			
			if (referencedReportStoreContent != null) {
				tileFolder.addReferencedFolderContent(referencedReportStoreContent);
			}
			tileFolder.setNativeType("Dashboard Tile Report");
		}

		// Image
		String imageUrl = tile.getImageUrl();
		
		if (imageUrl != null && !imageUrl.isEmpty()) {

			tileFolder.setDescription(imageUrl);
			tileFolder.setNativeType("Dashboard Tile Image");

		}

		// Report referenced by url
		String actionOpenTargetUrl = tile.getActionOpenTargetUrl();
		// The query string is removed first. For ".../groups/g1/reports/r1?x=1" the text after the
		// first slash of "/groups/", "groups/g1/reports/r1", is used directly as the report map
		// key. Otherwise the text after "/reports/" is treated as the report id and resolved
		// within this workspace.
		if ((actionOpenTargetUrl != null) && !actionOpenTargetUrl.isEmpty()) {
			int pos = actionOpenTargetUrl.indexOf("?");
			if (pos != -1) {
				actionOpenTargetUrl = actionOpenTargetUrl.substring(0, pos);
			}
			MIRStoreContent referencedReportStoreContent = null;
			int index = actionOpenTargetUrl.indexOf("/groups/");
			if (index != -1) {
				String reportNativeId = actionOpenTargetUrl.substring(index + 1);
				referencedReportStoreContent = reportContentsById.get(reportNativeId);
			}
			else {
				index = actionOpenTargetUrl.indexOf("/reports/");
				if (index != -1) {
					String targetReportId = actionOpenTargetUrl.substring(index + "/reports/".length());
					referencedReportStoreContent = getReportContentById(group, targetReportId);
				}
			}
			// This check prevents a second reference when the report was already added through the
			// tile's reportId.
			if ((referencedReportStoreContent != null) && !tileFolder.containsReferencedFolderContent(referencedReportStoreContent)) {
				tileFolder.addReferencedFolderContent(referencedReportStoreContent);
			}
		}

	}

	/**
	 * Splits on ";" and then at the first "="; for example "Server=a;Pwd=x=y;Flag" gives
	 * Flag=Flag, Pwd=x=y and Server=a. A repeated key keeps its last value, and keys are compared
	 * case-sensitively. An empty input, or an empty segment in the middle, adds an entry with an
	 * empty key and an empty value.
	 */
	public static Map<String,String> parseConnectionString(String connectionString) {
		Map<String,String> connectionStringTokens = new TreeMap<String,String>();
		String[] tokens = connectionString.split(";");
		if (tokens != null) {
			for (String token: tokens) {
				int pos = token.indexOf("=");
				if (pos >= 0) {
					connectionStringTokens.put(token.substring(0, pos), token.substring(pos+1));	
				}
				else {
					connectionStringTokens.put(token, token);
				}
			}	
		}
		return connectionStringTokens;
	}
	
	/**
	 * The source is the backend endpoint, so configureCloudEnvironment must run before this is
	 * called.
	 */
	private void setMetadataOrigin(MIRModel model, int profileId) {
		MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
		model.addMetadataOrigin(metadataOrigin);
		metadataOrigin.setSource(bo_backendServer);
		metadataOrigin.setEncoding("UTF-8");
		metadataOrigin.setProfileId(profileId);
	}
	
	/**
	 * With an offline scan result this returns true without contacting the service. Otherwise it
	 * authenticates and, if workspaces were listed, checks each one against the ids of the user's
	 * groups, adding "me" when a user name is given. It logs every unknown id rather than stopping
	 * at the first, and returns false if any id was unknown.
	 */
	@Override
	public boolean test(BridgeOptions bridgeOptions) throws MIRException 
	{
		decodeOptions(bridgeOptions);

		configureLog();
		configureCloudEnvironment();

		boolean success = true;		
		
		if (scanResult == null) {
			// Verify that, if workspaces options are set, that they are valid
			configureRestClient();
			if (!bo_workspaces.isEmpty()) {
				List<Group> groups = restClient.getGroups(null);
				Set<String> groupIds = new TreeSet<String>();
				for (Group group : groups) {
					groupIds.add(group.getId().toLowerCase());
				}
				
				if ((bo_username != null) && !bo_username.isEmpty()) {
					groupIds.add("me".toLowerCase());
				}
				
				for (String id : bo_workspaces) {
					if (!groupIds.contains(id.toLowerCase())) {
						MBI_PWBI.GROUP_NOT_FOUND.log(id);
						success = false;
					}
				}
			}
		}

		return success;
	}

	
	/**
	 * Requests the access token right away, so authentication problems surface here, before any
	 * REST call is made. The backup storage is attached to the client when present.
	 */
	private void configureRestClient() throws MIRException {
		// Azure Authentication
		MBI_PWBI.AZURE_AUTHENTICATION.log(logger);
		azureAuthenticationClient = new AzureADClient(cloudEnvironment, bo_username, bo_password, bo_clientID, bo_tenantID);
		azureAuthenticationClient.getAccessToken();
		
		// Rest Client
		restClient = new RestClient(bo_backendServer, azureAuthenticationClient, bo_adminApis, logger);
		
		if (backupStorage != null) {
			restClient.setBackupStorage(backupStorage);
		}

	}
	
	/**
	 * Lists either workspaces as folders or cloud environments as store contents, depending on the
	 * option being browsed; any other option id returns an empty root. Errors are wrapped as in
	 * run, and the backup index is written in every case.
	 */
	@Override
	public MIRDirectoryStructureModel browse(String optionId, BridgeOptions bridgeOptions) throws MIRException 
	{
		decodeOptions(bridgeOptions);

		configureLog();
		configureCloudEnvironment();
		
		try {	
			// Start generating model
			//
			directoryStructure = new MIRDirectoryStructureModel();
			if (optionId.equals(MBI_PWBI.BP_WORKSPACES.getParameterId())) {
				directoryStructure.setName(bo_frontendServer);
				directoryStructure.setType((byte) 1);
				setMetadataOrigin(directoryStructure, ProfileIds.MICROSOFT_POWER_BI__REPOSITORY);
	
				List<Group> groups = null;
				// An offline scan result lists its workspaces as stored, without the user's
				// personal workspace added.
				if (scanResult != null) {
					groups = scanResult.getWorkspaces();
				}
				else {
					configureRestClient();
					MBI_PWBI.CONNECTING_TO_POWERBI_SERVICE.log(logger);
					groups = restClient.getGroups(null);	
					
					// PBI User personal workspace
					if ((bo_username != null) && !bo_username.isEmpty()) {
						// Unlike getSelectedWorkspaces, this adds the personal workspace without
						// any selection check.
						groups.add(Group.getMyWorkspace());
					}
				}
				
				for (Group group : groups) {
					if (skipGroup(group)) {
						continue;
					}
					importGroup(group);
				}
			}
			else if (optionId.equals(MBI_PWBI.BP_AZURE_ENVIRONMENT.getParameterId())) {
				List<CloudEnvironment> cloudEnvironments = null;
				// Discovery here always uses the "powerbi-msolap" client id, never the user name,
				// and falls back to the bundled resource the same way getAzureEnvironment does.
				cloudEnvironments = RestClient.getCloudEnvironments("powerbi-msolap", null);
				if ((cloudEnvironments == null) || cloudEnvironments.isEmpty()) {
					// fallback to cached azure cloud environments..
					InputStream jsonInputStream = getClass().getResourceAsStream(DEFAULT_AZURE_ENVIRONMENTS);
					if (jsonInputStream != null) {
						JSONObject json = JsonUtil.parseJson(jsonInputStream, StandardCharsets.UTF_8, logger);
						cloudEnvironments = CloudEnvironment.parseEnvironments(json);
					}
				}
				
				if ((cloudEnvironments == null) || cloudEnvironments.isEmpty()) {
					// If everything fails, populate global-cloud as default
					if (cloudEnvironments == null) {
						cloudEnvironments = new ArrayList<CloudEnvironment>();
					}
					// If nothing else is found, at least the global default is offered for
					// selection.
					cloudEnvironments.add(CloudEnvironment.getDefaultGlobalCloudEnvironment());
				}
				
				directoryStructure.setName("Azure");
				directoryStructure.setType((byte) 1);
				setMetadataOrigin(directoryStructure, ProfileIds.MICROSOFT_POWER_BI__AZUREENVIRONMENTS);
				for (CloudEnvironment environment : cloudEnvironments) {
					MIRStoreContent gatewayContent = new MIRStoreContent();
					gatewayContent.setName(environment.getName());
					gatewayContent.setNativeId(environment.getName());
					// Each environment is listed as a store content named by the environment, with
					// "Gateway" as its native type.
					gatewayContent.setNativeType("Gateway");
					directoryStructure.addFolderContent(gatewayContent);
				}
			}
		}
		catch (Throwable e) {
			MIRSDK.EXCEPTION.log(e, e.toString());
			throw new MIRException(MBI_PWBI.EXCEPTION.getMessage(e.toString()));
		}
		finally {
			if (backupStorage != null) {
				backupStorage.writeIndex();
			}
		}
		return directoryStructure;
	}

}
