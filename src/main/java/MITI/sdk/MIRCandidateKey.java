package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A candidate key: the primary key of its class, an alternate (unique) key, or a non-unique inversion
 * entry. Foreign keys that refer to it and the index that implements it are linked back.
 */
public class MIRCandidateKey extends MIRKey {

	boolean uniqueKey;

	MIRClass primaryOfClass;

	MIRIndex index;

	final TreeSet<MIRForeignKey> foreignKeys = new TreeSet<MIRForeignKey>();

	@Override
	public short getElementType() {
		return CANDIDATE_KEY;
	}

	public boolean getUniqueKey() {
		return uniqueKey;
	}

	public void setUniqueKey(boolean uniqueKey) {
		this.uniqueKey = uniqueKey;
	}

	/** Makes this key the primary key of cls (and one of its keys). */
	public void addPrimaryOfClass(MIRClass cls) {
		cls.addPrimaryCandidateKey(this);
	}

	/** @return the class whose primary key this is, or null */
	public MIRClass getPrimaryOfClass() {
		return primaryOfClass;
	}

	/** Links the index that implements this key (both ways). */
	public void addIndex(MIRIndex index) {
		if (this.index != null) {
			this.index.candidateKey = null;
		}
		this.index = index;
		index.candidateKey = this;
	}

	public MIRIndex getIndex() {
		return index;
	}

	/** @return the foreign keys that refer to this key */
	public SortedSet<MIRForeignKey> getForeignKeys() {
		return new TreeSet<MIRForeignKey>(foreignKeys);
	}
}
