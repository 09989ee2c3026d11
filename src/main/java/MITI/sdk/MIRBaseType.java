package MITI.sdk;

/**
 * A base type of the MIR type system (such as STRING or INTEGER), which derived types derive from.
 */
public class MIRBaseType extends MIRConcreteType {

	@Override
	public short getElementType() {
		return BASE_TYPE;
	}
}
