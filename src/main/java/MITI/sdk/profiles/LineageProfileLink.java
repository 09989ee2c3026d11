package MITI.sdk.profiles;

/**
 * A data lineage link, with the transformation whose feature map it comes from (null when the map belongs
 * to no transformation).
 */
public class LineageProfileLink extends ProfileLink {

	private final ProfiledObject transformation;

	public LineageProfileLink(ProfiledObject source, ProfiledObject target, ProfiledObject transformation) {
		super(LINK_TYPE.DATA_LINEAGE, source, target, null);
		this.transformation = transformation;
	}

	public ProfiledObject getTransformation() {
		return transformation;
	}
}
