package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Each literal pairs a lookup id, the first argument, with its default text. The Javadoc above a
 * field mirrors that text with <br/> for line breaks, so an edit to one should be made to the
 * other.
 */
public class JdbcAmazonAthenaImportLiterals extends TextLiteralCollection {

	private JdbcAmazonAthenaImportLiterals() {
		super("JdbcAmazonAthenaImport");
	}
	/**
	 * Must stay declared above every TextLiteral field. Static fields initialize in textual order,
	 * and each field below calls COLLECTION.new. If COLLECTION were still null at that point,
	 * class initialization would fail with a NullPointerException.
	 */
	private static TextLiteralCollection COLLECTION = new JdbcAmazonAthenaImportLiterals();

	/**
	 * Looks up a literal by its id string, such as "bp_region_name".
	 */
	public static final TextLiteral get(String id) {
		return COLLECTION.getLiteral(id);
	}


	/**
	 * This ${BridgeLib.import_bridge_name} uses a JDBC connection to a generic database server to extract all its metadata (e.g. Schemas, Tables, Columns, Data Types.) and parse any SQL (e.g. Views, Stored Procedures)to produce the data flow lineage.<br/>
   <br/>
   This ${BridgeLib.import_bridge_name} imports the database server metadata as multi models with one model per schema. Further imports (incremental harvesting) will detect changes in schema to only import changed schemas (reusing already harvested unchanged schemas).<br/>
   <br/>
   WARNING<br/>
   The JDBC driver used by this ${BridgeLib.import_bridge_name} have limited implementation to extract advanced metadata such as Synonyms, View dependencies, Candidate keys, Stored Procedures, etc. In such case, more advanced queries have to be made to the proprietary system tables, which are specific to each database. Furthermore, such queries have to be performed  using the native drivers provided by each database vendor.<br/>
   <br/>
   Please note that by default bridge does not import table connections to to external files and column's comments. Please use correspond miscellaneous bridge options if you want to import table connections to to external files and column's comments but it will significantly increase time of import.

	 */
	public static final TextLiteral BRIDGE_SPEC_JDBCAMAZONATHENA_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral("bridge_spec_jdbcamazonathena_import_description", "This ${BridgeLib.import_bridge_name} uses a JDBC connection to a generic database server to extract all its metadata (e.g. Schemas, Tables, Columns, Data Types.) and parse any SQL (e.g. Views, Stored Procedures)to produce the data flow lineage.\n\nThis ${BridgeLib.import_bridge_name} imports the database server metadata as multi models with one model per schema. Further imports (incremental harvesting) will detect changes in schema to only import changed schemas (reusing already harvested unchanged schemas).\n\nWARNING\nThe JDBC driver used by this ${BridgeLib.import_bridge_name} have limited implementation to extract advanced metadata such as Synonyms, View dependencies, Candidate keys, Stored Procedures, etc. In such case, more advanced queries have to be made to the proprietary system tables, which are specific to each database. Furthermore, such queries have to be performed  using the native drivers provided by each database vendor.\n\nPlease note that by default bridge does not import table connections to to external files and column's comments. Please use correspond miscellaneous bridge options if you want to import table connections to to external files and column's comments but it will significantly increase time of import.");
	/**
	 * Driver location
	 */
	public static final TextLiteral BP_DRIVER_LOCATION_NAME = COLLECTION.new TextLiteral("bp_driver_location_name", "Driver location");
	/**
	 * ${JdbcCommonImport.common_driver_location_desc1} Amazon site.<br/>
   <br/>
   ${JdbcCommonImport.common_driver_location_desc2} 'com.simba.athena.jdbc.Driver'.<br/>
   <br/>
   ${JdbcCommonImport.common_driver_location_desc3}

	 */
	public static final TextLiteral BP_DRIVER_LOCATION_DESC = COLLECTION.new TextLiteral("bp_driver_location_desc", "${JdbcCommonImport.common_driver_location_desc1} Amazon site.\n\n${JdbcCommonImport.common_driver_location_desc2} 'com.simba.athena.jdbc.Driver'.\n\n${JdbcCommonImport.common_driver_location_desc3}");
	public static final TextLiteral BP_DRIVER_LOCATION_DEFAULT = COLLECTION.new TextLiteral("bp_driver_location_default", "");
	/**
	 * S3 location
	 */
	public static final TextLiteral BP_S3_LOCATION_NAME = COLLECTION.new TextLiteral("bp_s3_location_name", "S3 location");
	public static final TextLiteral BP_S3_LOCATION_DESC = COLLECTION.new TextLiteral("bp_s3_location_desc", "Use the following notation: s3://bucket-name/folder/");
	public static final TextLiteral BP_S3_LOCATION_DEFAULT = COLLECTION.new TextLiteral("bp_s3_location_default", "");
	/**
	 * AWS region
	 */
	public static final TextLiteral BP_REGION_NAME = COLLECTION.new TextLiteral("bp_region_name", "AWS region");
	/**
	 * AWS now spans 77 Availability Zones within 24 geographic regions around the world. For example, us-east-1.
	 */
	public static final TextLiteral BP_REGION_DESC = COLLECTION.new TextLiteral("bp_region_desc", "AWS now spans 77 Availability Zones within 24 geographic regions around the world. For example, us-east-1.");
	public static final TextLiteral BP_REGION_DEFAULT = COLLECTION.new TextLiteral("bp_region_default", "");
	/**
	 * Schema
	 */
	public static final TextLiteral BP_SCHEMA_NAME = COLLECTION.new TextLiteral("bp_schema_name", "Schema");
	public static final TextLiteral BP_SCHEMA_DESC = COLLECTION.new TextLiteral("bp_schema_desc", "Schema");
	public static final TextLiteral BP_SCHEMA_DEFAULT = COLLECTION.new TextLiteral("bp_schema_default", "");
	/**
	 * Access key ID
	 */
	public static final TextLiteral BP_ACCESS_KEY_NAME = COLLECTION.new TextLiteral("bp_access_key_name", "Access key ID");
	/**
	 * The access key and secret key descriptions share everything after their first sentence; keep
	 * the shared part identical in both.
	 */
	public static final TextLiteral BP_ACCESS_KEY_DESC = COLLECTION.new TextLiteral("bp_access_key_desc", "Your access key ID to sign programmatic requests to AWS services.\nAmazon recommends using Roles for Applications that run on Amazon EC2 Instances and the ${BridgeLib.import_bridge_name} supports it. The Access key and Secret key parameters are optional.\nWhen you leave them empty the ${BridgeLib.import_bridge_name} relies on the AWS library to provide authentication services that it can derive from the locally established Role.");
	public static final TextLiteral BP_ACCESS_KEY_DEFAULT = COLLECTION.new TextLiteral("bp_access_key_default", "");
	/**
	 * Secret Access key
	 */
	public static final TextLiteral BP_SECRET_KEY_NAME = COLLECTION.new TextLiteral("bp_secret_key_name", "Secret Access key");
	public static final TextLiteral BP_SECRET_KEY_DESC = COLLECTION.new TextLiteral("bp_secret_key_desc", "Your secret key to sign programmatic requests to AWS services.\nAmazon recommends using Roles for Applications that run on Amazon EC2 Instances and the ${BridgeLib.import_bridge_name} supports it. The Access key and Secret key parameters are optional.\nWhen you leave them empty the ${BridgeLib.import_bridge_name} relies on the AWS library to provide authentication services that it can derive from the locally established Role.");
	public static final TextLiteral BP_SECRET_KEY_DEFAULT = COLLECTION.new TextLiteral("bp_secret_key_default", "");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	/**
	 * The -comments.import and -location.import switches listed here are the exact strings
	 * AthenaImportOptions tests for. Renaming one means changing both places.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "${JdbcCommonImport.bp_miscellaneous_desc}\n\nATHENA OPTIONS\n\n\n-location.skip\nDisables tables connections to external files.\n\n-comments.import\nImports column's comment. \n\n-location.import\nImports tables connections to external files. \n  ");
	public static final TextLiteral BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral("bp_miscellaneous_default", "");

}
