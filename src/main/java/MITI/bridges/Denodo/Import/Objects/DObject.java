package MITI.bridges.Denodo.Import.Objects;

/**
 * An object of a Denodo server's catalog: its name and description.
 */
public class DObject {

	private final String name;

	private final String description;

	public DObject(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
