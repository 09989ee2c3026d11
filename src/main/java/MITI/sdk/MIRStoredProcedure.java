package MITI.sdk;

/**
 * A stored procedure or function of a database schema (its namespace), with its SQL as semantics.
 */
public class MIRStoredProcedure extends MIROperation {

	@Override
	public short getElementType() {
		return STORED_PROCEDURE;
	}
}
