/*
 * Defines a fixed set of named text entries for an import bridge: parameter labels, help texts and
 * default values, choice labels for two of those parameters, and message templates for login,
 * document opening and universe import. A single private instance is created when the class
 * initializes, and it owns every entry. Each public constant is built with that instance as the
 * enclosing object of an inner TextLiteral, and it pairs a lowercase key with its default text.
 * Callers either read a constant directly or look one up by key through the static get method.
 * Message templates carry positional placeholders such as {0}, and help texts embed
 * ${BridgeLib...} tokens in place of a fixed bridge name.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Extending the base collection makes its inherited inner class TextLiteral usable here, so each
 * entry can be created against COLLECTION; the class declares no instance fields of its own.
 */
public class BoCrystalReportRasLiterals extends TextLiteralCollection {

	/**
	 * Private, so COLLECTION below is the only instance; other code reaches the entries through
	 * the static fields or through get.
	 */
	private BoCrystalReportRasLiterals() {
		// Passes the collection name to the base class; the same word also appears inside the
		// first key, bridge_spec_bocrystalreportras_import_description.
		super("BoCrystalReportRas");
	}

	
	/**
	 * Must stay declared above every TextLiteral field: static initializers run in textual order,
	 * and COLLECTION.new on a still-null COLLECTION would throw NullPointerException while the
	 * class initializes.
	 */
	private static TextLiteralCollection COLLECTION = new BoCrystalReportRasLiterals();
	
	/**
	 * Long help text built from concatenated lines; the ${BridgeLib...} tokens stand in for shared
	 * section headers and the bridge name, and those headers divide the text into requirements,
	 * FAQ, limitations and support parts.
	 */
	public static final TextLiteral BRIDGE_SPEC_BOCRYSTALREPORTRAS_IMPORT_DESCRIPTION =  COLLECTION.new TextLiteral(
			 "bridge_spec_bocrystalreportras_import_description",
			"\n"
			+"${BridgeLib.bridge_spec_common_requirements_header}\n"
			+"This ${BridgeLib.import_bridge_name} requires SAP BusinessObjects SDKs and a specific Java JRE as explained below.\n"
			+"\n"
			+"JAVA REQUIREMENTS\n"
			+"BusinessObjects supports Java 8 only and is not compatible with any version of OpenJDK which may be the default JRE.\n"
			+"Use the Miscellaneous parameter to point to a Java Environment supported by BusinessObjects.\n"
			+"\n"
			+"BUSINESS OBJECTS SDK REQUIREMENTS\n"
			+"The ${BridgeLib.import_bridge_name} relies on the BusinessObjects Crystal Report RAS Java API to import the Reports metadata.  "
			+"Therefore, BusinessObjects Crystal Report must be properly installed on the machine executing this ${BridgeLib.import_bridge_name}.\n"
			+"\n"
			+"The BusinessObjects BI Platform SDK is based on CORBA technology.\n"
			+"When connecting to a remote server, the CORBA networking layer performs a bi-directional resolution of the server name/address.\n"
			+"Therefore, it is necessary to ensure that the specified server name/address can be resolved in the client environment.\n"
			+"The name resolution is usually successful when the client and server are part of the same enterprise network.\n"
			+"However when connecting from a client network to a server in a different network (for example Amazon AWS),\n"
			+"it may be necessary to configure an entry in the local host file (C:\\Windows\\System32\\drivers\\etc\\hosts) like so:\n"
			+"1.2.3.4   servername\n"
			+"\n"
			+"${BridgeLib.bridge_spec_common_faq_header}\n"
			+"Q: What username and password should I supply as login?\n"
			+"A: If you are importing a Crystal Reports document from the BO CMS repository, provide a valid BO username and password, the same way you would open the document in Crystal Reports.\n"
			+"If you are not sure about which username and password to use, contact your BO system administrator.\n"
			+"If you are importing a Crystal Reports document from a local .RPT file, no login is required.  "
			+"The 'Guest' account is used internally to connect and initiate a RAS session.\n"
			+"\n"
			+"Q: Why does the Crystal Report Application Server (RAS) fail to start?\n"
			+"A: Since version 12.0 (XI 3.0), one need to configure the RAS manually, as follows:\n"
			+"- Using the CMS Administration web console, enable the Guest account.\n"
			+"As of version XI 3.0, the Guest account is disabled by default.\n"
			+"- Using the CMS Administration web console, configure the RAS server startup command line with a parameter -ipport to specify a port number that you know to be free.  For example, you can set the ipport switch to specify the default port 1566 with -ipport \"1566\".  For further details, see the BusinessObjects Enterprise Administrator's Guide.\n"
			+"For older versions 11.x, similar recommendations still apply, the Guest account must be enabled, and the RAS server must be running and enabled.  Use the Central Configuration Manager to check the status of the Report Application Server (RAS).\n"
			+"\n"
			+"Q: What are the recommended firewall settings for running this ${BridgeLib.import_bridge_name}?\n"
			+"A: This ${BridgeLib.import_bridge_name} relies on the BusinessObjects client components to be able to communicate reliably with the BO server.\n"
			+"Crystal must be able to logon with the CMS, download and open documents.  If your firewall is not properly configured, the ${BridgeLib.import_bridge_name} may hang indefinitely, or fail with no clear explanation.  For detailed firewall settings, please ask your system administrator and refer to the BusinessObjects documentation.  Alternatively, you can disable the firewall and check the ${BridgeLib.import_bridge_name} runs correctly without it.\n"
			+"\n"
			+"There is a tool available from SAP BusinessObjects which can test for some of these connectivity issues.  "
			+"Go to Start -> All Programs -> Business Objects XI -> Diagnostic Tool.  "
			+"You must login with the same credentials as you use with the MIMB ${BridgeLib.import_bridge_name}.  "
			+"Then go to the menu Tests -> Run All Tests.  "
			+"You should see that all tests 'Pass'.\n"
			+"\n"
			+"In addition, one may customize the configuration file used to control what tests are performed.  "
			+"It is located at C:\\Program Files (x86)\\Business Objects\\common\\4.0\\java\\lib\\TestClasses.XML "
			+"in the default SAP BusinessObjects client installation.\n"
			+"\n"
			+"If any of these tests fail, please contact the local SAP BusinessObjects Administrator to resolve these issues.  "
			+"Please refer to Chapter 5, 'Working with Firewalls' in the SAP BusinessObjects Administration Guide.\n"
			+"\n"
			+"${BridgeLib.bridge_spec_common_limitations_header}\n"
			+"\n"
			+"${BridgeLib.bridge_spec_common_support_header}\n"
			+"\n"
			+"Q: How do I provide metadata to the support team to reproduce an issue?\n"
			+"A: For BusinessObjects Crystal Reports 11.x and 12.x (XI), either save "
			+"the document(s) in .rpt format,  or create a Business Intelligence Archive file (*.BIAR)"
			+" using the BusinessObjects Import Wizard utility (ImportWiz.exe) and include documents"
			+" of interest in it.\n"
			+"\n"
			+"To save the report as a file in .RPT format:\n"
			+"\n"
			+"1. Open the Crystal Report Viewer and import the report from the enterprise repository.\n"
			+"\n"
			+"2. Under File -> save, save the report locally.");
	
	//=========================== PROPERTY BAG =========================================
	public static final TextLiteral BP_REPOSITORY_NAME_NAME = COLLECTION.new TextLiteral("bp_repository_name_name", 
			"System");
	/**
	 * The NAME, DESC and DEFAULT constants of one parameter share a key stem and differ only in
	 * suffix, e.g. bp_repository_name_name, bp_repository_name_desc and
	 * bp_repository_name_default.
	 */
	public static final TextLiteral BP_REPOSITORY_NAME_DESC = COLLECTION.new TextLiteral("bp_repository_name_desc", 
			"Enter the name of the BusinessObjects repository to login to.\n"
					+ "\n"
					+ "- For BusinessObjects version 11.x and 12.x (XI), this is the name of the Central Management Server.\n"
					+ "This server will be used to login, by default on port 6400. E.g.\n"
					+ "localhost");	
	/**
	 * Default value text for the repository parameter, kept as a literal like its label and help
	 * so that all three are looked up the same way.
	 */
	public static final TextLiteral BP_REPOSITORY_NAME_DEFAULT = COLLECTION.new TextLiteral("bp_repository_name_default", 
			"");	
	
	/**
	 * Authentication mode has no DEFAULT constant; its allowed values are the three ENUM constants
	 * that follow.
	 */
	public static final TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_NAME = COLLECTION.new TextLiteral("bp_repository_authentication_mode_name", 
			"Authentication mode");
	/**
	 * The help names the modes with the same display words as the ENUM texts below, so renaming a
	 * mode means editing both places.
	 */
	public static final TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_DESC = COLLECTION.new TextLiteral("bp_repository_authentication_mode_desc", 
			"Select the login authentication mode to be performed.\n"
			+ "\n"
			+ "This parameter is applicable to version 11.0 and later versions.\n"
			+ "\n"
			+ "'Enterprise'\n"
			+ "BusinessObjects Enterprise login.\n"
			+ "\n"
			+ "'LDAP'\n"
			+ "Login using an LDAP server.\n"
			+ "\n"
			+ "'Windows AD'\n"
			+ "Login using a Windows Active Directory server.\n"
			+ "\n"
			+ "Note: Windows AD authentication can be configured using Kerberos configuration files.\n"
			+ "Update the file $MetaIntegration/conf/conf.properties to specify the Java virtual machine parameters:\n"
			+ "M_JAVA_OPTIONS=-Djava.security.auth.login.config=C:\\Windows\\bscLogin.conf -Djava.security.krb5.conf=C:\\Windows\\krb5.ini\n"
			+ "\n"
			+ "For details, see SAP Note 1621106:\n"
			+ "http://service.sap.com/sap/support/notes/1621106");	
	/**
	 * The key suffix (enterprise, ldap, windows_ad) differs from the displayed word, so a lookup
	 * by key must use the suffix, not the text.
	 */
	public static final TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE = COLLECTION.new TextLiteral("bp_repository_authentication_mode_enum_enterprise", 
			"Enterprise");	
	/**
	 * Second of the three authentication choices; its displayed word matches the LDAP line in the
	 * help above.
	 */
	public static final TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP = COLLECTION.new TextLiteral("bp_repository_authentication_mode_enum_ldap", 
			"LDAP");	
	/**
	 * Third authentication choice; its displayed text contains a space while its key uses an
	 * underscore.
	 */
	public static final TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD = COLLECTION.new TextLiteral("bp_repository_authentication_mode_enum_windows_ad", 
			"Windows AD");	

	
	/**
	 * Label for the login user parameter, followed by its help and default like the other triples.
	 */
	public static final TextLiteral BP_REPOSITORY_USER_NAME_NAME = COLLECTION.new TextLiteral("bp_repository_user_name_name", 
			"Username");
	/**
	 * Shares its second sentence word for word with the password help below, so wording changes
	 * may need to be made in both.
	 */
	public static final TextLiteral BP_REPOSITORY_USER_NAME_DESC = COLLECTION.new TextLiteral("bp_repository_user_name_desc", 
			"Enter the username.\n"
			+ "BusinessObjects Crystal Reports requires the user to identify "
			+"himself/herself by logging into the Central Management Server.");
	/**
	 * Unlike the password default below, this default carries a non-empty account name.
	 */
	public static final TextLiteral BP_REPOSITORY_USER_NAME_DEFAULT = COLLECTION.new TextLiteral("bp_repository_user_name_default", 
			"Administrator");
	
	
	/**
	 * Label for the password parameter; its help and default follow in the same NAME, DESC,
	 * DEFAULT order.
	 */
	public static final TextLiteral BP_REPOSITORY_USER_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_repository_user_password_name", 
			"Password");
	public static final TextLiteral BP_REPOSITORY_USER_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_repository_user_password_desc", 
			"Enter the user password.\n"
			+ "BusinessObjects Crystal Reports requires the user to identify "
			+"himself/herself by logging into the Central Management Server.");
	/**
	 * Default value text for the password parameter.
	 */
	public static final TextLiteral BP_REPOSITORY_USER_PASSWORD_DEFAULT = COLLECTION.new TextLiteral("bp_repository_user_password_default", 
			"");	
	
	/**
	 * Parameter for a local report file; the main help states that no login is needed in that
	 * case.
	 */
	public static final TextLiteral BP_FILE_NAME = COLLECTION.new TextLiteral("bp_file_name", 
			"File");
	/**
	 * Help names the .rpt extension that the main help also uses for local files.
	 */
	public static final TextLiteral BP_FILE_DESC = COLLECTION.new TextLiteral("bp_file_desc", 
			"Specify here the Crystal Report file (*.rpt) to import.");
	public static final TextLiteral BP_FILE_DEFAULT = COLLECTION.new TextLiteral("bp_file_default", 
			"");
	
	
	/**
	 * Parameter for the directory of client JAR libraries used to read the report metadata.
	 */
	public static final TextLiteral BP_JAVA_API_PATH_NAME = COLLECTION.new TextLiteral("bp_java_api_path_name", 
			"Java API path");
	/**
	 * Help lists one typical directory per listed client version, newest first; adding a version
	 * means adding a pair of lines here.
	 */
	public static final TextLiteral BP_JAVA_API_PATH_DESC = COLLECTION.new TextLiteral("bp_java_api_path_desc", 
			"The ${BridgeLib.import_bridge_name} reads metadata from BusinessObjects Crystal Report using "
			+"RAS remote access Java JAR libraries.\n"
			+"\n"
			+"Specify in this parameter the directory path where the JAR libraries are located.\n"
			+"The client installation usually provides the libraries in the following directory:\n"
			+"\n"
			+"For BusinessObjects 14.x:\n"
			+"C:\\Program Files (x86)\\SAP BusinessObjects\\SAP BusinessObjects Enterprise XI 4.0\\java\\lib\n"
			+"\n"
			+"For BusinessObjects 12.0 and 12.1:\n"
			+"C:\\Program Files\\Business Objects\\common\\4.0\\java\\lib\n"
			+"\n"
			+"For BusinessObjects 11.5:\n"
			+"C:\\Program Files\\Business Objects\\common\\3.5\\java\\lib\n"
			+"\n"
			+"For BusinessObjects 11.0:\n"
			+"C:\\Program Files\\Common Files\\Business Objects\\3.0\\java\\lib");
	
	
	/**
	 * Default value text for the Java API path parameter.
	 */
	public static final TextLiteral BP_JAVA_API_PATH_DEFAULT = COLLECTION.new TextLiteral("bp_java_api_path_default", 
			"");

	/**
	 * Parameter naming a document by ID number rather than by file, as the file parameter above
	 * does.
	 */
	public static final TextLiteral BP_CRYSTAL_REPORT_DOCUMENT_ID_NAME = COLLECTION.new TextLiteral("bp_crystal_report_document_id_name", 
			"Crystal Report Document ID");
	/**
	 * Help text; ERR_INVALID_DOCUMENT_ID below reports a rejected value of this parameter.
	 */
	public static final TextLiteral BP_CRYSTAL_REPORT_DOCUMENT_ID_DESC = COLLECTION.new TextLiteral("bp_crystal_report_document_id_desc", 
			"Specify here the ID number of the Crystal Report document to retrieve.");
	/**
	 * Default value text for the document ID parameter.
	 */
	public static final TextLiteral BP_CRYSTAL_REPORT_DOCUMENT_ID_DEFAULT = COLLECTION.new TextLiteral("bp_crystal_report_document_id_default", 
			"");
	
	/**
	 * Version has no DEFAULT constant; its value is one of the five ENUM texts below.
	 */
	public static final TextLiteral BP_VERSION_NAME = COLLECTION.new TextLiteral("bp_version_name", 
			"Version");
	/**
	 * The help maps each service-pack family to one version choice, e.g. any 12.1 pack selects the
	 * 12.1 entry; 12.0 has an ENUM constant but no line in this help.
	 */
	public static final TextLiteral BP_VERSION_DESC = COLLECTION.new TextLiteral("bp_version_desc", 
			"Select here the version of Crystal Reports you want to connect to.  "
			+"This software version must be installed on the computer running this ${BridgeLib.import_bridge_name}.\n"
			+"\n"
			+"For all 14.x (XI R4.x) Service Packs, select 14.0 as version.\n"
			+"\n"
			+"For all 12.1 (XI R3.1) Service Packs, select 12.1 as version.\n"
			+"\n"
			+"For all 11.5 (XI R2) Service Packs, select 11.5 as version.\n"
			+"\n"
			+"For all 11.0 (XI) Service Packs, select 11.0 as version.");

	/**
	 * The key suffix encodes the version with an underscore, e.g. 14_0 for the displayed 14.x (XI
	 * R4).
	 */
	public static final TextLiteral BP_VERSION_ENUM_14_0 = COLLECTION.new TextLiteral("bp_version_enum_14_0", 
			"14.x (XI R4)");
	/**
	 * Each ENUM text pairs a version number with a release name in parentheses.
	 */
	public static final TextLiteral BP_VERSION_ENUM_12_1 = COLLECTION.new TextLiteral("bp_version_enum_12_1", 
			"12.1 (XI R3.1)");
	/**
	 * The only version choice without a matching line in the version help above.
	 */
	public static final TextLiteral BP_VERSION_ENUM_12_0 = COLLECTION.new TextLiteral("bp_version_enum_12_0", 
			"12.0 (XI R3)");
	/**
	 * Key suffix 11_5 corresponds to the displayed 11.5.
	 */
	public static final TextLiteral BP_VERSION_ENUM_11_5 = COLLECTION.new TextLiteral("bp_version_enum_11_5", 
			"11.5 (XI R2)");
	/**
	 * Oldest choice listed; it matches the last line of the version help.
	 */
	public static final TextLiteral BP_VERSION_ENUM_11_0 = COLLECTION.new TextLiteral("bp_version_enum_11_0", 
			"11.0 (XI)");

	
	/**
	 * Universe directory has only NAME and DESC constants, and its label starts with two
	 * underscores, unlike the other labels.
	 */
	public static final TextLiteral BP_UNIVERSE_DIRECTORY_NAME = COLLECTION.new TextLiteral("bp_universe_directory_name", 
			"__Universes");
	/**
	 * Help text: the directory holds xmi files for universes the report may depend on.
	 */
	public static final TextLiteral BP_UNIVERSE_DIRECTORY_DESC = COLLECTION.new TextLiteral("bp_universe_directory_desc", 
			"Directory of xmi files corresponding to the universes the"
			+" Crystal report may depend on.");

	/**
	 * The CORBA port parameter also lacks a DEFAULT constant; according to its help, leaving the
	 * port unset lets the server pick a port on each run.
	 */
	public static final TextLiteral BP_CRYSTAL_CORBA_PORT_NAME = COLLECTION.new TextLiteral("bp_crystal_corba_port_name", 
			"Crystal CORBA port");
	/**
	 * Long help built by concatenation; each fragment begins with a space so that the joined
	 * sentences stay separated.
	 */
	public static final TextLiteral BP_CRYSTAL_CORBA_PORT_DESC = COLLECTION.new TextLiteral("bp_crystal_corba_port_desc", 
			"Specifies the client port number on which the Crystal SDK will"
			+ " communicate with the report application server (RAS)."
			+ "  If no port is specified, the RAS server will randomly select"
			+ " a port for each execution.   If specified, the RAS server"
			+ " will use that port to send metadata to the local client computer."
			+ "  Please make sure that the local Windows firewall is disabled,"
			+ " or allows receiving communication on this port.  If using an"
			+ " enterprise firewall, configure it to allow communication from"
			+ " the RAS server to the client computer on this port.  If a firewall"
			+ " is blocking communication, the client Crystal SDK will wait for"
			+ " metadata indefinitely.");
	
	//=========================== TEXTLITERALS =========================================
	public static final TextLiteral STS_LOGIN_SUCCESS_VERSION = COLLECTION.new TextLiteral("sts_login_success_version",
			"Successfully logged in as {0} on server {1} (version {2})");
	/**
	 * Placeholders in these templates are positional; STS_LOGIN_SUCCESS_VERSION above takes the
	 * user, server and version as {0}, {1} and {2}, and this one takes only the method name.
	 */
	public static final TextLiteral ERR_WRONG_AUTH_METHOD = COLLECTION.new TextLiteral("err_wrong_auth_method",
			"Login failed: the authentication method {0} is not supported");
	/**
	 * Has no placeholder, so the text is complete without arguments.
	 */
	public static final TextLiteral ERR_EXPIRED_PASSWORD = COLLECTION.new TextLiteral("err_expired_password",
			"Login failed: password is expired");
	/**
	 * Takes the user, then the server; with admin and host the text reads Failed to login as admin
	 * on server host.
	 */
	public static final TextLiteral ERR_LOGIN_FAILED = COLLECTION.new TextLiteral("err_login_failed",
			"Failed to login as {0} on server {1}");

	/**
	 * Same argument order as STS_LOGIN_SUCCESS_VERSION, without the version.
	 */
	public static final TextLiteral STS_LOGIN_SUCCESS = COLLECTION.new TextLiteral("sts_login_success",
			"Successfully logged in as {0} on server {1}");

	/**
	 * {0} carries the failure detail.
	 */
	public static final TextLiteral ERR_INIT_REPORT_ENGINE = COLLECTION.new TextLiteral("err_init_report_engine",
			"Failed to initialize ReportEngine: {0}");

	/**
	 * {0} is the document being opened.
	 */
	public static final TextLiteral ERR_OPEN_DOCUMENT = COLLECTION.new TextLiteral("err_open_document",
			"Failed to open document {0}");

	/**
	 * Success counterpart of ERR_OPEN_DOCUMENT, with the same single argument.
	 */
	public static final TextLiteral STS_OPEN_DOC_SUCCESS = COLLECTION.new TextLiteral("sts_open_doc_success",
			"Successfully opened document: {0}");

	/**
	 * {0} is the rejected document ID value.
	 */
	public static final TextLiteral ERR_INVALID_DOCUMENT_ID = COLLECTION.new TextLiteral("err_invalid_document_id",
			"Invalid document ID: {0}");

	/**
	 * {0} is the universe name; WRN_ERROR_IMPORTING_UNIVERSE below uses the same single argument.
	 */
	public static final TextLiteral STS_IMPORTING_UNIVERSE = COLLECTION.new TextLiteral("sts_importing_universe",
			"Importing reference to universe {0}...");

	/**
	 * Pass-through template: the whole message is the single argument, so callers supply text that
	 * is already complete.
	 */
	public static final TextLiteral ERR_LOGIN_ERROR = COLLECTION.new TextLiteral("err_login_error",
			"{0}");

	/**
	 * Same single argument as STS_IMPORTING_UNIVERSE, for the case where the universe could not be
	 * retrieved.
	 */
	public static final TextLiteral WRN_ERROR_IMPORTING_UNIVERSE = COLLECTION.new TextLiteral("wrn_error_importing_universe",
			"Error importing reference to universe {0}. The universe could not be retrieved");

	/**
	 * {0} is the report name, shown in quotes.
	 */
	public static final TextLiteral RAS_I_PARSING_EXPRESSIONS = COLLECTION.new TextLiteral("ras_i_parsing_expressions",
			"Parsing expressions of report '{0}'...");
	
	/**
	 * Has no placeholder, so it is shown as written.
	 */
	public static final TextLiteral RAS_I_POST_PROCESSING = COLLECTION.new TextLiteral("ras_i_post_processing",
			"Post-processing the imported document...");

	/**
	 * The same {0} pass-through form as ERR_LOGIN_ERROR, under its own key so the two can be
	 * looked up separately.
	 */
	public static final TextLiteral EXCEPTION = COLLECTION.new TextLiteral("exception",
			"{0}");
	
	/**
	 * {0} is the document name, quoted in the output.
	 */
	public static final TextLiteral STS_FOUND_DOCUMENT = COLLECTION.new TextLiteral("sts_found_document",
			"Successfully found document '{0}'");
	/**
	 * Same quoted single argument as STS_FOUND_DOCUMENT.
	 */
	public static final TextLiteral STS_OPENING_DOCUMENT = COLLECTION.new TextLiteral("sts_opening_document",
			"Opening document '{0}'...");
	/**
	 * Takes two arguments in order: the server name, then the detail text.
	 */
	public static final TextLiteral SERVER_NOT_RUNNING = COLLECTION.new TextLiteral("server_not_running",
			"The server '{0}' may not be running correctly: {1}");
	

	/**
	 * {0} is the report name; STS_IMPORTING_SUBREPORT uses the same form for subreports.
	 */
	public static final TextLiteral STS_IMPORTING_REPORT = COLLECTION.new TextLiteral("sts_importing_report",
			"Importing report '{0}'...");
	/**
	 * Subreport counterpart of STS_IMPORTING_REPORT.
	 */
	public static final TextLiteral STS_IMPORTING_SUBREPORT = COLLECTION.new TextLiteral("sts_importing_subreport",
			"Importing subreport '{0}'...");
	
	/**
	 * Three arguments in a fixed order: universe, query, report; with U, Q and R the text reads
	 * Universe 'U' is referenced by query 'Q' in report 'R', but it cannot be retrieved...
	 */
	public static final TextLiteral ERR_UNIVERSE_NOT_FOUND = COLLECTION.new TextLiteral("err_universe_not_found",
			"Universe '{0}' is referenced by query '{1}' in report '{2}', but it cannot be retrieved...");
	
	/**
	 * {0} is the path of the configuration file being loaded.
	 */
	public static final TextLiteral DBG_LOADING_CLIENT_SDK_OPTIONS = COLLECTION.new TextLiteral("dbg_loading_client_sdk_options",
			"Loading client configuration file '{0}'...");

	/**
	 * The text states that {0} is a count of milliseconds.
	 */
	public static final TextLiteral DBG_TIMEOUT = COLLECTION.new TextLiteral("dbg_timeout",
			"CORBARequestTimeout is set to '{0}' milliseconds.");
	
	/**
	 * {0} carries the detail about the directory setting.
	 */
	public static final TextLiteral ERR_UNIVERSE_DIRECTORY_NOT_FOUND = COLLECTION.new TextLiteral("err_universe_directory_not_found",
		"The temporary Universe directory is not set correctly: {0}");
	
	/**
	 * {0} is the reference that could not be resolved.
	 */
	public static final TextLiteral REFERENCE_NOT_FOUND = COLLECTION.new TextLiteral("reference_not_found",
			"Could not find object referenced as {0}.");
	
	
	/**
	 * @param key The key of the literal.
	 * @return The literal registered in this collection under the given key.
	 */
	public static final TextLiteral get(String key) {
		// Calling get first triggers class initialization, so every constant above exists before
		// the lookup; keys are the lowercase first constructor arguments, e.g. get("dbg_timeout"),
		// and what an unknown key returns depends on getLiteral.
		return COLLECTION.getLiteral(key);
	}
}
