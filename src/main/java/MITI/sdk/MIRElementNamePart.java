package MITI.sdk;

/**
 * One part of a qualified name in an expression (such as the table of Table[Column]), and whether it was
 * quoted.
 */
public class MIRElementNamePart extends MIRObject {

	boolean quoted;

	public MIRElementNamePart() {
	}

	public MIRElementNamePart(String name, boolean quoted) {
		this.name = name;
		this.quoted = quoted;
	}

	@Override
	public short getElementType() {
		return ELEMENT_NAME_PART;
	}

	public boolean getQuoted() {
		return quoted;
	}
}
