package MITI.bridges.hive.Import.cache;

/**
 * Whether the models of earlier imports are reused: not once a database tells no modification date.
 */
public class CacheManager {

	private static boolean useCachedResults = true;

	public static void setUseCachedResults(boolean use) {
		useCachedResults = use;
	}

	public static boolean isUseCachedResults() {
		return useCachedResults;
	}
}
