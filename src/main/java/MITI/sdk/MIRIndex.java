package MITI.sdk;

import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * An index of a class (its parent): index members in position order, and the candidate key it implements.
 */
public class MIRIndex extends MIRNamespaceElement {

	boolean clustered;

	boolean unique;

	boolean generate;

	MIRCandidateKey candidateKey;

	final TreeSet<MIRIndexMember> indexMembers = new TreeSet<MIRIndexMember>();

	@Override
	public short getElementType() {
		return INDEX;
	}

	/** @return the class that owns this index, or null */
	public MIRClass getAssociatedClass() {
		return parent instanceof MIRClass ? (MIRClass) parent : null;
	}

	public MIRCandidateKey getCandidateKey() {
		return candidateKey;
	}

	public void addIndexMember(MIRIndexMember member) {
		adopt(indexMembers, member);
	}

	public int getIndexMemberCount() {
		return indexMembers.size();
	}

	@SuppressWarnings("rawtypes")
	public Iterator getIndexMemberIterator() {
		return iterate(indexMembers);
	}

	/** @return the members sorted by position */
	public List<MIRIndexMember> getIndexMemberByPosition() {
		return byPosition(indexMembers, m -> m.position);
	}

	public boolean getClustered() {
		return clustered;
	}

	public void setClustered(boolean clustered) {
		this.clustered = clustered;
	}

	public boolean getUnique() {
		return unique;
	}

	public void setUnique(boolean unique) {
		this.unique = unique;
	}

	public boolean getGenerate() {
		return generate;
	}

	public void setGenerate(boolean generate) {
		this.generate = generate;
	}
}
