package MITI.mimb.executable.oem;

/**
 * The OEM code that the program runs under, which a driver is handed as its caller's token. This program
 * is built as one and runs under none: the caller id is empty.
 */
public class OEM {

	private static final OEM NONE = new OEM();

	public static OEM getEnvOemCode() {
		return NONE;
	}

	public String getCallerId() {
		return "";
	}
}
