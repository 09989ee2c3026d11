package MITI.bridges.javabridgeinterface;

import java.io.File;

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
}
