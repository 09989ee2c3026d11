/*
 * Wraps the display name that LocalMimbDriver.getBridgeList reads from a bridge's specification,
 * fixed at construction so each BridgeType carries it unchanged.
 */
package MITI.sf.client.axis.gen;

import java.io.Serializable;

/**
 * The display name of a listed bridge.
 */
public class BridgeDisplayNameType implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String bridgeDisplayName;

	public BridgeDisplayNameType(String bridgeDisplayName) {
		this.bridgeDisplayName = bridgeDisplayName;
	}

	public String getBridgeDisplayName() {
		return bridgeDisplayName;
	}
}
