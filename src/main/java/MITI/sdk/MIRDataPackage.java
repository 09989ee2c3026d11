package MITI.sdk;

/**
 * A package of the physical store (a schema, a file directory...).
 */
public class MIRDataPackage extends MIRPackage {

	@Override
	public short getElementType() {
		return DATA_PACKAGE;
	}
}
