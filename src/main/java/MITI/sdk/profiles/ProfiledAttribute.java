package MITI.sdk.profiles;

/**
 * A property of a profiled object: its name and its value as text.
 */
public class ProfiledAttribute {

	private final String name;

	private final String value;

	public ProfiledAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
