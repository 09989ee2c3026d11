/*
 * Models an association that owns its roles in a sorted set beside an aggregation flag; roles go
 * in through adopt and come out as a count, an iterator or a copied set.
 */
package MITI.sdk;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * An association (a relationship between entities): it owns its roles, one for each class it joins.
 */
public class MIRAssociation extends MIRRelationship {

	boolean aggregation;

	final TreeSet<MIRAssociationRole> associationRoles = new TreeSet<MIRAssociationRole>();

	@Override
	public short getElementType() {
		return ASSOCIATION;
	}

	public void addAssociationRole(MIRAssociationRole role) {
		adopt(associationRoles, role);
	}

	public int getAssociationRoleCount() {
		return associationRoles.size();
	}

	@SuppressWarnings("rawtypes")
	public Iterator getAssociationRoleIterator() {
		return iterate(associationRoles);
	}

	public SortedSet<MIRAssociationRole> getAssociationRoles() {
		// A new TreeSet each call, so adding to or removing from it leaves this association's
		// roles unchanged.
		return new TreeSet<MIRAssociationRole>(associationRoles);
	}

	public boolean getAggregation() {
		return aggregation;
	}

	public void setAggregation(boolean aggregation) {
		this.aggregation = aggregation;
	}
}
