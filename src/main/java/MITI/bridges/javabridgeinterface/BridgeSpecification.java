package MITI.bridges.javabridgeinterface;

/**
 * What the bridge list tells of one bridge: the text of its specification, whose first line is its display
 * name, its second line its vendor and the rest its description.
 */
public class BridgeSpecification {

	private final String text;

	public BridgeSpecification(String text) {
		this.text = text;
	}

	public String getDisplayName() {
		return line(0);
	}

	public String getVendor() {
		return line(1);
	}

	/**
	 * @return the whole text: display name, vendor, then the description
	 */
	public String getDescription() {
		return text;
	}

	private String line(int n) {
		String[] lines = text.split("\n", 3);
		return n < lines.length ? lines[n] : "";
	}
}
