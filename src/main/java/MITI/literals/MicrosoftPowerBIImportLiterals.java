/*
 * Holds the user-visible text of the Power BI import bridges as TextLiteral constants. Each
 * constant is registered in one shared collection under a lowercase key that mirrors the
 * constant's own name. The single collection instance is created first. Every constant is then
 * built through it with COLLECTION.new TextLiteral(key, defaultText), so all the literals belong
 * to that one instance. Callers either read a constant directly or pass its key string to get. The
 * text falls into long bridge specifications, parameter triples of label, help text and default,
 * and indexed messages for errors, progress and workspace scans.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Extends TextLiteralCollection so that TextLiteral, which is created through an instance of that
 * class, can be bound to this subclass's single instance. The only constructor is private, so no
 * other code can create a second collection.
 */
public class MicrosoftPowerBIImportLiterals extends TextLiteralCollection {
	
	/**
	 * Private, so the instance stored in COLLECTION below is the only one ever built. It passes
	 * the fixed identifier "MicrosoftPowerBIImport" to the superclass; that identifier is separate
	 * from the lowercase per-literal keys used below.
	 */
	private MicrosoftPowerBIImportLiterals() {super("MicrosoftPowerBIImport");}
	/**
	 * Must stay declared above every TextLiteral field. Java runs static initializers in textual
	 * order, so a lower position would leave COLLECTION null when the first COLLECTION.new
	 * TextLiteral runs. That qualified creation would throw NullPointerException, and class
	 * initialization would fail with ExceptionInInitializerError. Every field below would then be
	 * unusable.
	 */
	private static TextLiteralCollection COLLECTION = new MicrosoftPowerBIImportLiterals();
	/**
	 * Looks a literal up by its key string instead of by constant, delegating to the shared
	 * instance's getLiteral. The keys are the first constructor arguments below, so
	 * get("bp_tenantid_name") names the literal also held in BP_TENANTID_NAME. Calling this static
	 * method initializes the class first if needed, so COLLECTION and every field initializer have
	 * run before the lookup happens.
	 */
	public static final TextLiteral get(final String key)
	{
		// Returns whatever getLiteral yields, with no null check, fallback or key normalisation of
		// its own. Key spelling and case must therefore match the declared keys exactly.
		return COLLECTION.getLiteral(key);
	}
	
	/**
	 * Full specification of the cloud-service import. It is built from one concatenated piece per
	 * line, so each \n ends a displayed line and a missing \n would merge two lines. The
	 * ${BridgeLib.…} tokens name keys of another text collection, such as the common requirements,
	 * FAQ, limitations and support headers, and must be kept exactly as spelled. The text says the
	 * Admin APIs are the default and that -api.user switches to the regular APIs. That matches the
	 * option listed in BP_MISCELLANEOUS_DESC, so the two texts should change together.
	 */
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTAZUREPOWERBI_IMPORT_DESCRIPTION
		= COLLECTION.new TextLiteral("bridge_spec_microsoftazurepowerbi_import_description",
			"This ${BridgeLib.import_bridge_name} imports Business Intelligence (BI) reporting metadata from Microsoft Power BI service hosted on the Microsoft Azure cloud using the Power BI REST APIs (the Admin APIs by default).\n"
			+ "\n"
			+ "This ${BridgeLib.import_bridge_name} allows cataloging object types:\n"
			+ "- Workspaces (Groups)\n"
			+ "- Dashboards\n"
			+ "- PowerBI reports\n"
			+ "- DataSets\n"
			+ "- DataSources\n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_requirements_header}\n"
			+ "\n"
			+ "-Authentication Requirements:\n"
			+ "When connecting to the Power BI service hosted in Microsoft Azure cloud, the ${BridgeLib.import_bridge_name} uses Azure Active Directory authentication.\n"
			+ "This bridge relies on the Microsoft Authentication Library (MSAL) in order to authenticate against Azure Active Directory.\n"
			+ "\n"
			+ "The following configuration steps are required for registering an application in the Azure global cloud.\n"
			+ "- Connect to the Azure management console: https://portal.azure.com/\n"
			+ "- Create or open the Azure Active Directory which corresponds to your organization.\n"
			+ "- On the App registrations page, create an application registration named 'MIMB' of type 'Native Client', and write down its Client ID (Application ID).\n"
			+ "- Make sure to add permission to the Power BI Service application, and grant necessary permissions.\n"
			+ "For example, you may grant 'Power BI Service' permissions: \n"
			+ " Dashboard.Read.All, Dataflow.Read.All, Dataset.Read.All, Gateway.Read.All, Report.Read.All, Tenant.Read.All, Workspace.Read.All\n"
			+ "\n"
			+ "If you want to register the application in a Azure national sovereign cloud, you should follow similar steps using a different url for the Azure management console, matching your government cloud environment.\n"
			+ "For details please refer to: https://docs.microsoft.com/en-us/azure/active-directory/develop/authentication-national-cloud\n"
			+ "Please use the 'Azure environment' parameter to specify your government cloud environment. \n"
			+ "\n"
			+ "The ${BridgeLib.import_bridge_name} will use the Client ID (Application ID) information to connect to Azure, and obtain the authentication token.\n"
			+ "For more details:\n"
			+ "https://docs.microsoft.com/en-us/azure/active-directory/develop/active-directory-integrating-applications\n"
			+ "\n"
			+ "Alternatively, it is possible to register the application with Azure Active Directory using this page:\n"
			+ "https://dev.powerbi.com/apps\n"
			+ "Note that it may be necessary to grant consent for the specified permissions using the Azure management console.\n"
			+ "\n"
			+ "You may also use the Office 365 Admin Center to configure users - via the Azure Active Directory management console (bottom left of the screen), and the PowerBI subscription (license):\n"
			+ "https://admin.microsoft.com/\n"
			+ "This provides a fine grain configuration of users, groups and also application registration.\n"
			+ " \n"
			+ "There are two ways to authenticate against Azure Active Directory:\n"
			+ "- As a regular user: the login user is usually in the form of an email address. E.g.\n"
			+ "UserName@DirectoryName.onmicrosoft.com\n"
			+ "- As a Service Principal: the user name parameter should be left empty, and the Tenant ID must be provided.\n"
			+ "\n"
			+ "The ${BridgeLib.import_bridge_name} requires the Microsoft enhanced metadata scanning APIs, to allow retrieving DataSets table structure and PowerQuery mashup expressions.\n"
			+ "They are only available as part of the Admin APIs, and require configuration steps described below.\n"
			+ "\n"
			+ "For authenticating as Service Principal, you may configure additional permissions on this page:\n"
			+ "https://app.powerbi.com/admin-portal/tenantSettings\n"
			+ "- Developer settings / Allow service principals to use Power BI APIs\n"
			+ "- Admin API settings / Allow service principals to use read-only Power BI admin APIs\n"
			+ "- Admin API settings / Enhance admin APIs responses with detailed metadata (for Dataset Tables and Columns)\n"
			+ "- Admin API settings / Enhance admin APIs responses with DAX and mashup expressions (for Dataset lineage metadata)\n"
			+ "\n"
			+ "-API Requiremments:\n"
			+ "This ${BridgeLib.import_bridge_name} uses the Power BI Admin APIs by default.\n"
			+ "\n"
			+ "For using the Admin APIs, you need to:\n"
			+ "- when using Delegated permissions (Login as a signed-in user), the user needs to have PowerBI Admin Role.\n"
			+ "- when using Service Principal authentication, remove Power BI Roles given to the app (Tenant.ReadWrite.All, Tenant.Read.All), via the Azure Active Directory console.\n"
			+ "- In Azure ActiveDirectory, create a security group and add the Service Principal account to it.\n"
			+ "- Enable access to your workspace(s) to the Service Principal and/or security group.\n"
			+ "For more details, please refer to: \n"
			+ "https://docs.microsoft.com/en-us/power-bi/admin/service-admin-metadata-scanning\n"
			+ "https://docs.microsoft.com/en-us/power-bi/admin/service-admin-metadata-scanning-setup\n"
			+ "https://docs.microsoft.com/en-us/power-bi/admin/read-only-apis-service-principal-authentication\n"
			+ "https://docs.microsoft.com/en-us/power-bi/developer/embedded/embed-service-principal#service-principal-vs-master-account\n"
			+ "\n"
			+ "This ${BridgeLib.import_bridge_name} can alternatively use the regular APIs (instead of Admin APIs), you need to:\n"
			+ "- configure the miscellaneous parameter: -api.user\n"
			+ "Note that detailed lineage metadata is not extracted in such case. \n"
			+ "   \n"
			+ "${BridgeLib.bridge_spec_common_faq_header}\n"
			+ "- If you experience the error message below, you may need the administrator to grant consent. \n"
			+ "AADSTS65001: The user or administrator has not consented to use the application with ID '{client-id}' named 'MIMB'. Send an interactive authorization request for this user and resource.\n"
			+ "Ask the administrator to grant consent using a URL like: https://login.microsoftonline.com/{tenant-id}/adminconsent?client_id={client-id}\n"
			+ "For more details: https://docs.microsoft.com/en-us/azure/active-directory/manage-apps/grant-admin-consent\n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_limitations_header}\n"
			+ "\n"
			+ "-Admin APIs Limitations:\n"
			+ "- DataSet metadata extracted via the Admin APIs are substantial (e.g. Datasets table structure and PowerQuery mashup expressions are extracted) but not as complete as the Tabular Object Model (TOM) fully extracted from the PBIT ${BridgeLib.import_bridge_name}.\n"
			+ "- Report metadata extracted via the Admin APIs are very limited compared to what can be extracted from the PBIT ${BridgeLib.import_bridge_name}.\n"
			+ "- Other Admin APIs limitations are documented here: https://docs.microsoft.com/en-us/power-bi/admin/service-admin-metadata-scanning\n"
			+ "\n"
			+ "-Standard APIs Limitations:\n"
			+ "- lineage metadata is only available at the model level or connection level, not at the table or column level.\n"
			+ "- PowerBI supports 6 types of datasets: 'Push', 'Streaming', 'PushStreaming', 'AzureAS', 'AsOnPrem' and dataset from uploaded PBIX files. \n"
			+ "- The structure of datasets (in term of tables and columns) is exposed only for 'Push' and 'PushStreaming' dataset types, due to API limitations.\n"
			+ "\n"
			+ "-PowerQuery M Language Parsing Limitations:\n"
			+ "The bridge relies on a PowerQuery M language parser to understand the lineage of each Table Query.\n"
			+ "Some concepts in the PowerQuery language may not be well supported:\n"
			+ "- some functions (data access functions, data manipulation functions)\n"
			+ "- complex queries that rely on sub-queries, parameters, or custom/lambda functions\n"
			+ "- queries that rely on other scripting languages (Kusto, Python, R)\n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_support_header}");

	/**
	 * Specification of the on-premises Report Server import, which the text says uses Windows
	 * authentication. In the Java source the doubled backslash yields a single backslash, giving
	 * the DomainName\UserName form shown to the user. Like the other three specifications, it uses
	 * the four ${BridgeLib.…} header tokens in the order requirements, FAQ, limitations, support.
	 */
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTPOWERBIREPORTSERVER_IMPORT_DESCRIPTION
		= COLLECTION.new TextLiteral("bridge_spec_microsoftpowerbireportserver_import_description",
			"This ${BridgeLib.import_bridge_name} imports Business Intelligence (BI) reporting metadata from Microsoft Power BI Report Server using its REST API (similar to SSRS).\n"
			+ "\n"
			+ "This ${BridgeLib.import_bridge_name} allows cataloging object types:\n"
			+ "- Folders\n"
			+ "- PowerBI reports\n"
			+ "- Paginated reports in Report Definition Language (RDL)\n"
			+ "- DataSets\n"
			+ "- DataSources\n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_requirements_header}\n"
			+ "When connecting to a Power BI Report Server in the local network, the ${BridgeLib.import_bridge_name} uses Windows authentication.\n"
			+ "For Microsoft Windows platform, the domain name can be encoded within the username by prefixing the domain name followed by a back-slash '\\' before the username. E.g.\n"
			+ "DomainName\\UserName\n"
			+ " \n"
			+ "${BridgeLib.bridge_spec_common_faq_header}\n"
			+ "How can I grant permissions for the import user?\n"
			+ "Edit the properties of the root folder, and grant permissions to the user.\n"
			+ "For details: https://docs.microsoft.com/en-us/sql/reporting-services/security/grant-user-access-to-a-report-server?view=sql-server-ver15\n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_limitations_header}\n"
			+ "\n"
			+ "This ${BridgeLib.import_bridge_name} is based on the Power BI Report Server REST APIs which are very limited compared to:\n"
			+ "- the Azure Power BI Admin REST API based ${BridgeLib.import_bridge_name}, itself more limited than\n"
			+ "- the Power BI Desktop file (PBIX and PBIT) ${BridgeLib.import_bridge_name}\n"
			+ "\n"
			+ "For example, the Power BI Report Server REST APIs extracts:\n"
			+ "- Only the name(s) of data connection(s) used by the report (which is often not enough to connect/stitch to the source data stores).\n"
			+ "- Lineage metadata is only available at the model level or connection level, not at the table or column level.\n"
			+ "\n"
			+ "Note that the Power BI Report Server REST APIs allows the download of the PBIX files, but such files can be very large as they may contain data.\n"
			+ "See limitations of the Power BI Desktop file (PBIX and PBIT) ${BridgeLib.import_bridge_name}.\n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_support_header}");

	/**
	 * Specification of the desktop file import. It covers two formats, PBIX and PBIT, with one
	 * section per format under both the overview and the limitations headers, while the
	 * requirements and FAQ sections hold only n/a. BP_FILE_DESC names the same two formats, so
	 * adding or removing a format means editing both texts.
	 */
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTPOWERBIFILE_IMPORT_DESCRIPTION
		= COLLECTION.new TextLiteral("bridge_spec_microsoftpowerbifile_import_description",
			"This ${BridgeLib.import_bridge_name} imports Business Intelligence (BI) reporting metadata from Microsoft Desktop Power BI files in the following formats:\n"
			+ "\n"
			+ "-PBIX file format:\n"
			+ "The PBIX file format is the Power BI native file format which may both metadata and data (in case of import mode instead of direct query). Therefore PBIX files can be very large.\n"
			+ "A PBIX file is in fact a package (formatted like XSLX) which contains files and folders such as the Report folder with ContentTypes, DataMashup, DataModel, DiagramState, Metadata, SecurityBindings, Settings, and Version.\n"
			+ "A PBIX file can also be generated from the Power BI service as follows:\n"
			+ "https://learn.microsoft.com/en-us/power-bi/create-reports/service-export-to-pbix\n"
			+ "\n"
			+ "-PBIT file format:\n"
			+ "The PBIT file format is the Power BI Template format which contains only metadata and is therefore smaller.\n"
			+ "A PBIT file can be generated by opening the PBIX file in Power BI Desktop, then click on File > Export > Power BI Template.\n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_requirements_header}\n"
			+ "n/a\n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_faq_header}\n"
			+ "n/a\n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_limitations_header}\n"
			+ "\n"
			+ "-PBIX file format:\n"
			+ "The PBIX file format currently has no public SDK or API to allow inspecting the structure of the report, the tables it contains, and detailed lineage to sources.\n"
			+ "The PBIX file format usually does not expose the report Tabular Object Model (TOM) metadata definition.\n"
			+ "Recent versions do not expose metadata in readable format, and contain mostly binary data.\n"
			+ "As a result, the ${BridgeLib.import_bridge_name} cannot import some of the report metadata (e.g. calculated tables, columns, measures expressed in DAX language).\n"
			+ "\n"
			+ "-PBIT file format:\n"
			+ "The PBIT file format usually contains the report Tabular Object Model (TOM) metadata definition, leading to more complete report lineage.\n"
			+ "The PBIT file format may not contain the report Tabular Object Model (TOM) metadata definition when AnalysisServices is used as a source.\n"
			+ "Each Table Query in PowerQuery M language is written slightly differently in PBIT format than how they appear in the PowerBI Desktop tool.\n"
			+ "There is no public API to convert PBIX files into PBIT template format automatically.\n"
			+ "\n"
			+ "-Tabular Object Model (TOM):\n"
			+ "When parsing the Tabular Object Model (TOM), the ${BridgeLib.import_bridge_name} relies on a PowerQuery M language parser to understand the lineage of each Table Query.\n"
			+ "Some concepts in the PowerQuery language may not be well supported:\n"
			+ "- some functions (data access functions, data manipulation functions)\n"
			+ "- complex queries that rely on sub-queries, parameters, or custom/lambda functions\n"
			+ "- queries that rely on other scripting languages (Kusto, Python, R)\n"
			+ "\n"
			+ "The source metadata does not contain sufficient information about connections to allow stitching to AnalysisServices cubes. \n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_support_header}");

	/**
	 * Specification of importing a dataflow exported as JSON, whose file parameter is
	 * BP_DATAFLOW_FILE. The three-item list of PowerQuery M constructs that may not be well
	 * supported is repeated word for word in the cloud-service and desktop-file specifications. A
	 * change to that list has to be copied into all three texts to keep them consistent.
	 */
	public static final TextLiteral BRIDGE_SPEC_MICROSOFTPOWERBIDATAFLOWFILE_IMPORT_DESCRIPTION
		= COLLECTION.new TextLiteral("bridge_spec_microsoftpowerbidataflowfile_import_description",
			"This ${BridgeLib.import_bridge_name} imports a Microsoft Power BI Dataflow from a file in json format.\n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_requirements_header}\n"
			+ "n/a\n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_faq_header}\n"
			+ "n/a\n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_limitations_header}\n"
			+ "\n"
			+ "Dataflows may contain linked (referenced) tables, which metadata is defined in a source Dataflow.\n"
			+ "Such tables do not define their columns, the columns are only defined in the source Dataflow.\n"
			+ "\n"
			+ "The bridge relies on a PowerQuery M language parser to understand the lineage of each Table Query.\n"
			+ "Some concepts in the PowerQuery language may not be well supported:\n"
			+ "- some functions (data access functions, data manipulation functions)\n"
			+ "- complex queries that rely on sub-queries, parameters, or custom/lambda functions\n"
			+ "- queries that rely on other scripting languages (Kusto, Python, R)\n"
			+ "\n"
			+ "${BridgeLib.bridge_spec_common_support_header}");

	/**
	 * Parameters follow as groups sharing a prefix: _NAME is the label, _DESC the help text and
	 * _DEFAULT the initial value. Each is keyed by the lowercase form of its constant, for example
	 * BP_SERVER_URL_NAME under bp_server_url_name.
	 */
	public static final TextLiteral BP_SERVER_URL_NAME
		= COLLECTION.new TextLiteral("bp_server_url_name",
			"Server URL");

	/**
	 * Help text for the server URL, which only the Report Server specification relies on; the
	 * cloud import authenticates through tenant and client identifiers instead.
	 */
	public static final TextLiteral BP_SERVER_URL_DESC
		= COLLECTION.new TextLiteral("bp_server_url_desc",
			"Enter the Report Server URL here.");

	/**
	 * The default is a local-machine URL kept as plain text; nothing in this class parses or
	 * checks its form.
	 */
	public static final TextLiteral BP_SERVER_URL_DEFAULT
		= COLLECTION.new TextLiteral("bp_server_url_default",
			"http://localhost:80/Reports");

	/**
	 * Label shared by all the connection-based imports, whose help text below covers both the
	 * on-premises and the cloud login modes.
	 */
	public static final TextLiteral BP_LOGIN_USER_NAME
		= COLLECTION.new TextLiteral("bp_login_user_name",
			"Login User");

	/**
	 * States that the user name is left empty for a service-principal login. The same rule appears
	 * in BP_TENANTID_DESC and in the cloud specification, and the three texts repeat this wording,
	 * so they should be kept in agreement.
	 */
	public static final TextLiteral BP_LOGIN_USER_DESC
		= COLLECTION.new TextLiteral("bp_login_user_desc",
			"The username which the ${BridgeLib.import_bridge_name} will use to log in.\n"
			+ "This user name must have the necessary permissions to access the objects you wish to import.\n"
			+ "\n"
			+ "In case of Microsoft Azure PowerBI, there are two ways to authenticate against Azure Active Directory:\n"
			+ "- As a regular user: the login user is usually in the form of an email address. E.g.\n"
			+ "UserName@DirectoryName.onmicrosoft.com\n"
			+ "- As a Service Principal: the user name parameter should be left empty, and the Tenant ID must be provided.");

	/**
	 * Empty default, like those of the password, client ID, tenant ID, workspaces, offline
	 * directory, miscellaneous options and both file parameters.
	 */
	public static final TextLiteral BP_LOGIN_USER_DEFAULT
		= COLLECTION.new TextLiteral("bp_login_user_default",
			"");

	public static final TextLiteral BP_LOGIN_PASSWORD_NAME
		= COLLECTION.new TextLiteral("bp_login_password_name",
			"Login password");

	/**
	 * Explains that for a service principal this same parameter carries the client secret. One
	 * field therefore serves both login modes, and only its meaning changes with the mode chosen.
	 */
	public static final TextLiteral BP_LOGIN_PASSWORD_DESC
		= COLLECTION.new TextLiteral("bp_login_password_desc",
			"Enter the password associated with the username which the ${BridgeLib.import_bridge_name} will use to log in.\n"
			+ "\n"
			+ "In case of Microsoft Azure PowerBI, there are two ways to authenticate against Azure Active Directory:\n"
			+ "- As a regular user: the login user is usually in the form of an email address. E.g.\n"
			+ "UserName@DirectoryName.onmicrosoft.com\n"
			+ "- As a Service Principal: the password parameter corresponds to the Client Secret.");

	public static final TextLiteral BP_LOGIN_PASSWORD_DEFAULT
		= COLLECTION.new TextLiteral("bp_login_password_default",
			"");

	/**
	 * The client ID is the application identifier that the cloud specification tells users to
	 * record when they register the application.
	 */
	public static final TextLiteral BP_CLIENTID_NAME
		= COLLECTION.new TextLiteral("bp_clientid_name",
			"Client ID");

	public static final TextLiteral BP_CLIENTID_DESC
		= COLLECTION.new TextLiteral("bp_clientid_desc",
			"Enter the Microsoft Azure Client ID for the application.");

	public static final TextLiteral BP_CLIENTID_DEFAULT
		= COLLECTION.new TextLiteral("bp_clientid_default",
			"");

	public static final TextLiteral BP_TENANTID_NAME
		= COLLECTION.new TextLiteral("bp_tenantid_name",
			"Tenant ID");

	/**
	 * Repeats the two authentication modes given in the login user help, and adds that the tenant
	 * ID is required when the user name is left empty.
	 */
	public static final TextLiteral BP_TENANTID_DESC
		= COLLECTION.new TextLiteral("bp_tenantid_desc",
			"Enter the Microsoft Azure ActiveDirectory Tenant ID.\n"
			+ "\n"
			+ "In case of Microsoft Azure PowerBI, there are two ways to authenticate against Azure Active Directory:\n"
			+ "- As a regular user: the login user is usually in the form of an email address. E.g.\n"
			+ "UserName@DirectoryName.onmicrosoft.com\n"
			+ "- As a Service Principal: the user name parameter should be left empty, and the Tenant ID must be provided.");

	public static final TextLiteral BP_TENANTID_DEFAULT
		= COLLECTION.new TextLiteral("bp_tenantid_default",
			"");

	/**
	 * Label for the optional workspace filter used by the cloud import.
	 */
	public static final TextLiteral BP_WORKSPACES_NAME
		= COLLECTION.new TextLiteral("bp_workspaces_name",
			"Workspaces");

	/**
	 * The text says the filter narrows the import to chosen workspaces instead of the whole
	 * tenant, and that browsing the list needs a pro or premium license.
	 */
	public static final TextLiteral BP_WORKSPACES_DESC
		= COLLECTION.new TextLiteral("bp_workspaces_desc",
			"This parameter allows selecting a subset of workspaces to import, rather than all possible metadata of the Azure ActiveDirectory tenant.\n"
			+ "It may be useful in case the tenant has numerous workspaces, if only some workspaces are of interest.\n"
			+ "Browsing available workspaces requires a pro or premium license.");

	public static final TextLiteral BP_WORKSPACES_DEFAULT
		= COLLECTION.new TextLiteral("bp_workspaces_default",
			"");

	public static final TextLiteral BP_PERSONAL_WORKSPACES_NAME
		= COLLECTION.new TextLiteral("bp_personal_workspaces_name",
			"Personal Workspaces");

	/**
	 * Describes a two-valued choice through its True and False outcomes, where True includes
	 * personal workspaces and False excludes them.
	 */
	public static final TextLiteral BP_PERSONAL_WORKSPACES_DESC
		= COLLECTION.new TextLiteral("bp_personal_workspaces_desc",
			"Specify whether to include or exclude personal workspaces. \n"
			+ "- True: personal workspaces are included \n"
			+ "- False: personal workspaces are excluded");

	public static final TextLiteral BP_AZURE_ENVIRONMENT_NAME
		= COLLECTION.new TextLiteral("bp_azure_environment_name",
			"Azure environment");

	/**
	 * Lists the cloud names a user may enter, aligned in columns with spaces. The cloud
	 * specification refers users to this parameter for sovereign clouds, so both texts describe
	 * the same choice.
	 */
	public static final TextLiteral BP_AZURE_ENVIRONMENT_DESC
		= COLLECTION.new TextLiteral("bp_azure_environment_desc",
			"This parameter allows selecting the Azure cloud environment to connect to.\n"
			+ "Most users may use the public 'GlobalCloud'.\n"
			+ "Users who want to connect to a National (sovereign) cloud may specify other values such as: \n"
			+ "- ChinaCloud       (Microsoft Azure China operated by 21Vianet)\n"
			+ "- GermanyCloud     (Microsoft Azure Deutschland)\n"
			+ "- USGovCloud       (US Government Community Cloud (GCC))\n"
			+ "- USGovDoDL4Cloud  (US Government Community Cloud High (GCC High)) \n"
			+ "- USGovDoDL5Cloud  (US Government Department of Defense)");

	/**
	 * Matches the public cloud name given first in BP_AZURE_ENVIRONMENT_DESC.
	 */
	public static final TextLiteral BP_AZURE_ENVIRONMENT_DEFAULT
		= COLLECTION.new TextLiteral("bp_azure_environment_default",
			"GlobalCloud");

	public static final TextLiteral BP_OFFLINE_METADATA_PATH_NAME
		= COLLECTION.new TextLiteral("bp_offline_metadata_path_name",
			"Offline metadata directory");

	/**
	 * Per the text, giving a directory of previously downloaded files replaces the live
	 * connection, and the usual connection parameters are then ignored.
	 */
	public static final TextLiteral BP_OFFLINE_METADATA_PATH_DESC
		= COLLECTION.new TextLiteral("bp_offline_metadata_path_desc",
			"In order to facilitate testing and reproducing the PowerBI metadata environment, when that environment is not installed locally, this parameter allows importing metadata from files previously downloaded from the PowerBI server. Specify in this parameter the directory path where the downloaded files are located. No connection to the PowerBI server is needed in this case, the usual connection parameters are ignored.");

	public static final TextLiteral BP_OFFLINE_METADATA_PATH_DEFAULT
		= COLLECTION.new TextLiteral("bp_offline_metadata_path_default",
			"");

	public static final TextLiteral BP_MISCELLANEOUS_NAME
		= COLLECTION.new TextLiteral("bp_miscellaneous_name",
			"Miscellaneous");

	/**
	 * Starts with the common import options token, then lists three bridge-specific flags:
	 * -columns.notpropagated, -api.user and -summarizePowerQuerySteps. -api.user is the flag the
	 * cloud specification names for using the regular APIs, at the cost of detailed lineage.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC
		= COLLECTION.new TextLiteral("bp_miscellaneous_desc",
			"${BridgeLib.bp_misc_common_import_options}\n"
			+ "\n"
			+ "MICROSOFT POWER BI OPTIONS \n"
			+ "\n"
			+ "-columns.notpropagated\n"
			+ "Do not propagate the columns discovered while parsing PowerQuery M script steps back to the source tables/files.\n"
			+ "\n"
			+ "-api.user\n"
			+ "Allow using Power BI Azure service regular (user mode) APIs, as opposed to Admin APIs.\n"
			+ "Note that detailed lineage metadata is not extracted in such case. \n"
			+ "\n"
			+ "-summarizePowerQuerySteps\n"
			+ "Allow summarizing PowerQuery data transformation steps, for direct source to target lineage relationships. \n");

	public static final TextLiteral BP_MISCELLANEOUS_DEFAULT
		= COLLECTION.new TextLiteral("bp_miscellaneous_default",
			"");

	public static final TextLiteral BP_FILE_NAME
		= COLLECTION.new TextLiteral("bp_file_name",
			"File");

	/**
	 * Names PBIX and PBIT as the accepted formats, the same two described in
	 * BRIDGE_SPEC_MICROSOFTPOWERBIFILE_IMPORT_DESCRIPTION.
	 */
	public static final TextLiteral BP_FILE_DESC
		= COLLECTION.new TextLiteral("bp_file_desc",
			"Select the PowerBI Report file to import in PBIX or PBIT format.");

	public static final TextLiteral BP_FILE_DEFAULT
		= COLLECTION.new TextLiteral("bp_file_default",
			"");

	public static final TextLiteral BP_DATAFLOW_FILE_NAME
		= COLLECTION.new TextLiteral("bp_dataflow_file_name",
			"Dataflow File");

	/**
	 * Describes four routes to a dataflow's model.json: the web service, the cloud portal, a
	 * desktop storage explorer and a command-line client. The \" escapes in the source produce the
	 * quoted menu option in the text. The <account>, <filesystem> and <path> parts are written out
	 * for the user to replace.
	 */
	public static final TextLiteral BP_DATAFLOW_FILE_DESC
		= COLLECTION.new TextLiteral("bp_dataflow_file_desc",
			"Select the PowerBI Dataflow file to import in JSON format.\n"
			+ "You can obtain the Dataflow model json file in different ways:\n"
			+ "\n"
			+ "Using PowerBI Web UI:\n"
			+ "- connect to PowerBI Service using a web browser and such URL: https://app.powerbi.com/\n"
			+ "- navigate to a Workspace (Group) you have access to\n"
			+ "- select a Dataflow, and choose the contextual menu option \"Export .json\" to download the Dataflow model as a local file.\n"
			+ "\n"
			+ "Using Azure Portal Web UI:\n"
			+ "- connect to Azure Portal using a web browser and such URL: https://portal.azure.com/\n"
			+ "- navigate to Storage Accounts\n"
			+ "- select your Storage Account\n"
			+ "- select Containers\n"
			+ "- select the Container\n"
			+ "- navigate the file system to find the Workspace folder and Dataflow CDM folder\n"
			+ "- select and download the model.json file located at the root of the Dataflow folder\n"
			+ " \n"
			+ "Using the Azure Storage Explorer desktop application:\n"
			+ "- download and install the application from https://azure.microsoft.com/en-us/products/storage/storage-explorer/\n"
			+ "- start the Azure Storage Explorer desktop application \n"
			+ "- connect to your Azure Storage Account\n"
			+ "- navigate the Azure Data Lake Storage (ADLS) Gen 2 file system to find the PowerBI Workspace folder\n"
			+ "- each Dataflow corresponds to a CDM folder under the Workspace folder\n"
			+ "- select the Dataflow folder and download the model.json file located at the root of the Dataflow folder\n"
			+ "- the folder structure is displayed by Azure Storage Explorer desktop for example as\n"
			+ "  /StorageAccounts/CompanyAccount (ADLSGen2)/Blob Containers/powerbi/WorkspaceFolder/DataflowFolder/model.json\n"
			+ "    \n"
			+ "Using a ADLS command line client and a direct ADLS URL such as:\n"
			+ " https://<account>.dfs.core.windows.net/<filesystem>/<path>/model.json");

	public static final TextLiteral BP_DATAFLOW_FILE_DEFAULT
		= COLLECTION.new TextLiteral("bp_dataflow_file_default",
			"");

	/**
	 * Messages from here on use positional arguments written {0}, {1} and {2}. This one takes
	 * three: the URL first, then two more details placed after the period.
	 */
	public static final TextLiteral ERROR_CONNECTING_TO_URL
		= COLLECTION.new TextLiteral("error_connecting_to_url",
			"Error connecting to URL {0} . {1} {2}");

	/**
	 * Two arguments: the URL, then the detail of the parsing problem.
	 */
	public static final TextLiteral ERROR_PARSING_RESPONSE_FROM_URL
		= COLLECTION.new TextLiteral("error_parsing_response_from_url",
			"Error parsing response from URL {0} . {1}");

	/**
	 * Two arguments, laid out like the parsing error above, for an error reported back by the URL
	 * rather than raised while reading its response.
	 */
	public static final TextLiteral ERROR_RECEIVED_FROM_URL
		= COLLECTION.new TextLiteral("error_received_from_url",
			"Error received from URL {0} . {1}");

	/**
	 * Single-argument pass-through: the whole message is its only argument, so any exception text
	 * can be logged under this collection's key.
	 */
	public static final TextLiteral EXCEPTION
		= COLLECTION.new TextLiteral("exception",
			"{0}");

	/**
	 * Two arguments in order: what was connected to, then its version.
	 */
	public static final TextLiteral CONNECTED_SERVER_VERSION
		= COLLECTION.new TextLiteral("connected_server_version",
			"Connected to {0} version {1}");

	/**
	 * Same pass-through shape as EXCEPTION but under a key of its own, so authentication log lines
	 * are kept apart from general exception messages.
	 */
	public static final TextLiteral AZURE_AUTHENTICATION_LOG_MESSAGE
		= COLLECTION.new TextLiteral("azure_authentication_log_message",
			"{0}");

	/**
	 * The progress lines from here through IMPORTING_DATASETS take no arguments and print as
	 * written.
	 */
	public static final TextLiteral AZURE_AUTHENTICATION
		= COLLECTION.new TextLiteral("azure_authentication",
			"Authenticating with Azure ActiveDirectory...");

	public static final TextLiteral CONNECTING_TO_POWERBI_SERVICE
		= COLLECTION.new TextLiteral("connecting_to_powerbi_service",
			"Connecting to Power BI service...");

	public static final TextLiteral IMPORTING_REPORTS
		= COLLECTION.new TextLiteral("importing_reports",
			"Importing reports...");

	public static final TextLiteral IMPORTING_DATASETS
		= COLLECTION.new TextLiteral("importing_datasets",
			"Importing datasets...");

	/**
	 * The name is shown quoted as {0} and the second value in parentheses as {1}.
	 * IMPORTING_DATASET, IMPORTING_GROUP, IMPORTING_DASHBOARD, IMPORTING_PAGINATED_REPORT,
	 * IMPORTING_DATAFLOW and both ERROR_IMPORTING messages use this same layout, so callers pass
	 * the two values in the same order.
	 */
	public static final TextLiteral IMPORTING_REPORT
		= COLLECTION.new TextLiteral("importing_report",
			"Importing Report '{0}' ({1})...");

	public static final TextLiteral IMPORTING_DATASET
		= COLLECTION.new TextLiteral("importing_dataset",
			"Importing Dataset '{0}' ({1})...");

	public static final TextLiteral IMPORTING_DASHBOARDS
		= COLLECTION.new TextLiteral("importing_dashboards",
			"Importing dashboards...");

	public static final TextLiteral IMPORTING_GATEWAYS_DATASOURCES
		= COLLECTION.new TextLiteral("importing_gateways_datasources",
			"Importing gateways and datasources...");

	/**
	 * No arguments, unlike IMPORTING_GROUP just below, which names the workspace and adds the
	 * second value in parentheses.
	 */
	public static final TextLiteral IMPORTING_DEFAULT_GROUP
		= COLLECTION.new TextLiteral("importing_default_group",
			"Importing default Workspace...");

	public static final TextLiteral IMPORTING_GROUP
		= COLLECTION.new TextLiteral("importing_group",
			"Importing Workspace '{0}' ({1})...");

	/**
	 * One argument, the type text. It pairs with UNKNOWN_DATASOURCE_DETAILS, whose single argument
	 * carries the details of the same datasource.
	 */
	public static final TextLiteral UNKNOWN_DATASOURCE_TYPE
		= COLLECTION.new TextLiteral("unknown_datasource_type",
			"Datasource type '{0}' is not supported");

	public static final TextLiteral UNKNOWN_DATASOURCE_DETAILS
		= COLLECTION.new TextLiteral("unknown_datasource_details",
			"Datasource details: {0}");

	/**
	 * The four "Could not find" messages for a table, a hierarchy, a level and a column each take
	 * the one name that was not found.
	 */
	public static final TextLiteral UNKNOWN_TABLE
		= COLLECTION.new TextLiteral("unknown_table",
			"Could not find table {0}");

	public static final TextLiteral UNKNOWN_HIERARCHY
		= COLLECTION.new TextLiteral("unknown_hierarchy",
			"Could not find hierarchy {0}");

	public static final TextLiteral UNKNOWN_LEVEL
		= COLLECTION.new TextLiteral("unknown_level",
			"Could not find level {0}");

	public static final TextLiteral UNKNOWN_COLUMN
		= COLLECTION.new TextLiteral("unknown_column",
			"Could not find column {0}");

	/**
	 * One argument, the page name, shown quoted.
	 */
	public static final TextLiteral IMPORTING_PAGE
		= COLLECTION.new TextLiteral("importing_page",
			"Importing page '{0}'...");

	/**
	 * One argument each: this message reports the file format version, and DETECTED_TOOL_VERSION
	 * reports the desktop tool version.
	 */
	public static final TextLiteral DETECTED_FILE_VERSION
		= COLLECTION.new TextLiteral("detected_file_version",
			"Detected file format version '{0}'");

	public static final TextLiteral DETECTED_TOOL_VERSION
		= COLLECTION.new TextLiteral("detected_tool_version",
			"Detected Power BI Desktop version '{0}'");

	/**
	 * No arguments; the single-report form follows with the name and the parenthesised value.
	 */
	public static final TextLiteral IMPORTING_PAGINATED_REPORTS
		= COLLECTION.new TextLiteral("importing_paginated_reports",
			"Importing paginated reports...");

	public static final TextLiteral IMPORTING_PAGINATED_REPORT
		= COLLECTION.new TextLiteral("importing_paginated_report",
			"Importing Paginated Report '{0}' ({1})...");

	/**
	 * Same two arguments as IMPORTING_PAGINATED_REPORT, so a failure can be matched to the
	 * progress line logged for the same report.
	 */
	public static final TextLiteral ERROR_IMPORTING_PAGINATED_REPORT
		= COLLECTION.new TextLiteral("error_importing_paginated_report",
			"Could not import paginated report '{0}' ({1})");

	/**
	 * Three arguments: the name quoted, the second value in parentheses, and the size, which is
	 * placed before the unit MB, so the caller passes it already in megabytes.
	 */
	public static final TextLiteral WARN_SKIP_LARGE_MODEL_DOWNLOAD
		= COLLECTION.new TextLiteral("warn_skip_large_model_download",
			"Skipping '{0}' ({1}) because it is large ({2} MB)");

	public static final TextLiteral ERROR_IMPORTING_DATASET
		= COLLECTION.new TextLiteral("error_importing_dataset",
			"Could not import Dataset '{0}' ({1})");

	/**
	 * Same quoted-name and parenthesised-value layout as the other single-item progress lines.
	 */
	public static final TextLiteral IMPORTING_DASHBOARD
		= COLLECTION.new TextLiteral("importing_dashboard",
			"Importing Dashboard '{0}' ({1})...");

	/**
	 * No arguments; it opens the calculations step, whose per-measure lines follow.
	 */
	public static final TextLiteral IMPORTING_REPORT_CALCULATIONS
		= COLLECTION.new TextLiteral("importing_report_calculations",
			"Importing report calculations...");

	/**
	 * Two arguments laid out as a quoted name followed by a bracketed name, in the way DAX writes
	 * 'Table'[Measure].
	 */
	public static final TextLiteral IMPORTING_REPORT_MEASURE
		= COLLECTION.new TextLiteral("importing_report_measure",
			"Importing report measure '{0}'[{1}]");

	/**
	 * Two arguments: the scan identifier in parentheses and then the status text.
	 */
	public static final TextLiteral ADMIN_SCAN_STATUS
		= COLLECTION.new TextLiteral("admin_scan_status",
			"Workspace scan ({0}) status: {1}");

	/**
	 * Same first argument as ADMIN_SCAN_STATUS, so a failure line can be matched to the status
	 * lines of the same scan; the second argument is the exception text.
	 */
	public static final TextLiteral ADMIN_SCAN_FAILED
		= COLLECTION.new TextLiteral("admin_scan_failed",
			"Workspace scan ({0}) failed with exception: {1}");

	/**
	 * One argument, the requested workspace name.
	 */
	public static final TextLiteral GROUP_NOT_FOUND
		= COLLECTION.new TextLiteral("group_not_found",
			"Workspace '{0}' is not available");

	/**
	 * No arguments; the per-dataflow line below adds the quoted name and the parenthesised value.
	 */
	public static final TextLiteral IMPORTING_DATAFLOWS
		= COLLECTION.new TextLiteral("importing_dataflows",
			"Importing dataflows...");

	/**
	 * Last literal, following the same two-argument layout as the other single-item progress
	 * lines.
	 */
	public static final TextLiteral IMPORTING_DATAFLOW
		= COLLECTION.new TextLiteral("importing_dataflow",
			"Importing dataflow '{0}' ({1})...");
}
