package MITI.stitching;

/**
 * A pair of a stitching: an object of the client model and the object of the supplier model it stands for.
 */
public class StitchingLink {

	private final Object clientObject;

	private final Object supplierObject;

	public StitchingLink(Object clientObject, Object supplierObject) {
		this.clientObject = clientObject;
		this.supplierObject = supplierObject;
	}

	public Object getClientObject() {
		return clientObject;
	}

	public Object getSupplierObject() {
		return supplierObject;
	}
}
