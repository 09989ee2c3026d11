package MITI.bridges.Talend.Import.entity;

/**
 * A folder of preparations: its id, name and path.
 */
public class Folder {

	private String id;

	private String name;

	private String path;

	public Folder(String id, String name, String path) {
		this.id = id;
		this.name = name;
		this.path = path;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}
}
