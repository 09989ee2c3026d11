package MITI.bridges.hive.Import.database;

import MITI.sdk.MIRDate;

/**
 * What a database tells of a schema's state: the time of its last change and the count of its objects.
 */
public class SchemaChecksumData {

	private MIRDate lastModificationDate;

	private final long objectsCount;

	public SchemaChecksumData(MIRDate lastModificationDate, long objectsCount) {
		this.lastModificationDate = lastModificationDate;
		this.objectsCount = objectsCount;
	}

	public MIRDate getLastModificationDate() {
		return lastModificationDate;
	}

	public void setLastModificationDate(MIRDate lastModificationDate) {
		this.lastModificationDate = lastModificationDate;
	}

	/** @return whether the schema has a last modification date, so that its cached model can be reused */
	public boolean isChecksumDataSupported() {
		return lastModificationDate != null && lastModificationDate.isPresent();
	}

	public long getObjectsCount() {
		return objectsCount;
	}

	@Override
	public String toString() {
		return "last modified " + lastModificationDate + ", " + objectsCount + " objects";
	}
}
