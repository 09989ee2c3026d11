package MITI.bridges.jdbc4.Import.cache;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.mix.MIRMixManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The cached model file of one object of an import (a schema, a database, an operation), found by its kind,
 * its key and its last modification date: a content's model is restored from it, or saved to it.
 */
public class ModelCacheManager implements AutoCloseable {

	private final MIRMixManager manager;

	private final MIMBCache cache;

	private final String key;

	private MIMBCacheResourceFile file;

	public ModelCacheManager(MIRMixManager manager, MIMBCache cache, String type, String key) {
		this.manager = manager;
		this.cache = cache;
		this.key = type + ":" + key;
	}

	/**
	 * @return whether the cache holds the object's model as it was at that date
	 */
	public boolean isObjectInCache(MIRDate lastModificationDate) {
		file = cache.getXmiFile(key, lastModificationDate);
		return file.isWritten();
	}

	/** Makes the cached model the model file of the content (load it through the manager). */
	public void restoreFromCache(MIRContent content) throws MIRException {
		manager.copyModel(content, file.getFile());
	}

	/**
	 * Saves the content's model to its file, and that file to the cache (for the date last asked about).
	 *
	 * @param date the date to save for instead, or null
	 */
	public void saveModelToCache(MIRContent content, MIRDate date) throws MIRException {
		if (date != null || file == null) {
			file = cache.getXmiFile(key, date);
		}
		manager.saveModel(content);
		try {
			Files.copy(manager.getFile(content).toPath(), file.getFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new MIRException("Cannot write the cache file " + file.getFile() + ": " + e.getMessage(), e);
		}
		file.setWritten(true);
	}

	@Override
	public void close() {
	}

	/** @return the cache file last asked about, or null */
	protected MIMBCacheResourceFile getCacheFile() {
		return file;
	}

	/** @return the cache the files are in */
	protected MIMBCache getCache() {
		return cache;
	}
}
