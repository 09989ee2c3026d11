package MITI.bridges.mimb;

import MITI.MIRException;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * The program's setup: its home folder, and the java folder under it that holds the settings of the
 * libraries the bridges load (such as axis2/axis2.xml).
 */
public class MIRSetup {

	private final File home;

	public MIRSetup(File home) {
		this.home = home;
	}

	public File getJavaDirectory() {
		return new File(home, "java");
	}

	/**
	 * @return the folder where the bridges put their temporary files (the system's)
	 */
	public File getTempDirectory() {
		return new File(System.getProperty("java.io.tmpdir"));
	}

	private static MIRSetup defaultSetup = new MIRSetup(new File(System.getProperty("user.dir")));

	/**
	 * @return the setup of the program's home, the working directory (as the command-line start takes it)
	 */
	public static MIRSetup getDefault() {
		return defaultSetup;
	}

	public File getHomeDirectory() {
		return home;
	}

	/** @return the folder where the bridges keep the drivers they would download: download in the temporary folder */
	public File getDownloadDirectory() {
		return new File(getTempDirectory(), "download");
	}

	/**
	 * @return the folder of the bridges' templates and scripts: MIRModelBridgeTemplate under the home when
	 *         there is one, else the one the program holds on its class path
	 * @throws MIRException when there is none
	 */
	public File getBridgeTemplateDirectory() throws MIRException {
		File folder = new File(home, "MIRModelBridgeTemplate");
		if (folder.isDirectory()) {
			return folder;
		}
		URL resource = MIRSetup.class.getResource("/MIRModelBridgeTemplate");
		if (resource == null || !"file".equals(resource.getProtocol())) {
			throw new MIRException("The bridge template folder MIRModelBridgeTemplate is missing");
		}
		try {
			return new File(resource.toURI());
		} catch (URISyntaxException e) {
			throw new MIRException(e.getMessage(), e);
		}
	}
}
