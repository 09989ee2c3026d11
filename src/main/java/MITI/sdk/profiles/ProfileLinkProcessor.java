package MITI.sdk.profiles;

import MITI.MIRException;

/**
 * Receives the links of a profiler, one at a time.
 */
public interface ProfileLinkProcessor {

	void process(ProfileLink link) throws MIRException;
}
