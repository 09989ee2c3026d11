package MITI.bridges.hive.Import.cache;

import MITI.bridges.cache.MIMBCache;
import MITI.sdk.MIRDate;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;

/**
 * The cached model file of one item of a Hive import (a model file per cache id in the bridge's MIMBCache
 * folder); none is reused while CacheManager says so.
 */
public class ModelCacheManager extends MITI.bridges.jdbc4.Import.cache.ModelCacheManager {

	private boolean overwriteMode;

	public ModelCacheManager(MIRMixManager manager, MIMBCache cache, String type, String id) {
		super(manager, cache, type, id);
	}

	@Override
	public boolean isObjectInCache(MIRDate lastModificationDate) {
		return super.isObjectInCache(lastModificationDate) && CacheManager.isUseCachedResults();
	}

	/** The model restored from the cache changed: its file is written again when it is saved. */
	public void setOwerwriteMode() {
		overwriteMode = true;
	}

	public boolean isOverwriteMode() {
		return overwriteMode;
	}

	/** @return the name of the cache file last asked about, or "" */
	public String getCachedFileName() {
		return getCacheFile() == null ? "" : getCacheFile().getFile().getName();
	}

	/** @return the folder of the cache */
	public File getCacheDir() {
		return getCache().getFolder();
	}
}
