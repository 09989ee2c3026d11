package MITI.sdk.profiles;

/**
 * An aggregation link with the names of its two ends: what the owner calls the object it owns, and what
 * the owned object calls its owner (null: named by their types).
 */
public class AggregationProfileLink extends ProfileLink {

	private final String sourceRole;

	private final String targetRole;

	public AggregationProfileLink(ProfiledObject source, ProfiledObject target, String sourceRole, String targetRole) {
		super(LINK_TYPE.AGGREGATION, source, target, null);
		this.sourceRole = sourceRole;
		this.targetRole = targetRole;
	}

	public String getSourceRole() {
		return sourceRole;
	}

	public String getTargetRole() {
		return targetRole;
	}
}
