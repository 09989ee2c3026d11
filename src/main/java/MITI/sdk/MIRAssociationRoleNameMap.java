package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Owned by a foreign key: maps attributes of the parent class (sources) to the attributes of the child
 * class that take their role name (destinations).
 */
public class MIRAssociationRoleNameMap extends MIRModelObject {

	final TreeSet<MIRAttribute> sourceAttributes = new TreeSet<MIRAttribute>();

	final TreeSet<MIRAttribute> destinationAttributes = new TreeSet<MIRAttribute>();

	@Override
	public short getElementType() {
		return ASSOCIATION_ROLE_NAME_MAP;
	}

	public void addSourceAttribute(MIRAttribute attribute) {
		sourceAttributes.add(attribute);
	}

	public void addDestinationAttribute(MIRAttribute attribute) {
		destinationAttributes.add(attribute);
	}

}
