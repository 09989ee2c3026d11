package MITI.sdk;

/**
 * A package of a store connection: it holds, by name, objects of the store the connection names. Its store
 * connection is the nearest one above it.
 */
public class MIRConnectionDataPackage extends MIRDataPackage implements MIRConnectionNamespace {

	@Override
	public short getElementType() {
		return CONNECTION_DATA_PACKAGE;
	}

	/** @return the nearest store connection above this package, or null */
	public MIRStoreConnection getStoreConnection() {
		MIRObject cur = parent;
		while (cur != null && !(cur instanceof MIRStoreConnection)) {
			cur = cur.parent;
		}
		return (MIRStoreConnection) cur;
	}
}
