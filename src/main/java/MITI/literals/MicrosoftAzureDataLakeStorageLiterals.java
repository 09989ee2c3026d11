/*
 * Holds the user-facing text of an Azure Data Lake Storage import bridge as one collection of
 * named literals. The texts are the bridge's help page, the label, description and default of each
 * connection parameter, a debug message and fatal error messages. A private constructor builds the
 * single collection instance, and each public constant is created as an inner TextLiteral of that
 * instance from a lowercase id and its text. Callers reach a literal through its constant or by id
 * through get. Texts embed ${...} placeholders that point at literals kept elsewhere, and
 * {0}-style slots for runtime values.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Every literal declared here belongs to the one instance created in COLLECTION, so this type
 * works as a static registry rather than a value objects are made of.
 */
public class MicrosoftAzureDataLakeStorageLiterals extends TextLiteralCollection {
	
	// Ctor
	private MicrosoftAzureDataLakeStorageLiterals() {
		// The name passed up is this collection's name, written in the same form as the BridgeLib
		// and FileMetadataCommonImport prefixes used in the ${...} placeholders below.
		super("MicrosoftAzureDataLakeStorage");
	}
	
	/**
	 * Must stay above every literal field, because static initializers run in text order and each
	 * literal is created with COLLECTION.new; if it were declared later, COLLECTION would still be
	 * null there and class initialization would fail with a NullPointerException.
	 */
	private static TextLiteralCollection COLLECTION = new MicrosoftAzureDataLakeStorageLiterals();
	/**
	 * Looks a literal up by its id string, such as "bp_root_dir_name", by delegating to getLiteral
	 * on the single collection; what happens for an unknown id is decided there.
	 */
	public static final TextLiteralCollection.TextLiteral get(String literalId) { return COLLECTION.getLiteral(literalId); }

	/*** Literals ***/
	
	// Bridge specification
	
	public static final TextLiteralCollection.TextLiteral 
		BRIDGE_SPEC_MICROSOFTAZUREDATALAKESTORAGE_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral("bridge_spec_microsoftazuredatalakestorage_import_description",
				  "This ${BridgeLib.import_bridge_name} crawls a data lake implemented on the Microsoft Azure Data Lake Storage Service to detect (reverse engineer) metadata from all the files (for data catalog purpose).\n"
				+ "This includes data sampling driven metadata discovery of the data structure (e.g. CSV table, JSON hierarchy) and data types (e.g. Integer, Date, String).\n"
				+ "\n"
				+ "${BridgeLib.bridge_spec_common_requirements_header}\n"
				+ "n/a\n"
				+ "\n"
				+ "${BridgeLib.bridge_spec_common_authentication_methods_header}\n"
				+ "Use one of the following authentication methods based on the Account and Secret parameter values:\n"
				+ "\n"
				+ "- Microsoft Azure access key:\n"
				+ "Account = Storage Account\n"
				+ "Secret = Access Key, e.g.\n"
				+ "<storage_account_access_key>\n"
				+ "\n"
				+ "- Microsoft Azure Shared Access Signature (SAS) token:\n"
				+ "Account = Storage Account\n"
				+ "Secret = SAS token, e.g.\n"
				+ "?sv=2015-12-11&ss=bfqt&srt=sco&sp=rwdlazxpx&se=2040-10-01T19:16:45Z&st=2020-10-01T11:16:35Z&spr=https&sig=<signature>\n"
				+ "For more information, see https://docs.microsoft.com/en-us/azure/storage/common/storage-sas-overview\n"
				+ "\n"
				+ "- Microsoft Azure Key Vault secret:\n"
				+ "Account = Storage account\n"
				+ "Secret = VaultURL, e.g.\n"
				+ "For Azure: https://My-vault-01.vault.azure.net/secrets/My-secret-01\n"
				+ "For Amazon: arn:aws:secretsmanager:us-east-1:111222333444:secret:My-secret-01\"\n"
				+ "For Google: projects/123456789012/secrets/My-secret-01/versions/1\n"
				+ "For more information, see https://docs.microsoft.com/en-us/azure/key-vault/secrets/\n"
				+ "\n"
				+ "- Microsoft Azure Temporary credentials: (Externally MM managed cloud identity)\n"
				+ "Account = Storage account\n"
				+ "Secret = \"\"\n"
				+ "This is the first authorization method tried by default when Secret parameter is empty.\n"
				+ "For more information, see your Metadata Management (MM) / Data Catalog / Data Governance application documentation on managing cloud identity for metadata harvesting.\n"
				+ "\n"
				+ "- Microsoft Azure Managed Service Identity (MSI):\n"
				+ "Account = Storage account\n"
				+ "Secret = /\n"
				+ "or\n"
				+ "Secret = TenantID/Application(client) ID, e.g\n"
				+ "<tenant_id>/<application_id>\n"
				+ "A VM can be configured to have mutliple user identities and you should specify the one you want to use with its TenantID/ApplicationID. \n"
				+ "When VM has one identity (e.g., system) you do not need to know and specify its details but the '/' character, like Secret = /.\n"
				+ "For more information, see https://docs.microsoft.com/en-us/azure/active-directory/managed-identities-azure-resources, https://hadoop.apache.org/docs/stable/hadoop-azure/abfs.html#Azure_Managed_Identity\n"
				+ "\n"
				+ "In case of the Azure Data Lake Storage database:\n"
				+ "The user should have the following permission \"Storage blob Data Reader\" to perform Import, Test and Browse actions.\n"
				+ "\n"
				+ "${BridgeLib.bridge_spec_common_permissions_header}\n"
				+ "n/a\n"
				+ "\n"
				+ "${BridgeLib.bridge_spec_common_faq_header}\n"
				+ "Q: For my virtual machine, what should I replace for the \"System assigned managed identity\"?\n"
				+ "A: You should replace the Client-ID with an Application-ID from the automatically created enterprise application.\n"
				+ "\n"
				+ "Q: What is the purpose of having the include filter, if I specified the partition directories?\n"
				+ "A: We use the include filter for faster import and to not scan all folders under provided roots. So, it is not necessary to specify include filter parameter to recognize partitions.\n"
				+ "\n"
				+ "Q: How can I instruct the bridge to treat all directories under the provided root(s) as partitions with one-level hierarchy and to use its subdirectory names as partitioned feature names?\n"
				+ "A: [*]/{*}/*.csv\n"
				+ "\n"
				+ "${BridgeLib.bridge_spec_common_limitations_header}\n"
				+ "n/a\n"
				+ "\n"
				+ "${BridgeLib.bridge_spec_common_support_header}\n"
				+ "n/a\n"
				+ "\n"
				+ "${FileMetadataCommonImport.bridge_spec_common_fs_description}\n"
				+ "n/a");
	
	// Bridge parameters
	
	public static final TextLiteralCollection.TextLiteral 
		BP_STORAGE_ACCOUNT_NAME =  COLLECTION.new TextLiteral("bp_storage_account_name",
		          "Account");
	
	/**
	 * Description text for the storage account parameter; it points the user back to the
	 * authentication methods section of the help text rather than repeating it.
	 */
	public static final TextLiteralCollection.TextLiteral 
	BP_STORAGE_ACCOUNT_DESC = COLLECTION.new TextLiteral("bp_storage_account_desc",
			          "An Azure Data Lake Storage account provides a unique namespace in the cloud to store and access your data objects in Azure Data Lake Storage.\n"
							+ "\n"
							+ "Refer to the ${BridgeLib.bridge_spec_common_authentication_methods_header} section of this ${BridgeLib.import_bridge_name}'s main documentation. ");
	
	/**
	 * Empty default text for the storage account parameter, so no account is suggested to the
	 * user.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_STORAGE_ACCOUNT_DEFAULT = COLLECTION.new TextLiteral("bp_storage_account_default",
				  "");
	
	/**
	 * A second account parameter with its own ids but the same "Account" label as
	 * BP_STORAGE_ACCOUNT_NAME; the two are told apart only by id.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_STORAGE_ACCOUNT_GEN2_NAME =  COLLECTION.new TextLiteral("bp_storage_account_gen2_name",
		          "Account");
	
	/**
	 * Gen2 variant of the account description; like the others, it ends by referring to the
	 * authentication methods section.
	 */
	public static final TextLiteralCollection.TextLiteral 
	BP_STORAGE_ACCOUNT_GEN2_DESC = COLLECTION.new TextLiteral("bp_storage_account_gen2_desc",
			          "The name given to your storage account during creation.\n"
                            + "An Azure Data Lake Storage Gen2 Account Name provides a unique namespace in the cloud to store and access your data objects.\n"
						+ "\n"
						+ "Refer to the ${BridgeLib.bridge_spec_common_authentication_methods_header} section of this ${BridgeLib.import_bridge_name}'s main documentation. ");
	
		/**
		 * Empty default text for the Gen2 account parameter, matching the non-Gen2 default.
		 */
		public static final TextLiteralCollection.TextLiteral 
		BP_STORAGE_ACCOUNT_GEN2_DEFAULT = COLLECTION.new TextLiteral("bp_storage_account_gen2_default",
				  "");
	
    /**
     * Label for the access-token secret parameter; the text keeps the underscore form of an
     * identifier rather than a display phrase.
     */
    public static final TextLiteralCollection.TextLiteral 
		BP_SECRET_AZURE_ACCESS_TOKEN = COLLECTION.new TextLiteral("bp_secret_azure_access_token",
				  "Secret_Azure_Access_Token");
	
	/**
	 * Both the description and the default of the access-token parameter are empty strings.
	 */
	public static final TextLiteralCollection.TextLiteral
    BP_SECRET_AZURE_ACCESS_TOKEN_DESC = COLLECTION.new TextLiteral("bp_secret_azure_access_token_desc",
					 "");
	
		/**
		 * Default text for the access-token parameter, kept empty in the same way as its
		 * description.
		 */
		public static final TextLiteralCollection.TextLiteral
		BP_SECRET_AZURE_ACCESS_TOKEN_DEFAULT = COLLECTION.new TextLiteral("bp_secret_azure_access_token_default",
					 "");
	
		    /**
		     * Labelled "Secret", the name the help text uses when it maps each authentication
		     * method to its Account and Secret values.
		     */
		    public static final TextLiteralCollection.TextLiteral 
		BP_ACCESS_KEY_NAME = COLLECTION.new TextLiteral("bp_access_key_name",
				  "Secret");
	

	/**
	 * Only a pointer to the authentication methods section, since the meaning of Secret depends on
	 * which method is chosen there.
	 */
	public static final TextLiteralCollection.TextLiteral
    BP_ACCESS_KEY_DESC = COLLECTION.new TextLiteral("bp_access_key_desc",
					 "Refer to the ${BridgeLib.bridge_spec_common_authentication_methods_header} section of this ${BridgeLib.import_bridge_name}'s main documentation. ");
			   
	/**
	 * Empty default text for the Secret parameter.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_ACCESS_KEY_DEFAULT = COLLECTION.new TextLiteral("bp_access_key_default",
				  "");
			   
    /**
     * Label for the OAuth client identifier parameter.
     */
    public static final TextLiteralCollection.TextLiteral 
		BP_CLIENT_ID_NAME = COLLECTION.new TextLiteral("bp_client_id_name",
				  "Client ID");
			   
	/**
	 * The concatenated pieces each begin or end with a space, so the joined text contains double
	 * spaces after "registration" and "a".
	 */
	public static final TextLiteralCollection.TextLiteral 
    BP_CLIENT_ID_DESC = COLLECTION.new TextLiteral("bp_client_id_desc",
					 "A unique string representing the registration "
                    + " information provided by the client. The client identifier is not a "
                    + " secret; it is exposed to the resource owner and MUST NOT be used alone for client authentication. The client identifier is unique to the authorization server.\n"
                    +"\n"
						+ "Refer to the ${BridgeLib.bridge_spec_common_authentication_methods_header} section of this ${BridgeLib.import_bridge_name}'s main documentation. ");
					 	
	/**
	 * Empty default text for the client ID parameter.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_CLIENT_ID_DEFAULT = COLLECTION.new TextLiteral("bp_client_id_default",
				  "");
			   
			   
   	/**
   	 * Label for the client key parameter, the credential paired with Client ID.
   	 */
   	public static final TextLiteralCollection.TextLiteral 
		BP_CLIENT_KEY_NAME = COLLECTION.new TextLiteral("bp_client_key_name",
				  "Client key");
	
	/**
	 * Long description joined from several pieces; a space sits at the start of the second piece
	 * so the two sentences do not run together.
	 */
	public static final TextLiteralCollection.TextLiteral 
	BP_CLIENT_KEY_DESC = COLLECTION.new TextLiteral("bp_client_key_desc",
					"The client credentials (or other forms of client authentication) can be used as an authorization grant when the authorization scope is limited to the protected resources under the control of the client, or to protected resources previously arranged with the authorization server. Client credentials are used as an authorization grant "
					+ " typically when the client is acting on its own behalf (the client is also the resource owner) or is requesting access to protected resources based on an authorization previously arranged with the authorization server.\n"
					+"\n"
					+ "Refer to the ${BridgeLib.bridge_spec_common_authentication_methods_header} section of this ${BridgeLib.import_bridge_name}'s main documentation. ");
					
	/**
	 * Empty default text for the client key parameter.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_CLIENT_KEY_DEFAULT = COLLECTION.new TextLiteral("bp_client_key_default",
				  "");
			   
			   
    /**
     * Label for the token endpoint parameter used together with the client ID and key.
     */
    public static final TextLiteralCollection.TextLiteral 
		BP_TOKEN_ENDPOINT_NAME = COLLECTION.new TextLiteral("bp_token_endpoint_name",
				  "Token endpoint");
			   
				  
	/**
	 * Description of the token endpoint, ending with the same pointer to the authentication
	 * methods section.
	 */
	public static final TextLiteralCollection.TextLiteral 
	BP_TOKEN_ENDPOINT_DESC = COLLECTION.new TextLiteral("bp_token_endpoint_desc",
					"The token endpoint is used by the client to obtain an access token by presenting its authorization grant or refresh token. The token endpoint is used with every authorization grant except for the implicit grant type (since an access token is issued directly).\n"
					+"\n"
					+ "Refer to the ${BridgeLib.bridge_spec_common_authentication_methods_header} section of this ${BridgeLib.import_bridge_name}'s main documentation. ");
	
	/**
	 * Empty default text for the token endpoint parameter.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_TOKEN_ENDPOINT_DEFAULT = COLLECTION.new TextLiteral("bp_token_endpoint_default",
				  "");

	/**
	 * Label for the root directory parameter; FATAL_WRONG_ROOT_DIR_FORMAT and
	 * FATAL_PATH_DOES_NOT_EXIST quote this same label text.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_ROOT_DIR_NAME = COLLECTION.new TextLiteral("bp_root_dir_name",
				  "Root directory");
			   
				  
	/**
	 * States the abfs[s]:// location format that the root directory value is expected to follow;
	 * the wrong-format fatal message refers users back to this documentation.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_ROOT_DIR_DESC = COLLECTION.new TextLiteral("bp_root_dir_desc",
				   "Set directory containing metadata files or specify it using browsing tool. Bridge provides up to 5 levels of browsing depth, e.g.\n"
				   + "abfs[s]://<file_system>@<account_name>.dfs.core.windows.net/<path>/<file_name>");
	
	/**
	 * Empty default text for the root directory parameter.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_ROOT_DIR_DEFAULT = COLLECTION.new TextLiteral("bp_root_dir_default",
				  "");
				  
	/**
	 * Label for the file system parameter.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_FILE_SYSTEM_NAME = COLLECTION.new TextLiteral("bp_file_system_name",
				  "File System");
			   
				  
	/**
	 * Allows several file systems in one value as a comma-separated list, shown with the example
	 * "fs1, fs2, fs3".
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_FILE_SYSTEM_DESC = COLLECTION.new TextLiteral("bp_file_system_desc",
				   "The parent location that holds the files and folders. This is the same as Containers in the Azure Storage Blobs service. You may specify more than one container, separated by commas, e.g.\n"
				   + "fs1, fs2, fs3");
	
	/**
	 * Empty default text for the file system parameter.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_FILE_SYSTEM_DEFAULT = COLLECTION.new TextLiteral("bp_file_system_default",
				  "");
				  
	/**
	 * Label for the free-form options parameter.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name",
				  "Miscellaneous");
			   
				  
	/**
	 * Starts with the shared miscellaneous description pulled in by placeholder, then appends a
	 * section for this storage type that documents only the -s option.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc",
			   "${FileMetadataCommonImport.bp_miscellaneous_desc}"
					+ "\n"
					+ "\n"
					+ "MICROSOFT AZURE DATA LAKE STORAGE OPTIONS\n"
					+ "-s \n"
					+ "Import system objects that are skipped by default.");
	
	/**
	 * Empty default text for the miscellaneous parameter, so no option is set unless the user adds
	 * one.
	 */
	public static final TextLiteralCollection.TextLiteral 
		BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral("bp_miscellaneous_default",
				  "");
				  
	//Messages
	public static final TextLiteralCollection.TextLiteral 
	MSG_DBG = COLLECTION.new TextLiteral("msg_dbg",
			   "{0}");
	
	//Fatals
	
	public static final TextLiteralCollection.TextLiteral 
	FATAL_WRONG_ROOT_DIR_FORMAT = COLLECTION.new TextLiteral("fatal_wrong_root_dir_format",
			   "The 'Root directory' parameter value '{0}' does not follow the required value format specified in the parameter documentation. Please update the value accordingly and try again.");
	
	/**
	 * Takes one runtime value in slot {0}, the container named in the root directory value.
	 */
	public static final TextLiteralCollection.TextLiteral 
	FATAL_CONTAINER_DOES_NOT_EXIST = COLLECTION.new TextLiteral("fatal_container_does_not_exist",
			   "Container specified in the 'Root directory' parameter: '{0}' does not exist.");
	
	/**
	 * Takes two runtime values in order: {0} is the path that was not found and {1} is the full
	 * root directory value it came from.
	 */
	public static final TextLiteralCollection.TextLiteral 
	FATAL_PATH_DOES_NOT_EXIST = COLLECTION.new TextLiteral("fatal_path_does_not_exist",
			   "The path: '{0}' specified in the 'Root directory' parameter: '{1}' does not exist.");
}
