package MITI.bridges.bo.webintelligence.Import.Restful;

/**
 * An expression of a data provider's dictionary: an object of its data source as the provider returns it.
 */
public class Expression {

	private final String id;

	private final String name;

	private String dataSourceObjectId;

	public Expression(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDataSourceObjectId() {
		return dataSourceObjectId;
	}

	public void setDataSourceObjectId(String dataSourceObjectId) {
		this.dataSourceObjectId = dataSourceObjectId;
	}
}
