package MITI.bridges.file.common.metadata.objects;

/**
 * A column (field) of a file: its name and the native name of its data type.
 */
public class ColumnData {

	private final String name;

	private final String type;

	public ColumnData(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
