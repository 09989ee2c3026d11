package MITI.bridges.javabridgeinterface;

/**
 * What the bridge list tells of one bridge: its id, direction, message prefix and launcher, and the text
 * of its specification, whose first line is its display name, its second line its vendor and the rest
 * its description.
 */
public class BridgeSpecification {

	private final String id;

	private final boolean export;

	private final String text;

	private final String prefix;

	private final Class<?> launcher;

	public BridgeSpecification(String id, boolean export, String text, String prefix, Class<?> launcher) {
		this.id = id;
		this.export = export;
		this.text = text;
		this.prefix = prefix;
		this.launcher = launcher;
	}

	public String getId() {
		return id;
	}

	public boolean isExport() {
		return export;
	}

	public String getPrefix() {
		return prefix;
	}

	public Class<?> getLauncher() {
		return launcher;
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
