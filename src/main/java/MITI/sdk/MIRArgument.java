package MITI.sdk;

/**
 * An argument of an operation (its parent): its position, its kind (1 in, 2 out, 3 in and out) and its
 * type.
 */
public class MIRArgument extends MIRModelObject {

	short position;

	byte kind;

	MIRType type;

	@Override
	public short getElementType() {
		return ARGUMENT;
	}

	public short getPosition() {
		return position;
	}

	public void setPosition(short position) {
		this.position = position;
	}

	public byte getKind() {
		return kind;
	}

	public void setKind(byte kind) {
		this.kind = kind;
	}

	public MIRType getType() {
		return type;
	}

	public void addType(MIRConcreteType type) {
		this.type = type;
	}
}
