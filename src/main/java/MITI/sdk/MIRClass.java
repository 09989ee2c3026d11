package MITI.sdk;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A class: an entity of a logical model, a table of a physical one. It owns its attributes, keys and
 * indexes; its association roles are owned by their associations.
 */
public class MIRClass extends MIRClassifier {

	final TreeSet<MIRKey> keys = new TreeSet<MIRKey>();

	final TreeSet<MIRIndex> indexes = new TreeSet<MIRIndex>();

	final TreeSet<MIRAssociationRole> associationRoles = new TreeSet<MIRAssociationRole>();

	MIRCandidateKey primaryCandidateKey;

	boolean cppPersistent;

	byte cppClassType;

	/** The class type of the features whose values are objects of this class (linked both ways). */
	MIRClassType classType;

	@Override
	public short getElementType() {
		return CLASS;
	}

	/** @return the attributes sorted by position */
	@Override
	@SuppressWarnings("unchecked")
	public List<MIRAttribute> getFeatureByPosition() {
		return (List<MIRAttribute>) super.getFeatureByPosition();
	}

	public void addKey(MIRKey key) {
		adopt(keys, key);
	}

	public MIRKey getKey(String name) {
		return findByName(keys, name);
	}

	public boolean containsKey(MIRKey key) {
		return keys.contains(key);
	}

	public SortedSet<MIRKey> getKeys() {
		return new TreeSet<MIRKey>(keys);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getKeyIterator() {
		return iterate(keys);
	}

	/** Adds key to the keys of this class and makes it the primary key (both ways). */
	public void addPrimaryCandidateKey(MIRCandidateKey key) {
		addKey(key);
		if (primaryCandidateKey != null && primaryCandidateKey != key) {
			primaryCandidateKey.primaryOfClass = null;
		}
		primaryCandidateKey = key;
		key.primaryOfClass = this;
	}

	public MIRCandidateKey getPrimaryCandidateKey() {
		return primaryCandidateKey;
	}

	public void addIndex(MIRIndex index) {
		adopt(indexes, index);
	}

	public MIRIndex getIndex(String name) {
		return findByName(indexes, name);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getIndexIterator() {
		return iterate(indexes);
	}

	/** Links role to this class (both ways): the role's associated class becomes this. */
	public void addAssociationRole(MIRAssociationRole role) {
		if (role.associatedClass != null) {
			role.associatedClass.associationRoles.remove(role);
		}
		role.associatedClass = this;
		associationRoles.add(role);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getAssociationRoleIterator() {
		return iterate(associationRoles);
	}

	public int getAssociationRoleCount() {
		return associationRoles.size();
	}

	public boolean getCppPersistent() {
		return cppPersistent;
	}

	public void setCppPersistent(boolean cppPersistent) {
		this.cppPersistent = cppPersistent;
	}

	public void setCppClassType(byte cppClassType) {
		this.cppClassType = cppClassType;
	}

	/** @return the class type linked to this class, or null */
	public MIRClassType getClassType() {
		return classType;
	}
}
