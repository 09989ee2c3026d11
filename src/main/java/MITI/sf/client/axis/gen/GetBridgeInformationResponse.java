package MITI.sf.client.axis.gen;

import java.io.Serializable;

/**
 * What a bridge takes: its parameters in the order its launcher declares them, and its description,
 * whose first two lines are its display name and vendor.
 */
public class GetBridgeInformationResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private final GetBridgeInformationResponseBridgeParameter[] bridgeParameter;

	private final String description;

	public GetBridgeInformationResponse(GetBridgeInformationResponseBridgeParameter[] bridgeParameter,
			String description) {
		this.bridgeParameter = bridgeParameter;
		this.description = description;
	}

	public GetBridgeInformationResponseBridgeParameter[] getBridgeParameter() {
		return bridgeParameter;
	}

	public String getDescription() {
		return description;
	}
}
