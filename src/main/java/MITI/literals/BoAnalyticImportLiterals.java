/*
 * Defines the user-facing texts of the analytic import bridge: parameter names, help descriptions,
 * defaults, enum choices, the bridge description and its status and error messages. Each text is a
 * TextLiteral with a lowercase key and a default English value, registered in one shared
 * collection named "BoAnalyticImport". Callers use the static fields directly or look a literal up
 * by its key through get.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Only holds constants; instances cannot be made outside the class, because the constructor is
 * private.
 */
public class BoAnalyticImportLiterals extends TextLiteralCollection
{
  private BoAnalyticImportLiterals ()
  {
    // The collection name passed here groups every literal below under one name.
    super("BoAnalyticImport");
  }
  
  /**
   * This field must stay declared before every literal, since static initializers run in text
   * order and each literal is built with COLLECTION.new; placed after them, COLLECTION would still
   * be null and class loading would fail with a NullPointerException.
   */
  private static TextLiteralCollection COLLECTION = new BoAnalyticImportLiterals();
  
  //////// BRIDGE PARAMETERS TEXTLITERAL
  // REPOSITORY BP_REPOSITORY_NAME
  public final static TextLiteral BP_REPOSITORY_NAME_NAME = COLLECTION.new TextLiteral(
    "bp_repository_name_name",
    "System");

  /**
   * The help text says login goes through the Central Management Server, by default on port 6400,
   * so this value names a server rather than a database.
   */
  public final static TextLiteral BP_REPOSITORY_NAME_DESC = COLLECTION.new TextLiteral(
    "bp_repository_name_desc",
    "Enter the name of the BusinessObjects repository to login to.\n\n"
    + "- For BusinessObjects version 12.x (XI), this is the name of the Central Management Server. This server will be used to login, by default on port 6400. E.g.\nlocalhost.");

  public final static TextLiteral BP_REPOSITORY_NAME_DEFAULT = COLLECTION.new TextLiteral(
    "bp_repository_name_default",
    "");

  // AUTHENTICATION_MODE BP_AUTHENTICATION_MODE
  public final static TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_NAME = COLLECTION.new TextLiteral(
    "bp_repository_authentication_mode_name",
    "Authentication mode");

  /**
   * The help text lists the three modes with the same labels as the enum literals that follow, so
   * renaming a choice means editing both places. It also tells users to pass login configuration
   * as JVM options.
   */
  public final static TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_DESC = COLLECTION.new TextLiteral(
    "bp_repository_authentication_mode_desc",
    "Select the login authentication mode to be performed.\n\n"
    + "This parameter is applicable to version 12.0 and later versions.\n\n"
    + "'Enterprise'\nBusinessObjects Enterprise login.\n\n"
    + "'LDAP'\nLogin using an LDAP server.\n\n"
    + "'Windows AD'\nLogin using a Windows Active Directory server.\n\n"
    + "Note: Windows AD authentication can be configured using Kerberos configuration files.\n"
    + "Update the file $InstallDir/conf/conf.properties to specify the java virtual machine parameters:\n"
    + "M_JAVA_OPTIONS=-Djava.security.auth.login.config=C:\\Windows\\bscLogin.conf -Djava.security.krb5.conf=C:\\Windows\\krb5.ini\n\n"
    + "For details, see SAP Note 1621106:\nhttp://service.sap.com/sap/support/notes/1621106");

  /**
   * Each enum literal's text is the label shown for one choice of the authentication mode
   * parameter.
   */
  public final static TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE = COLLECTION.new TextLiteral(
    "bp_repository_authentication_mode_enum_enterprise",
    "Enterprise");

  public final static TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP = COLLECTION.new TextLiteral(
    "bp_repository_authentication_mode_enum_ldap",
    "LDAP");
  
  public final static TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD = COLLECTION.new TextLiteral(
    "bp_repository_authentication_mode_enum_windows_ad",
    "Windows AD");
  
  // USER_NAME BP_USER_NAME
  public final static TextLiteral BP_REPOSITORY_USER_NAME_NAME = COLLECTION.new TextLiteral(
    "bp_repository_user_name_name",
    "Username");

  /**
   * The username and password descriptions share their second sentence, so a wording change should
   * be applied to both.
   */
  public final static TextLiteral BP_REPOSITORY_USER_NAME_DESC = COLLECTION.new TextLiteral(
    "bp_repository_user_name_desc",
    "Enter the username.\n"
    + "BusinessObjects Analytic requires the user to identify himself/herself by logging into the Central Management Server.");

  public final static TextLiteral BP_REPOSITORY_USER_NAME_DEFAULT = COLLECTION.new TextLiteral(
    "bp_repository_user_name_default",
    "");

  // USER_PASSWORD BP_USER_PASSWORD
  public final static TextLiteral BP_REPOSITORY_USER_PASSWORD_NAME = COLLECTION.new TextLiteral(
    "bp_repository_user_password_name",
    "Password");

  public final static TextLiteral BP_REPOSITORY_USER_PASSWORD_DESC = COLLECTION.new TextLiteral(
    "bp_repository_user_password_desc",
    "Enter the user password.\n"
    + "BusinessObjects Analytic requires the user to identify himself/herself by logging into the Central Management Server.");

  public final static TextLiteral BP_REPOSITORY_USER_PASSWORD_DEFAULT = COLLECTION.new TextLiteral(
    "bp_repository_user_password_default",
    "");

  // Java API Path
  public final static TextLiteral BP_JAVA_API_PATH_NAME = COLLECTION.new TextLiteral(
    "bp_java_api_path_name",
    "Java API path");

  /**
   * This path is the directory the class path setup reads the SDK jars from, so it must point at
   * the folder holding the listed jars.
   */
  public final static TextLiteral BP_JAVA_API_PATH_DESC = COLLECTION.new TextLiteral(
    "bp_java_api_path_desc",
    "The bridge reads metadata from BusinessObjects Analytic using Java JAR libraries.\n\n"
    + "Specify in this parameter the directory path where the JAR libraries are located.\n"
    + "The client installation usually provides the libraries in the following directory:\n\n"
    + "For BusinessObjects 12.0 and 12.1:\n"
    + "C:\\Program Files\\Business Objects\\common\\4.0\\java\\lib");

  public final static TextLiteral BP_JAVA_API_PATH_DEFAULT = COLLECTION.new TextLiteral(
    "bp_java_api_path_default",
    "");

  //
  // Specific parameters for the Analytic Importer
  //
  
  // DOCUMENT_ID
  public final static TextLiteral BP_ANALYTIC_DOCUMENT_ID_NAME = COLLECTION.new TextLiteral(
    "bp_analytic_document_id_name",
    "Analytic Document ID");

  /**
   * The document is picked by its numeric ID; a bad value is reported with the invalid document ID
   * message below.
   */
  public final static TextLiteral BP_ANALYTIC_DOCUMENT_ID_DESC = COLLECTION.new TextLiteral(
    "bp_analytic_document_id_desc",
    "Specify the ID number of the Analytic document to retrieve.");

  public final static TextLiteral BP_ANALYTIC_DOCUMENT_ID_DEFAULT = COLLECTION.new TextLiteral(
    "bp_analytic_document_id_default",
    "");

  // VERSION BP_VERSION
  public final static TextLiteral BP_VERSION_NAME = COLLECTION.new TextLiteral(
    "bp_version_name",
    "Version");

  public final static TextLiteral BP_VERSION_DESC = COLLECTION.new TextLiteral(
    "bp_version_desc",
    "Select the version of Analytic you want to connect to. This software version must be installed on the computer running this bridge.");

  /**
   * These two labels are the only version choices offered; the class path setup accepts exactly
   * two version ids and rejects anything else.
   */
  public final static TextLiteral BP_VERSION_ENUM_12_1 = COLLECTION.new TextLiteral(
    "bp_version_enum_12_1",
    "12.1");

  public final static TextLiteral BP_VERSION_ENUM_12_0 = COLLECTION.new TextLiteral(
    "bp_version_enum_12_0",
    "12.0");
  
  // UNIVERSE_DIRECTORY BP_UNIVERSE_DIRECTORY
  public final static TextLiteral BP_UNIVERSE_DIRECTORY_NAME = COLLECTION.new TextLiteral(
    "bp_universe_directory_name",
    "__Universes");

  /**
   * Gives the directory of XMI files for the universes the report relies on.
   */
  public final static TextLiteral BP_UNIVERSE_DIRECTORY_DESC = COLLECTION.new TextLiteral(
    "bp_universe_directory_desc",
    "Directory of xmi files corresponding to the universes the Analytic report.");

  //////// BRIDGE DESCRIPTION TEXTLITERAL
  public final static TextLiteral BOANALYTICIMPORT_DESCRIPTION = COLLECTION.new TextLiteral(
    "boanalyticimport_description",
    "This bridge requires SAP BusinessObjects SDKs and a specific Java JRE as explained below.\n\nJAVA REQUIREMENTS\nBusinessObjects supports Java 8 only and is not compatible with any version of OpenJDK which may be the default JRE.\nUse the Miscellaneous parameter to point to a Java Environment supported by BusinessObjects.\n\nBUSINESS OBJECTS SDK REQUIREMENTS\nThe bridge relies on the BusinessObjects BI Platform Java API to import the Reports metadata.  Therefore, BusinessObjects Client software must be properly installed on the machine executing this bridge.\n\nThis bridge imports BusinessObjects 12.x (XI R3) Analytic reports specified in XML format.\n\nThe BusinessObjects BI Platform SDK is based on CORBA technology.\nWhen connecting to a remote server, the CORBA networking layer performs a bi-directional resolution of the server name/address.\nTherefore, it is necessary to ensure that the specified server name/address can be resolved in the client environment.\nThe name resolution is usually successful when the client and server are part of the same enterprise network.\nHowever when connecting from a client network to a server in a different network (for example Amazon AWS),\nit may be necessary to configure an entry in the local host file (C:\\Windows\\System32\\drivers\\etc\\hosts) like so:\n1.2.3.4   servername");

  //////// BRIDGE MESSAGES TEXTLITERAL
  public final static TextLiteral ERR_WRONG_AUTH_METHOD = COLLECTION.new TextLiteral(
    "err_wrong_auth_method",
    "Login failed: the authentication method {0} is not supported");

  /**
   * The login messages differ by argument count: the wrong method message takes one value, the
   * failed login message takes the user as {0} and the server as {1}.
   */
  public final static TextLiteral ERR_EXPIRED_PASSWORD = COLLECTION.new TextLiteral(
    "err_expired_password",
    "Login failed: password is expired");

  public final static TextLiteral ERR_LOGIN_FAILED = COLLECTION.new TextLiteral(
    "err_login_failed",
    "Failed to login as {0} on server {1}");
  
  /**
   * Takes three arguments, user, server and version, in that order; for example user "admin",
   * server "cms1" and version "12.1" fill {0}, {1} and {2}.
   */
  public final static TextLiteral STS_LOGIN_SUCCESS = COLLECTION.new TextLiteral(
    "sts_login_success",
    "Successfully logged in as {0} on server {1}  (version {2})");

  public final static TextLiteral STS_OPEN_DOC_SUCCESS = COLLECTION.new TextLiteral(
    "sts_open_doc_success",
    "Successfully openned document: '{0}'");

  /**
   * A bare "{0}" passes the whole argument through unchanged, so the caller supplies the complete
   * text, such as a message from the SDK.
   */
  public final static TextLiteral ERR_LOGIN_ERROR = COLLECTION.new TextLiteral(
    "err_login_error",
    "{0}");

    public final static TextLiteral ERR_INVALID_DOCUMENT_ID = COLLECTION.new TextLiteral(
    "err_invalid_document_id",
    "Invalid document ID: {0}");

  /**
   * Like the login error, this literal only wraps one caller-supplied text, usually an exception
   * message.
   */
  public final static TextLiteral EXCEPTION = COLLECTION.new TextLiteral(
    "exception",
    "{0}");

  /**
   * The placeholders run out of order: {0} is the universe and {1} the document, so a caller
   * passing universe "Sales" then document "Q1" produces "Analytic document 'Q1' is based on
   * Universe 'Sales'".
   */
  public final static TextLiteral UNIVERSE_NOT_FOUND = COLLECTION.new TextLiteral(
    "universe_not_found",
    "Analytic document '{1}' is based on Universe '{0}', but the universe cannot be retrieved...");

  /**
   * Takes only the document name as {0}, for reports that have no universe behind them.
   */
  public final static TextLiteral ERR_NOT_BASED_ON_UNIVERSE = COLLECTION.new TextLiteral(
    "err_not_based_on_universe",
    "Analytic document '{0}' is not based on a universe.");

  /**
   * Retrieve TextLiteral linked to BusinessObjectsBridge
   *
   * @param id : Literal Id
   * @return text literal to display/log
   */
  public static final TextLiteral get(String id) {
    // Looks the literal up by its key string, for example "bp_version_name", in the shared
    // collection built above.
    return COLLECTION.getLiteral(id);
  }
}
