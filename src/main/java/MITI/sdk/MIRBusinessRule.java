package MITI.sdk;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A business rule (a check constraint, a list of valid values...) held by a model; the elements it is
 * associated with are linked back.
 */
public class MIRBusinessRule extends MIRModelObject {

	byte type;

	String value;

	final TreeSet<MIRTypeValue> typeValues = new TreeSet<MIRTypeValue>();

	final TreeSet<MIRModelObject> associatedElements = new TreeSet<MIRModelObject>();

	@Override
	public short getElementType() {
		return BUSINESS_RULE;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** @return the valid values sorted by position */
	public List<MIRTypeValue> getTypeValueByPosition() {
		return byPosition(typeValues, v -> v.position);
	}

}
