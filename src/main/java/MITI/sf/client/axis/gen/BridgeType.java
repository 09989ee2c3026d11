/*
 * One entry of GetBridgeListResponse as LocalMimbDriver.getBridgeList builds it: the registry id,
 * the wrapped display name, and the direction the list was asked for, all fixed at construction.
 */
package MITI.sf.client.axis.gen;

import java.io.Serializable;

/**
 * One bridge of a bridge list: its id, display name and direction.
 */
public class BridgeType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The same id that LocalMimbDriver's find compares, exactly and case-sensitively, when a later
	 * call names this bridge.
	 */
	private final String bridgeIdentifier;

	private final BridgeDisplayNameType displayName;

	private final DirectionType direction;

	public BridgeType(String bridgeIdentifier, BridgeDisplayNameType displayName, DirectionType direction) {
		this.bridgeIdentifier = bridgeIdentifier;
		this.displayName = displayName;
		this.direction = direction;
	}

	public String getBridgeIdentifier() {
		return bridgeIdentifier;
	}

	public BridgeDisplayNameType getDisplayName() {
		return displayName;
	}

	public DirectionType getDirection() {
		return direction;
	}
}
