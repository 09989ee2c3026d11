package MITI.sdk;

import java.util.List;
import java.util.TreeSet;

/**
 * An operation of a classifier (its parent), with its semantics (body), arguments and return type.
 */
public class MIROperation extends MIRNamespaceElement {

	short position;

	String semantics;

	MIRType returnType;

	final TreeSet<MIRArgument> arguments = new TreeSet<MIRArgument>();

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

	public void addArgument(MIRArgument argument) {
		adopt(arguments, argument);
	}

	/** @return the arguments sorted by position */
	public List<MIRArgument> getArgumentByPosition() {
		return byPosition(arguments, a -> a.position);
	}
}
