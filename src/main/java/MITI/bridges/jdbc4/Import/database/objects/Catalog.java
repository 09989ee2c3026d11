/*
 * Holds one catalog's name, trimmed by getNameString when truncate mode is on, with a byte
 * case-sensitivity model and creation and modification dates kept as the text given, never parsed;
 * fields not set stay 0 or null.
 */
package MITI.bridges.jdbc4.Import.database.objects;

/**
 * A catalog (database) of a server, with its case-sensitivity mode and dates as text.
 */
public class Catalog extends DbObject {

	private byte caseSensitiveModel;
	private String creationDate;
	private String modificationDate;

	public Catalog(String name) {
		super(getNameString(name));
	}

	public byte getCaseSensitiveModel() {
		return caseSensitiveModel;
	}

	public void setCaseSensitiveModel(byte caseSensitiveModel) {
		this.caseSensitiveModel = caseSensitiveModel;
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
