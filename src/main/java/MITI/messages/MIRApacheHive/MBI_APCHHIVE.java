/*
 * Declares the Hive import options as BridgeOptionLiteral constants. Each one ties together an id
 * string, a value type, a label and help text from ApacheHiveImportLiterals, and a default that is
 * null for every option here. The options form three groups. The first covers HiveServer access:
 * driver directory, URL, user, password, SerDe jars and Kerberos settings. The second covers
 * metastore JDBC access: driver location and class, URL, database name, user and password. The
 * third is scope (schema and tables), plus a Miscellaneous string and an Impala URL. A static
 * prefix() returns a constant string without needing an instance.
 */
package MITI.messages.MIRApacheHive;

import MITI.literals.ApacheHiveImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;

/**
 * The options of the Hive, Hive metastore and Impala import bridges.
 */
public class MBI_APCHHIVE {

	/**
	 * Static, so callers read it from the class itself. The value is the name of
	 * ApacheHiveImportLiterals without its "Literals" suffix.
	 */
	public static String prefix() {
		return "ApacheHiveImport";
	}

	/**
	 * Option ids in this class are readable phrases that contain spaces, unlike the constant
	 * names. DIRECTORY type means the value is a folder, not a single file.
	 */
	public static final BridgeOptionLiteral BP_JAVA_DRIVER_DIR = new BridgeOptionLiteral("Hive driver directory", BridgeOptionType.DIRECTORY,
			ApacheHiveImportLiterals.BP_JAVA_DRIVER_DIR_NAME, ApacheHiveImportLiterals.BP_JAVA_DRIVER_DIR_DESC, null);

	public static final BridgeOptionLiteral BP_HIVE_URL = new BridgeOptionLiteral("Hive URL", BridgeOptionType.STRING,
			ApacheHiveImportLiterals.BP_HIVE_URL_NAME, ApacheHiveImportLiterals.BP_HIVE_URL_DESC, null);

	public static final BridgeOptionLiteral BP_HIVE_USER = new BridgeOptionLiteral("User", BridgeOptionType.STRING,
			ApacheHiveImportLiterals.BP_HIVE_USER_NAME, ApacheHiveImportLiterals.BP_HIVE_USER_DESC, null);

	/**
	 * The PASSWORD type, which the metastore password also uses, marks the value as a secret
	 * rather than a plain STRING.
	 */
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("Password", BridgeOptionType.PASSWORD,
			ApacheHiveImportLiterals.BP_PASSWORD_NAME, ApacheHiveImportLiterals.BP_PASSWORD_DESC, null);

	public static final BridgeOptionLiteral BP_HIVE_SERDE_JARS = new BridgeOptionLiteral("SerDe jars", BridgeOptionType.STRING,
			ApacheHiveImportLiterals.BP_HIVE_SERDE_JARS_NAME, ApacheHiveImportLiterals.BP_HIVE_SERDE_JARS_DESC, null);

	/**
	 * The Kerberos configuration and keytab options are typed FILE because each one points to a
	 * single file, while the driver locations are typed DIRECTORY.
	 */
	public static final BridgeOptionLiteral BP_KERBEROS_CONFIG_FILE = new BridgeOptionLiteral("Kerberos configuration file", BridgeOptionType.FILE,
			ApacheHiveImportLiterals.BP_KERBEROS_CONFIG_FILE_NAME, ApacheHiveImportLiterals.BP_KERBEROS_CONFIG_FILE_DESC, null);

	public static final BridgeOptionLiteral BP_KERBEROS_KEYTAB_FILE = new BridgeOptionLiteral("Kerberos keytab file", BridgeOptionType.FILE,
			ApacheHiveImportLiterals.BP_KERBEROS_KEYTAB_FILE_NAME, ApacheHiveImportLiterals.BP_KERBEROS_KEYTAB_FILE_DESC, null);

	public static final BridgeOptionLiteral BP_KERBEROS_USER_PROXY = new BridgeOptionLiteral("Kerberos user proxy", BridgeOptionType.STRING,
			ApacheHiveImportLiterals.BP_KERBEROS_USER_PROXY_NAME, ApacheHiveImportLiterals.BP_KERBEROS_USER_PROXY_DESC, null);

	/**
	 * The metastore group starts here. Its user and password are separate options from the
	 * HiveServer ones, with ids "Metastore user" and "Metastore password" instead of "User" and
	 * "Password".
	 */
	public static final BridgeOptionLiteral BP_JDBC_DRIVER_DIR = new BridgeOptionLiteral("Metastore JDBC driver location", BridgeOptionType.DIRECTORY,
			ApacheHiveImportLiterals.BP_JDBC_DRIVER_DIR_NAME, ApacheHiveImportLiterals.BP_JDBC_DRIVER_DIR_DESC, null);

	public static final BridgeOptionLiteral BP_DRIVER_CLASS = new BridgeOptionLiteral("Metastore JDBC driver class", BridgeOptionType.STRING,
			ApacheHiveImportLiterals.BP_DRIVER_CLASS_NAME, ApacheHiveImportLiterals.BP_DRIVER_CLASS_DESC, null);

	public static final BridgeOptionLiteral BP_JDBC_URL = new BridgeOptionLiteral("Metastore JDBC URL", BridgeOptionType.STRING,
			ApacheHiveImportLiterals.BP_JDBC_URL_NAME, ApacheHiveImportLiterals.BP_JDBC_URL_DESC, null);

	public static final BridgeOptionLiteral BP_METASTORE_DBNAME = new BridgeOptionLiteral("Metastore database name", BridgeOptionType.STRING,
			ApacheHiveImportLiterals.BP_METASTORE_DBNAME_NAME, ApacheHiveImportLiterals.BP_METASTORE_DBNAME_DESC, null);

	public static final BridgeOptionLiteral BP_HIVE_USER_META = new BridgeOptionLiteral("Metastore user", BridgeOptionType.STRING,
			ApacheHiveImportLiterals.BP_HIVE_USER_META_NAME, ApacheHiveImportLiterals.BP_HIVE_USER_META_DESC, null);

	public static final BridgeOptionLiteral BP_PASSWORD_META = new BridgeOptionLiteral("Metastore password", BridgeOptionType.PASSWORD,
			ApacheHiveImportLiterals.BP_PASSWORD_META_NAME, ApacheHiveImportLiterals.BP_PASSWORD_META_DESC, null);

	/**
	 * The schema option uses the REPOSITORY_SUBSET type, while the tables option below is a plain
	 * STRING.
	 */
	public static final BridgeOptionLiteral BP_HIVE_SCHEMA = new BridgeOptionLiteral("Schema", BridgeOptionType.REPOSITORY_SUBSET,
			ApacheHiveImportLiterals.BP_HIVE_SCHEMA_NAME, ApacheHiveImportLiterals.BP_HIVE_SCHEMA_DESC, null);

	public static final BridgeOptionLiteral BP_HIVE_TABLE = new BridgeOptionLiteral("Tables", BridgeOptionType.STRING,
			ApacheHiveImportLiterals.BP_HIVE_TABLE_NAME, ApacheHiveImportLiterals.BP_HIVE_TABLE_DESC, null);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", BridgeOptionType.STRING,
			ApacheHiveImportLiterals.BP_MISCELLANEOUS_NAME, ApacheHiveImportLiterals.BP_MISCELLANEOUS_DESC, null);

	/**
	 * The Impala URL is a separate STRING option from the Hive URL.
	 */
	public static final BridgeOptionLiteral BP_CLOUDERA_IMPALA_URL = new BridgeOptionLiteral("Impala URL", BridgeOptionType.STRING,
			ApacheHiveImportLiterals.BP_CLOUDERA_IMPALA_URL_NAME, ApacheHiveImportLiterals.BP_CLOUDERA_IMPALA_URL_DESC, null);
}
