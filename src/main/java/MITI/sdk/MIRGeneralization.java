package MITI.sdk;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * A generalization (a subtype relationship): it owns the role of the supertype class and the roles of its
 * subtype classes, and names the discriminator attributes.
 */
public class MIRGeneralization extends MIRRelationship {

	final TreeSet<MIRGeneralizationRole> supertypeGeneralizationRoles = new TreeSet<MIRGeneralizationRole>();

	final TreeSet<MIRGeneralizationRole> subtypeGeneralizationRoles = new TreeSet<MIRGeneralizationRole>();

	final TreeSet<MIRAttribute> discriminatorAttributes = new TreeSet<MIRAttribute>();

	@Override
	public short getElementType() {
		return GENERALIZATION;
	}

	public int getSupertypeGeneralizationRoleCount() {
		return supertypeGeneralizationRoles.size();
	}

	@SuppressWarnings("rawtypes")
	public Iterator getSupertypeGeneralizationRoleIterator() {
		return iterate(supertypeGeneralizationRoles);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getSubtypeGeneralizationRoleIterator() {
		return iterate(subtypeGeneralizationRoles);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getDiscriminatorAttributeIterator() {
		return iterate(discriminatorAttributes);
	}
}
