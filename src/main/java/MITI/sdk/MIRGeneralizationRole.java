package MITI.sdk;

/**
 * A role of a generalization (its parent): the supertype or a subtype class, and the foreign key that
 * implements a subtype's link.
 */
public class MIRGeneralizationRole extends MIRModelObject {

	byte onDelete;

	byte onUpdate;

	MIRClass associatedClass;

	MIRForeignKey foreignKey;

	@Override
	public short getElementType() {
		return GENERALIZATION_ROLE;
	}

	/** @return the generalization of which this is a subtype role, or null */
	public MIRGeneralization getSubtypeOfGeneralization() {
		MIRGeneralization g = parent instanceof MIRGeneralization ? (MIRGeneralization) parent : null;
		return g != null && g.subtypeGeneralizationRoles.contains(this) ? g : null;
	}

	public MIRClass getAssociatedClass() {
		return associatedClass;
	}

	/** Links the foreign key that implements this role (both ways). */
	public void addForeignKey(MIRForeignKey key) {
		if (foreignKey != null) {
			foreignKey.generalizationRole = null;
		}
		foreignKey = key;
		key.generalizationRole = this;
	}

	public MIRForeignKey getForeignKey() {
		return foreignKey;
	}

	public byte getOnDelete() {
		return onDelete;
	}

	public void setOnDelete(byte onDelete) {
		this.onDelete = onDelete;
	}

	public byte getOnUpdate() {
		return onUpdate;
	}

	public void setOnUpdate(byte onUpdate) {
		this.onUpdate = onUpdate;
	}
}
