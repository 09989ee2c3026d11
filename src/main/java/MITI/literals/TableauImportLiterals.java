/*
 * Supplies the fixed English texts for the Tableau file, Tableau Server and Tableau Server extract
 * import bridges, reachable either through the public constants or by key through get. Class
 * initialization first creates the lone instance in COLLECTION, then builds every constant as an
 * inner TextLiteral bound to that instance, each pairing a lower-case key with its default text.
 * The texts carry two kinds of markers that other code fills in: ${BridgeLib...} references to
 * entries of another collection, and numbered slots such as {0} or {1} for values passed where the
 * message is shown.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Holds the user-facing text for the Tableau import bridges: bridge descriptions, parameter names
 * and descriptions, a default server URL, and status, debug, warning and error messages. Each text
 * is one public static final TextLiteral built against the single shared COLLECTION. The class
 * adds no state of its own beyond that instance and the constants.
 */
public class TableauImportLiterals extends TextLiteralCollection {
	/**
	 * Private, so the only instance is the one assigned to COLLECTION below. "TableauImport" is
	 * the name handed to the parent collection for this whole set of literals.
	 */
	private TableauImportLiterals( ) {
		// This constructor runs once, from the COLLECTION initializer, while the class is still
		// being initialized. At that moment every TextLiteral constant below is still null, so
		// nothing reached from here, including an override called by the parent constructor, may
		// read those constants.
		super( "TableauImport" );
	}
	
	/**
	 * This line must stay above the constant declarations that follow. Java runs static
	 * initializers in textual order, so COLLECTION is already assigned when each COLLECTION.new
	 * TextLiteral( ... ) runs. If the constants were moved above it, every one of them would throw
	 * a NullPointerException.
	 */
	private static TextLiteralCollection COLLECTION = new TableauImportLiterals( );
	
	/**
	 * Looks a literal up by name instead of through one of the constants below. It only delegates
	 * to COLLECTION.getLiteral, so what comes back for a name not declared here depends on the
	 * parent class. Because of the initialization order above, COLLECTION is set before any static
	 * code can reach this method.
	 */
	public final static TextLiteral get( String literalName ) {
		// The names to pass are the first constructor arguments of the constants below, for
		// example "bp_server_name" for the Server parameter label. Calling get from outside the
		// class forces class initialization first, so all constants below are already built when
		// the lookup runs. Whether get returns the very object held by the matching constant
		// depends on how the parent records literals created through COLLECTION.new, which this
		// class does not show.
		return COLLECTION.getLiteral( literalName );
	}
	
	/**
	 * A single declaration with comma-separated declarators builds every constant in the order
	 * written, so a new entry needs a comma before it and the last one keeps the closing
	 * semicolon. Each key is its constant's name in lower case, with prefixes grouping them:
	 * bridge_spec_, bp_ (suffixes _name, _desc, _default, _enum_), sts_, dbg_, wrn_, err_.
	 * Numbered slots fix how many arguments callers pass and in what order:
	 * STS_SERVER_REDOWNLOAD_WORKBOOK takes three, name, id and attempt count. STS_STATISTICS takes
	 * six: total, cached, downloaded, succeeded, with warnings, failed.
	 */
	public static final TextLiteral 
		BRIDGE_SPEC_TABLEAU_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral( "bridge_spec_tableau_import_description", 
				"This ${BridgeLib.import_bridge_name} imports Business Intelligence (BI) reporting metadata from Tableau Data Source file (.tds or .tdsx) or Tableau WookBook file (.twb or .twbx).\n" + 
				"\n" +
				"${BridgeLib.bridge_spec_common_requirements_header}\n" + 
				"n/a\n" + " \n" +
				"${BridgeLib.bridge_spec_common_faq_header}\n" + 
				"n/a\n"+
				"\n" +
				"${BridgeLib.bridge_spec_common_limitations_header}\n" + 
				"\n" + 
				"${BridgeLib.bridge_spec_common_support_header}"
		 ),
		 
		 BRIDGE_SPEC_TABLEAUSERVER_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral( "bridge_spec_tableauserver_import_description", 
				 "This ${BridgeLib.import_bridge_name} imports Business Intelligence (BI) reporting metadata from a Tableau Server.\n" + 
				 "\n" +
				 "${BridgeLib.bridge_spec_common_requirements_header}\n" + 
				 "This ${BridgeLib.import_bridge_name} needs network connectivity to the Tableau server which may require network SSL or proxy setup (see the Server parameter for more details). Therefore, the Tableau server must be accessible with the same setup over a web browser on the machine where the ${BridgeLib.import_bridge_name} is running.\n" +
				 "\n" + 
				 "The user must have proper permission (see the User parameter for more details).\n"+
				 "\n" + 
				 "For Tableau server v.9.2.0 and later the ${BridgeLib.import_bridge_name} will use REST API to access metadata.\n" + 
				 "It's availability is controlled by configuration option 'api.server.enabled'.\n" + 
				 "For more details see https://onlinehelp.tableau.com/current/api/rest_api/en-us/REST/rest_api_concepts_auth.htm\n" + 
				 "\n" + 
				 "${BridgeLib.bridge_spec_common_faq_header}\n" + 
				 "Q: What level of user privileges is required to successfully import from the Tableau server?\n" + 
				 "A: Explorer/Interactor role, which can browse and interact with published views. \n" + 
				 "- Access to both published and unpublished views.\n" + 
				 "- Identify dependencies between Workbooks and Data Sources.\n" +
				 "- Access to download their source XML definition. \n" +
				 "In addition, the bridge tries to show the owner names for the objects it imports which requires a higher level of access to the Tableau repository.\n" +
				 "\n" +
				 "${BridgeLib.bridge_spec_common_limitations_header}\n" + 
				 "\n" + 
				 "This ${BridgeLib.import_bridge_name} does not support login using SAML.\n" + 
				 "\n" + 
				 "${BridgeLib.bridge_spec_common_support_header}\n" + 
				 "\n" + 
				 "The troubleshooting purpose a Tableau backup can be automatically generated using the -backup option of the Miscellaneous parameter.\n" + 
				 "Alternatively, a Tableau server backup (.tsbak) can be manually generated as follows:\n" + 
				 "1- Open a command prompt as an administrator;\n" + 
				 "2- Navigate to the directory where the Tableau server has been installed:\n" + 
				 " 'C:\\Program Files\\Tableau\\Tableau Server\\[version]\\bin' (32-bit)\n" + 
				 " 'C:\\Program Files (x86)\\Tableau\\Tableau Server\\[version]\\bin' (64-bit)\n" + 
				 "3- Type the following command:\n" + 
				 " tabadmin backup tabserv --stop-server -d -t C:\\temp\\tableau\n" + 
				 " - 'tabserv' - backup file name;\n" + 
				 " - 'C:\\temp\\tableau' - path to the directory to save backup to.\n" + 
				 " The Tableau server can stay online while making a backup if parameter '--stop-server' is replaced with '--unsafe'." 
		
				 ),		 
		 
		 BRIDGE_SPEC_TABLEAUSERVERDATAEXTRACT_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral( "bridge_spec_tableauserverdataextract_import_description", 
				 "This ${BridgeLib.import_bridge_name} imports Tableau Server's Data Extracts (.hyper) files as data stores.\n" + 
				 "\n" +
				 "${BridgeLib.bridge_spec_common_requirements_header}\n" + 
				 "This ${BridgeLib.import_bridge_name} needs network connectivity to the Tableau server which may require network SSL or proxy setup (see the Server parameter for more details). Therefore, the Tableau server must be accessible with the same setup over a web browser on the machine where the ${BridgeLib.import_bridge_name} is running.\n" +
				 "\n" + 
				 "The user must have proper permission (see the User parameter for more details).\n"+
				 "\n" + 
				 "The ${BridgeLib.import_bridge_name} relies on the HTTP(S) connectivity to the Tableau Server as well as Tableau Hyper API.\n" + 
				 "For more information about Tableau Hyper API installation and configuration see https://help.tableau.com/current/api/hyper_api/en-us/index.html. \n" + 
				 "\n" + 
				 "When the Tableau Server Extract (Hyper) Data Store ${BridgeLib.import_bridge_name} is used to extract the data stores from a Tableau Server as an independant model,\n" +
				 "then the Tableau Server (repository) ${BridgeLib.import_bridge_name} must be used with the parameter \"Extract Data Sources\" set to Import external\",\n" + 
				 "in order to allow data flow connection resolution (stitching) from the Tableau Extract to their usage in Tableau Workbooks\".   \n" +
				 " \n" + 
				 "${BridgeLib.bridge_spec_common_faq_header}\n" + 
				 "n/a\n" + 
				 "\n" + 
				 "${BridgeLib.bridge_spec_common_limitations_header}\n" + 
				 "\n" + 
				 "This ${BridgeLib.import_bridge_name} does not support login using SAML.\n" + 
				 "\n" + 
				 "${BridgeLib.bridge_spec_common_support_header}\n" + 
				 "\n" + 
				 "The troubleshooting purpose a Tableau back can be automatically generated using the -backup option of the Miscellaneous parameter.\n" + 
				 "Alternatively, a Tableau server backup (.tsbak) can be manually generated as follows:\n" + 
				 "1- Open a command prompt as an administrator;\n" + 
				 "2- Navigate to the directory where the Tableau server has been installed:\n" + 
				 " 'C:\\Program Files\\Tableau\\Tableau Server\\7.0\\bin' (32-bit)\n" + 
				 " 'C:\\Program Files (x86)\\Tableau\\Tableau Server\\7.0\\bin' (64-bit)\n" + 
				 "3- Type the following command:  \n" + 
				 " tabadmin backup tabserv --stop-server -d -t C:\\temp\\tableau\n" + 
				 " - 'tabserv' - backup file name;\n" + 
				 " - 'C:\\temp\\tableau' - path to the directory to save backup to.\n" + 
				 " The Tableau server can stay online while making a backup if parameter '--stop-server' is replaced with '--unsafe'. " 
				 ),
				 
				 
	BP_DATA_PATH_NAME = COLLECTION.new TextLiteral( "bp_data_path_name", 
				"File" ),
	BP_DATA_PATH_DESC = COLLECTION.new TextLiteral( "bp_data_path_desc", 
				"The Tableau Data Source file (.tds or .tdsx)\n" + 
				"or Tableau WookBook file (.twb or .twbx)."),
	
	BP_SERVER_NAME = COLLECTION.new TextLiteral( "bp_server_name", 
				"Server" ),
	BP_SERVER_DESC = COLLECTION.new TextLiteral( "bp_server_desc", 
				"The Tableau Server URL (by default http://localhost:80)\n" + 
				"or IP address (e.g. 192.168.0.2)\n" + 
				"If SSL is used, the URL must start by https (and possibly end with a custom port if the SSL default port of 443 is not used)."),
	BP_SERVER_DEFAULT = COLLECTION.new TextLiteral( "bp_server_default", 
				"http://localhost:80"),	
	
	BP_SITE_NAME = COLLECTION.new TextLiteral( "bp_site_name", 
				"Site" ),
	BP_SITE_DESC = COLLECTION.new TextLiteral( "bp_site_desc", 
				"The Tableau Site is only required when connecting to an online Tableau server with multiple sites installed. \n" + 
				"The value is case sensitive, and must not contain any space as it is used in the URL to connect to Tableau."),
	
	BP_USERNAME_NAME = COLLECTION.new TextLiteral( "bp_username_name", 
				"User Name" ),
	BP_USERNAME_DESC = COLLECTION.new TextLiteral( "bp_username_desc", 
				"The Tableau user name used by this bridge.\n" + 
				"That user must have proper access rights to read all metadata. It is recommended to try as Administrator first (all bridges are warrantied to be ready only and only extract metadata) and possibly on a subset of the metadata. Once successful, a user with only the necessary access rights can be used.\n" + 
				"\n" + 
				"User account must be licensed as 'Interactor' (renamed to 'Explorer' in the latest versions) on the Tableau Server and must have 'View' and 'Download' rights for all of the Workbooks, Data Sources and Projects that he/she is about to import. It is however preferable to use an account that has 'Site Administrator' security role.\n" + 
				"\n" + 
				"Alternatively personalAccessTokenName can be used instead of the user name if PAT type of the authentication is required."),	
	BP_PASSWORD_NAME = COLLECTION.new TextLiteral( "bp_password_name", 
				"Password" ),
	BP_PASSWORD_DESC = COLLECTION.new TextLiteral( "bp_password_desc", 
				"The Tableau user password.\n" + 
				"\n" + 
				"Alternatively personalAccessTokenSecret can be used instead of the regular password if PAT type of the authentication is required."),
	
	BP_SERVER_SUBSET_NAME = COLLECTION.new TextLiteral( "bp_server_subset_name", 
				"Repository Objects" ),
	BP_SERVER_SUBSET_DESC = COLLECTION.new TextLiteral( "bp_server_subset_desc", 
				"The subset of repository objects (workbooks, data sources) to import.\n" + 
				"For any workbooks selected, any dependent data sources will also be included in the import.\n" + 
				"The bridge can look up an object by path if entered manually. Character 'forward slash' (/) is used as a path delimiter and 'backward slash' (\\) as an escape character if an object name contains character '/' in it's name'."),
	BP_SERVER_XSUBSET_NAME = COLLECTION.new TextLiteral( "bp_server_xsubset_name", 
				"Exclude Repository Objects" ),
	BP_SERVER_XSUBSET_DESC = COLLECTION.new TextLiteral( "bp_server_xsubset_desc", 
				"The subset of repository objects (workbooks, datasources) to be excluded from the import.\n" + 
				"For any workbooks selected, any dependent data sources will also be excluded from the import.\n" + 
				"The bridge can look up an object by path if entered manually. Character 'forward slash' (/) is used as a path delimiter and 'backward slash' (\\) as an escape character if an object name contains character '/' in it's name'."),
	
	BP_EXTRACT_DATASOURCES_NAME = COLLECTION.new TextLiteral( "bp_extract_datasources_name", 
				"Published Data Sources" ),
	BP_EXTRACT_DATASOURCES_DESC = COLLECTION.new TextLiteral( "bp_extract_datasources_desc", 
				"Controls the import and modeling of Tableau Extract (Hyper) Data Sources:\n" + 
				"\n" + 
				"'Import internal' (default)\n" + 
				"import the Tableau Extract (hyper) Data Sources within the Tableau Server multi-model.\n" + 
				"\n" + 
				"'Import External (Hyper and Extract)'\n" + 
				"import the Tableau Extract (hyper) Data Sources as external connections to be resolved (stitching) with the actual model importing from the Tableau Server Extract (hyper) Data Store."),
	
	BP_EXTRACT_DATASOURCES_ENUM_INTERNAL = COLLECTION.new TextLiteral( "bp_extract_datasources_enum_internal", 
				"Import internal" ),
	BP_EXTRACT_DATASOURCES_ENUM_EXTERNAL = COLLECTION.new TextLiteral( "bp_extract_datasources_enum_external", 
				"Import External (Hyper and Extract)" ),
	
	BP_EXTRACT_API_PATH_NAME = COLLECTION.new TextLiteral( "bp_extract_api_path_name", 
				"Tableau Hyper API library path" ),
	BP_EXTRACT_API_PATH_DESC = COLLECTION.new TextLiteral( "bp_extract_api_path_desc", 
				"The Tableau Hyper API library is needed to read metadata from Tableau Data Extracts (.hyper) files.\n" + 
				"\n" + 
				"Different versions of the Tableau Hyper API are available from Tableau, for various operating systems and processor architectures.  Make sure that you are using the correct SDK distribution for your environment.\n" + 
				"For download, requirements and other information, please refer to https://help.tableau.com/current/api/hyper_api/en-us/index.html"),
	
				BP_SERVER_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral( "bp_server_miscellaneous_name", 
						"Miscellaneous" ),
	BP_SERVER_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral( "bp_server_miscellaneous_desc", 
				"${BridgeLib.bp_misc_common_import_options}\n" +
				"\n" +
				"TABLEAU OPTIONS\n" + 
				"-dataSource.all (previously -a)\n" + 
				"Import all data source fields. For inventory purposes allows to import all the data source fields, even those that are not e.g. in the worksheets. It will also import unpublished worksheets.\n" + 
				"\n" + 
				"-dataSource.embed\n" + 
				"Allows to embed connectivity information from the published data source directly into the workbooks.\n" + 
				"\n" + 
				"-previewImage (previously -pi)\n" + 
				"Import the Preview Image for each Tableau object (Worksheet or Dashboard) as a custom attribute Preview storing the PNG image in base64."
				),
	
	BP_EXTRACT_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral( "bp_extract_miscellaneous_name", 
				"Miscellaneous" ),
	BP_EXTRACT_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral( "bp_extract_miscellaneous_desc", 
				"${BridgeLib.bp_misc_common_import_options}"
				),
	
	BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral( "bp_miscellaneous_default", 
				""),		
				
				STS_PARSING_FILE = COLLECTION.new TextLiteral(  "sts_parsing_file",
					"Parsing source file: {0}" ),
				STS_SERVER_LOGIN = COLLECTION.new TextLiteral(  "sts_server_login",
					"Logging on the Tableau server..." ),
				STS_SERVER_READWORKBOOKS = COLLECTION.new TextLiteral(  "sts_server_readworkbooks",
					"Reading the list of workbooks..." ),
				STS_SERVER_WORKBOOKS_DETECTED = COLLECTION.new TextLiteral(  "sts_server_workbooks_detected",
					"Detected {0} workbook(s)." ),
				STS_SERVER_DOWNLOAD_WORKBOOK = COLLECTION.new TextLiteral(  "sts_server_download_workbook",
					"Downloading workbook '{0}' ({1})..." ),
				STS_SERVER_DOWNLOAD_PACKAGE_DETAILS = COLLECTION.new TextLiteral(  "sts_server_download_package_details",
					"The local package name is '{0}'" ),
				STS_SERVER_IMPORT_MODEL = COLLECTION.new TextLiteral(  "sts_server_import_model",
					"Importing model '{0}'..." ),
				STS_SERVER_READDATASOURCES = COLLECTION.new TextLiteral(  "sts_server_readdatasources",
					"Reading the list of datasources..." ),
				STS_SERVER_DATASOURCES_DETECTED = COLLECTION.new TextLiteral(  "sts_server_datasources_detected",
					"Detected {0} datasource(s)." ),
				STS_SERVER_DOWNLOAD_DATASOURCE = COLLECTION.new TextLiteral(  "sts_server_download_datasource",
					"Downloading datasource '{0}' ({1})..." ),
				STS_SERVER_REDOWNLOAD_WORKBOOK = COLLECTION.new TextLiteral(  "sts_server_redownload_workbook",
					"Trying to download workbook '{0}' ({1}) again. attempt: {2}" ),
				STS_SERVER_REDOWNLOAD_DATASOURCE = COLLECTION.new TextLiteral(  "sts_server_redownload_datasource",
					"Trying to download datasource '{0}' ({1}) again. attempt: {2}" ),
				STS_SERVER_READDATACONNECTIONS = COLLECTION.new TextLiteral(  "sts_server_readdataconnections",
					"Reading the list of data connections..." ),
				STS_IMPORT_FROM_CACHE = COLLECTION.new TextLiteral(  "sts_import_from_cache",
					"Detected non empty cache folder. Will import from the cache without accessing Tableau Server." ), 
				STS_OVERRIDE_REPO_OBJECTS = COLLECTION.new TextLiteral(  "sts_override_repo_objects",
					"Parameter 'Repository Objects' will be overriden with the following value from the cache: '{0}'." ),
				STS_EXTRACT = COLLECTION.new TextLiteral(  "sts_extract",
					"Extracting metadata from datasource '{0}'." ),
				STS_STATISTICS = COLLECTION.new TextLiteral(  "sts_statistics",
					"IMPORT SUMMARY REPORT: the bridge identified {0} workbook(s) in total. {1} workbook(s) were loaded from the cache; {2} workbook(s) were downloaded from the server. {3} workbook(s) imported successfully; {4} workbook(s) contained warnings; {5} workbook(s) failed to import." ),
				STS_CONNECTIONS = COLLECTION.new TextLiteral(  "sts_connections",
					"The bridge produced {0} connection(s)." ),
				STS_SERVER_READPROJECTS = COLLECTION.new TextLiteral(  "sts_server_readprojects",
					"Reading the list of projects..." ),
				STS_VERSION = COLLECTION.new TextLiteral(  "sts_version",
					"REST API version detected: {0}" ),
				
	
				DBG_CANNOT_ADD_TWICE = COLLECTION.new TextLiteral(  "dbg_cannot_add_twice",
						"Cannot add the same SourceFeature {0} to FeatureMap {1}" ),
				DBG_JOIN_CANNOT_ADD_REFERENCE_ON_ITSELF = COLLECTION.new TextLiteral(  "dbg_join_cannot_add_reference_on_itself",
						"Cannot build reference {0} with the same source and destination attribute {1}.{2}." ),
				DBG_SERVER_WORKBOOKS_READ = COLLECTION.new TextLiteral(  "dbg_server_workbooks_read",
						"Read {0} workbooks." ),
				DBG_SERVER_DATASOURCES_READ = COLLECTION.new TextLiteral(  "dbg_server_datasources_read",
						"Read {0} datasources." ),
				DBG_SERVER_WORKBOOK_CANNOT_READ_LASTUPDATEDATE = COLLECTION.new TextLiteral(  "dbg_server_workbook_cannot_read_lastupdatedate",
						"Cannot read last update date value '{0}' for workbook {1}." ),
				DBG_SERVER_DATASOURCE_CANNOT_READ_LASTUPDATEDATE = COLLECTION.new TextLiteral(  "dbg_server_datasource_cannot_read_lastupdatedate",
						"Cannot read last update date value '{0}' for datasource {1}." ),
				DBG_SERVER_DOWNLOAD_PACKAGE_PRINT_SIZE = COLLECTION.new TextLiteral(  "dbg_server_download_package_print_size",
						"Package size {0} bytes." ),
				DBG_SERVER_DATACONNECTIONS_READ = COLLECTION.new TextLiteral(  "dbg_server_dataconnections_read",
						"Read {0} data connections." ),
				DBG_CONNECTION_WRITE_BEGIN = COLLECTION.new TextLiteral(  "dbg_connection_write_begin",
						"Start writing connections into file '{0}'." ),
				DBG_CONNECTION_FILE_LINE = COLLECTION.new TextLiteral(  "dbg_connection_file_line",
						"{0}" ),
				DBG_CONNECTION_READ_BEGIN = COLLECTION.new TextLiteral(  "dbg_connection_read_begin",
						"Start reading connections from file '{0}'." ),
				DBG_CONNECTION_CANNOT_READ = COLLECTION.new TextLiteral(  "dbg_connection_cannot_read",
						"File '{0}' with tableau connections is not available to be read." ),
				DBG_CONNECTION_CANNOT_WRITE = COLLECTION.new TextLiteral(  "dbg_connection_cannot_write",
						"File '{0}' with tableau connections is not available to be written." ),
				DBG_WORKBOOK_RECONNECT = COLLECTION.new TextLiteral(  "dbg_workbook_reconnect",
						"Process connections for workbook '{0}' because some of its dependencies have been changed." ),
				DBG_WORKBOOK_CONNECT = COLLECTION.new TextLiteral(  "dbg_workbook_connect",
						"Process connection for workbook '{0}' because there is no connection data available." ),
				DBG_EXPIRE = COLLECTION.new TextLiteral(  "dbg_expire",
						"Expire '{0}'({1}) because of one of its dependencies." ),
				DBG_PROCESSING_FILE = COLLECTION.new TextLiteral(  "dbg_processing_file",
						"Processing source file: {0}" ),
				DBG_PARSING_DIMENSIONS = COLLECTION.new TextLiteral(  "dbg_parsing_dimensions",
						"Parsing dimensions for the following model: '{0}'." ),
				DBG_SERVER_REST_IDENTIFIED = COLLECTION.new TextLiteral(  "dbg_server_rest_identified",
						"Found REST API." ),
				DBG_SERVER_FILE = COLLECTION.new TextLiteral(  "dbg_server_file",
						"File name '{0}' was defined in the header." ),
				DBG_SERVER_FILE_UNDEFINED = COLLECTION.new TextLiteral(  "dbg_server_file_undefined",
						"The default name '{0}' will be used because headers don't define it: '{1}'" ),
				DBG_GENERAL = COLLECTION.new TextLiteral(  "dbg_general",
						"{0}" ),
				DBG_SERVER_PROJECTS_READ = COLLECTION.new TextLiteral(  "dbg_server_projects_read",
						"Read {0} projects." ),
				DBG_SERVER_QUERY_VIEWS = COLLECTION.new TextLiteral(  "dbg_server_query_views",
						"Reading the list of views..." ),
				DBG_SERVER_DOWNLOAD_PREVIEWS = COLLECTION.new TextLiteral(  "dbg_server_download_previews",
						"Downloading preview images for the workbook '{0}'" ),
				DBG_DUPLICATE_REPORTITEM = COLLECTION.new TextLiteral(  "dbg_duplicate_reportitem",
						"Workbook '{0}' containts a worksheet '{1}' with multiple report items named '{2}'" ),
				DBG_UNPACK_PACKAGE = COLLECTION.new TextLiteral(  "dbg_unpack_package",
						"Unzipping file '{0}'." ),
				DBG_SERVER_DOWNLOADED_PACKAGE_DETAILS = COLLECTION.new TextLiteral(  "dbg_server_downloaded_package_details",
						"Finished downloading package '{0}'." ),
				DBG_SERVER_DATASOURCES_TEMPLATE = COLLECTION.new TextLiteral(  "dbg_server_datasources_template",
						"Creating template for datasource '{0}' from project '{1}'." ),
				DBG_SERVER_DATASOURCES_DOWNLOADING = COLLECTION.new TextLiteral(  "dbg_server_datasources_downloading",
						"Start downloading datasources." ),
				DBG_SERVER_WORKBOOKS_DOWNLOADING = COLLECTION.new TextLiteral(  "dbg_server_workbooks_downloading",
						"Start downloading workbooks." ),
				DBG_SERVER_PROCESSING_CACHE = COLLECTION.new TextLiteral(  "dbg_server_processing_cache",
						"Processing Tableau cache." ),
				DBG_FOUND_PATH = COLLECTION.new TextLiteral(  "dbg_found_path",
						"Found {0} by path '{1}'." ),
				DBG_CANNOT_CREATE_FILE = COLLECTION.new TextLiteral(  "dbg_cannot_create_file",
						"Cannot create file '{0}' to write into." ),
				
				WRN_UNKNOWN_JOIN_TYPE = COLLECTION.new TextLiteral(  "wrn_unknown_join_type",
					"Cannot identify join type. Mind the following expression: {0}." ),
				WRN_INCOMPLETE_COLUMN_NAME = COLLECTION.new TextLiteral(  "wrn_incomplete_column_name",
					"Cannot detect a table from the column name '{0}'." ),
				WRN_CANNOT_FIND_TABLE_FOR_COLUMN = COLLECTION.new TextLiteral(  "wrn_cannot_find_table_for_column",
					"Cannot find table '{0}' for column '{1}'." ),
				DBG_CANNOT_FIND_CONTAINERTABLE_FOR_COLUMN = COLLECTION.new TextLiteral(  "dbg_cannot_find_containertable_for_column",
					"Cannot determine a container table for column '{0}' datasource '{1}'" ),
				WRN_SERVER_EMPTY_REPOSITORYURL = COLLECTION.new TextLiteral(  "wrn_server_empty_repositoryurl",
					"Cannot retrieve 'repository url' property for workbook with id {0} ({1}). The workbook won't be processed." ),
				WRN_NOT_SUPPORTED_DATASOURCE = COLLECTION.new TextLiteral(  "wrn_not_supported_datasource",
					"Datasource {0} with type {1} is not supported." ),
				WRN_CANNOT_FIND_DATASOURCE = COLLECTION.new TextLiteral(  "wrn_cannot_find_datasource",
					"Cannot find datasource '{0}' used in workbook '{1}'." ),
				WRN_SERVER_CANNOT_PROCESS_DATACONNECTIONS = COLLECTION.new TextLiteral(  "wrn_server_cannot_process_dataconnections",
					"Cannot process data connections for workbook '{0}'." ),
				WRN_CANNOT_FIND_WORKBOOK = COLLECTION.new TextLiteral(  "wrn_cannot_find_workbook",
					"Cannot find a workbook with id '{0}'." ),
				WRN_CANNOT_FIND_COLUMN_FOR_FILTER = COLLECTION.new TextLiteral(  "wrn_cannot_find_column_for_filter",
					"Cannot find column '{0}' referenced by one of the datasource filters." ), 
				WRN_CANNOT_QUERY_USERS = COLLECTION.new TextLiteral(  "wrn_cannot_query_users",
					"Cannot access the list of users. Error: '{0}'." ),
				WRN_EXTRACT_DP_CANNOT_FIND_DATASOURCE = COLLECTION.new TextLiteral(  "wrn_extract_dp_cannot_find_datasource",
					"Cannot find datasource with id '{0}'" ),
				WRN_EXTRACT_DP_CANNOT_FIND_TABLE = COLLECTION.new TextLiteral(  "wrn_extract_dp_cannot_find_table",
					"Cannot find table with name '{0}'" ),
				WRN_EXTRACT_DP_USUPPORTED_TYPE = COLLECTION.new TextLiteral(  "wrn_extract_dp_usupported_type",
					"Cannot extract data from column with type '{0}'" ),
				
				ERR_UNSUPPORTED_FILE_TYPE = COLLECTION.new TextLiteral(  "err_unsupported_file_type",
					"File '{0}' is unsupported." ),
				ERR_GENERIC_ERROR = COLLECTION.new TextLiteral(  "err_generic_error",
					"{0}" ),
				ERR_ERROR_IMPORTING_MODEL = COLLECTION.new TextLiteral(  "err_error_importing_model",
					"An error occurred while importing model {0}. {1}" ),
				ERR_ERROR_IMPORTING_WORKBOOK = COLLECTION.new TextLiteral(  "err_error_importing_workbook",
					"An error occurred while importing workbook {0}. {1}" ),
				ERR_ERROR_IMPORTING_DATASOURCE = COLLECTION.new TextLiteral(  "err_error_importing_datasource",
					"An error occurred while importing data source {0}. {1}" ),
				ERR_ERROR_DOWNLOADING_WORKBOOK = COLLECTION.new TextLiteral(  "err_error_downloading_workbook",
					"An error occurred while downloading workbook {0}. {1}" ),
				ERR_ERROR_DOWNLOADING_DATASOURCE = COLLECTION.new TextLiteral(  "err_error_downloading_datasource",
					"An error occurred while downloading data source {0}. {1}" ),
				ERR_SITE = COLLECTION.new TextLiteral(  "err_site",
					"Tableau Server reports about an error in a site name. The following sites are available: {0}." ),
				ERR_CACHE_CORRUPTED = COLLECTION.new TextLiteral(  "err_cache_corrupted",
					"Tableau cache directory is corrupted." ),
				ERR_PARSE_WORKBOOK = COLLECTION.new TextLiteral(  "err_parse_workbook",
					"An error occurred while parsing workbook '{0}'." ),
				ERR_SERVER = COLLECTION.new TextLiteral(  "err_server",
					"An error occurred while accessing the server. code: '{0}'; summary: '{1}'; details: '{2}'" ),
				
				WRN_NAMECOLLISSION_PROJECT = COLLECTION.new TextLiteral(  "wrn_namecollission_project",
					"Project name '{0}' collides with one of the workbooks or data sources. It will be renamed to '{1}'" ),
				WRN_DANGLING_WORKBOOK = COLLECTION.new TextLiteral(  "wrn_dangling_workbook",
					"Dangling workbook '{0}'. Every workbook must be associated with the corresponding parent project." ),
				WRN_CANNOT_RESOLVE_EXTERNALIZED_COLUMN = COLLECTION.new TextLiteral(  "wrn_cannot_resolve_externalized_column",
					"Cannot resolve column '{0}' while merging externalized datasource '{1}'." ),
				WRN_CANNOT_FIND_PATH = COLLECTION.new TextLiteral(  "wrn_cannot_find_path",
					"Cannot find an object by path: '{0}'." );

}
