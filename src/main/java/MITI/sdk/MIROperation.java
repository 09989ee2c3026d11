package MITI.sdk;

/**
 * An operation of a classifier (its parent), with its semantics (body) and return type.
 */
public class MIROperation extends MIRNamespaceElement {

	short position;

	String semantics;

	MIRType returnType;

	@Override
	public short getElementType() {
		return OPERATION;
	}

	/** @return the class that owns this operation, or null */
	public MIRClass getAssociatedClass() {
		return parent instanceof MIRClass ? (MIRClass) parent : null;
	}

	/** @return the SQL view that owns this operation, or null */
	public MIRSQLViewEntity getAssociatedSQLViewEntity() {
		return parent instanceof MIRSQLViewEntity ? (MIRSQLViewEntity) parent : null;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(short position) {
		this.position = position;
	}

	public String getSemantics() {
		return semantics;
	}

	public void setSemantics(String semantics) {
		this.semantics = semantics;
	}

	/** @return true when the operation has no semantics */
	public boolean isEmpty() {
		return semantics == null || semantics.isEmpty();
	}

	public MIRType getReturnType() {
		return returnType;
	}

}
