package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A reference of an expression to a model element: its name parts in order, and the element type it
 * refers to (a classifier, such as a table of a FROM clause, or a feature, such as a column).
 */
public class MIRElementNode extends MIRExpressionNode {

	final List<MIRElementNamePart> nameParts = new ArrayList<MIRElementNamePart>();

	short destinationElementType;

	@Override
	public short getElementType() {
		return ELEMENT_NODE;
	}

	public void addElementNamePart(MIRElementNamePart part) {
		nameParts.add(part);
	}

	public List<MIRElementNamePart> getElementNamePartByPosition() {
		return new ArrayList<MIRElementNamePart>(nameParts);
	}

	public short getDestinationElementType() {
		return destinationElementType;
	}

	public void setDestinationElementType(short destinationElementType) {
		this.destinationElementType = destinationElementType;
	}
}
