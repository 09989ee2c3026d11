package MITI.bridges.profiles;

/**
 * The profile ids that a bridge sets on the metadata origin of a model it imports: each names the tool and
 * the kind of model, so that readers of the model know what its objects stand for.
 */
public class ProfileIds {

	public static final int INFORMATICA_POWERDEVELOPER__REPOSITORY = 1;

	public static final int RDBMS_RELATIONAL_DATABASE__DATABASE = 101;

	public static final int RDBMS_RELATIONAL_DATABASE__BROWSING = 102;

	public static final int MICROSOFT_POWER_BI__REPOSITORY = 5001;

	public static final int MICROSOFT_POWER_BI__DATASET = 5002;

	public static final int MICROSOFT_POWER_BI__REPORT = 5003;

	public static final int MICROSOFT_POWER_BI__DATAFLOW = 5004;

	public static final int MICROSOFT_POWER_BI__DATASOURCE = 5005;

	public static final int MICROSOFT_POWER_BI__AZUREENVIRONMENTS = 5006;

	public static final int MICROSOFT_AZURE_DATA_FACTORY__PIPELINE = 7001;

	public static final int MICROSOFT_AZURE_DATA_FACTORY__AZURE_BLOB_STORAGE = 7002;

	public static final int MICROSOFT_AZURE_DATA_FACTORY__AZURE_SQL_DATABASE = 7003;

	public static final int MICROSOFT_AZURE_DATA_FACTORY__GENERIC_STORE = 7004;
}
