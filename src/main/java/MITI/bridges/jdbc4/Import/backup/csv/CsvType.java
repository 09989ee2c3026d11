package MITI.bridges.jdbc4.Import.backup.csv;

/**
 * The kinds of database objects a loader hands out and a backup keeps, one CSV file each.
 */
public enum CsvType {
	CATALOG, SCHEMA, CLASSIFIER, FEATURE, CK_COLUMN, FK_COLUMN, IDX_MEMBER, CONSTRAINT, PROCEDURE, ARGUMENT,
	PUBLIC_SYNONYM, PRIVATE_SYNONYM, SQL_TEXT, TRIGGER, SEQUENCE;

	/** @return the name of the type's file in a backup folder, such as "FEATURE.csv" */
	public String getFileName() {
		return name() + ".csv";
	}
}
