package MITI.bridges.javabridgeinterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import MITI.bridges.maven.ArtifactId;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

/**
 * The class path a launcher asks for its worker. The program is built as one, so the jars it names are
 * only recorded (and logged at debug level); it is incomplete only when a Maven artifact it names is
 * not on the running class path.
 */
public class ClassPath {

	private final MIRLogger logger;

	private final List<String> entries = new ArrayList<String>();

	private final List<ArtifactId> missing = new ArrayList<ArtifactId>();

	public ClassPath(BridgeEnvironment environment, MIRLogger logger, MimbOptions options) {
		this.logger = logger;
	}

	public void addRelativePaths(File directory, String... paths) {
		for (String path : paths) {
			add(new File(directory, path).getPath());
		}
	}

	public void addRelativePaths(String directory, String[] paths) {
		addRelativePaths(new File(directory), paths);
	}

	public void addDirectory(File directory) {
		add(directory.getPath());
	}

	public void addFiles(File... files) {
		for (File file : files) {
			add(file.getPath());
		}
	}

	public void addArtifacts(ArtifactId... artifacts) {
		for (ArtifactId artifact : artifacts) {
			addSingleArtifact(artifact);
		}
	}

	public void addSingleArtifact(ArtifactId artifact) {
		add(artifact.toString());
		if (!artifact.isAvailable()) {
			missing.add(artifact);
		}
	}

	/**
	 * @return false when an artifact named is not on the running class path
	 */
	public boolean isComplete() {
		for (ArtifactId artifact : missing) {
			BLIB.DBG_DEBUG.log(logger, "Not on the class path: " + artifact);
		}
		return missing.isEmpty();
	}

	private void add(String entry) {
		entries.add(entry);
		BLIB.DBG_DEBUG.log(logger, "Class path: " + entry);
	}

	/**
	 * @return the entries recorded, joined by the path separator ("" when there is none)
	 */
	@Override
	public String toString() {
		return String.join(File.pathSeparator, entries);
	}
}
