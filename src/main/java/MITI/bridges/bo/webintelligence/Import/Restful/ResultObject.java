package MITI.bridges.bo.webintelligence.Import.Restful;

/**
 * A result object of a query: the id of a data source object and its name.
 */
public class ResultObject {

	private final String id;

	private String name;

	public ResultObject(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
