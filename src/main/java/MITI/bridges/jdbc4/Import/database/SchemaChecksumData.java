package MITI.bridges.jdbc4.Import.database;

import MITI.sdk.MIRDate;

/**
 * What a database tells of a schema's state: the time of its last change and a checksum of its catalog
 * entries (which also changes when an object is dropped). Equal data means an unchanged schema.
 */
public class SchemaChecksumData {

	private final MIRDate lastModificationDate;

	private final String checksum;

	public SchemaChecksumData(MIRDate lastModificationDate, String checksum) {
		this.lastModificationDate = lastModificationDate;
		this.checksum = checksum;
	}

	public MIRDate getLastModificationDate() {
		return lastModificationDate;
	}

	public String getChecksum() {
		return checksum;
	}
}
