/*
 * Holds one INFO-level MessageLiteral per bridge. Each is keyed by a short identifier string and
 * resolved to its text through the BridgeListLiterals entry of the same name. There are no methods
 * and no prefix here. Unlike the message classes, the first argument is the bridge key itself, not
 * a coded id with a level letter. Several keys are spelled exactly like the prefix() values of
 * MBI_COUCHDB, MBI_ER9, MBI_DENODO, MBC_IBMOPNIGC and MBI_IPC, so compare both places before
 * renaming either.
 */
package MITI.messages.MIRBridgeConstants;

import MITI.literals.BridgeListLiterals;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The specification of each bridge: its display name, vendor and description.
 */
public class MBLST {

	/**
	 * Each key ends in Import or Export and spells the middle of the field name in mixed case, for
	 * example BRIDGE_SPEC_AMAZONS3_IMPORT gives "AmazonS3Import". The level is INFO for every
	 * entry in this class.
	 */
	public static final MessageLiteral BRIDGE_SPEC_AMAZONS3_IMPORT = new MessageLiteral("AmazonS3Import",
			BridgeListLiterals.BRIDGE_SPEC_AMAZONS3_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_APACHEHIVE_IMPORT = new MessageLiteral("ApacheHiveImport",
			BridgeListLiterals.BRIDGE_SPEC_APACHEHIVE_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_BOANALYTIC_IMPORT = new MessageLiteral("BoAnalyticImport",
			BridgeListLiterals.BRIDGE_SPEC_BOANALYTIC_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_BOREPOSITORY11_IMPORT = new MessageLiteral("BoRepository11Import",
			BridgeListLiterals.BRIDGE_SPEC_BOREPOSITORY11_IMPORT, MessageLevel.INFO);

	/**
	 * Declaration order is not strictly alphabetical by key, since "CouchDbImport" comes before
	 * "CaErwin9XmlImport". Code should not assume the fields are sorted. This key is the same
	 * string as MBI_COUCHDB's PREFIX.
	 */
	public static final MessageLiteral BRIDGE_SPEC_COUCHDB_IMPORT = new MessageLiteral("CouchDbImport",
			BridgeListLiterals.BRIDGE_SPEC_COUCHDB_IMPORT, MessageLevel.INFO);

	/**
	 * The key "CaErwin9XmlImport" equals MBI_ER9's PREFIX.
	 */
	public static final MessageLiteral BRIDGE_SPEC_CAERWIN9XML_IMPORT = new MessageLiteral("CaErwin9XmlImport",
			BridgeListLiterals.BRIDGE_SPEC_CAERWIN9XML_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_CLOUDERAIMPALA_IMPORT = new MessageLiteral("ClouderaImpalaImport",
			BridgeListLiterals.BRIDGE_SPEC_CLOUDERAIMPALA_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_DATABRICKSNOTEBOOKS_IMPORT = new MessageLiteral("DatabricksNotebooksImport",
			BridgeListLiterals.BRIDGE_SPEC_DATABRICKSNOTEBOOKS_IMPORT, MessageLevel.INFO);

	/**
	 * The key "DenodoImport" equals the string that MBI_DENODO.prefix() returns directly.
	 */
	public static final MessageLiteral BRIDGE_SPEC_DENODO_IMPORT = new MessageLiteral("DenodoImport",
			BridgeListLiterals.BRIDGE_SPEC_DENODO_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_GOOGLEBIGQUERY_IMPORT = new MessageLiteral("GoogleBigQueryImport",
			BridgeListLiterals.BRIDGE_SPEC_GOOGLEBIGQUERY_IMPORT, MessageLevel.INFO);

	/**
	 * The key "IbmOpenIgcExport" equals MBC_IBMOPNIGC's PREFIX.
	 */
	public static final MessageLiteral BRIDGE_SPEC_IBMOPENIGC_EXPORT = new MessageLiteral("IbmOpenIgcExport",
			BridgeListLiterals.BRIDGE_SPEC_IBMOPENIGC_EXPORT, MessageLevel.INFO);

	/**
	 * Here the key does not follow the field name. The field's trailing
	 * INFORMATICABIGDATAMANAGEMENT part is absent from "InformaticaDeveloperImport", so keys
	 * cannot be rebuilt from field names.
	 */
	public static final MessageLiteral BRIDGE_SPEC_INFORMATICADEVELOPERIMPORT_INFORMATICABIGDATAMANAGEMENT = new MessageLiteral("InformaticaDeveloperImport",
			BridgeListLiterals.BRIDGE_SPEC_INFORMATICADEVELOPERIMPORT_INFORMATICABIGDATAMANAGEMENT, MessageLevel.INFO);

	/**
	 * Export and import of the same source get separate entries with distinct keys. Only the
	 * import key, declared next, equals MBI_IPC's PREFIX.
	 */
	public static final MessageLiteral BRIDGE_SPEC_INFORMATICAPOWERCENTER_EXPORT = new MessageLiteral("InformaticaPowerCenterExport",
			BridgeListLiterals.BRIDGE_SPEC_INFORMATICAPOWERCENTER_EXPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_INFORMATICAPOWERCENTER_IMPORT = new MessageLiteral("InformaticaPowerCenterImport",
			BridgeListLiterals.BRIDGE_SPEC_INFORMATICAPOWERCENTER_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_JDBCAMAZONATHENA_IMPORT = new MessageLiteral("JdbcAmazonAthenaImport",
			BridgeListLiterals.BRIDGE_SPEC_JDBCAMAZONATHENA_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_JDBCGREENPLUM_IMPORT = new MessageLiteral("JdbcGreenplumImport",
			BridgeListLiterals.BRIDGE_SPEC_JDBCGREENPLUM_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_JDBCMICROSOFTSQLSERVER_IMPORT = new MessageLiteral("JdbcMicrosoftSqlServerImport",
			BridgeListLiterals.BRIDGE_SPEC_JDBCMICROSOFTSQLSERVER_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_JDBCPOSTGRESQL_IMPORT = new MessageLiteral("JdbcPostgreSqlImport",
			BridgeListLiterals.BRIDGE_SPEC_JDBCPOSTGRESQL_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_JDBCREDSHIFT_IMPORT = new MessageLiteral("JdbcRedshiftImport",
			BridgeListLiterals.BRIDGE_SPEC_JDBCREDSHIFT_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_JDBCSNOWFLAKE_IMPORT = new MessageLiteral("JdbcSnowflakeImport",
			BridgeListLiterals.BRIDGE_SPEC_JDBCSNOWFLAKE_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_JDBCTERADATA_IMPORT = new MessageLiteral("JdbcTeradataImport",
			BridgeListLiterals.BRIDGE_SPEC_JDBCTERADATA_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_JSON_IMPORT = new MessageLiteral("JsonImport",
			BridgeListLiterals.BRIDGE_SPEC_JSON_IMPORT, MessageLevel.INFO);

	/**
	 * "MongoDbImport" precedes the two MetaIntegration keys, another break from alphabetical
	 * order.
	 */
	public static final MessageLiteral BRIDGE_SPEC_MONGODB_IMPORT = new MessageLiteral("MongoDbImport",
			BridgeListLiterals.BRIDGE_SPEC_MONGODB_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_METAINTEGRATIONPROFILINGXML_EXPORT = new MessageLiteral("MetaIntegrationProfilingXmlExport",
			BridgeListLiterals.BRIDGE_SPEC_METAINTEGRATIONPROFILINGXML_EXPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_METAINTEGRATIONXML_EXPORT = new MessageLiteral("MetaIntegrationXmlExport",
			BridgeListLiterals.BRIDGE_SPEC_METAINTEGRATIONXML_EXPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_MICROSOFTAZUREDATACATALOG_EXPORT = new MessageLiteral("MicrosoftAzureDataCatalogExport",
			BridgeListLiterals.BRIDGE_SPEC_MICROSOFTAZUREDATACATALOG_EXPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_MICROSOFTAZUREDATAFACTORY_IMPORT = new MessageLiteral("MicrosoftAzureDataFactoryImport",
			BridgeListLiterals.BRIDGE_SPEC_MICROSOFTAZUREDATAFACTORY_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_MICROSOFTAZUREPOWERBI_IMPORT = new MessageLiteral("MicrosoftAzurePowerBIImport",
			BridgeListLiterals.BRIDGE_SPEC_MICROSOFTAZUREPOWERBI_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_MICROSOFTPOWERBIDATAFLOWFILE_IMPORT = new MessageLiteral(
			"MicrosoftPowerBIDataflowFileImport", BridgeListLiterals.BRIDGE_SPEC_MICROSOFTPOWERBIDATAFLOWFILE_IMPORT,
			MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_MICROSOFTSQLSERVERAS_IMPORT = new MessageLiteral("MicrosoftSqlServerAsImport",
			BridgeListLiterals.BRIDGE_SPEC_MICROSOFTSQLSERVERAS_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_QLIKSENSE_IMPORT = new MessageLiteral("QlikSenseImport",
			BridgeListLiterals.BRIDGE_SPEC_QLIKSENSE_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_QLIKSENSECLOUD_IMPORT = new MessageLiteral("QlikSenseCloudImport",
			BridgeListLiterals.BRIDGE_SPEC_QLIKSENSECLOUD_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_SALESFORCEOBJECTS_IMPORT = new MessageLiteral("SalesForceObjectsImport",
			BridgeListLiterals.BRIDGE_SPEC_SALESFORCEOBJECTS_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_SAPBW_IMPORT = new MessageLiteral("SapBwImport",
			BridgeListLiterals.BRIDGE_SPEC_SAPBW_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_TABLEAUEXTRACT_IMPORT = new MessageLiteral("TableauExtractImport",
			BridgeListLiterals.BRIDGE_SPEC_TABLEAUEXTRACT_IMPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_TABLEAUSERVER_IMPORT = new MessageLiteral("TableauServerImport",
			BridgeListLiterals.BRIDGE_SPEC_TABLEAUSERVER_IMPORT, MessageLevel.INFO);

	/**
	 * "TableauExport" follows "TableauServerImport" rather than preceding the Tableau import keys.
	 */
	public static final MessageLiteral BRIDGE_SPEC_TABLEAU_EXPORT = new MessageLiteral("TableauExport",
			BridgeListLiterals.BRIDGE_SPEC_TABLEAU_EXPORT, MessageLevel.INFO);

	public static final MessageLiteral BRIDGE_SPEC_TALEND_EXPORT = new MessageLiteral("TalendExport",
			BridgeListLiterals.BRIDGE_SPEC_TALEND_EXPORT, MessageLevel.INFO);

	/**
	 * Last entry. New bridges need a matching BridgeListLiterals constant to pass as the second
	 * argument.
	 */
	public static final MessageLiteral BRIDGE_SPEC_W3CWSDL_IMPORT = new MessageLiteral("W3cWsdlImport",
			BridgeListLiterals.BRIDGE_SPEC_W3CWSDL_IMPORT, MessageLevel.INFO);
}
