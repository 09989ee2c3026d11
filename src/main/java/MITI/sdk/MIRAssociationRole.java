package MITI.sdk;

/**
 * One end of an association (its parent): the class at that end, its multiplicity, whether it is the
 * source (parent) end, its referential actions, and the foreign key that implements it.
 */
public class MIRAssociationRole extends MIRModelObject {

	String multiplicity;

	boolean source;

	byte onDelete;

	byte onInsert;

	byte onUpdate;

	MIRClass associatedClass;

	MIRForeignKey foreignKey;

	@Override
	public short getElementType() {
		return ASSOCIATION_ROLE;
	}

	/** @return the association that owns this role, or null */
	public MIRAssociation getAssociation() {
		return parent instanceof MIRAssociation ? (MIRAssociation) parent : null;
	}

	public void addAssociatedClass(MIRClass cls) {
		cls.addAssociationRole(this);
	}

	public MIRClass getAssociatedClass() {
		return associatedClass;
	}

	/** Links the foreign key that implements this role (both ways). */
	public void addForeignKey(MIRForeignKey key) {
		if (foreignKey != null) {
			foreignKey.associationRole = null;
		}
		foreignKey = key;
		key.associationRole = this;
	}

	public MIRForeignKey getForeignKey() {
		return foreignKey;
	}

	public String getMultiplicity() {
		return multiplicity;
	}

	public void setMultiplicity(String multiplicity) {
		this.multiplicity = multiplicity;
	}

	public boolean getSource() {
		return source;
	}

	public void setSource(boolean source) {
		this.source = source;
	}

	public byte getOnDelete() {
		return onDelete;
	}

	public void setOnDelete(byte onDelete) {
		this.onDelete = onDelete;
	}

	public byte getOnInsert() {
		return onInsert;
	}

	public byte getOnUpdate() {
		return onUpdate;
	}

	public void setOnUpdate(byte onUpdate) {
		this.onUpdate = onUpdate;
	}
}
