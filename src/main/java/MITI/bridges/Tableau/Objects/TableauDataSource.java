package MITI.bridges.Tableau.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A data source of a workbook or a data source file: its connection and its fields.
 */
public class TableauDataSource {

	/** A field (a column element): name, caption, data type, role, and the formula of a calculated field. */
	public static class TableauField {

		private final String name;

		private final String caption;

		private final String dataType;

		private final String role;

		private final String formula;

		public TableauField(String name, String caption, String dataType, String role, String formula) {
			this.name = name;
			this.caption = caption;
			this.dataType = dataType;
			this.role = role;
			this.formula = formula;
		}

		public String getName() {
			return name;
		}

		public String getCaption() {
			return caption;
		}

		public String getDataType() {
			return dataType;
		}

		public String getRole() {
			return role;
		}

		public String getFormula() {
			return formula;
		}
	}

	private String name;

	private String caption;

	private String id;

	private String repository;

	private String projectId;

	private TableauDataSourceConnection connection;

	private final List<TableauField> fields = new ArrayList<TableauField>();

	/** @return the internal name (sheets refer to the data source by it) */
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

	/** @return the caption, else the name */
	public String getDisplayName() {
		return caption != null && !caption.isEmpty() ? caption : name;
	}

	/** @return the repository URL of the published data source this one stands for (its repository location), or null */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** @return the server folder of an externalized data source, or null */
	public String getRepository() {
		return repository;
	}

	public void setRepository(String repository) {
		this.repository = repository;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public TableauDataSourceConnection getConnection() {
		return connection;
	}

	public void setConnection(TableauDataSourceConnection connection) {
		this.connection = connection;
	}

	public List<TableauField> getFields() {
		return fields;
	}

	/** @return the field of that name (bracketed, as in the file), or null */
	public TableauField getField(String fieldName) {
		for (TableauField field : fields) {
			if (field.getName().equals(fieldName)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Merges the published data source this one stands for: its connection replaces this one's (a Tableau
	 * server connection), and its fields that this one lacks are added.
	 */
	public void merge(TableauDataSource published) {
		if (published == null) {
			return;
		}
		if (published.getConnection() != null) {
			this.connection = published.getConnection();
		}
		addMissingFields(published);
	}

	/**
	 * Merges a published data source that stays on the server (an extract): this one keeps its Tableau server
	 * connection, now placed in the published one's repository and project, and gets the published one's
	 * fields and columns.
	 */
	public void mergeExternalizedDatasource(TableauDataSource published) {
		this.repository = published.getRepository();
		this.projectId = published.getProjectId();
		if (this.connection != null && published.getConnection() != null) {
			for (TableauDataSourceConnection.TableauColumnRecord record : published.getConnection().getColumns()) {
				this.connection.getColumns().add(record);
			}
			for (TableauDataSourceConnection.TableauRelation relation : published.getConnection().getRelations()) {
				this.connection.getRelations().add(new TableauDataSourceConnection.TableauRelation(relation.getName(),
						published.getRepository(), relation.getName(), null));
			}
		}
		addMissingFields(published);
	}

	private void addMissingFields(TableauDataSource other) {
		for (TableauField field : other.getFields()) {
			if (getField(field.getName()) == null) {
				fields.add(field);
			}
		}
	}
}
