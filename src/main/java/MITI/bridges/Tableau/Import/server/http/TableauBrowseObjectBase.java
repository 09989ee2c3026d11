package MITI.bridges.Tableau.Import.server.http;

import MITI.bridges.Tableau.Objects.TableauDataSource;
import MITI.bridges.cache.MIMBCacheResourceFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An object a Tableau server lists (a project, a workbook, a data source): its id, name and project, and once
 * downloaded its local file, its cached model file and what became of its import.
 */
public class TableauBrowseObjectBase {

	/** A project (a folder of the server); its project id is its own id. */
	public static class TableauBrowseProject extends TableauBrowseObjectBase {

		private final String parentProjectId;

		private final String description;

		public TableauBrowseProject(String id, String name, String parentProjectId, String description) {
			super(id, name, id, name, null, null);
			this.parentProjectId = parentProjectId;
			this.description = description;
		}

		public String getParentProjectId() {
			return parentProjectId;
		}

		public String getDescription() {
			return description;
		}
	}

	/** A published data source. */
	public static class TableauBrowseDatasource extends TableauBrowseObjectBase {

		private final String type;

		private final boolean hasExtracts;

		private String path = "/datasources";

		private TableauDataSource index;

		public TableauBrowseDatasource(String id, String name, String projectId, String projectName, String repositoryUrl,
				String updatedAt, String type, boolean hasExtracts) {
			super(id, name, projectId, projectName, repositoryUrl, updatedAt);
			this.type = type;
			this.hasExtracts = hasExtracts;
		}

		/** @return the connection class of the data source (hyper for an extract) */
		public String getType() {
			return type;
		}

		public boolean getHasExtracts() {
			return hasExtracts;
		}

		/** @return the web path the data source is downloaded below ("/datasources", after a site's prefix) */
		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		/** @return the parsed data source, once its own import read it */
		public TableauDataSource getIndex() {
			return index;
		}

		public void setIndex(TableauDataSource index) {
			this.index = index;
		}
	}

	/** A connection of an imported workbook to a published data source: its name and the source's repository URL. */
	public static class TableauBrowseDataConnection {

		private final String name;

		private final String repositoryUrl;

		public TableauBrowseDataConnection(String name, String repositoryUrl) {
			this.name = name;
			this.repositoryUrl = repositoryUrl;
		}

		public String getName() {
			return name;
		}

		public String getRepositoryUrl() {
			return repositoryUrl;
		}
	}

	/** A workbook: its tags, its views, and the published data sources it may use (by repository URL). */
	public static class TableauBrowseWorkbook extends TableauBrowseObjectBase {

		private final List<String> tags = new ArrayList<String>();

		private final Map<String, TableauView> views = new HashMap<String, TableauView>();

		private final Map<String, TableauBrowseDatasource> datasources = new HashMap<String, TableauBrowseDatasource>();

		private final List<TableauBrowseDataConnection> connections = new ArrayList<TableauBrowseDataConnection>();

		public TableauBrowseWorkbook(String id, String name, String projectId, String projectName, String repositoryUrl,
				String updatedAt) {
			super(id, name, projectId, projectName, repositoryUrl, updatedAt);
		}

		public List<String> getTags() {
			return tags;
		}

		public void addView(TableauView view) {
			views.put(view.getName(), view);
		}

		public List<TableauView> getViews() {
			return new ArrayList<TableauView>(views.values());
		}

		/** @return the view of that name, or null */
		public TableauView getView(String name) {
			return views.get(name);
		}

		public void addDatasource(TableauBrowseDatasource datasource) {
			datasources.put(datasource.getRepositoryUrl(), datasource);
		}

		/** @return the published data source of that repository URL, or null */
		public TableauBrowseDatasource getDatasource(String repositoryUrl) {
			return datasources.get(repositoryUrl);
		}

		public synchronized void addConnection(TableauBrowseDataConnection connection) {
			connections.add(connection);
		}

		public List<TableauBrowseDataConnection> getConnections() {
			return connections;
		}
	}

	private final String id;

	private final String name;

	private final String projectId;

	private final String projectName;

	private final String repositoryUrl;

	private final String updatedAt;

	private String file;

	private MIMBCacheResourceFile xmiFile;

	private TableauBrowseObjectStatus status;

	protected TableauBrowseObjectBase(String id, String name, String projectId, String projectName, String repositoryUrl,
			String updatedAt) {
		this.id = id;
		this.name = name;
		this.projectId = projectId;
		this.projectName = projectName;
		this.repositoryUrl = repositoryUrl;
		this.updatedAt = updatedAt;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	/** @return the name of the object in the server's URLs (its content URL) */
	public String getRepositoryUrl() {
		return repositoryUrl;
	}

	/** @return when the object was last updated, as the server wrote it (ISO 8601), or null */
	public String getUpdatedAt() {
		return updatedAt;
	}

	/** @return the downloaded file, or null before the download */
	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	/** @return the cached model file of an incremental import, or null */
	public MIMBCacheResourceFile getXmiFile() {
		return xmiFile;
	}

	public void setXmiFile(MIMBCacheResourceFile xmiFile) {
		this.xmiFile = xmiFile;
	}

	public TableauBrowseObjectStatus getStatus() {
		return status;
	}

	public void setStatus(TableauBrowseObjectStatus status) {
		this.status = status;
	}
}
