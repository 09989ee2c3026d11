package MITI.sdk;

/**
 * A namespace that belongs to a store connection (a package, a folder): its store connection is the nearest
 * one above it.
 */
public class MIRConnectionNamespace extends MIRConnectionDataPackage {

	@Override
	public short getElementType() {
		return CONNECTION_NAMESPACE;
	}
}
