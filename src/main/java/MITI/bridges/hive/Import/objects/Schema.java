package MITI.bridges.hive.Import.objects;

/**
 * A Hive database (a schema of the import).
 */
public class Schema {

	private final String name;

	private final String comment;

	public Schema(String name, String comment) {
		this.name = name;
		this.comment = comment;
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}
}
