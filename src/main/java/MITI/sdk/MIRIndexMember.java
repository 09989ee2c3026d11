package MITI.sdk;

/**
 * A member of an index (its parent): an attribute at a position, with a sort order.
 */
public class MIRIndexMember extends MIRModelObject {

	short position;

	byte sortOrder;

	MIRAttribute attribute;

	@Override
	public short getElementType() {
		return INDEX_MEMBER;
	}

	/** Links the attribute (both ways). */
	public void addAttribute(MIRAttribute attribute) {
		if (this.attribute != null) {
			this.attribute.indexMembers.remove(this);
		}
		this.attribute = attribute;
		attribute.indexMembers.add(this);
	}

	public MIRAttribute getAttribute() {
		return attribute;
	}

	public MIRIndex getIndex() {
		return parent instanceof MIRIndex ? (MIRIndex) parent : null;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(short position) {
		this.position = position;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(byte sortOrder) {
		this.sortOrder = sortOrder;
	}
}
