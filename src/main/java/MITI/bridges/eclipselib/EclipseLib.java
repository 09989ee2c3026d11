package MITI.bridges.eclipselib;

import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the plugins of an Eclipse-based installation for a bridge's class path.
 */
public class EclipseLib {

	/**
	 * Adds, for each plugin id, the jars plugins/ID_*.jar of the installation to the class path.
	 *
	 * @return false when a plugin has no jar there
	 */
	public boolean computeEclipseClasspathFromPlugins(String installDir, ArrayList<String> pluginIds, ClassPath classPath) {
		File[] jars = new File(installDir, "plugins").listFiles(f -> f.isFile() && f.getName().endsWith(".jar"));
		if (jars == null) {
			jars = new File[0];
		}
		boolean complete = true;
		for (String id : pluginIds) {
			boolean found = false;
			for (File jar : jars) {
				if (jar.getName().startsWith(id + "_")) {
					classPath.addFiles(jar);
					found = true;
				}
			}
			if (!found) {
				BLIB.DBG_DEBUG.log("Plugin not found: " + id);
				complete = false;
			}
		}
		return complete;
	}
}
