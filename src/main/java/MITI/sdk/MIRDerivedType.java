package MITI.sdk;

import java.util.List;
import java.util.TreeSet;

/**
 * A derived type: a native data type (or a user-defined domain) derived from a concrete type, with
 * bounds, an initial value, an identity and the list of its valid values.
 */
public class MIRDerivedType extends MIRConcreteType {

	String lowerBound;

	String upperBound;

	String initialValue;

	boolean userDataType;

	MIRConcreteType derivedFromConcreteType;

	MIRType arrayOfType;

	MIRIdentity identity;

	final TreeSet<MIRTypeValue> typeValues = new TreeSet<MIRTypeValue>();

	public MIRDerivedType() {
	}

	/** A copy of other's values (not of its links). */
	public MIRDerivedType(MIRDerivedType other) {
		setFrom(other);
		name = other.name;
		lowerBound = other.lowerBound;
		upperBound = other.upperBound;
		initialValue = other.initialValue;
		userDataType = other.userDataType;
		userDefined = other.userDefined;
		nativeId = other.nativeId;
		nativeType = other.nativeType;
		physicalName = other.physicalName;
		if (other.derivedFromConcreteType != null) {
			addDerivedFromConcreteType(other.derivedFromConcreteType);
		}
	}

	@Override
	public short getElementType() {
		return DERIVED_TYPE;
	}

	/** Copies the data type, length, scale and native data types of type. */
	public void setFrom(MIRConcreteType type) {
		dataType = type.dataType;
		length = type.length;
		scale = type.scale;
		nativeDataType = type.nativeDataType;
		nativeLogicalDataType = type.nativeLogicalDataType;
	}

	/** Derives this type from type (both ways). */
	public void addDerivedFromConcreteType(MIRConcreteType type) {
		if (derivedFromConcreteType != null) {
			derivedFromConcreteType.derivedTypes.remove(this);
		}
		derivedFromConcreteType = type;
		type.derivedTypes.add(this);
	}

	public MIRConcreteType getDerivedFromConcreteType() {
		return derivedFromConcreteType;
	}

	public MIRType getArrayOfType() {
		return arrayOfType;
	}

	public void addIdentity(MIRIdentity identity) {
		if (this.identity != null) {
			release(this.identity);
		}
		this.identity = identity;
		if (identity != null) {
			identity.parent = this;
		}
	}

	public MIRIdentity getIdentity() {
		return identity;
	}

	public int getTypeValueCount() {
		return typeValues.size();
	}

	/** @return the valid values sorted by position */
	public List<MIRTypeValue> getTypeValueByPosition() {
		return byPosition(typeValues, v -> v.position);
	}

	public String getLowerBound() {
		return lowerBound;
	}

	public String getUpperBound() {
		return upperBound;
	}

	public String getInitialValue() {
		return initialValue;
	}

	public void setInitialValue(String initialValue) {
		this.initialValue = initialValue;
	}

	public boolean getUserDataType() {
		return userDataType;
	}

	public void setUserDataType(boolean userDataType) {
		this.userDataType = userDataType;
	}
}
