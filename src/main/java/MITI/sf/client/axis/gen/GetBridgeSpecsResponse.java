/*
 * Carries what LocalMimbDriver.getBridgeSpecs builds by walking DirectionType.values(): import
 * bridges, then export bridges, each group in registry order, fixed at construction.
 */
package MITI.sf.client.axis.gen;

import java.io.Serializable;

/**
 * The specifications of all bridges, imports first.
 */
public class GetBridgeSpecsResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private final GetBridgeSpecsResponseModelBridge[] modelBridge;

	public GetBridgeSpecsResponse(GetBridgeSpecsResponseModelBridge[] modelBridge) {
		this.modelBridge = modelBridge;
	}

	public GetBridgeSpecsResponseModelBridge[] getModelBridge() {
		return modelBridge;
	}
}
