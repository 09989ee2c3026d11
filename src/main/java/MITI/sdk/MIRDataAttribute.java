package MITI.sdk;

/**
 * A column of a data set, with its usage (a dimension, a measure... as its tool tells).
 */
public class MIRDataAttribute extends MIRFeature {

	byte usage;

	public MIRDataAttribute() {
	}

	/** A copy of other's name, native id and type, description, position, optionality, usage and type. */
	public MIRDataAttribute(MIRDataAttribute other) {
		copyIdentity(other);
		position = other.position;
		optional = other.optional;
		usage = other.usage;
		addType(other.type);
	}

	@Override
	public short getElementType() {
		return DATA_ATTRIBUTE;
	}

	public byte getUsage() {
		return usage;
	}

	public void setUsage(byte usage) {
		this.usage = usage;
	}
}
