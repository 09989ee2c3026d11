package MITI.bridges.cache;

import MITI.sdk.MIRDate;
import MITI.util.StringDigest;

import java.io.File;

/**
 * A bridge's cache of model files from earlier imports of one source, in a folder of its own under the cache
 * root: the system property miti.cache.dir, else the folder MIMBCache in the temporary folder. A model file
 * is found by a key and the last modification date of what it was built from.
 */
public class MIMBCache {

	private static boolean resetXmiCache;

	private final File folder;

	/**
	 * @param bridgeName the bridge
	 * @param sourceId what tells the source apart (a URL, a server id...)
	 * @param version the version of the cached files' form; another version starts an empty cache
	 * @param nativeVersion the version of the cached native files' form
	 */
	public MIMBCache(String bridgeName, String sourceId, int version, int nativeVersion) {
		String root = System.getProperty("miti.cache.dir", new File(System.getProperty("java.io.tmpdir"), "MIMBCache").getPath());
		folder = new File(new File(root, bridgeName), StringDigest.getMd5().update(sourceId).toString() + "_" + version + "_" + nativeVersion);
		folder.mkdirs();
	}

	/** When set, cached model files are not reused (they are written again). */
	public static void setResetXmiCache(boolean reset) {
		resetXmiCache = reset;
	}

	/** The cache keeps no native files: there are none to reset. */
	public static void setResetNativeCache(boolean reset) {
	}

	public File getFolder() {
		return folder;
	}

	/**
	 * @return the cached model file of the key, written already when it was saved for that same date (and
	 *         the cache is not reset)
	 */
	public MIMBCacheResourceFile getXmiFile(String key, MIRDate lastModificationDate) {
		String date = lastModificationDate == null || lastModificationDate.isNull() ? "none" : String.valueOf(lastModificationDate.getTime());
		File file = new File(folder, StringDigest.getMd5().update(key).toString() + "_" + date + ".xml");
		return new MIMBCacheResourceFile(file, !resetXmiCache && file.isFile());
	}
}
