/*
 * Locates the server's Java SDK on disk from entries that BoConfiguration.run writes into a
 * name-to-path map. configureInstallation must run first; until then, and for any entry it does
 * not set, the getters return empty strings. A missing or nonexistent "commonFiles" entry or
 * java/lib folder aborts with MIRException. The connection-server folders read for the 14.0 option
 * only produce warnings when they are missing.
 */
package MITI.bridges.bo.webintelligence.common;

import MITI.MIRException;
import MITI.bridges.bo.common.BoConfiguration;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRBoWebIntelligenceCommon.MBI_BOWEB;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class BoWebiConfiguration {

	private MIRLogger logger;
	private String webiPath;
	private String pathConnectionServerBin;
	private String connectionServer;

	public BoWebiConfiguration(MIRLogger logger) {
		this.logger = logger;
		 this.webiPath = "";
	        this.pathConnectionServerBin = "";
	        this.connectionServer = "";
	}

	public void configureInstallation(MimbOptions options, MIRSetup pathSetup) throws MIRException {
		BoConfiguration boconfig = new BoConfiguration(pathSetup, logger);
		Map<String, String> programsMap = new TreeMap<String, String>();
		boconfig.run(programsMap);

		String installdir = programsMap.get("commonFiles");

		if ((installdir != null) && !installdir.isEmpty()) {
			File f = new File(installdir);
			if (!f.exists()) {
				throw new MIRException(MBI_BOWEB.COULD_NOT_DETECT_BO_INSTALLATION.getMessage(new Object[0]));
			}

			// The SDK jars are expected under java/lib of the common-files folder, and that path
			// becomes webiPath.
			f = new File(f, "java/lib");
			if (!f.exists()) {
				BLIB.WRN_FILE_NOT_FOUND.log(new Object[] { f.getPath() });
				throw new MIRException(MBI_BOWEB.COULD_NOT_DETECT_BO_INSTALLATION.getMessage(new Object[0]));
			}

			webiPath = f.getPath();
			MBI_BOWEB.DETECTED_BO_JAVA_SDK.log(new Object[] { webiPath });

			String version = options.getOptionValue(MBI_BOWEB.BP_VERSION.getParameterId(), true);
			// Exact, case-sensitive comparison, unlike the case-insensitive one in BoWebiCommon.
			// Only this version reads the connection-server entries.
			if (version.equals(MBI_BOWEB.BP_VERSION_ENUM_14_0.getId())) {
				installdir = programsMap.get("bindir");
				if ((installdir != null) && !installdir.isEmpty()) {
					File cs = new File(installdir);
					if (!cs.exists()) {
						BLIB.WRN_FILE_NOT_FOUND.log(new Object[] { installdir });
					}
					// Prepends bindir to the process PATH, for example "/opt/bin" and PATH
					// "/usr/bin" give "/opt/bin:/usr/bin" where the separator is ':'. This is set
					// even when the folder does not exist.
					pathConnectionServerBin = installdir + File.pathSeparator + System.getenv("PATH");
				}

				installdir = programsMap.get("connectionServerDir");
				if ((installdir != null) && !installdir.isEmpty()) {
					File dir = new File(installdir);
					if (!dir.exists()) {
						BLIB.WRN_FILE_NOT_FOUND.log(new Object[] { installdir });
					}
					connectionServer = dir.getPath();
				}

			}

		} else {
			throw new MIRException(MBI_BOWEB.COULD_NOT_DETECT_BO_INSTALLATION.getMessage(new Object[0]));
		}
	}
	
	public final String getWebiPath() {
		return webiPath;
	}

	public final String getPathConnectionServerBin() {
		return pathConnectionServerBin;
	}

	public final String getConnectionServer() {
		return connectionServer;
	}


}
