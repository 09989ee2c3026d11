package MITI.sdk.profiles;

import MITI.sdk.MIRModel;

/**
 * The profile of a model: the profile id (MITI.bridges.profiles.ProfileIds) that its metadata origin
 * gives, which tells the tool and the kind of model it was imported from.
 */
public class MIRProfile {

	private final int profileId;

	public MIRProfile(int profileId) {
		this.profileId = profileId;
	}

	/** @return the profile of the model's metadata origin (profile id 0 when it has none) */
	public static MIRProfile of(MIRModel model) {
		return new MIRProfile(model.getMetadataOrigin() == null ? 0 : model.getMetadataOrigin().getProfileId());
	}

	public int getProfileId() {
		return profileId;
	}
}
