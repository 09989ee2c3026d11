package MITI.sdk.profiles;

/**
 * A data lineage link, with the transformation whose feature map it comes from (null when the map belongs
 * to no transformation) and the database operation that holds that transformation (a stored procedure or
 * a view; null when there is none).
 */
public class LineageProfileLink extends ProfileLink {

	private final ProfiledObject transformation;

	private final ProfiledObject databaseOperation;

	public LineageProfileLink(ProfiledObject source, ProfiledObject target, ProfiledObject transformation) {
		this(source, target, transformation, null);
	}

	public LineageProfileLink(ProfiledObject source, ProfiledObject target, ProfiledObject transformation,
			ProfiledObject databaseOperation) {
		super(LINK_TYPE.DATA_LINEAGE, source, target, null);
		this.transformation = transformation;
		this.databaseOperation = databaseOperation;
	}

	public ProfiledObject getTransformation() {
		return transformation;
	}

	public ProfiledObject getDatabaseOperation() {
		return databaseOperation;
	}
}
