package MITI.bridges.Tableau.Import.server;

import MITI.MIRException;
import MITI.bridges.Tableau.Import.file.MIRTableauImport.TableauInputType;
import MITI.bridges.Tableau.Import.server.TableauDownloadTask.TableauDatasourceDownloadTask;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseDataConnection;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseDatasource;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseProject;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseWorkbook;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectStatus;
import MITI.bridges.Tableau.Import.server.http.TableauServerConnectionBase;
import MITI.bridges.Tableau.Objects.TableauThreadPoolManager;
import MITI.bridges.bridgelib.BackupStorage;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.MIRThreadPoolManager;
import MITI.bridges.concurrent.Task;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MiscParams;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Imports the workbooks and published data sources of a Tableau server into a multi-model: a folder per
 * project, a store content per object with the model of its downloaded file. Published data sources are read
 * first, so that workbooks can be joined to them (and merge them with -dataSource.embed).
 * <p>
 * Options: Repository Objects and Exclude Repository Objects list paths (project names, then the object's
 * name, joined by '/'; a project's path takes its objects and sub-projects) separated by ';'; Published
 * Data Sources "external" keeps extracts as data sources of their own (imported by the extract import);
 * Miscellaneous: -dataSource.all imports the data sources no worksheet shows, -dataSource.embed merges the
 * published data sources into the workbooks, -previewImage saves the views' preview images.
 */
public class MIRTableauServerImport extends JavaBridge implements MultiModelImport, ModelTest, Browse {

	private static final String PROJECT_ID_SEPARATOR = "|";

	private final MIRLogger logger = MIRLogger.getLogger();

	private String server;

	private String site;

	private String user;

	private String password;

	private List<String> subset;

	private List<String> exclusion;

	private boolean incremental;

	private boolean externalizeDs;

	private boolean importUnused;

	private boolean mergeDs;

	private boolean previews;

	private int threads;

	/** @return the native id of a project folder: its name and its server id */
	public static String getProjectId(String name, String id) {
		return name + PROJECT_ID_SEPARATOR + id;
	}

	/** @return the server id of a project folder's native id, or null when it is no such id */
	public static String getProjectOriginalId(String projectId) {
		int i = projectId == null ? -1 : projectId.lastIndexOf(PROJECT_ID_SEPARATOR);
		return i < 0 || i + 1 == projectId.length() ? null : projectId.substring(i + 1);
	}

	/**
	 * Adds a store content per data source (native id: its id) to the folder of its project, making the
	 * project folders as needed.
	 *
	 * @return the contents by data source id
	 */
	public static Map<String, MIRStoreContent> importDatasourceStoreContents(Collection<TableauBrowseDatasource> datasources,
			MIRDirectoryStructureModel model, Map<String, TableauBrowseProject> projects) {
		Map<String, MIRStoreContent> contents = new HashMap<String, MIRStoreContent>();
		for (TableauBrowseDatasource datasource : datasources) {
			contents.put(datasource.getId(), addContent(datasource, "Data Source", model, projects));
		}
		return contents;
	}

	private static MIRStoreContent addContent(TableauBrowseObjectBase object, String nativeType, MIRDirectoryStructureModel model,
			Map<String, TableauBrowseProject> projects) {
		MIRStoreContent content = new MIRStoreContent();
		content.setName(object.getName());
		content.setNativeId(object.getId());
		content.setNativeType(nativeType);
		content.setLastModificationTime(new MIRDate(object.getUpdatedAt()));
		MIRFolder folder = projectFolder(projects.get(object.getProjectId()), model, projects);
		if (folder == null) {
			model.addFolderContentUniqueName(content);
		} else {
			folder.addFolderContentUniqueName(content);
		}
		return content;
	}

	/** @return the folder of a project (made with its parents' when missing), or null for no project */
	static MIRFolder projectFolder(TableauBrowseProject project, MIRDirectoryStructureModel model, Map<String, TableauBrowseProject> projects) {
		if (project == null) {
			return null;
		}
		MIRFolder parent = projectFolder(projects.get(project.getParentProjectId()), model, projects);
		MIRFolderContent existing = parent == null ? model.getFolderContent(project.getProjectName()) : parent.getFolderContent(project.getProjectName());
		if (existing instanceof MIRFolder) {
			return (MIRFolder) existing;
		}
		MIRFolder folder = new MIRFolder();
		folder.setName(project.getProjectName());
		folder.setNativeId(getProjectId(project.getProjectName(), project.getProjectId()));
		folder.setNativeType("Project");
		folder.setDescription(project.getDescription());
		if (parent == null) {
			model.addFolderContentUniqueName(folder);
		} else {
			parent.addFolderContentUniqueName(folder);
		}
		return folder;
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		processOptions(options);
		return connect().getCurrentUser() != null;
	}

	@Override
	public MIRDirectoryStructureModel browse(String bridgeSpecId, BridgeOptions options) throws MIRException {
		processOptions(options);
		TableauServerConnectionBase connection = connect();
		MIRDirectoryStructureModel model = newModel(ProfileIds.TABLEAU__TABLEAU_BROWSE);
		Map<String, TableauBrowseProject> projects = projects(connection);
		for (TableauBrowseProject project : projects.values()) {
			projectFolder(project, model, projects);
		}
		for (TableauBrowseWorkbook workbook : connection.queryWorkbooks()) {
			addContent(workbook, "Workbook", model, projects);
		}
		importDatasourceStoreContents(connection.queryDatasources(), model, projects);
		return model;
	}

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException {
		processOptions(options);
		File tempDir = MIRBridgeLib.makeTempDir("tableau");
		MBI_TABLEAU.STS_SERVER_LOGIN.log();
		TableauServerConnectionBase connection = connect();
		MBI_TABLEAU.STS_SERVER_READPROJECTS.log();
		Map<String, TableauBrowseProject> projects = projects(connection);
		MBI_TABLEAU.STS_SERVER_READDATASOURCES.log();
		Collection<TableauBrowseDatasource> datasources = connection.queryDatasources();
		MBI_TABLEAU.STS_SERVER_DATASOURCES_DETECTED.log(datasources.size());
		MBI_TABLEAU.STS_SERVER_READWORKBOOKS.log();
		Collection<TableauBrowseWorkbook> workbooks = connection.queryWorkbooks();
		MBI_TABLEAU.STS_SERVER_WORKBOOKS_DETECTED.log(workbooks.size());
		for (TableauBrowseDatasource datasource : datasources) {
			if (!connection.getCurrentUser().getSitePrefix().isEmpty() && "/datasources".equals(datasource.getPath())) {
				datasource.setPath(connection.getCurrentUser().getSitePrefix() + "/datasources");
			}
		}
		select(datasources, projects);
		select(workbooks, projects);

		MIRDirectoryStructureModel model = newModel(ProfileIds.TABLEAU__TABLEAUDIRECTORY);
		// the options that shape the models are part of the cache's key
		MIMBCache cache = new MIMBCache("TableauServer", server + "/" + site + "/" + externalizeDs + importUnused + mergeDs, 1, 1);
		Map<String, MIRStoreContent> contents = importDatasourceStoreContents(datasources, model, projects);
		for (TableauBrowseWorkbook workbook : workbooks) {
			contents.put(workbook.getId(), addContent(workbook, "Workbook", model, projects));
		}

		// each content's model file is named here, before the imports run in parallel
		for (MIRStoreContent content : contents.values()) {
			mixManager.getFile(content);
		}
		// data sources first: a workbook's import reads the data sources' parsed files
		List<TableauBrowseObjectBase> objects = new ArrayList<TableauBrowseObjectBase>(datasources);
		objects.addAll(workbooks);
		List<Task> downloads = new ArrayList<Task>();
		for (TableauBrowseObjectBase object : objects) {
			MIRStoreContent content = contents.get(object.getId());
			if (incremental) {
				MIMBCacheResourceFile xmiFile = cache.getXmiFile(object.getId(), content.getLastModificationTime());
				object.setXmiFile(xmiFile);
				if (xmiFile.isWritten() && !(object instanceof TableauBrowseDatasource && mergeDs)) {
					continue;
				}
			}
			downloads.add(object instanceof TableauBrowseDatasource
					? new TableauDatasourceDownloadTask(tempDir, (TableauBrowseDatasource) object, connection, TableauInputType.Datasource)
					: new TableauDownloadTask(tempDir, object, connection, previews));
		}
		new TableauThreadPoolManager("download", threads, logger).invokeTasks(downloads);

		importObjects(new ArrayList<TableauBrowseObjectBase>(datasources), contents, mixManager);
		// the workbooks can use the data sources that were read
		for (TableauBrowseWorkbook workbook : workbooks) {
			for (TableauBrowseDatasource datasource : datasources) {
				if (datasource.getIndex() != null) {
					workbook.addDatasource(datasource);
				}
			}
		}
		importObjects(new ArrayList<TableauBrowseObjectBase>(workbooks), contents, mixManager);

		// a workbook reading a published data source is a client of its content
		Map<String, MIRStoreContent> byRepositoryUrl = new HashMap<String, MIRStoreContent>();
		for (TableauBrowseDatasource datasource : datasources) {
			byRepositoryUrl.put(datasource.getRepositoryUrl(), contents.get(datasource.getId()));
		}
		for (TableauBrowseWorkbook workbook : workbooks) {
			for (TableauBrowseDataConnection dataConnection : workbook.getConnections()) {
				MIRStoreContent supplier = byRepositoryUrl.get(dataConnection.getRepositoryUrl());
				MIRStoreContent client = contents.get(workbook.getId());
				if (supplier != null && supplier.getParent() != null && client.getClientOfConnection(dataConnection.getName()) == null) {
					MIRConnection link = new MIRConnection();
					link.setName(dataConnection.getName());
					client.addClientOfConnection(link);
					supplier.addSupplierOfConnection(link);
				}
			}
		}
		return model;
	}

	/**
	 * Imports each object that was downloaded (or whose model is cached) in its content; the contents of the
	 * others are taken out of the model.
	 */
	private void importObjects(List<TableauBrowseObjectBase> objects, Map<String, MIRStoreContent> contents, MIRMixManager mixManager)
			throws MIRException {
		List<Task> imports = new ArrayList<Task>();
		for (TableauBrowseObjectBase object : objects) {
			MIRStoreContent content = contents.get(object.getId());
			if (object.getXmiFile() != null && object.getXmiFile().isWritten() && object.getFile() == null) {
				mixManager.copyModel(content, object.getXmiFile().getFile());
				object.setStatus(TableauBrowseObjectStatus.Imported);
				if (object instanceof TableauBrowseWorkbook) {
					// the cached model tells the published data sources the workbook reads
					MIRModel model = mixManager.loadModel(content);
					for (MIRStoreConnection connection : model.getStoreConnections()) {
						if ("TABLEAU".equals(connection.getSystemType())) {
							((TableauBrowseWorkbook) object).addConnection(new TableauBrowseDataConnection(connection.getName(), connection.getPhysicalName()));
						}
					}
					model.delete();
				}
			} else if (object.getFile() != null) {
				imports.add(new TableauImportTask(content, object, mixManager, importUnused, false, mergeDs, externalizeDs, true));
			}
		}
		new TableauThreadPoolManager("import", threads, logger).invokeTasks(imports);
		for (TableauBrowseObjectBase object : objects) {
			MIRStoreContent content = contents.get(object.getId());
			if ((object.getStatus() == null || object.getStatus() == TableauBrowseObjectStatus.Corrupted) && content.getParent() != null) {
				content.delete();
			}
		}
	}

	/** Keeps the objects of the subset that the exclusion does not name. */
	private void select(Collection<? extends TableauBrowseObjectBase> objects, Map<String, TableauBrowseProject> projects) {
		for (Iterator<? extends TableauBrowseObjectBase> iter = objects.iterator(); iter.hasNext();) {
			TableauBrowseObjectBase object = iter.next();
			String path = path(projects.get(object.getProjectId()), projects) + "/" + object.getName();
			if ((!subset.isEmpty() && !matches(subset, path)) || matches(exclusion, path)) {
				iter.remove();
			}
		}
	}

	private static boolean matches(List<String> paths, String path) {
		for (String p : paths) {
			if (path.equals(p) || path.startsWith(p + "/")) {
				return true;
			}
		}
		return false;
	}

	/** @return "/Project/Sub" of a project ("" for none) */
	private static String path(TableauBrowseProject project, Map<String, TableauBrowseProject> projects) {
		return project == null ? "" : path(projects.get(project.getParentProjectId()), projects) + "/" + project.getProjectName();
	}

	private static Map<String, TableauBrowseProject> projects(TableauServerConnectionBase connection) throws MIRException {
		Map<String, TableauBrowseProject> projects = new HashMap<String, TableauBrowseProject>();
		for (TableauBrowseProject project : connection.queryProjects()) {
			projects.put(project.getProjectId(), project);
		}
		return projects;
	}

	private MIRDirectoryStructureModel newModel(int profileId) {
		MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
		model.addMetadataOrigin(generateMetadataOrigin());
		model.getMetadataOrigin().setProfileId(profileId);
		model.setName(server);
		model.setNativeType("Repository");
		model.setImportDate(MIRDate.getCurrentDate());
		return model;
	}

	private TableauServerConnectionBase connect() throws MIRException {
		return TableauServerConnectionBase.getConnection(server, site, user, password, false, new BackupStorage(null, false, logger));
	}

	private void processOptions(BridgeOptions options) throws MIRException {
		server = options.getValue(MBI_TABLEAU.BP_SERVER, true);
		if (!server.contains("://")) {
			server = "http://" + server;
		}
		site = options.getValue(MBI_TABLEAU.BP_SITE);
		user = options.getValue(MBI_TABLEAU.BP_USERNAME, false);
		password = options.getValue(MBI_TABLEAU.BP_PASSWORD, false);
		subset = paths(options.getValue(MBI_TABLEAU.BP_SERVER_SUBSET, false));
		exclusion = paths(options.getValue(MBI_TABLEAU.BP_SERVER_XSUBSET, false));
		incremental = options.getBooleanValue(BLIB.BP_INCREMENTAL_IMPORT);
		externalizeDs = MBI_TABLEAU.BP_EXTRACT_DATASOURCES_ENUM_EXTERNAL.getId().equalsIgnoreCase(options.getValue(MBI_TABLEAU.BP_EXTRACT_DATASOURCES, false));
		threads = MIRThreadPoolManager.computeWorkerThreadsCount(options.getValue(BLIB.BP_WORKER_THREADS, false), true);
		MiscParams misc = MiscParams.parse(options.getValue(MBI_TABLEAU.BP_SERVER_MISCELLANEOUS, false));
		importUnused = misc.contains("-dataSource.all");
		mergeDs = misc.contains("-dataSource.embed");
		previews = misc.contains("-previewImage");
	}

	/** @return the paths of a ';' list, each with a leading '/' and no trailing one */
	private static List<String> paths(String list) {
		List<String> paths = new ArrayList<String>();
		for (String p : list.split(";")) {
			String path = p.trim();
			while (path.endsWith("/")) {
				path = path.substring(0, path.length() - 1);
			}
			if (!path.isEmpty()) {
				paths.add(path.startsWith("/") ? path : "/" + path);
			}
		}
		return paths;
	}
}
