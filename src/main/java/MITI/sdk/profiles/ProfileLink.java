package MITI.sdk.profiles;

/**
 * A link between two profiled objects: its type, its source and target ends and its name (what a
 * reference link follows, such as "type"; null for the other links).
 */
public class ProfileLink {

	/** The kinds of links. */
	public enum LINK_TYPE {
		/** The source owns the target. */
		AGGREGATION,
		/** The source refers to the target (a feature to its type, a key to its attributes...). */
		REFERENCE,
		/** Data flows from the source into the target. */
		DATA_LINEAGE
	}

	private final LINK_TYPE linkType;

	private final ProfiledObject source;

	private final ProfiledObject target;

	private final String name;

	public ProfileLink(LINK_TYPE linkType, ProfiledObject source, ProfiledObject target, String name) {
		this.linkType = linkType;
		this.source = source;
		this.target = target;
		this.name = name;
	}

	public LINK_TYPE getLinkType() {
		return linkType;
	}

	public ProfiledObject getSource() {
		return source;
	}

	public ProfiledObject getTarget() {
		return target;
	}

	public String getName() {
		return name;
	}
}
