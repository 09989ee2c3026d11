package MITI.sf.client.axis.gen;

import java.io.Serializable;

/**
 * One parameter of a bridge: the id its value is given under, its display name and description, whether
 * it must have a value, and the type of that value.
 */
public class GetBridgeInformationResponseBridgeParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String bridgeParameterIdentifier;

	private final String displayName;

	private final String description;

	private final boolean mandatory;

	private final TypeType type;

	public GetBridgeInformationResponseBridgeParameter(String bridgeParameterIdentifier, String displayName,
			String description, boolean mandatory, TypeType type) {
		this.bridgeParameterIdentifier = bridgeParameterIdentifier;
		this.displayName = displayName;
		this.description = description;
		this.mandatory = mandatory;
		this.type = type;
	}

	public String getBridgeParameterIdentifier() {
		return bridgeParameterIdentifier;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDescription() {
		return description;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public TypeType getType() {
		return type;
	}
}
