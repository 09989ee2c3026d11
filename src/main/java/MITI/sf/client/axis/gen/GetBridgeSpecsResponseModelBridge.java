package MITI.sf.client.axis.gen;

import java.io.Serializable;

/**
 * The specification of one bridge: what it is and who makes the tool it reads or writes.
 */
public class GetBridgeSpecsResponseModelBridge implements Serializable {

	private static final long serialVersionUID = 1L;

	private final GetBridgeSpecsResponseModelBridgeBridge bridge;

	private final VendorType vendor;

	public GetBridgeSpecsResponseModelBridge(GetBridgeSpecsResponseModelBridgeBridge bridge, VendorType vendor) {
		this.bridge = bridge;
		this.vendor = vendor;
	}

	public GetBridgeSpecsResponseModelBridgeBridge getBridge() {
		return bridge;
	}

	public VendorType getVendor() {
		return vendor;
	}
}
