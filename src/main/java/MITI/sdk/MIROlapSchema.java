package MITI.sdk;

/**
 * The OLAP schema of a model: the package that imports its dimensions.
 */
public class MIROlapSchema extends MIRDataPackage {

	@Override
	public short getElementType() {
		return OLAP_SCHEMA;
	}
}
