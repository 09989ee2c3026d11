package oracle.bi11.soa.proxy;

/**
 * An item of the presentation catalog: its path and its type (such as "Folder" or "Object").
 */
public class ItemInfo {

	private final String path;

	private final String type;

	ItemInfo(String path, String type) {
		this.path = path;
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public String getType() {
		return type;
	}
}
