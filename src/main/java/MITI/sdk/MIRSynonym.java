package MITI.sdk;

/**
 * A synonym (an alias name in a data package) of a model object.
 */
public class MIRSynonym extends MIRNamespaceElement {

	MIRModelObject modelObject;

	@Override
	public short getElementType() {
		return SYNONYM;
	}

	public MIRModelObject getModelObject() {
		return modelObject;
	}
}
