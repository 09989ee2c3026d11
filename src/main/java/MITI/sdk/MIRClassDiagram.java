package MITI.sdk;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * A diagram of a design package (its parent): the model elements it shows and the presentation elements
 * (boxes and lines) that it owns.
 */
public class MIRClassDiagram extends MIRModelObject {

	byte notation;

	final TreeSet<MIRModelObject> modelElements = new TreeSet<MIRModelObject>();

	final TreeSet<MIRPresentationElement> presentationElements = new TreeSet<MIRPresentationElement>();

	@Override
	public short getElementType() {
		return CLASS_DIAGRAM;
	}

	/** @return the design package that owns this diagram, or null */
	public MIRDesignPackage getDesignPackage() {
		return parent instanceof MIRDesignPackage ? (MIRDesignPackage) parent : null;
	}

	public void addModelElement(MIRModelElement element) {
		modelElements.add(element);
	}

	public boolean containsModelElement(MIRModelElement element) {
		return modelElements.contains(element);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getModelElementIterator() {
		return iterate(modelElements);
	}

	public void addPresentationElement(MIRPresentationElement element) {
		adopt(presentationElements, element);
	}

	public int getPresentationElementCount() {
		return presentationElements.size();
	}

	@SuppressWarnings("rawtypes")
	public Iterator getPresentationElementIterator() {
		return iterate(presentationElements);
	}

	public byte getNotation() {
		return notation;
	}

	public void setNotation(byte notation) {
		this.notation = notation;
	}
}
