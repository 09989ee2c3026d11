package MITI.bridges.Informatica.DeveloperRepository.Import;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import MITI.MIRException;
import MITI.messages.MIRInformaticaDeveloperRepository.MBI_IDR;

/**
 * Keeps what infacmd answered (the project list, the exported project files) in a folder of the temporary
 * folder, one per domain, user and service, so that a run soon after another skips the calls. A file
 * older than the timeout (in minutes) is expired: it is deleted and read as a miss.
 */
public class CacheManager {

	private final File folder;

	private final long timeoutMillis;

	public CacheManager(String domain, String user, String service, long timeoutMinutes) throws MIRException {
		String key = (domain + "_" + user + "_" + service).replaceAll("[^A-Za-z0-9_.-]", "_");
		folder = new File(new File(System.getProperty("java.io.tmpdir"), "mirInfaCmd_cache"), key);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new MIRException("Cannot create the cache folder " + folder);
		}
		timeoutMillis = timeoutMinutes * 60000L;
	}

	/**
	 * @return the cached file name.ext, or null when it is absent or expired
	 */
	public File getCachedFile(String name, String ext) {
		File file = new File(folder, name + "." + ext);
		if (!file.isFile()) {
			return null;
		}
		if (System.currentTimeMillis() - file.lastModified() >= timeoutMillis) {
			MBI_IDR.DBG_CACHE_EXPIRED.log(file.getPath());
			if (!file.delete()) {
				MBI_IDR.INFO_CACHE_ISSUE.log("can't delete " + file.getPath());
			}
			return null;
		}
		MBI_IDR.DBG_CACHE_READ.log(file.getPath());
		return file;
	}

	/**
	 * Caches lines as the file name.ext.
	 */
	public void cacheFile(String name, String ext, List<String> lines) throws IOException {
		File file = new File(folder, name + "." + ext);
		Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		MBI_IDR.DBG_CACHE_WRITE.log(file.getPath());
	}

	/**
	 * @return the cached export of the project, or null
	 */
	public File getCachedXmiFile(String project) {
		return getCachedFile(xmiName(project), "xml");
	}

	/**
	 * Caches a copy of the export of the project.
	 */
	public void cacheXmiFile(String project, File file) throws MIRException {
		File cached = new File(folder, xmiName(project) + ".xml");
		try {
			Files.copy(file.toPath(), cached.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new MIRException(e);
		}
		MBI_IDR.DBG_CACHE_WRITE.log(cached.getPath());
	}

	private static String xmiName(String project) {
		return "project_" + project.replaceAll("[^A-Za-z0-9_.-]", "_");
	}
}
