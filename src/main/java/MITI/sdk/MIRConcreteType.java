package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A type with values of its own: a base type or a derived type. The derived types that derive from it are
 * linked back.
 */
public class MIRConcreteType extends MIRType {

	final TreeSet<MIRDerivedType> derivedTypes = new TreeSet<MIRDerivedType>();

	@Override
	public short getElementType() {
		return CONCRETE_TYPE;
	}

}
