package MITI.sdk;

/**
 * A database schema (an owner): a data package that owns or imports tables, views, types and sequences.
 */
public class MIRDatabaseSchema extends MIRDataPackage {

	@Override
	public short getElementType() {
		return DATABASE_SCHEMA;
	}
}
