/*
 * Holds one association between two views, read from the server or from a backup: a path, the
 * condition mappings text and, for each of the left and right sides, the view name, its database,
 * a role name and a multiplicity. All of these are strings that start null until their setters are
 * called.
 */
package MITI.bridges.Denodo.Import.Objects;

/**
 * An association between two views: its condition and the role and multiplicity of each side.
 */
public class Association extends DObject {

	/** The columns of its backup file, in the order the writer writes them */
	public static final String[] CSV_HEADER = { "Name", "Description", "Path", "ConditionMappings", "LeftViewName", "LeftViewDatabase", "LeftRoleName", "LeftMultiplicity", "RightViewName", "RightViewDatabase", "RightRoleName", "RightMultiplicity" };

	private String path;

	/**
	 * The importer stores this as the "Condition" property of the association, and only when it is
	 * not null.
	 */
	private String conditionMappings;

	/**
	 * The importer finds the left view's class by this name together with the left view database;
	 * if either side's view was not imported, the association is skipped.
	 */
	private String leftViewName;

	private String leftViewDatabase;

	private String leftRoleName;

	/**
	 * Passed unchanged to the multiplicity of the left association role.
	 */
	private String leftMultiplicity;

	/**
	 * The right side is resolved the same way as the left, through its view name and view
	 * database.
	 */
	private String rightViewName;

	private String rightViewDatabase;

	private String rightRoleName;

	private String rightMultiplicity;

	/**
	 * The name and description come from the object's base class; every other field is set
	 * afterwards.
	 */
	public Association(String name, String description) {
		super(name, description);
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getConditionMappings() {
		return conditionMappings;
	}

	public void setConditionMappings(String conditionMappings) {
		this.conditionMappings = conditionMappings;
	}

	public String getLeftViewName() {
		return leftViewName;
	}

	public void setLeftViewName(String leftViewName) {
		this.leftViewName = leftViewName;
	}

	public String getLeftViewDatabase() {
		return leftViewDatabase;
	}

	public void setLeftViewDatabase(String leftViewDatabase) {
		this.leftViewDatabase = leftViewDatabase;
	}

	public String getLeftRoleName() {
		return leftRoleName;
	}

	public void setLeftRoleName(String leftRoleName) {
		this.leftRoleName = leftRoleName;
	}

	public String getLeftMultiplicity() {
		return leftMultiplicity;
	}

	public void setLeftMultiplicity(String leftMultiplicity) {
		this.leftMultiplicity = leftMultiplicity;
	}

	public String getRightViewName() {
		return rightViewName;
	}

	public void setRightViewName(String rightViewName) {
		this.rightViewName = rightViewName;
	}

	public String getRightViewDatabase() {
		return rightViewDatabase;
	}

	public void setRightViewDatabase(String rightViewDatabase) {
		this.rightViewDatabase = rightViewDatabase;
	}

	public String getRightRoleName() {
		return rightRoleName;
	}

	public void setRightRoleName(String rightRoleName) {
		this.rightRoleName = rightRoleName;
	}

	public String getRightMultiplicity() {
		return rightMultiplicity;
	}

	public void setRightMultiplicity(String rightMultiplicity) {
		this.rightMultiplicity = rightMultiplicity;
	}
}
