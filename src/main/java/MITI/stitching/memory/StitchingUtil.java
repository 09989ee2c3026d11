/*
 * Builds a new Stitcher over the given cache on each call and returns its matchModels answer, so
 * nothing is kept between calls.
 */
package MITI.stitching.memory;

import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixCache;
import MITI.stitching.Stitching;
import MITI.stitching.base.StitchingException;

/**
 * Stitching of models held by a cache.
 */
public class StitchingUtil {

	/** @see Stitcher#matchModels(MIRContent, MIRConnection, MIRStoreContent) */
	public static Stitching matchModels(MIRMixCache cache, MIRContent client, MIRConnection connection,
			MIRStoreContent supplier) throws StitchingException {
		// A cache load failure reaches the caller already wrapped as a StitchingException.
		return new Stitcher(cache).matchModels(client, connection, supplier);
	}
}
