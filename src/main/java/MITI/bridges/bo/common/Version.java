package MITI.bridges.bo.common;

import MITI.messages.MIRModelBridge.BLIB;

/**
 * A generic class to help compare Business Objects versions
 */
public class Version implements Comparable<Version> {

	private String text;

	private int major = 0;
	private int minor = 0;
	private int release = 0;
	private int patch = 0;

	public static Version V1430 = new Version(14, 3, 0, 0);
	public static Version V1423 = new Version(14, 2, 3, 0);
	public static Version V1420 = new Version(14, 2, 0, 0);
	public static Version V1416 = new Version(14, 1, 6, 0);
	public static Version V1415 = new Version(14, 1, 5, 0);
	public static Version V1414 = new Version(14, 1, 4, 0);
	public static Version V1412 = new Version(14, 1, 2, 0);
	public static Version V1410 = new Version(14, 1, 0, 0);
	public static Version V1406 = new Version(14, 0, 6, 0);
	public static Version V1400 = new Version(14, 0, 0, 0);
	public static Version V1210 = new Version(12, 1, 0, 0);
	public static Version V1200 = new Version(12, 0, 0, 0);
	public static Version V1150 = new Version(11, 5, 0, 0);
	public static Version V1100 = new Version(11, 0, 0, 0);

	/**
	 * Instantiate a version from a dot separated version text.
	 */
	public Version(String text) {
		this.text = text;

		// Note the regex must use a backslash to escape special chars here
		String[] ss = text.split("\\.");
		if (ss != null) {

			for (int i = 0; i < ss.length; i++) {
				String s = ss[i];

				if (i == 0) {
					major = parseInt(s);
				} else if (i == 1) {
					minor = parseInt(s);
				} else if (i == 2) {
					release = parseInt(s);
				} else if (i == 3) {
					patch = parseInt(s);
				}
			}
		}
	}

	/**
	 * Instantiate a version from its major, minor, release and patch digits.
	 */
	public Version(int major, int minor, int release, int patch) {
		this.text = String.format("%d.%d.%d.%d", major, minor, release, patch);
		this.major = major;
		this.minor = minor;
		this.release = release;
		this.patch = patch;
	}

	/**
	 * Parse an integer quietly, if unable, assume 0
	 */
	private static int parseInt(String s) {
		// Null or empty yields 0 without logging; a non-number such as "SP3" yields 0 after a
		// debug log, so "14.2.SP3" compares equal to 14.2.0.0.
		if (s != null && !s.isEmpty()) {
			try {
				return Integer.parseInt(s);
			} catch (NumberFormatException e) {
				BLIB.DBG_DEBUG.log(new Object[]{"Error parsing version digit: " + s});
				return 0;
			}
		} else {
			return 0;
		}
	}

	@Override
	public String toString() {
		// Returns the text as given, so "14.2" prints differently from V1420 yet compares equal;
		// the setters do not change this text.
		return text;
	}

	/**
	 * Compare this version against another version and see which is more recent.
	 * It will compare digits one by one until it gets a difference
	 * 
	 * @param version The other version to compare
	 * @return 0 if they are the same, positive if this version is more recent, negative if this version is older
	 */
	@Override
	public int compareTo(Version version) {
		// Compares major, minor, release, then patch; callers should rely only on the sign of the
		// result. Passing null throws.
		int i = this.getMajor() - version.getMajor();

		if (i == 0) {
			i = this.getMinor() - version.getMinor();
			if (i == 0) {
				i = this.getRelease() - version.getRelease();
				if (i == 0) {
					i = this.getPatch() - version.getPatch();
				}
			}
		}

		return i;
	}

	public int getMajor() {
		return major;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public int getMinor() {
		return minor;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	public int getRelease() {
		return release;
	}

	public void setRelease(int release) {
		this.release = release;
	}

	public int getPatch() {
		return patch;
	}

	public void setPatch(int patch) {
		this.patch = patch;
	}

}
