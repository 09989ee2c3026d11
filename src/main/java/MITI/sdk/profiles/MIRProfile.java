package MITI.sdk.profiles;

/**
 * The profile of a model: the profile id (MITI.bridges.profiles.ProfileIds) that its metadata origin
 * gives, which tells the tool and the kind of model it was imported from.
 */
public class MIRProfile {

	private final int profileId;

	public MIRProfile(int profileId) {
		this.profileId = profileId;
	}

	public int getProfileId() {
		return profileId;
	}
}
