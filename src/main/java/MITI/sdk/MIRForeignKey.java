package MITI.sdk;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * A foreign key of a (child) class: its attributes refer to the candidate key of a parent class. The
 * association role or generalization role that it implements is linked back.
 */
public class MIRForeignKey extends MIRKey {

	boolean generate;

	MIRCandidateKey candidateKey;

	MIRAssociationRole associationRole;

	MIRGeneralizationRole generalizationRole;

	final TreeSet<MIRAssociationRoleNameMap> associationRoleNameMaps = new TreeSet<MIRAssociationRoleNameMap>();

	@Override
	public short getElementType() {
		return FOREIGN_KEY;
	}

	/** Makes this key refer to candidateKey (both ways). */
	public void addCandidateKey(MIRCandidateKey key) {
		if (candidateKey != null) {
			candidateKey.foreignKeys.remove(this);
		}
		candidateKey = key;
		key.foreignKeys.add(this);
	}

	public MIRCandidateKey getCandidateKey() {
		return candidateKey;
	}

	public MIRAssociationRole getAssociationRole() {
		return associationRole;
	}

	public MIRGeneralizationRole getGeneralizationRole() {
		return generalizationRole;
	}

	public boolean getGenerate() {
		return generate;
	}

	public void setGenerate(boolean generate) {
		this.generate = generate;
	}

	public void addAssociationRoleNameMap(MIRAssociationRoleNameMap map) {
		adopt(associationRoleNameMaps, map);
	}

}
