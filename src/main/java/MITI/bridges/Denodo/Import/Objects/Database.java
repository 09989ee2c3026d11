package MITI.bridges.Denodo.Import.Objects;

/**
 * A virtual database.
 */
public class Database extends DObject {

	/** The columns of its backup file, in the order the writer writes them */
	public static final String[] CSV_HEADER = { "Name", "Description", "CreationDate", "ModificationDate" };

	private String creationDate;

	private String modificationDate;

	public Database(String name, String description) {
		super(name, description);
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getModificationDate() {
		return modificationDate;
	}

	public void setModificationDate(String modificationDate) {
		this.modificationDate = modificationDate;
	}
}
