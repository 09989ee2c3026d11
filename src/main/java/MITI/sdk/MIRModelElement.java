package MITI.sdk;

/**
 * A namespace element that a diagram can show: classifiers and relationships.
 */
public class MIRModelElement extends MIRNamespaceElement {

	@Override
	public short getElementType() {
		return MODEL_ELEMENT;
	}
}
