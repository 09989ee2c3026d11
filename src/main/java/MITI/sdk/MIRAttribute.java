package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * An attribute of a class (a column of a table). The keys and index members that hold it are linked back.
 */
public class MIRAttribute extends MIRFeature {

	boolean cppDerived;

	final TreeSet<MIRKey> keys = new TreeSet<MIRKey>();

	final TreeSet<MIRIndexMember> indexMembers = new TreeSet<MIRIndexMember>();

	@Override
	public short getElementType() {
		return ATTRIBUTE;
	}

	/** @return the class that owns this attribute, or null */
	@Override
	public MIRClass getClassifier() {
		return parent instanceof MIRClass ? (MIRClass) parent : null;
	}

	/** @return the keys (candidate and foreign) that hold this attribute */
	public SortedSet<MIRKey> getKeys() {
		return new TreeSet<MIRKey>(keys);
	}

	public boolean getCppDerived() {
		return cppDerived;
	}

}
