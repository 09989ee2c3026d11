/*
 * Keeps a data store type and its major, minor and patch numbers as given, with no checks, and
 * renders them as one text for display.
 */
package MITI.bridges.datatypelib;

/**
 * A data store (database) type and its version, such as "ORACLE" 19.0.0.
 */
public class MIRDataStoreVersion {

	protected String dataStoreType;

	protected int majorVersion;

	protected int minorVersion;

	protected int patchVersion;

	public MIRDataStoreVersion(String dataStoreType, int majorVersion, int minorVersion, int patchVersion) {
		this.dataStoreType = dataStoreType;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.patchVersion = patchVersion;
	}

	public String getDataStoreType() {
		return dataStoreType;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	@Override
	public String toString() {
		// Type T with 12, 1 and 3 gives "T 12.1.3"; a null type prints as "null".
		return dataStoreType + " " + majorVersion + "." + minorVersion + "." + patchVersion;
	}
}
