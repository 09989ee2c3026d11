package MITI.bridges.Tableau.Objects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A connection of a Tableau data source: its class (the kind of store), where it points, the relations
 * (tables) it reads and their columns (metadata records). A federated connection holds its named connections;
 * its relations name the one they read.
 */
public class TableauDataSourceConnection {

	/** A table a connection reads: name (the relation's name, which columns refer to), schema and table. */
	public static class TableauRelation {

		private final String name;

		private final String schema;

		private final String table;

		private final String connection;

		public TableauRelation(String name, String schema, String table, String connection) {
			this.name = name;
			this.schema = schema;
			this.table = table;
			this.connection = connection;
		}

		public String getName() {
			return name;
		}

		public String getSchema() {
			return schema;
		}

		public String getTable() {
			return table;
		}

		/** @return the name of the named connection it reads, or null */
		public String getConnection() {
			return connection;
		}
	}

	/** A column of a relation: its remote (store) name, its local (field) name, its relation and type. */
	public static class TableauColumnRecord {

		private final String remoteName;

		private final String localName;

		private final String parentName;

		private final String localType;

		public TableauColumnRecord(String remoteName, String localName, String parentName, String localType) {
			this.remoteName = remoteName;
			this.localName = localName;
			this.parentName = parentName;
			this.localType = localType;
		}

		public String getRemoteName() {
			return remoteName;
		}

		public String getLocalName() {
			return localName;
		}

		public String getParentName() {
			return parentName;
		}

		public String getLocalType() {
			return localType;
		}
	}

	private String name;

	private String caption;

	private String connectionClass;

	private String server;

	private String dbName;

	private String schema;

	private String repositoryProject;

	private String repositoryName;

	private final Map<String, TableauDataSourceConnection> namedConnections = new LinkedHashMap<String, TableauDataSourceConnection>();

	private final List<TableauRelation> relations = new ArrayList<TableauRelation>();

	private final List<TableauColumnRecord> columns = new ArrayList<TableauColumnRecord>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getConnectionClass() {
		return connectionClass;
	}

	public void setConnectionClass(String connectionClass) {
		this.connectionClass = connectionClass;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	/** @return the database (for a Tableau server connection, the published data source's repository URL) */
	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	/** Records where a published data source lies on the server: its project and its name. */
	public void setRepositoryDirectory(String project, String name) {
		this.repositoryProject = project;
		this.repositoryName = name;
	}

	/** @return "project/name" of a published data source, or null */
	public String getRepositoryDirectory() {
		return repositoryProject == null ? null : repositoryProject + "/" + repositoryName;
	}

	/** @return the named connections of a federated connection, by name */
	public Map<String, TableauDataSourceConnection> getNamedConnections() {
		return namedConnections;
	}

	public List<TableauRelation> getRelations() {
		return relations;
	}

	public List<TableauColumnRecord> getColumns() {
		return columns;
	}
}
