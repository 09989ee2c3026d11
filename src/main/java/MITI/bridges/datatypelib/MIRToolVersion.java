package MITI.bridges.datatypelib;

/**
 * The version of the tool a model was written with, as one number (for example 980, or 20221).
 */
public class MIRToolVersion {

	private final String toolName;

	private final int versionNumber;

	public MIRToolVersion(String toolName, int versionNumber) {
		this.toolName = toolName;
		this.versionNumber = versionNumber;
	}

	public String getToolName() {
		return toolName;
	}

	public int getVersionNumber() {
		return versionNumber;
	}
}
