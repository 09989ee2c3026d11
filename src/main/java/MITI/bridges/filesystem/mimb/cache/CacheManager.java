package MITI.bridges.filesystem.mimb.cache;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the model file of each crawled file in the bridge's cache, by the file's path and last modification
 * date, so that a later crawl takes an unchanged file's model from there instead of reading the file again.
 */
public class CacheManager {

	private static final AtomicInteger hits = new AtomicInteger();

	private static final AtomicInteger misses = new AtomicInteger();

	private final MIMBCache cache;

	private final MIRMixManager manager;

	public CacheManager(MIMBCache cache, MIRMixManager manager) {
		this.cache = cache;
		this.manager = manager;
	}

	/**
	 * Gives content the cached model file of the path when there is one for that date, and the native type of
	 * that model, as a file read anew gets.
	 *
	 * @return true when the content's model file came from the cache
	 */
	public boolean restore(MIRStoreContent content, String path, MIRDate modified) throws MIRException {
		MIMBCacheResourceFile file = cache.getXmiFile(path, modified);
		if (!file.isWritten()) {
			misses.incrementAndGet();
			return false;
		}
		manager.copyModel(content, file.getFile());
		content.setNativeType(manager.loadModel(content).getNativeType());
		content.removeModel();
		hits.incrementAndGet();
		return true;
	}

	/** Keeps the model file saved for content in the cache, for the path and date. */
	public void store(MIRStoreContent content, String path, MIRDate modified) throws MIRException {
		MIMBCacheResourceFile file = cache.getXmiFile(path, modified);
		try {
			Files.copy(manager.getFile(content).toPath(), file.getFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new MIRException("Cannot keep the model of " + path + " in the cache " + cache.getFolder(), e);
		}
	}

	/** Logs the models taken from the cache and read anew; with a directory, also each content's path. */
	public static void printStatistic(MIRDirectoryStructureModel directory) {
		BLIB.DBG_DEBUG.log("Cache: " + hits.getAndSet(0) + " models reused, " + misses.getAndSet(0) + " read");
		if (directory != null) {
			for (MIRContent content : MIRMixManager.contents(directory)) {
				BLIB.DBG_DEBUG.log("Content: " + content.getPath() + " -> " + content.getModelFileName());
			}
		}
	}
}
