package MITI.bridges.profiles;

/**
 * The profile ids that a bridge sets on the metadata origin of a model it imports: each names the tool and
 * the kind of model, so that readers of the model know what its objects stand for.
 */
public class ProfileIds {

	public static final int INFORMATICA_POWERDEVELOPER__REPOSITORY = 1;

	public static final int SAP_BUSINESSOBJECTS__ANALYTIC = 2;
	public static final int RDBMS_RELATIONAL_DATABASE__DATABASE = 101;

	public static final int RDBMS_RELATIONAL_DATABASE__BROWSING = 102;

	/** The operation model (data lineage) of a stored procedure of a database. */
	public static final int RDBMS_RELATIONAL_DATABASE__OPERATION = 103;

	/** The store model of a data store that an operation model connects to and no import harvested. */
	public static final int META_INTEGRATION_ETL_SUMMARY__DATA_STORE = 201;

	public static final int FILE_SYSTEM__FILE = 301;

	public static final int FILE_SYSTEM__JSON_FILE = 302;

	public static final int FILE_SYSTEM__DIRECTORY = 303;

	public static final int MICROSOFT_POWER_BI__REPOSITORY = 5001;

	public static final int MICROSOFT_POWER_BI__DATASET = 5002;

	public static final int MICROSOFT_POWER_BI__REPORT = 5003;

	public static final int MICROSOFT_POWER_BI__DATAFLOW = 5004;

	public static final int MICROSOFT_POWER_BI__DATASOURCE = 5005;

	public static final int MICROSOFT_POWER_BI__AZUREENVIRONMENTS = 5006;

	public static final int QLIKSENSE__HUB = 6001;

	public static final int QLIKSENSE__APP = 6002;

	public static final int QLIKSENSE__CONNECTION = 6003;

	public static final int QLIKSENSE__QVD = 6004;

	public static final int SAP_ERP_CENTRAL_COMPONENT__SAP_ERP_CENTRAL_COMPONENT = 1101;

	public static final int LOOKER__SERVER = 1201;

	public static final int LOOKER__MODEL = 1202;

	public static final int CASSANDRA__DATABASE = 1301;

	public static final int OPENAPI__API = 1401;

	public static final int MICROSOFT_AZURE_DATA_FACTORY__PIPELINE = 7001;

	public static final int MICROSOFT_AZURE_DATA_FACTORY__AZURE_BLOB_STORAGE = 7002;

	public static final int MICROSOFT_AZURE_DATA_FACTORY__AZURE_SQL_DATABASE = 7003;

	public static final int MICROSOFT_AZURE_DATA_FACTORY__GENERIC_STORE = 7004;

	public static final int TABLEAU__TABLEAUDIRECTORY = 1501;

	public static final int TABLEAU__TABLEAU_BROWSE = 1502;

	public static final int TABLEAU__DATASOURCE = 1503;

	public static final int TABLEAU__WORKBOOK = 1504;
}
