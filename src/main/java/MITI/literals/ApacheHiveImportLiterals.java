/*
 * Declares the texts of the Hive and Impala import options, each a key with its default wording,
 * in one collection named ApacheHiveImport. Every option comes as a pair: a _NAME literal with its
 * label and a _DESC literal with its description, declared next to each other. The static field
 * above the literals makes the single collection instance, and each literal is created through it
 * as an inner TextLiteral as the class initializes.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "ApacheHiveImport": the texts of the Hive and Impala import options.
 */
public class ApacheHiveImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so COLLECTION holds the only instance; the name passed to super is the collection's
	 * name.
	 */
	private ApacheHiveImportLiterals() {
		super("ApacheHiveImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new ApacheHiveImportLiterals();

	/**
	 * Every key here is its field name in lower case.
	 */
	public static final TextLiteral BP_JAVA_DRIVER_DIR_NAME = COLLECTION.new TextLiteral("bp_java_driver_dir_name", "Hive driver directory");
	public static final TextLiteral BP_JAVA_DRIVER_DIR_DESC = COLLECTION.new TextLiteral("bp_java_driver_dir_desc", "The folder (or jar file) of the JDBC driver of the Hive or Impala server.");
	public static final TextLiteral BP_HIVE_URL_NAME = COLLECTION.new TextLiteral("bp_hive_url_name", "Hive URL");
	public static final TextLiteral BP_HIVE_URL_DESC = COLLECTION.new TextLiteral("bp_hive_url_desc", "The JDBC URL of the HiveServer2 service, e.g. jdbc:hive2://host:10000/default");
	/**
	 * The first user and password belong to the Hive or Impala service; the ones further down with
	 * META in their names belong to the metastore database.
	 */
	public static final TextLiteral BP_HIVE_USER_NAME = COLLECTION.new TextLiteral("bp_hive_user_name", "User");
	public static final TextLiteral BP_HIVE_USER_DESC = COLLECTION.new TextLiteral("bp_hive_user_desc", "The user of the Hive or Impala service.");
	public static final TextLiteral BP_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_password_name", "Password");
	public static final TextLiteral BP_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_password_desc", "The password of the user.");
	public static final TextLiteral BP_HIVE_SERDE_JARS_NAME = COLLECTION.new TextLiteral("bp_hive_serde_jars_name", "SerDe jars");
	public static final TextLiteral BP_HIVE_SERDE_JARS_DESC = COLLECTION.new TextLiteral("bp_hive_serde_jars_desc", "The jar files of the SerDe classes that the tables use.");
	/**
	 * These Kerberos texts use the same label wording as the Atlas collection's BP_KRB5_NAME, but
	 * under keys of their own in this collection.
	 */
	public static final TextLiteral BP_KERBEROS_CONFIG_FILE_NAME = COLLECTION.new TextLiteral("bp_kerberos_config_file_name", "Kerberos configuration file");
	public static final TextLiteral BP_KERBEROS_CONFIG_FILE_DESC = COLLECTION.new TextLiteral("bp_kerberos_config_file_desc", "The Kerberos configuration file (krb5.conf).");
	public static final TextLiteral BP_KERBEROS_KEYTAB_FILE_NAME = COLLECTION.new TextLiteral("bp_kerberos_keytab_file_name", "Kerberos keytab file");
	public static final TextLiteral BP_KERBEROS_KEYTAB_FILE_DESC = COLLECTION.new TextLiteral("bp_kerberos_keytab_file_desc", "The Kerberos keytab file of the user.");
	public static final TextLiteral BP_KERBEROS_USER_PROXY_NAME = COLLECTION.new TextLiteral("bp_kerberos_user_proxy_name", "Kerberos user proxy");
	public static final TextLiteral BP_KERBEROS_USER_PROXY_DESC = COLLECTION.new TextLiteral("bp_kerberos_user_proxy_desc", "The user the Kerberos user acts for.");
	/**
	 * From here to the schema option, the texts concern the metastore database, reached over JDBC;
	 * the Metastore JDBC URL description says that setting it makes the metadata come from the
	 * metastore rather than from the Hive service.
	 */
	public static final TextLiteral BP_JDBC_DRIVER_DIR_NAME = COLLECTION.new TextLiteral("bp_jdbc_driver_dir_name", "Metastore JDBC driver location");
	public static final TextLiteral BP_JDBC_DRIVER_DIR_DESC = COLLECTION.new TextLiteral("bp_jdbc_driver_dir_desc", "The folder (or jar file) of the JDBC driver of the metastore database.");
	public static final TextLiteral BP_DRIVER_CLASS_NAME = COLLECTION.new TextLiteral("bp_driver_class_name", "Metastore JDBC driver class");
	public static final TextLiteral BP_DRIVER_CLASS_DESC = COLLECTION.new TextLiteral("bp_driver_class_desc", "The JDBC driver class of the metastore database, e.g. org.postgresql.Driver");
	public static final TextLiteral BP_JDBC_URL_NAME = COLLECTION.new TextLiteral("bp_jdbc_url_name", "Metastore JDBC URL");
	/**
	 * A long default text is split over two lines; the constructor still takes only the key and
	 * the text.
	 */
	public static final TextLiteral BP_JDBC_URL_DESC = COLLECTION.new TextLiteral("bp_jdbc_url_desc",
			"The JDBC URL of the metastore database. When it is set, the metadata is read from the metastore instead of the Hive service.");
	public static final TextLiteral BP_METASTORE_DBNAME_NAME = COLLECTION.new TextLiteral("bp_metastore_dbname_name", "Metastore database name");
	public static final TextLiteral BP_METASTORE_DBNAME_DESC = COLLECTION.new TextLiteral("bp_metastore_dbname_desc", "The database of the metastore, when the URL names none.");
	public static final TextLiteral BP_HIVE_USER_META_NAME = COLLECTION.new TextLiteral("bp_hive_user_meta_name", "Metastore user");
	public static final TextLiteral BP_HIVE_USER_META_DESC = COLLECTION.new TextLiteral("bp_hive_user_meta_desc", "The user of the metastore database.");
	public static final TextLiteral BP_PASSWORD_META_NAME = COLLECTION.new TextLiteral("bp_password_meta_name", "Metastore password");
	public static final TextLiteral BP_PASSWORD_META_DESC = COLLECTION.new TextLiteral("bp_password_meta_desc", "The password of the metastore user.");
	/**
	 * The schema description shows the pattern syntax by example: semicolons separate patterns, %
	 * stands for any text, and an entry may begin with NOT; the tables option refers back to it.
	 */
	public static final TextLiteral BP_HIVE_SCHEMA_NAME = COLLECTION.new TextLiteral("bp_hive_schema_name", "Schema");
	public static final TextLiteral BP_HIVE_SCHEMA_DESC = COLLECTION.new TextLiteral("bp_hive_schema_desc",
			"The databases to import, as a semicolon separated list of name patterns (% any text), e.g. sales%; NOT tmp");
	public static final TextLiteral BP_HIVE_TABLE_NAME = COLLECTION.new TextLiteral("bp_hive_table_name", "Tables");
	/**
	 * Its description names the Schema parameter by its label, so renaming that label means
	 * updating this text too.
	 */
	public static final TextLiteral BP_HIVE_TABLE_DESC = COLLECTION.new TextLiteral("bp_hive_table_desc", "The tables to import, in the syntax of the Schema parameter.");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	/**
	 * The miscellaneous option's description gives a flag, -multiModel or its other spelling
	 * -model.split, rather than a single value.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc",
			"-multiModel (or -model.split): a model per database, kept in the cache and updated incrementally by later runs");
	/**
	 * The Impala URL pairs with the Hive URL above; both descriptions give a sample JDBC URL with
	 * host and port.
	 */
	public static final TextLiteral BP_CLOUDERA_IMPALA_URL_NAME = COLLECTION.new TextLiteral("bp_cloudera_impala_url_name", "Impala URL");
	public static final TextLiteral BP_CLOUDERA_IMPALA_URL_DESC = COLLECTION.new TextLiteral("bp_cloudera_impala_url_desc", "The JDBC URL of the Impala service, e.g. jdbc:impala://host:21050/default");
}
