package MITI.bridges.Talend.Import.entity;

/**
 * A column of a dataset: its id, name and type name.
 */
public class Column {

	private String id;

	private String name;

	private String type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
