package MITI.bridges.bo.repository.Import;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import MITI.MIRException;
import MITI.bridges.bo.common.BoConfiguration;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRBoRepositoryCommon.MBI_BOREP;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

/**
 * The BusinessObjects client installation of this machine, as the repository import needs it: the client
 * version, the folder of the BO Java SDK and the binaries folder, read through {@link BoConfiguration}.
 */
public class BoRepositoryConfiguration {

	private final MIRLogger logger;

	private String clientVersion;

	private File javaSdkDirectory = new File("java/lib");

	private File binDir;

	public BoRepositoryConfiguration(MIRLogger logger) {
		this.logger = logger;
	}

	/**
	 * Runs the installation script; a value the installation lacks stays unset (no client version, no
	 * binaries folder, the SDK folder relative to the working folder).
	 *
	 * @throws MIRException when the script can't run (BO_CONFIGURATION_ERROR)
	 */
	public void configureInstallation(MIRSetup setup) throws MIRException {
		Map<String, String> values = new TreeMap<String, String>();
		new BoConfiguration(setup, logger).run(values);
		clientVersion = values.get(BoConfiguration.CONFIG_VALUES_SUITE);
		String commonFiles = values.get(BoConfiguration.CONFIG_VALUES_COMMON_FILES);
		javaSdkDirectory = commonFiles == null ? new File("java/lib") : new File(commonFiles, "java/lib");
		if (javaSdkDirectory.isDirectory()) {
			MBI_BOREP.DETECTED_BO_JAVA_SDK.log(logger, javaSdkDirectory.getPath());
		} else {
			BLIB.WRN_FILE_NOT_FOUND.log(logger, javaSdkDirectory.getPath());
		}
		String bin = values.get(BoConfiguration.CONFIG_VALUES_BINDIR);
		binDir = bin == null || bin.isEmpty() ? null : new File(bin);
	}

	/**
	 * @return the version of the installed client, or null when none was found
	 */
	public String getClientVersion() {
		return clientVersion;
	}

	/**
	 * @return the folder of the BO Java SDK jars, never null
	 */
	public File getJavaSdkDirectory() {
		return javaSdkDirectory;
	}

	/**
	 * @return the binaries folder of the installation, or null
	 */
	public File getBinDir() {
		return binDir;
	}
}
