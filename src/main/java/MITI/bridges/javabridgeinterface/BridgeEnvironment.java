package MITI.bridges.javabridgeinterface;

import java.io.File;

import MITI.bridges.mimb.MIRSetup;

/**
 * Where a bridge runs: the program's home folder, and its java folder under it, where a launcher
 * names its jars.
 */
public class BridgeEnvironment {

	private final File home;

	public BridgeEnvironment(File home) {
		this.home = home;
	}

	public File getJavaDirectory() {
		return new File(home, "java");
	}

	/**
	 * @return the program's setup on the same home folder
	 */
	public MIRSetup getSetup() {
		return new MIRSetup(home);
	}
}
