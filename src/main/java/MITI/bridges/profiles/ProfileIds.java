package MITI.bridges.profiles;

/**
 * The profile ids that a bridge sets on the metadata origin of a model it imports: each names the tool and
 * the kind of model, so that readers of the model know what its objects stand for.
 */
public class ProfileIds {

	public static final int INFORMATICA_POWERDEVELOPER__REPOSITORY = 1;

	public static final int RDBMS_RELATIONAL_DATABASE__DATABASE = 101;

	public static final int RDBMS_RELATIONAL_DATABASE__BROWSING = 102;

	public static final int FILE_SYSTEM__FILE = 201;

	public static final int FILE_SYSTEM__JSON_FILE = 202;

	public static final int FILE_SYSTEM__DIRECTORY = 203;
}
