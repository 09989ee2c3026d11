/*
 * Connects to a Tableau server and handles its data sources that are Hyper data sources or have
 * extracts: it tests the login, builds a browse tree, imports models, or starts data profiling.
 * Every entry point first calls processOptions, which fills the option fields, and then opens a
 * server connection that is kept in tsReader. run works in a fixed order. It queries data sources
 * and projects, widens the project subset to child projects, filters, and builds store contents.
 * It then downloads every data source in parallel and walks the tree breadth-first, importing,
 * saving and discarding one data source model at a time. Connection store contents are shared by
 * name across data sources and written out at the end.
 */
package MITI.bridges.Tableau.Import.extract;

import MITI.MIRException;
import MITI.bridges.Tableau.Import.file.MIRTableauImport;
import MITI.bridges.Tableau.Import.file.MIRTableauImport.TableauInputType;
import MITI.bridges.Tableau.Import.server.MIRTableauServerImport;
import MITI.bridges.Tableau.Import.server.TableauDownloadTask;
import MITI.bridges.Tableau.Import.server.TableauDownloadTask.TableauDatasourceDownloadTask;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseDatasource;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseProject;
import MITI.bridges.Tableau.Import.server.http.TableauServerConnectionBase;
import MITI.bridges.Tableau.Objects.TableauDataStoreTypes;
import MITI.bridges.Tableau.Objects.TableauThreadPoolManager;
import MITI.bridges.bridgelib.BackupStorage;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRConnectionSummarizer;
import MITI.bridges.concurrent.MIRThreadPoolManager;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.DataProfiler;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.dataquality.MIRDataQualityManager;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import com.tableau.hyperapi.Result;
import com.tableau.hyperapi.SqlType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Imports the Tableau data sources that have extracts (or are Hyper data
 * sources) from a Tableau server.
 */
@SuppressWarnings("unused")
public class MIRTableauExtractImport extends JavaBridge implements Browse, MultiModelImport, ModelTest, DataProfiler {

	/**
	 * default prefix
	 */
	private static final String		_defaultProtocol= "http://";
	
	/**
	 * tableau server url
	 */
	private String					_bpServer;

	/**
	 * tableau site name
	 */
	private String					_bpSite;

	/**
	 * credential username
	 */
	private String					_bpUserName;

	/**
	 * tableau application credential password
	 */
	private String					_bpPassword;

	/**
	 * number of worker threads created
	 */
	private int						_bWorkerThreads;
	
	/**
	 * semicolon separated list of project Ids that should be imported , if specified then the tool is
	 * importing only the specified project and their children
	 */
	private HashSet<String>	_bpSubset;

	/**
	 * Server connection opened by test, browse and run; each call replaces it, and run reads the
	 * current user's site prefix from it.
	 */
	private TableauServerConnectionBase	tsReader;

	/**
	 * Logger handed to the download thread pool in run.
	 */
	private final MIRLogger			logger			= MIRLogger.getLogger();

	/**
	 * Checks that a connection to the Tableau server can be established.
	 */
	@Override
	public boolean test(BridgeOptions mimbOptions) throws MIRException {
		// Must run before getConnection, because it sets the server, site and credential fields
		// that the connection is built from.
		processOptions(mimbOptions);
		BackupStorage downloadStorage = new BackupStorage(null, false, MIRLogger.getLogger());
		tsReader = TableauServerConnectionBase.getConnection(_bpServer, _bpSite, _bpUserName, _bpPassword, false, downloadStorage);
		// Succeeds only when a connection object is returned and it reports a current user;
		// exceptions from connecting propagate to the caller.
		return (tsReader != null && tsReader.getCurrentUser() != null);
	}

	/**
	 * Builds a browse tree of project folders, nested along each project's parent chain, with one
	 * leaf per data source. Unlike run, it applies no subset filter and downloads nothing.
	 */
	@Override
	public MIRDirectoryStructureModel browse(final String bridgeSpecId, final BridgeOptions options) throws MIRException {
		processOptions(options);
		final MIRDirectoryStructureModel directoryModel = new MIRDirectoryStructureModel();
		directoryModel.setName(_bpServer);
		directoryModel.setImportDate(MIRDate.getCurrentDate());
		directoryModel.addMetadataOrigin(generateMetadataOrigin());
		directoryModel.getMetadataOrigin().setProfileId(ProfileIds.TABLEAU__TABLEAU_BROWSE);

		BackupStorage downloadStorage = new BackupStorage(null, false, MIRLogger.getLogger());
		tsReader = TableauServerConnectionBase.getConnection(_bpServer, _bpSite, _bpUserName, _bpPassword, false, downloadStorage);
		Collection<TableauBrowseDatasource> datasources = queryDataSources(tsReader);
		// Collectors.toMap throws IllegalStateException if two projects share an id.
		Map<String, TableauBrowseProject> projects = tsReader.queryProjects().stream().collect(Collectors.toMap(TableauBrowseProject::getProjectId, Function.identity()));

		// build nested folder structure
		for (TableauBrowseDatasource tableauBrowseDatasource : datasources) {
			// Data sources with a null or empty repository URL get no entry in the browse tree.
			if (tableauBrowseDatasource.getRepositoryUrl() != null && !tableauBrowseDatasource.getRepositoryUrl().isEmpty()) {
				// Ordered from the root project down to the data source's own project; empty when
				// its project id is not in the map.
				LinkedList<TableauBrowseProject> projectPath = getProjectPath(tableauBrowseDatasource, projects);
				MIRFolder parent = null;
				for (TableauBrowseProject tableauBrowseProject : projectPath) {
					String projectName = tableauBrowseProject.getProjectName();
					// Looks up the project name at the current level, in the directory model when
					// at the root, otherwise in the parent folder.
					MIRFolderContent existingContent = (parent == null ? directoryModel.getFolderContent(projectName) : parent.getFolderContent(projectName));
					// An existing folder with this name is reused, so all data sources of one
					// project land in the same folder.
					MIRFolder currentFolder = (existingContent == null || existingContent instanceof MIRFolder ? (MIRFolder) existingContent : null);
					// The name is taken by a non-folder content, so createProjectFolder picks
					// another name. For example, if a data source leaf "Sales" sits where project
					// "Sales" belongs, a folder "Sales_1" is created and a collision warning is
					// logged.
					if (existingContent != null && currentFolder == null) {
						currentFolder = createProjectFolder(projectName, null, parent, directoryModel);
						currentFolder.setNativeId(MIRTableauServerImport.getProjectId(tableauBrowseProject.getProjectName(), tableauBrowseProject.getProjectId()));
					}

					// No content of this name exists yet, so a new project folder is added at the
					// current level.
					if (currentFolder == null) {
						currentFolder = new MIRFolder();
						currentFolder.setName(projectName);
						currentFolder.setNativeId(MIRTableauServerImport.getProjectId(tableauBrowseProject.getProjectName(), tableauBrowseProject.getProjectId()));
						currentFolder.setNativeType("Project"); //$NON-NLS-1$
						if (parent == null) {
							directoryModel.addFolderContent(currentFolder);
						}
						else {
							parent.addFolderContent(currentFolder);
						}
					}

					// Descends one level so that the next project in the path nests inside this
					// one.
					parent = currentFolder;
				}

				// the leaf is the actual data source
				MIRStoreContent storeContent = new MIRStoreContent();
				// The leaf uses the data source's display name; the browse tree sets no native id
				// on it.
				storeContent.setName(tableauBrowseDatasource.getName());
				// The current time is stored, not a modification time read from the server.
				storeContent.setLastModificationTime(MIRDate.getCurrentDate());
				storeContent.setNativeType("Data Source"); //$NON-NLS-1$
				// A data source of an unknown project lies at the root, where the import puts it too.
				if (parent != null) {
					parent.addFolderContentUniqueName(storeContent);
				}
				else {
					directoryModel.addFolderContentUniqueName(storeContent);
				}
			}
		}

		return directoryModel;
	}

	/*
	 * This is the actual Importing part
	 */

	/**
	 * Import metadata description from Tableau server.
	 */
	@SuppressWarnings("boxing")
	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException {
		processOptions(options);
		// Download target for every data source file in this run.
		File tempDir = MIRBridgeLib.makeTempDir("tableau"); //$NON-NLS-1$
		// Probes that a subfolder can be created and deleted under the temp directory; the
		// returned boolean is not checked here.
		checkDirectory(tempDir);

		MBI_TABLEAU.STS_SERVER_LOGIN.log();
		BackupStorage downloadStorage = new BackupStorage(null, false, MIRLogger.getLogger());
		tsReader = TableauServerConnectionBase.getConnection(_bpServer, _bpSite, _bpUserName, _bpPassword, false, downloadStorage);

		MBI_TABLEAU.STS_SERVER_READDATASOURCES.log();
		Collection<TableauBrowseDatasource> datasources = queryDataSources(tsReader);
		// Keyed by project id; expandProjects and importDatasourceStoreContents both need it, and
		// toMap throws on a duplicate id.
		Map<String, TableauBrowseProject> projects = tsReader.queryProjects().stream().collect(Collectors.toMap(TableauBrowseProject::getProjectId, Function.identity()));

		// filter project ids, if a subset declared
		expandProjects(projects);
		// Must follow expandProjects so that child project ids are already in the subset;
		// otherwise data sources in sub-projects of a selected project would be removed.
		applyFilter(datasources);
		// Root model named after the server URL, with processOptions having already added the
		// protocol.
		MIRDirectoryStructureModel directoryStructureModel = initDirectoryStructure(_bpServer);

		// Creates the store contents whose native ids are matched back to data sources through
		// datasourcesById in the import loop below.
		MIRTableauServerImport.importDatasourceStoreContents(datasources, directoryStructureModel, projects);

		// try to fix the path prefix
		for (TableauBrowseDatasource tableauBrowseDatasource : datasources) {
			// Only a path that is exactly "/datasources" is rewritten, and only when the site
			// prefix is non-empty; with prefix P it becomes P + "/datasources".
			if (!tsReader.getCurrentUser().getSitePrefix().isEmpty() && "/datasources".equals(tableauBrowseDatasource.getPath())) //$NON-NLS-1$
			{
				tableauBrowseDatasource.setPath(tsReader.getCurrentUser().getSitePrefix() + "/datasources"); //$NON-NLS-1$
			}
		}

		// thread download stage
		Collection<TableauDownloadTask> downloadTasks = new ArrayList<TableauDownloadTask>();
		for (TableauBrowseDatasource tableauBrowseDatasource : datasources) {
			// One download task per remaining data source, each writing below tempDir.
			downloadTasks.add(new TableauDatasourceDownloadTask(tempDir, tableauBrowseDatasource, tsReader, TableauInputType.Datasource));
		}
		// Pool size comes from the worker-thread option as computed in processOptions; the import
		// loop then reads each data source's downloaded file.
		TableauThreadPoolManager downloadPool = new TableauThreadPoolManager("download", _bWorkerThreads, logger);
		downloadPool.invokeTasks(downloadTasks);

		// Lets each store content find its data source by native id; toMap throws on duplicate
		// data source ids.
		Map<String, TableauBrowseDatasource> datasourcesById = datasources.stream().collect(Collectors.toMap(TableauBrowseDatasource::getId, Function.identity()));

		// iterate all physical files and import
		LinkedList<MIRFolderContent> contents = new LinkedList<>(directoryStructureModel.getFolderContents());
		while (!contents.isEmpty()) {
			MIRFolderContent folderContent = contents.remove(0);
			if (folderContent instanceof MIRStoreContent) {
				MIRStoreContent datasourceContent = (MIRStoreContent) folderContent;
				TableauBrowseDatasource tableauBrowseDatasource = datasourcesById.get(datasourceContent.getNativeId());
				MIRTableauImport importer = new MIRTableauImport();
				// Parses the downloaded file and imports it into a fresh model from createModel,
				// which sets the TABLEAU system type and data source profile.
				MIRStoreModel model = importer.importWorkbook(importer.parse(tableauBrowseDatasource.getFile()), createModel(tableauBrowseDatasource.getName()), false, true, false, true);
				// Replaces the store type 0 set by createModel.
				model.setStoreType((byte) 5);
				datasourceContent.addModel(model);
				// The model stays attached after saving, because createConnections reads it from
				// datasourceContent.
				mixManager.saveModel(datasourceContent);

				// create connections
				createConnections(datasourceContent, mixManager);

				// do not use the model anymore
				MIRConnectionSummarizer.summarizeConnections(model);

				// After saving and summarizing, the model is detached and deleted, so only one
				// data source model is kept in memory at a time.
				datasourceContent.removeModel();
				model.delete();
			}
			else if (folderContent instanceof MIRFolder) {
				contents.addAll(((MIRFolder) folderContent).getFolderContents());
			}
		}

		// finally write out the connection models to make the Connections lineage working well
		MIRConnectionSummarizer.saveConnectionModels(directoryStructureModel, mixManager);

		// Connection models have already been saved; the returned tree holds folders, store
		// contents and connection contents.
		return directoryStructureModel;
	}

	/**
	 * Creates the connection store contents for the store connections of the data source.
	 */
	private void createConnections(@SuppressWarnings("hiding") MIRStoreContent datasourceContent, @SuppressWarnings("hiding") MIRMixManager mixManager) throws MIRException {
		// The root is the directory model from initDirectoryStructure, which owns the shared
		// connection store contents.
		MIRDirectoryStructureModel directoryModel = (MIRDirectoryStructureModel) datasourceContent.getRootModel();
		// Set by run just before this call.
		MIRStoreModel datasourceModel = (MIRStoreModel) datasourceContent.getModel();

		SortedSet<MIRStoreConnection> storeConnections = datasourceModel.getStoreConnections();
		for (MIRStoreConnection streamConnection : storeConnections) {
			// TABLEAU connections with store type 1 are skipped, and so is every SAP_BW connection
			// and every connection with store type 3.
			if (streamConnection.getSystemType().equals("TABLEAU") && streamConnection.getStoreType() == 1) { //$NON-NLS-1$
				continue;
			}

			if (streamConnection.getSystemType().equals("SAP_BW") || streamConnection.getStoreType() == 3) { //$NON-NLS-1$
				continue;
			}

			// Prefers the physical name and falls back to the logical name when the physical name
			// is null or empty.
			String connectionName = (streamConnection.getPhysicalName() == null || streamConnection.getPhysicalName().isEmpty() ? streamConnection.getName() : streamConnection.getPhysicalName());
			// Empty names are skipped, and so are names this data source already links to, so
			// repeated connections of one data source produce a single link.
			if (connectionName != null && connectionName.length() > 0 && datasourceContent.getClientOfConnection(connectionName) == null) {
				// set the client connection
				MIRConnection clientConnection = new MIRConnection();
				clientConnection.setName(connectionName);
				datasourceContent.addClientOfConnection(clientConnection);

				// is there is already a connection with the given name?
				MIRStoreContent connectionContent = directoryModel.getConnectionStoreContent(connectionName);
				if (connectionContent == null) {
					connectionContent = new MIRStoreContent();
					connectionContent.setName(connectionName);
					connectionContent.setNativeType("Connection"); //$NON-NLS-1$
					directoryModel.addConnectionStoreContent(connectionContent);

					// generate the stream; store and connection properties
					MIRStoreModel storeModel = new MIRStoreModel();
					// Same origin setup as createModel, with UTF-8 encoding, so connection models
					// match data source models.
					MIRMetadataOrigin origin = generateMetadataOrigin();					
					origin.setEncoding("UTF-8"); //$NON-NLS-1$
					storeModel.addMetadataOrigin(origin);
					storeModel.setName(connectionName);
					storeModel.setSystemType(streamConnection.getSystemType());
					storeModel.setStoreType(streamConnection.getStoreType());

					connectionContent.addModel(storeModel);
					// Saved immediately as a partial model; saveConnectionModels at the end of run
					// writes the connection models again.
					mixManager.savePartialModel(connectionContent);
				}

				// set the direction
				connectionContent.addSupplierOfConnection(clientConnection);
			}
		}
	}

	/**
	 * Query the data sources, keeping only Hyper data sources and data sources
	 * that have extracts.
	 */
	static Collection<TableauBrowseDatasource> queryDataSources(TableauServerConnectionBase reader) throws MIRException {
		// Filters the server's collection in place through its iterator and returns that same
		// collection.
		Collection<TableauBrowseDatasource> allowedCatalogObjects = reader.queryDatasources();
		for (Iterator<TableauBrowseDatasource> iter = allowedCatalogObjects.iterator(); iter.hasNext();) {
			TableauBrowseDatasource datasource = iter.next();

			// A Hyper data source is always kept; any other type is kept only when it reports
			// extracts.
			if (!TableauDataStoreTypes.Hyper.getTableauId().equals(datasource.getType())) {
				if (!datasource.getHasExtracts()) {
					iter.remove();
				}
			}
		}

		return allowedCatalogObjects;
	}

	private MIRStoreModel createModel(String dsName) {
		// New store model for one data source, to be filled by the workbook import in run.
		MIRStoreModel model = new MIRStoreModel();
		MIRMetadataOrigin origin = generateMetadataOrigin();		
		origin.setEncoding("UTF-8"); //$NON-NLS-1$
		model.addMetadataOrigin(origin);
		// Overwritten with 5 by run after the import.
		model.setStoreType((byte) 0);
		model.setName(dsName);
		model.setSystemType("TABLEAU"); //$NON-NLS-1$
		model.setNativeType("Data Source"); //$NON-NLS-1$
		origin.setProfileId(ProfileIds.TABLEAU__DATASOURCE);
		return model;
	}

	/**
	 * Create a sub-folder structure for datasources inside the imported project
	 */
	static MIRFolder createProjectFolder(final String projectName, final String projectDescriptionDefault, MIRFolder parentFolder, final MIRDirectoryStructureModel directoryModel) {
		// Finds or creates a project folder at one level, adding a numeric suffix while the name
		// is held by a non-folder content.
		String folderName = projectName;
		int i = 1;
		MIRFolderContent existingFolder;
		do {
			// Looks in the parent folder when one is given, otherwise at the root of the directory
			// model.
			existingFolder = (parentFolder != null) ? parentFolder.getFolderContent(folderName) : directoryModel.getFolderContent(folderName);
			if (existingFolder instanceof MIRFolder) {
				// A folder found under the current candidate name is returned as is, including a
				// suffixed one such as "Sales_1", and no warning is logged.
				return (MIRFolder) existingFolder;
			}
			else if (existingFolder != null) {
				// The suffix counts up from 1: "Sales", then "Sales_1", then "Sales_2", until a
				// name is free or belongs to a folder.
				folderName = projectName + "_" + i++; //$NON-NLS-1$
			}
		}
		while (existingFolder != null);
		// Warns only when the name actually changed.
		if (!projectName.equals(folderName)) {
			final String pOriginal = projectName;
			final String pFinal = folderName;
			MBI_TABLEAU.WRN_NAMECOLLISSION_PROJECT.log(pOriginal, pFinal);
		}

		// create the folder
		MIRFolder folder = new MIRFolder();
		folder.setName(folderName);
		if (projectDescriptionDefault != null) {
			folder.setDescription(projectDescriptionDefault);
		}
		folder.setNativeType("Project"); //$NON-NLS-1$

		if (parentFolder != null) {
			parentFolder.addFolderContent(folder);
		}
		else {
			directoryModel.addFolderContent(folder);
		}

		return folder;
	}

	/**
	 * add the sub projects when some projects are selected
	 */
	private void expandProjects(Map<String, TableauBrowseProject> projects) {
		// A null or empty subset means no filtering, and the subset is left unchanged.
		if (_bpSubset != null && _bpSubset.size() != 0) {
			HashSet<String> subProjectIds = new HashSet<String>();

			for (String subsetProjectId : _bpSubset) {

				// expand
				String projectId = MIRTableauServerImport.getProjectOriginalId(subsetProjectId);
				if (projectId != null) {
					List<String> candidates = new LinkedList<String>();
					candidates.add(projectId);

					// Breadth-first walk down the project tree: each visited id scans all projects
					// for children whose parent id matches. For example, selecting A with child B
					// and grandchild C yields {A, B, C}.
					while (!candidates.isEmpty()) {
						String projectIdToCheck = candidates.remove(0);
						subProjectIds.add(projectIdToCheck);
						for (TableauBrowseProject project : projects.values()) {
							if (projectIdToCheck.equals(project.getParentProjectId())) {
								candidates.add(project.getProjectId());
							}
						}
					}
				}
			}

			// The subset now holds raw project ids, which is the form applyFilter compares
			// against.
			_bpSubset.clear();
			_bpSubset.addAll(subProjectIds);
		}
	}

	/**
	 * reads the bridge options
	 */
	private void processOptions(BridgeOptions mimoOptions) throws MIRException {
		_bpServer = mimoOptions.getValue(MBI_TABLEAU.BP_SERVER, true);
		_bpServer = applyProtocol(_bpServer);
		_bpSite = mimoOptions.getValue(MBI_TABLEAU.BP_SITE);

		_bpUserName = mimoOptions.getValue(MBI_TABLEAU.BP_USERNAME, false);
		_bpPassword = mimoOptions.getValue(MBI_TABLEAU.BP_PASSWORD, false);

		// Turns the optional worker-thread option into the pool size used by run.
		_bWorkerThreads = MIRThreadPoolManager.computeWorkerThreadsCount(mimoOptions.getValue(BLIB.BP_WORKER_THREADS, false), true);

		String subset = mimoOptions.getValue(MBI_TABLEAU.BP_SERVER_SUBSET, false);
		// Rebuilt on every call, so a subset from an earlier call does not carry over.
		_bpSubset = new HashSet<String>();
		if (subset != null && subset.length() > 0) {
			// For example, "a;b" gives {"a","b"}; String.split also keeps an empty middle entry,
			// as in "a;;b", and drops trailing empty entries.
			String[] subsets = subset.split(";"); //$NON-NLS-1$
			_bpSubset.addAll(Arrays.asList(subsets));
		}
	}

	private static boolean checkDirectory(File tempDir) {
		// Returns true only if the probe folder did not exist, could be created, and was deleted
		// again.
		File testDir = new File(tempDir, "$$__"); //$NON-NLS-1$
		if (testDir.exists()) {
			return false;
		}
		if (testDir.mkdirs()) {
			return testDir.delete();
		}

		return false;
	}

	private String applyProtocol(String server) {
		if (server.contains("://")) //$NON-NLS-1$
		{
			return server;
		}
		else {
			return "http://" + server; //$NON-NLS-1$
		}
	}

	/**
	 * keep only the data sources whose container project is in the subset
	 */
	private void applyFilter(Collection<TableauBrowseDatasource> datasources) {
		for (Iterator<TableauBrowseDatasource> iter = datasources.iterator(); iter.hasNext();) {
			TableauBrowseDatasource tableauBrowseDatasource = iter.next();

			// Does nothing while the subset is empty; otherwise it keeps a data source only if its
			// project id is in the subset.
			if (_bpSubset != null && _bpSubset.size() > 0 && !_bpSubset.contains(tableauBrowseDatasource.getProjectId())) {
				iter.remove();
			}
		}
	}

	private LinkedList<TableauBrowseProject> getProjectPath(TableauBrowseDatasource tableauBrowseDatasource, Map<String, TableauBrowseProject> projects) {
		LinkedList<TableauBrowseProject> path = new LinkedList<TableauBrowseProject>();
		// The walk upward stops at the first project id missing from the map, including the root's
		// parent id.
		TableauBrowseProject project = projects.get(tableauBrowseDatasource.getProjectId());
		while (project != null) {
			// push inserts at the head, so the list ends up root-first. For example, a data source
			// in C, whose parent is B, whose parent is A, gives [A, B, C].
			path.push(project);
			project = projects.get(project.getParentProjectId());
		}
		return path;
	}

	/**
	 * typeless getString
	 * 
	 * @return the value as string, null for a SQL NULL value, or an empty string
	 *         for unsupported types
	 */
	static String getString(Result r, int column, SqlType type) {
		// Remains the result for tags the switch does not list, and when a getter throws
		// NullPointerException.
		String value = ""; //$NON-NLS-1$
		// SQL NULL is checked first, so a null result always means NULL, never an unsupported
		// type.
		if (r.isNull(column)) {
			return null;
		}

		try {
			// Each listed tag is read with its matching typed getter and converted with
			// String.valueOf; for example, INT 42 gives "42" and BOOL gives "true" or "false".
			switch (type.getTag()) {
				case VARCHAR:
				case TEXT:
				case CHAR:
					value = r.getString(column);
					break;
				case SMALL_INT:
					value = String.valueOf(r.getShort(column));
					break;
				case INT:
					value = String.valueOf(r.getInt(column));
					break;
				case BIG_INT:
					value = String.valueOf(r.getLong(column));
					break;
				case NUMERIC:
					value = String.valueOf(r.getBigDecimal(column));
					break;
				case BOOL:
					value = String.valueOf(r.getBool(column));
					break;
				case GEOGRAPHY:
					value = String.valueOf(r.getObject(column));
					break;
				case DOUBLE:
					value = String.valueOf(r.getDouble(column));
					break;
				case DATE:
					value = String.valueOf(r.getLocalDate(column));
					break;
				case TIME:
					value = String.valueOf(r.getLocalTime(column));
					break;
				case INTERVAL:
					value = String.valueOf(r.getInterval(column));
					break;

			}
		}
		catch (NullPointerException e) {
			// ignore
		}

		return value;
	}

	/**
	 * Prepare initial structure.
	 */
	private MIRDirectoryStructureModel initDirectoryStructure(final String importLabel) {
		// Root of the import result, labeled with the server URL in run.
		final MIRDirectoryStructureModel directoryStructureModel = new MIRDirectoryStructureModel();
		directoryStructureModel.addMetadataOrigin(generateMetadataOrigin());
		directoryStructureModel.setName(importLabel);
		directoryStructureModel.setNativeType("Repository"); //$NON-NLS-1$
		directoryStructureModel.setType((byte) 5);
		directoryStructureModel.getMetadataOrigin().setProfileId(ProfileIds.TABLEAU__TABLEAUDIRECTORY);

		// Gives the root a UI id based on the site name.
		MIRBridgeLib.setUiId(directoryStructureModel, directoryStructureModel, _bpSite);

		return directoryStructureModel;
	}

	/**
	 * Profiles the extract data through the data quality manager instead of importing metadata.
	 */
	@Override
	public void profile(BridgeOptions options, DataQualityOptions dataQualityOptions) throws MIRException {
		processOptions(options);
		final int overwriteFlagsForModelRemoval = 1;

		File tempDir = MIRBridgeLib.makeTempDir("tableau"); //$NON-NLS-1$
		checkDirectory(tempDir);
		// The supplier builds a new DataQualityTableauExtractImport from the option fields set by
		// processOptions and from tempDir, which the lambda captures.
		MIRDataQualityManager.profile(dataQualityOptions, overwriteFlagsForModelRemoval, () -> new DataQualityTableauExtractImport(_bpServer, _bpSite, _bpUserName, _bpPassword, tempDir));
	}
}
