package MITI.sdk;

/**
 * A parameter of a DI model (or of a parameter context): its name and value.
 */
public class MIRParameterDefinition extends MIRModelObject {

	String value;

	@Override
	public short getElementType() {
		return PARAMETER_DEFINITION;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
