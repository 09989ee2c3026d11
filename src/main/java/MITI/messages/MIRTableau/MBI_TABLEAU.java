/*
 * Declares the options of the Tableau server and extract imports and the messages they log, as
 * static constants beside prefix(). Most options pass a label, a type, a name, a description and a
 * last argument. BP_EXTRACT_DATASOURCES also passes an enumeration of two allowed values followed
 * by one of those values, so it depends on the two enumeration constants declared above it.
 * Message codes begin "MBI_TABLEAU_" and are numbered within each level letter: S, W and E.
 */
package MITI.messages.MIRTableau;

import MITI.literals.TableauImportLiterals;
import MITI.util.text.BridgeEnumerationLiteral;
import MITI.util.text.BridgeOptionEnumerationLiteral;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Tableau import options and messages: the server import and the extract (Hyper) import.
 */
public class MBI_TABLEAU {

	/**
	 * Returned by prefix(). It differs from the "MBI_TABLEAU_" start of the message codes.
	 */
	private static final String PREFIX = "TableauImport";

	public static String prefix() {
		return PREFIX;
	}

	/**
	 * Among the five-argument options, only this one and the two "Miscellaneous" options pass a
	 * literal as the last argument. The rest pass null.
	 */
	public static final BridgeOptionLiteral BP_SERVER = new BridgeOptionLiteral("Server", BridgeOptionType.STRING,
			TableauImportLiterals.BP_SERVER_NAME, TableauImportLiterals.BP_SERVER_DESC, TableauImportLiterals.BP_SERVER_DEFAULT);

	public static final BridgeOptionLiteral BP_SITE = new BridgeOptionLiteral("Site", BridgeOptionType.STRING,
			TableauImportLiterals.BP_SITE_NAME, TableauImportLiterals.BP_SITE_DESC, null);

	public static final BridgeOptionLiteral BP_USERNAME = new BridgeOptionLiteral("User Name", BridgeOptionType.STRING,
			TableauImportLiterals.BP_USERNAME_NAME, TableauImportLiterals.BP_USERNAME_DESC, null);

	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("Password", BridgeOptionType.PASSWORD,
			TableauImportLiterals.BP_PASSWORD_NAME, TableauImportLiterals.BP_PASSWORD_DESC, null);

	/**
	 * The include option and the exclude option below both use the REPOSITORY_SUBSET type. They
	 * differ only in label and literals, so mixing up their literals would swap how the two are
	 * described.
	 */
	public static final BridgeOptionLiteral BP_SERVER_SUBSET = new BridgeOptionLiteral("Repository Objects",
			BridgeOptionType.REPOSITORY_SUBSET, TableauImportLiterals.BP_SERVER_SUBSET_NAME,
			TableauImportLiterals.BP_SERVER_SUBSET_DESC, null);

	public static final BridgeOptionLiteral BP_SERVER_XSUBSET = new BridgeOptionLiteral("Exclude Repository Objects",
			BridgeOptionType.REPOSITORY_SUBSET, TableauImportLiterals.BP_SERVER_XSUBSET_NAME,
			TableauImportLiterals.BP_SERVER_XSUBSET_DESC, null);

	/**
	 * These two values feed BP_EXTRACT_DATASOURCES and must stay above it. Static fields
	 * initialize in textual order, and a forward reference by simple name does not compile.
	 */
	public static final BridgeEnumerationLiteral BP_EXTRACT_DATASOURCES_ENUM_INTERNAL = new BridgeEnumerationLiteral(
			"internal", TableauImportLiterals.BP_EXTRACT_DATASOURCES_ENUM_INTERNAL);

	public static final BridgeEnumerationLiteral BP_EXTRACT_DATASOURCES_ENUM_EXTERNAL = new BridgeEnumerationLiteral(
			"external", TableauImportLiterals.BP_EXTRACT_DATASOURCES_ENUM_EXTERNAL);

	/**
	 * Uses six arguments. The fifth lists the allowed values, internal then external, and the
	 * sixth is the internal constant itself. Keep the sixth a member of that list when changing
	 * either.
	 */
	public static final BridgeOptionLiteral BP_EXTRACT_DATASOURCES = new BridgeOptionLiteral("Published Data Sources",
			BridgeOptionType.ENUMERATED, TableauImportLiterals.BP_EXTRACT_DATASOURCES_NAME,
			TableauImportLiterals.BP_EXTRACT_DATASOURCES_DESC,
			new BridgeOptionEnumerationLiteral(new BridgeEnumerationLiteral[] { BP_EXTRACT_DATASOURCES_ENUM_INTERNAL,
					BP_EXTRACT_DATASOURCES_ENUM_EXTERNAL }), BP_EXTRACT_DATASOURCES_ENUM_INTERNAL);

	/**
	 * A DIRECTORY option, like the Path option of the Tableau export.
	 */
	public static final BridgeOptionLiteral BP_EXTRACT_API_PATH = new BridgeOptionLiteral("Tableau Hyper API library path",
			BridgeOptionType.DIRECTORY, TableauImportLiterals.BP_EXTRACT_API_PATH_NAME,
			TableauImportLiterals.BP_EXTRACT_API_PATH_DESC, null);

	/**
	 * The server and extract "Miscellaneous" options share their label and the
	 * BP_MISCELLANEOUS_DEFAULT literal. Each takes its own name and description literals, so
	 * changing the shared default affects both.
	 */
	public static final BridgeOptionLiteral BP_SERVER_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous",
			BridgeOptionType.STRING, TableauImportLiterals.BP_SERVER_MISCELLANEOUS_NAME,
			TableauImportLiterals.BP_SERVER_MISCELLANEOUS_DESC, TableauImportLiterals.BP_MISCELLANEOUS_DEFAULT);

	public static final BridgeOptionLiteral BP_EXTRACT_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous",
			BridgeOptionType.STRING, TableauImportLiterals.BP_EXTRACT_MISCELLANEOUS_NAME,
			TableauImportLiterals.BP_EXTRACT_MISCELLANEOUS_DESC, TableauImportLiterals.BP_MISCELLANEOUS_DEFAULT);

	/**
	 * Status codes begin at S0001 and go up to S0013. A new status message takes S0014, above the
	 * highest here.
	 */
	public static final MessageLiteral STS_PARSING_FILE = new MessageLiteral("MBI_TABLEAU_S0001",
			TableauImportLiterals.STS_PARSING_FILE, MessageLevel.STATUS);

	public static final MessageLiteral STS_SERVER_LOGIN = new MessageLiteral("MBI_TABLEAU_S0002",
			TableauImportLiterals.STS_SERVER_LOGIN, MessageLevel.STATUS);

	public static final MessageLiteral STS_SERVER_READWORKBOOKS = new MessageLiteral("MBI_TABLEAU_S0003",
			TableauImportLiterals.STS_SERVER_READWORKBOOKS, MessageLevel.STATUS);

	public static final MessageLiteral STS_SERVER_WORKBOOKS_DETECTED = new MessageLiteral("MBI_TABLEAU_S0004",
			TableauImportLiterals.STS_SERVER_WORKBOOKS_DETECTED, MessageLevel.STATUS);

	public static final MessageLiteral STS_SERVER_DOWNLOAD_WORKBOOK = new MessageLiteral("MBI_TABLEAU_S0005",
			TableauImportLiterals.STS_SERVER_DOWNLOAD_WORKBOOK, MessageLevel.STATUS);

	public static final MessageLiteral STS_SERVER_IMPORT_MODEL = new MessageLiteral("MBI_TABLEAU_S0006",
			TableauImportLiterals.STS_SERVER_IMPORT_MODEL, MessageLevel.STATUS);

	public static final MessageLiteral STS_SERVER_READDATASOURCES = new MessageLiteral("MBI_TABLEAU_S0007",
			TableauImportLiterals.STS_SERVER_READDATASOURCES, MessageLevel.STATUS);

	public static final MessageLiteral STS_SERVER_DATASOURCES_DETECTED = new MessageLiteral("MBI_TABLEAU_S0008",
			TableauImportLiterals.STS_SERVER_DATASOURCES_DETECTED, MessageLevel.STATUS);

	public static final MessageLiteral STS_SERVER_DOWNLOAD_DATASOURCE = new MessageLiteral("MBI_TABLEAU_S0009",
			TableauImportLiterals.STS_SERVER_DOWNLOAD_DATASOURCE, MessageLevel.STATUS);

	/**
	 * Declared directly after S0009 and numbered S0011. Check the numbers already used rather than
	 * counting positions.
	 */
	public static final MessageLiteral STS_SERVER_REDOWNLOAD_DATASOURCE = new MessageLiteral("MBI_TABLEAU_S0011",
			TableauImportLiterals.STS_SERVER_REDOWNLOAD_DATASOURCE, MessageLevel.STATUS);

	public static final MessageLiteral STS_EXTRACT = new MessageLiteral("MBI_TABLEAU_S0012",
			TableauImportLiterals.STS_EXTRACT, MessageLevel.STATUS);

	public static final MessageLiteral STS_SERVER_READPROJECTS = new MessageLiteral("MBI_TABLEAU_S0013",
			TableauImportLiterals.STS_SERVER_READPROJECTS, MessageLevel.STATUS);

	/**
	 * Warnings run from W0001 to W0005 in declaration order. A new warning takes W0006.
	 */
	public static final MessageLiteral WRN_NAMECOLLISSION_PROJECT = new MessageLiteral("MBI_TABLEAU_W0001",
			TableauImportLiterals.WRN_NAMECOLLISSION_PROJECT, MessageLevel.WARNING);

	public static final MessageLiteral WRN_EXTRACT_DP_CANNOT_FIND_DATASOURCE = new MessageLiteral("MBI_TABLEAU_W0002",
			TableauImportLiterals.WRN_EXTRACT_DP_CANNOT_FIND_DATASOURCE, MessageLevel.WARNING);

	public static final MessageLiteral WRN_EXTRACT_DP_CANNOT_FIND_TABLE = new MessageLiteral("MBI_TABLEAU_W0003",
			TableauImportLiterals.WRN_EXTRACT_DP_CANNOT_FIND_TABLE, MessageLevel.WARNING);

	public static final MessageLiteral WRN_CANNOT_FIND_TABLE_FOR_COLUMN = new MessageLiteral("MBI_TABLEAU_W0004",
			TableauImportLiterals.WRN_CANNOT_FIND_TABLE_FOR_COLUMN, MessageLevel.WARNING);

	public static final MessageLiteral WRN_NOT_SUPPORTED_DATASOURCE = new MessageLiteral("MBI_TABLEAU_W0005",
			TableauImportLiterals.WRN_NOT_SUPPORTED_DATASOURCE, MessageLevel.WARNING);

	/**
	 * The highest error code here is E0008, on ERR_SERVER. A new error takes E0009.
	 */
	public static final MessageLiteral ERR_UNSUPPORTED_FILE_TYPE = new MessageLiteral("MBI_TABLEAU_E0001",
			TableauImportLiterals.ERR_UNSUPPORTED_FILE_TYPE, MessageLevel.ERROR);

	public static final MessageLiteral ERR_ERROR_IMPORTING_WORKBOOK = new MessageLiteral("MBI_TABLEAU_E0002",
			TableauImportLiterals.ERR_ERROR_IMPORTING_WORKBOOK, MessageLevel.ERROR);

	public static final MessageLiteral ERR_ERROR_IMPORTING_DATASOURCE = new MessageLiteral("MBI_TABLEAU_E0003",
			TableauImportLiterals.ERR_ERROR_IMPORTING_DATASOURCE, MessageLevel.ERROR);

	public static final MessageLiteral ERR_ERROR_DOWNLOADING_WORKBOOK = new MessageLiteral("MBI_TABLEAU_E0004",
			TableauImportLiterals.ERR_ERROR_DOWNLOADING_WORKBOOK, MessageLevel.ERROR);

	public static final MessageLiteral ERR_ERROR_DOWNLOADING_DATASOURCE = new MessageLiteral("MBI_TABLEAU_E0005",
			TableauImportLiterals.ERR_ERROR_DOWNLOADING_DATASOURCE, MessageLevel.ERROR);

	public static final MessageLiteral ERR_PARSE_WORKBOOK = new MessageLiteral("MBI_TABLEAU_E0007",
			TableauImportLiterals.ERR_PARSE_WORKBOOK, MessageLevel.ERROR);

	public static final MessageLiteral ERR_SERVER = new MessageLiteral("MBI_TABLEAU_E0008",
			TableauImportLiterals.ERR_SERVER, MessageLevel.ERROR);
}
