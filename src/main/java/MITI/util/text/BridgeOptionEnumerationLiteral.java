package MITI.util.text;

/**
 * The values an enumerated bridge option may take, in their order.
 */
public class BridgeOptionEnumerationLiteral {

	private final BridgeEnumerationLiteral[] values;

	public BridgeOptionEnumerationLiteral(BridgeEnumerationLiteral[] values) {
		this.values = values;
	}
}
