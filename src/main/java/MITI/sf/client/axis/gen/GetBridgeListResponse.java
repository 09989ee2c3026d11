package MITI.sf.client.axis.gen;

import java.io.Serializable;

/**
 * The bridges of one direction, in the order of the registry.
 */
public class GetBridgeListResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private final BridgeType[] bridge;

	public GetBridgeListResponse(BridgeType[] bridge) {
		this.bridge = bridge;
	}

	public BridgeType[] getBridge() {
		return bridge;
	}
}
