package MITI.sdk;

/**
 * One valid value of a derived type or business rule (its parent): the value, its position, and a name
 * and description.
 */
public class MIRTypeValue extends MIRModelObject {

	String value;

	short position;

	@Override
	public short getElementType() {
		return TYPE_VALUE;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(short position) {
		this.position = position;
	}
}
