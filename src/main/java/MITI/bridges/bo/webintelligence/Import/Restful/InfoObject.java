package MITI.bridges.bo.webintelligence.Import.Restful;

/**
 * An info object of the repository (such as a data provider's data source) as the RESTful service
 * describes it.
 */
public class InfoObject {

	private String author;

	private String title;

	private String updated;

	private String cuid;

	private String name;

	private String description;

	private String id;

	private String type;

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public void setCuid(String cuid) {
		this.cuid = cuid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}
}
