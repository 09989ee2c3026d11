package MITI.bridges.datatypelib;

/**
 * The version of the tool a model was written with, as one number (for example 980, or 20221); the tool's
 * name is not kept.
 */
public class MIRToolVersion {

	private final int versionNumber;

	public MIRToolVersion(String toolName, int versionNumber) {
		this.versionNumber = versionNumber;
	}

	public int getVersionNumber() {
		return versionNumber;
	}
}
