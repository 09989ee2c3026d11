package MITI.bridges.maven;

import java.io.File;

/**
 * A Maven artifact that a launcher names for its worker's class path.
 */
public class ArtifactId {

	private final String groupId;

	private final String artifactId;

	private final String version;

	public ArtifactId(String groupId, String artifactId, String version) {
		this.groupId = groupId;
		this.artifactId = artifactId;
		this.version = version;
	}

	/**
	 * @return whether the artifact, any version, is on the running class path: its Maven descriptor is
	 *         a resource, or a jar named after it is on java.class.path
	 */
	public boolean isAvailable() {
		String descriptor = "META-INF/maven/" + groupId + "/" + artifactId + "/pom.properties";
		if (ArtifactId.class.getClassLoader().getResource(descriptor) != null) {
			return true;
		}
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			String name = new File(entry).getName();
			if (name.startsWith(artifactId + "-") && name.endsWith(".jar")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return groupId + ":" + artifactId + ":" + version;
	}
}
