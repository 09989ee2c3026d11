/*
 * Registers one literal per bridge in a single BridgeList collection. Each literal holds three
 * lines joined by '\n': the display name, the vendor, then a one-line description. The static
 * field builds the collection once, and each literal binds to it through COLLECTION.new
 * TextLiteral as the static initializer runs in field order. Keys mostly take the form
 * bridge_spec_<bridge id>_import or bridge_spec_<bridge id>_export, and get turns such a key
 * string back into its literal.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "BridgeList": the specification text of each bridge, its display name, vendor
 * and description, one per line. Each field is one literal, registered under a lowercase key that matches its
 * field name.
 */
public class BridgeListLiterals extends TextLiteralCollection {

	/**
	 * Private, so the only instance is the one the static field creates, under the collection name
	 * "BridgeList".
	 */
	private BridgeListLiterals() {
		super("BridgeList");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new BridgeListLiterals();

	/**
	 * The text splits on '\n' into three parts. Here the name is "Amazon Web Services (AWS) Simple
	 * Storage Service (S3)", the vendor is "Amazon" and the rest is the description. Each entry
	 * keeps to these three lines, so a description holds no line break of its own.
	 */
	public static final TextLiteral BRIDGE_SPEC_AMAZONS3_IMPORT = COLLECTION.new TextLiteral("bridge_spec_amazons3_import",
			"Amazon Web Services (AWS) Simple Storage Service (S3)\nAmazon\nImports the metadata of the files in an S3 bucket or a local folder.");
	public static final TextLiteral BRIDGE_SPEC_APACHEHIVE_IMPORT = COLLECTION.new TextLiteral("bridge_spec_apachehive_import",
			"Apache Hive Database\nApache\nImports the metadata of a Hive database.");
	public static final TextLiteral BRIDGE_SPEC_BOANALYTIC_IMPORT = COLLECTION.new TextLiteral("bridge_spec_boanalytic_import",
			"SAP BusinessObjects Analytic\nSAP\nImports the query of an Analytic document of a BusinessObjects repository.");
	public static final TextLiteral BRIDGE_SPEC_BOREPOSITORY11_IMPORT = COLLECTION.new TextLiteral("bridge_spec_borepository11_import",
			"SAP BusinessObjects Repository\nSAP\nImports the universes and reports of a BusinessObjects repository.");
	public static final TextLiteral BRIDGE_SPEC_COUCHDB_IMPORT = COLLECTION.new TextLiteral("bridge_spec_couchdb_import",
			"Apache CouchDB Database\nApache\nImports the structure of the documents of CouchDB databases (a sample of each) through its REST API.");
	/**
	 * The field and the key name the bridge by its id, caerwin9xml, not by its display name; the
	 * vendor line here is "CA".
	 */
	public static final TextLiteral BRIDGE_SPEC_CAERWIN9XML_IMPORT = COLLECTION.new TextLiteral("bridge_spec_caerwin9xml_import",
			"CA erwin Data Modeler r9 (XML)\nCA\nImports the entities, attributes, keys and relationships of an erwin 9 XML model file.");
	public static final TextLiteral BRIDGE_SPEC_CLOUDERAIMPALA_IMPORT = COLLECTION.new TextLiteral("bridge_spec_clouderaimpala_import",
			"Cloudera Impala Database\nCloudera\nImports the metadata of an Impala database.");
	public static final TextLiteral BRIDGE_SPEC_DATABRICKSNOTEBOOKS_IMPORT = COLLECTION.new TextLiteral("bridge_spec_databricksnotebooks_import",
			"Databricks Notebooks\nDatabricks\nImports the data flow of Databricks notebooks.");
	public static final TextLiteral BRIDGE_SPEC_DENODO_IMPORT = COLLECTION.new TextLiteral("bridge_spec_denodo_import",
			"Denodo Virtual DataPort\nDenodo\nImports the metadata of a Denodo virtual database.");
	public static final TextLiteral BRIDGE_SPEC_GOOGLEBIGQUERY_IMPORT = COLLECTION.new TextLiteral("bridge_spec_googlebigquery_import",
			"Google BigQuery Database\nGoogle\nImports the metadata of BigQuery datasets.");
	/**
	 * An export: the key ends in _export, and the description says where the bridge writes, here
	 * the catalog or a backup folder.
	 */
	public static final TextLiteral BRIDGE_SPEC_IBMOPENIGC_EXPORT = COLLECTION.new TextLiteral("bridge_spec_ibmopenigc_export",
			"IBM InfoSphere Information Governance Catalog (Open IGC)\nIBM\nExports a multi-model to the catalog as Open IGC assets, or to a backup folder.");
	/**
	 * This key has no _import or _export suffix. It is bridge_spec_ followed by two ids joined
	 * with '_', and the field name keeps the same shape, so get needs this exact string.
	 */
	public static final TextLiteral BRIDGE_SPEC_INFORMATICADEVELOPERIMPORT_INFORMATICABIGDATAMANAGEMENT = COLLECTION.new TextLiteral("bridge_spec_informaticadeveloperimport_informaticabigdatamanagement",
			"Informatica Developer Repository\nInformatica\nImports the mappings of an Informatica Developer repository.");
	/**
	 * This PowerCenter export and the import below have the same display name and vendor lines.
	 * Only the key suffix and the description tell the two apart.
	 */
	public static final TextLiteral BRIDGE_SPEC_INFORMATICAPOWERCENTER_EXPORT = COLLECTION.new TextLiteral("bridge_spec_informaticapowercenter_export",
			"Informatica PowerCenter (XML)\nInformatica\nExports sources, targets and mappings as a PowerCenter XML file.");
	public static final TextLiteral BRIDGE_SPEC_INFORMATICAPOWERCENTER_IMPORT = COLLECTION.new TextLiteral("bridge_spec_informaticapowercenter_import",
			"Informatica PowerCenter (XML)\nInformatica\nImports the sources, targets and mappings of a PowerCenter XML file.");
	/**
	 * The JDBC database entries put jdbc in front of the database id in the key, as in
	 * jdbcamazonathena here, while the display name says only Athena Database.
	 */
	public static final TextLiteral BRIDGE_SPEC_JDBCAMAZONATHENA_IMPORT = COLLECTION.new TextLiteral("bridge_spec_jdbcamazonathena_import",
			"Amazon Web Services (AWS) Athena Database\nAmazon\nImports the metadata of an Athena database over JDBC.");
	public static final TextLiteral BRIDGE_SPEC_JDBCGREENPLUM_IMPORT = COLLECTION.new TextLiteral("bridge_spec_jdbcgreenplum_import",
			"Pivotal Greenplum Database\nPivotal\nImports the metadata of a Greenplum database over JDBC.");
	public static final TextLiteral BRIDGE_SPEC_JDBCMICROSOFTSQLSERVER_IMPORT = COLLECTION.new TextLiteral("bridge_spec_jdbcmicrosoftsqlserver_import",
			"Microsoft SQL Server Database (via JDBC)\nMicrosoft\nImports the metadata of a SQL Server database over JDBC.");
	public static final TextLiteral BRIDGE_SPEC_JDBCPOSTGRESQL_IMPORT = COLLECTION.new TextLiteral("bridge_spec_jdbcpostgresql_import",
			"PostgreSQL Database (via JDBC)\nPostgreSQL\nImports the metadata of a PostgreSQL database over JDBC.");
	public static final TextLiteral BRIDGE_SPEC_JDBCREDSHIFT_IMPORT = COLLECTION.new TextLiteral("bridge_spec_jdbcredshift_import",
			"Amazon Web Services (AWS) Redshift Database\nAmazon\nImports the metadata of a Redshift database over JDBC.");
	public static final TextLiteral BRIDGE_SPEC_JDBCSNOWFLAKE_IMPORT = COLLECTION.new TextLiteral("bridge_spec_jdbcsnowflake_import",
			"Snowflake Database\nSnowflake\nImports the metadata of a Snowflake database over JDBC.");
	public static final TextLiteral BRIDGE_SPEC_JDBCTERADATA_IMPORT = COLLECTION.new TextLiteral("bridge_spec_jdbcteradata_import",
			"Teradata Database (via JDBC)\nTeradata\nImports the metadata of a Teradata database over JDBC.");
	public static final TextLiteral BRIDGE_SPEC_MONGODB_IMPORT = COLLECTION.new TextLiteral("bridge_spec_mongodb_import",
			"MongoDB Database\nMongoDB\nImports the structure of the documents of MongoDB collections (a sample of each).");
	/**
	 * The vendor line reads "Generic" here and for the Model XML and JSON File entries that
	 * follow.
	 */
	public static final TextLiteral BRIDGE_SPEC_METAINTEGRATIONPROFILINGXML_EXPORT = COLLECTION.new TextLiteral("bridge_spec_metaintegrationprofilingxml_export",
			"Profiling XML\nGeneric\nExports the profiled objects of a model as XML files.");
	public static final TextLiteral BRIDGE_SPEC_METAINTEGRATIONXML_EXPORT = COLLECTION.new TextLiteral("bridge_spec_metaintegrationxml_export",
			"Model XML\nGeneric\nWrites the imported model, or multi-model, as an XML file.");
	public static final TextLiteral BRIDGE_SPEC_JSON_IMPORT = COLLECTION.new TextLiteral("bridge_spec_json_import",
			"JSON File\nGeneric\nImports the structure of a JSON file: its objects, arrays and fields with their types.");
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTAZUREDATACATALOG_EXPORT = COLLECTION.new TextLiteral("bridge_spec_microsoftazuredatacatalog_export",
			"Microsoft Azure Data Catalog\nMicrosoft\nExports a model to an Azure Data Catalog, or to a backup folder.");
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTAZUREDATAFACTORY_IMPORT = COLLECTION.new TextLiteral("bridge_spec_microsoftazuredatafactory_import",
			"Microsoft Azure Data Factory\nMicrosoft\nImports the pipelines of an Azure Data Factory.");
	/**
	 * The parentheses list what is imported from each workspace; the parentheses and commas are
	 * plain text within the third line.
	 */
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTAZUREPOWERBI_IMPORT = COLLECTION.new TextLiteral("bridge_spec_microsoftazurepowerbi_import",
			"Microsoft Power BI Service\nMicrosoft\nImports the workspaces of a Power BI tenant (datasets, dataflows, reports, dashboards).");
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTPOWERBIDATAFLOWFILE_IMPORT = COLLECTION.new TextLiteral("bridge_spec_microsoftpowerbidataflowfile_import",
			"Microsoft Power BI Dataflow File\nMicrosoft\nImports a Power BI dataflow file (model.json).");
	/**
	 * The key uses the id microsoftsqlserveras, while the display line spells out Analysis
	 * Services and puts (Tabular) after it.
	 */
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTSQLSERVERAS_IMPORT = COLLECTION.new TextLiteral("bridge_spec_microsoftsqlserveras_import",
			"Microsoft SQL Server Analysis Services (Tabular)\nMicrosoft\nImports a tabular model file (.bim).");
	public static final TextLiteral BRIDGE_SPEC_QLIKSENSE_IMPORT = COLLECTION.new TextLiteral("bridge_spec_qliksense_import",
			"Qlik Sense\nQlik\nImports Qlik Sense apps and QVD files.");
	public static final TextLiteral BRIDGE_SPEC_QLIKSENSECLOUD_IMPORT = COLLECTION.new TextLiteral("bridge_spec_qliksensecloud_import",
			"Qlik Sense Cloud\nQlik\nImports the apps and QVD datasets of a Qlik Sense Cloud tenant.");
	public static final TextLiteral BRIDGE_SPEC_SALESFORCEOBJECTS_IMPORT = COLLECTION.new TextLiteral("bridge_spec_salesforceobjects_import",
			"Salesforce Objects\nSalesforce\nImports the objects and fields of a Salesforce organization.");
	public static final TextLiteral BRIDGE_SPEC_SAPBW_IMPORT = COLLECTION.new TextLiteral("bridge_spec_sapbw_import",
			"SAP Business Warehouse (BW)\nSAP\nImports the metadata of a SAP BW system.");
	public static final TextLiteral BRIDGE_SPEC_TABLEAUEXTRACT_IMPORT = COLLECTION.new TextLiteral("bridge_spec_tableauextract_import",
			"Tableau Extract (Hyper)\nTableau\nImports the tables of a Tableau extract file.");
	public static final TextLiteral BRIDGE_SPEC_TABLEAUSERVER_IMPORT = COLLECTION.new TextLiteral("bridge_spec_tableauserver_import",
			"Tableau Server\nTableau\nImports the workbooks and data sources of a Tableau Server.");
	/**
	 * Tableau has three entries, two imports and this export; the part of the key after
	 * bridge_spec_ (tableauextract, tableauserver or tableau) is what sets them apart.
	 */
	public static final TextLiteral BRIDGE_SPEC_TABLEAU_EXPORT = COLLECTION.new TextLiteral("bridge_spec_tableau_export",
			"Tableau (Data Source file)\nTableau\nExports a model as Tableau data source files.");
	public static final TextLiteral BRIDGE_SPEC_TALEND_EXPORT = COLLECTION.new TextLiteral("bridge_spec_talend_export",
			"Talend Data Integration\nTalend\nExports a model as Talend jobs.");
	/**
	 * Last entry. Each entry pairs a field with a lowercase key of the same words and gives a
	 * three-line text.
	 */
	public static final TextLiteral BRIDGE_SPEC_W3CWSDL_IMPORT = COLLECTION.new TextLiteral("bridge_spec_w3cwsdl_import",
			"W3C Web Service Definition Language (WSDL)\nW3C\nImports the services and messages of a WSDL file.");

	/**
	 * Finds a literal by its key string by delegating to the collection's getLiteral; for example,
	 * "bridge_spec_json_import" names the JSON File entry.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
