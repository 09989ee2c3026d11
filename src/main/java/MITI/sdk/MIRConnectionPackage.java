package MITI.sdk;

/**
 * A package of the store a store connection reaches (a database schema, a cube's database): it holds the
 * tables, cubes and dimensions that expressions read from that store, and may hold packages of its own.
 */
public class MIRConnectionPackage extends MIRDataPackage {

	@Override
	public short getElementType() {
		return CONNECTION_PACKAGE;
	}
}
