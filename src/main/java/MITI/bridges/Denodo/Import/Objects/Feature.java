package MITI.bridges.Denodo.Import.Objects;

/**
 * A column of a view: its type name, position, length, scale and whether it may be null.
 */
public class Feature extends DObject {

	/** The columns of its backup file, in the order the writer writes them */
	public static final String[] CSV_HEADER = { "Name", "Description", "ViewName", "TypeName", "Position", "Length", "Scale", "Nullable" };

	private final String viewName;

	private String typeName;

	private short position;

	private int length;

	private int scale;

	private boolean nullable;

	public Feature(String name, String description, String viewName) {
		super(name, description);
		this.viewName = viewName;
	}

	public String getViewName() {
		return viewName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public short getPosition() {
		return position;
	}

	public void setPosition(short position) {
		this.position = position;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}
}
