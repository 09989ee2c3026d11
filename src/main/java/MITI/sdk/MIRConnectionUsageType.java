package MITI.sdk;

/**
 * The ways a model uses a store through a connection ({@link MIRConnection#setUsage(byte)}): it queries it,
 * looks values up in it, or joins with it. A usage is written by its name ("Query") or by its name in the
 * C++ form ("MIRQuery").
 */
public class MIRConnectionUsageType {

	public static final byte QUERY = 0;

	private static final String[] NAMES = { "Query", "Lookup", "Join" };

	/**
	 * @return the usage of the name in its C++ form, such as "MIRQuery"; -1 for none
	 */
	public static byte parseCppString(String text) {
		return text != null && text.startsWith("MIR") ? parseString(text.substring(3)) : -1;
	}

	/**
	 * @return the usage of the name, in any case; -1 for none
	 */
	public static byte parseString(String text) {
		for (byte i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(text)) {
				return i;
			}
		}
		return -1;
	}

	public static String toString(byte usage) {
		return NAMES[usage];
	}
}
