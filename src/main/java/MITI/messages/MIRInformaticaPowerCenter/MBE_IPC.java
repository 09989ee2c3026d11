package MITI.messages.MIRInformaticaPowerCenter;

import MITI.literals.InformaticaPowerCenterExportLiterals;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.text.BridgeEnumerationLiteral;
import MITI.util.text.BridgeOptionEnumerationLiteral;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;
import MITI.util.text.TextLiteralCollection;

/**
 * The Class MBE_IPC implements export bridge literals for
 * InformaticaPowerCenterExport.
 */
public class MBE_IPC {

	/** The Constant PREFIX. */
	private static final String PREFIX = "InformaticaPowerCenterExport";

	/**
	 * Prefix.
	 *
	 * @return the string
	 */
	public static String prefix() {
		// Returns the same fixed string on every call. It is not the MBE_IPC_ text that starts the
		// message codes below, so it cannot be used to rebuild or match those codes.
		return PREFIX;
	}

	/** The Constant BP_FILE. */
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("File", BridgeOptionType.FILE,
			InformaticaPowerCenterExportLiterals.BP_FILE_NAME, InformaticaPowerCenterExportLiterals.BP_FILE_DESC,
			InformaticaPowerCenterExportLiterals.BP_FILE_DEFAULT);
	
	
	
	/** The Constant BP_EXPORT_OBJECTS_ENUM_ALL. */
	public static final BridgeEnumerationLiteral BP_EXPORT_OBJECTS_ENUM_ALL = new BridgeEnumerationLiteral("Sources, targets and mappings", InformaticaPowerCenterExportLiterals.BP_EXPORT_OBJECTS_ENUM_ALL);
	
	/** The Constant BP_EXPORT_OBJECTS_ENUM_SOURCE. */
	public static final BridgeEnumerationLiteral BP_EXPORT_OBJECTS_ENUM_SOURCE = new BridgeEnumerationLiteral("Tables as sources", InformaticaPowerCenterExportLiterals.BP_EXPORT_OBJECTS_ENUM_SOURCE);
	
	/** The Constant BP_EXPORT_OBJECTS_ENUM_TARGET. */
	public static final BridgeEnumerationLiteral BP_EXPORT_OBJECTS_ENUM_TARGET = new BridgeEnumerationLiteral("Tables as targets", InformaticaPowerCenterExportLiterals.BP_EXPORT_OBJECTS_ENUM_TARGET);

	/** The Constant BP_EXPORT_OBJECTS_ENUM. */
	public static final BridgeOptionEnumerationLiteral  BP_EXPORT_OBJECTS_ENUM = new BridgeOptionEnumerationLiteral(new BridgeEnumerationLiteral[] {
		    BP_EXPORT_OBJECTS_ENUM_ALL, 
		    BP_EXPORT_OBJECTS_ENUM_SOURCE, 
		    BP_EXPORT_OBJECTS_ENUM_TARGET
		});
	
	/** The Constant BP_EXPORT_OBJECTS. */
	public static final BridgeOptionLiteral BP_EXPORT_OBJECTS = new BridgeOptionLiteral("Export objects", BridgeOptionType.ENUMERATED,
			InformaticaPowerCenterExportLiterals.BP_EXPORT_OBJECTS_NAME, InformaticaPowerCenterExportLiterals.BP_EXPORT_OBJECTS_DESC,
			BP_EXPORT_OBJECTS_ENUM, BP_EXPORT_OBJECTS_ENUM_SOURCE);
	
	/** The Constant BP_EXPORT_FOLDERS. */
	public static final BridgeOptionLiteral BP_EXPORT_FOLDERS = new BridgeOptionLiteral("Export folders", BridgeOptionType.BOOLEAN,
			InformaticaPowerCenterExportLiterals.BP_EXPORT_FOLDERS_NAME, InformaticaPowerCenterExportLiterals.BP_EXPORT_FOLDERS_DESC,
			MBCM.BOOLEAN_ENUM, MBCM.BOOLEAN_ENUM_VALUE_TRUE);

	
	/** The Constant BP_DATABASE_TYPE_ENUM_AUTO_DETECT. */
	public static final BridgeEnumerationLiteral BP_DATABASE_TYPE_ENUM_AUTO_DETECT = new BridgeEnumerationLiteral("Auto Detect", InformaticaPowerCenterExportLiterals.BP_DATABASE_TYPE_ENUM_AUTO_DETECT);
	
	/** The Constant BP_DATABASE_TYPE_ENUM_ORACLE. */
	public static final BridgeEnumerationLiteral BP_DATABASE_TYPE_ENUM_ORACLE = new BridgeEnumerationLiteral("Oracle", InformaticaPowerCenterExportLiterals.BP_DATABASE_TYPE_ENUM_ORACLE);
	
	/** The Constant BP_DATABASE_TYPE_ENUM_DB2. */
	public static final BridgeEnumerationLiteral BP_DATABASE_TYPE_ENUM_DB2 = new BridgeEnumerationLiteral("DB2", InformaticaPowerCenterExportLiterals.BP_DATABASE_TYPE_ENUM_DB2);	
	
	/** The Constant BP_DATABASE_TYPE_ENUM_MICROSOFT_SQL_SERVER. */
	public static final BridgeEnumerationLiteral BP_DATABASE_TYPE_ENUM_MICROSOFT_SQL_SERVER = new BridgeEnumerationLiteral("Microsoft SQL Server", InformaticaPowerCenterExportLiterals.BP_DATABASE_TYPE_ENUM_MICROSOFT_SQL_SERVER);
	
	
	/** The Constant BP_DATABASE_TYPE_ENUM_ODBC. */
	public static final BridgeEnumerationLiteral BP_DATABASE_TYPE_ENUM_ODBC = new BridgeEnumerationLiteral("ODBC", InformaticaPowerCenterExportLiterals.BP_DATABASE_TYPE_ENUM_ODBC);	
	
	
	/** The Constant BP_DATABASE_TYPE_ENUM_TERADATA. */
	public static final BridgeEnumerationLiteral BP_DATABASE_TYPE_ENUM_TERADATA = new BridgeEnumerationLiteral("Teradata", InformaticaPowerCenterExportLiterals.BP_DATABASE_TYPE_ENUM_TERADATA);

	/** The Constant BP_DATABASE_TYPE_ENUM_INFORMIX. */
	public static final BridgeEnumerationLiteral BP_DATABASE_TYPE_ENUM_INFORMIX = new BridgeEnumerationLiteral("Informix", InformaticaPowerCenterExportLiterals.BP_DATABASE_TYPE_ENUM_INFORMIX);

	/** The Constant BP_DATABASE_TYPE_ENUM_SYBASE. */
	public static final BridgeEnumerationLiteral BP_DATABASE_TYPE_ENUM_SYBASE = new BridgeEnumerationLiteral("Sybase", InformaticaPowerCenterExportLiterals.BP_DATABASE_TYPE_ENUM_SYBASE);

	
	/** The Constant BP_DATABASE_TYPE_ENUM_FLAT_FILE. */
	public static final BridgeEnumerationLiteral BP_DATABASE_TYPE_ENUM_FLAT_FILE = new BridgeEnumerationLiteral("Flat File", InformaticaPowerCenterExportLiterals.BP_DATABASE_TYPE_ENUM_FLAT_FILE);	
	
	
	/** The Constant BP_DATABASE_TYPE_ENUM. */
	public static final BridgeOptionEnumerationLiteral BP_DATABASE_TYPE_ENUM = new BridgeOptionEnumerationLiteral(new BridgeEnumerationLiteral[] {
		BP_DATABASE_TYPE_ENUM_AUTO_DETECT,
		BP_DATABASE_TYPE_ENUM_ORACLE,
		BP_DATABASE_TYPE_ENUM_DB2,
		BP_DATABASE_TYPE_ENUM_MICROSOFT_SQL_SERVER,
		BP_DATABASE_TYPE_ENUM_ODBC,
		BP_DATABASE_TYPE_ENUM_TERADATA, 
		BP_DATABASE_TYPE_ENUM_INFORMIX,
		BP_DATABASE_TYPE_ENUM_SYBASE,
		BP_DATABASE_TYPE_ENUM_FLAT_FILE
		});
	
	/** The Constant BP_DATABASE_TYPE. */
	public static final BridgeOptionLiteral BP_DATABASE_TYPE = new BridgeOptionLiteral("Database type", BridgeOptionType.ENUMERATED,
			InformaticaPowerCenterExportLiterals.BP_DATABASE_TYPE_NAME, InformaticaPowerCenterExportLiterals.BP_DATABASE_TYPE_DESC,
			BP_DATABASE_TYPE_ENUM, BP_DATABASE_TYPE_ENUM_AUTO_DETECT);
	
	/** The Constant BP_DATABASE_NAME. */
	public static final BridgeOptionLiteral BP_DATABASE_NAME = new BridgeOptionLiteral("Database name", BridgeOptionType.STRING,
			InformaticaPowerCenterExportLiterals.BP_DATABASE_NAME_NAME, InformaticaPowerCenterExportLiterals.BP_DATABASE_NAME_DESC,
			InformaticaPowerCenterExportLiterals.BP_DATABASE_NAME_DEFAULT);	
	
	/** The Constant BP_CODEPAGE_DEFAULT. */
	public static final TextLiteralCollection.TextLiteral BP_CODEPAGE_DEFAULT = InformaticaPowerCenterExportLiterals.BP_CODEPAGE_DEFAULT;
	
	/** The Constant BP_CODEPAGE. */
	public static final BridgeOptionLiteral BP_CODEPAGE = new BridgeOptionLiteral("Codepage", BridgeOptionType.STRING,
			InformaticaPowerCenterExportLiterals.BP_CODEPAGE_NAME, InformaticaPowerCenterExportLiterals.BP_CODEPAGE_DESC,
			InformaticaPowerCenterExportLiterals.BP_CODEPAGE_DEFAULT);	
	
	/** The Constant BP_XML_INDENTATION__PRETTY_PRINTING_. */
	public static final BridgeOptionLiteral BP_XML_INDENTATION__PRETTY_PRINTING_ = new BridgeOptionLiteral("XML Indentation (pretty printing)", BridgeOptionType.STRING,
			InformaticaPowerCenterExportLiterals.BP_XML_INDENTATION__PRETTY_PRINTING__NAME, InformaticaPowerCenterExportLiterals.BP_XML_INDENTATION__PRETTY_PRINTING__DESC,
			InformaticaPowerCenterExportLiterals.BP_XML_INDENTATION__PRETTY_PRINTING__DEFAULT);	
	
	
	/** The Constant BP_EXPORT_METADATA_EXTENSIONS. */
	public static final BridgeOptionLiteral BP_EXPORT_METADATA_EXTENSIONS = new BridgeOptionLiteral("Export Metadata Extensions", BridgeOptionType.BOOLEAN,
			InformaticaPowerCenterExportLiterals.BP_EXPORT_METADATA_EXTENSIONS_NAME, InformaticaPowerCenterExportLiterals.BP_EXPORT_METADATA_EXTENSIONS_DESC,
			MBCM.BOOLEAN_ENUM, MBCM.BOOLEAN_ENUM_VALUE_TRUE);	
	

	
	/** The Constant BP_PATH_TO_THE_INFORMATICA_INSTALLATION. */
	public static final BridgeOptionLiteral BP_PATH_TO_THE_INFORMATICA_INSTALLATION = new BridgeOptionLiteral("Path to the Informatica installation", BridgeOptionType.DIRECTORY,
			InformaticaPowerCenterExportLiterals.BP_PATH_TO_THE_INFORMATICA_INSTALLATION_NAME, InformaticaPowerCenterExportLiterals.BP_PATH_TO_THE_INFORMATICA_INSTALLATION_DESC,
			InformaticaPowerCenterExportLiterals.BP_PATH_TO_THE_INFORMATICA_INSTALLATION_DEFAULT);		
	
	
	

	
	
	/** The Constant BP_MISCELLANEOUS. */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", BridgeOptionType.STRING,
			InformaticaPowerCenterExportLiterals.BP_MISCELLANEOUS_NAME, InformaticaPowerCenterExportLiterals.BP_MISCELLANEOUS_DESC,
			InformaticaPowerCenterExportLiterals.BP_MISCELLANEOUS_DEFAULT);	
	
	
	
	
	/** The Constant IMX_E_UNABLE_TO_OPEN_OUTPUT_FILE. */
	public static final MessageLiteral IMX_E_UNABLE_TO_OPEN_OUTPUT_FILE = new MessageLiteral("MBE_IPC_F0001",
			InformaticaPowerCenterExportLiterals.IMX_E_UNABLE_TO_OPEN_OUTPUT_FILE, MessageLevel.FATAL);
	
	/** The Constant IMX_S_EXPORTING. */
	public static final MessageLiteral IMX_S_EXPORTING = new MessageLiteral("MBE_IPC_S0007",
			InformaticaPowerCenterExportLiterals.IMX_S_EXPORTING, MessageLevel.STATUS);
	
	/** The Constant MSG_EXPORT_STRATEGY. */
	public static final MessageLiteral MSG_EXPORT_STRATEGY = new MessageLiteral("MBE_IPC_I0011",
			InformaticaPowerCenterExportLiterals.MSG_EXPORT_STRATEGY, MessageLevel.INFO);
	
	/** The Constant IMX_W_MULTIPLE_FKEYS. */
	public static final MessageLiteral IMX_W_MULTIPLE_FKEYS = new MessageLiteral("MBE_IPC_W0012",
			InformaticaPowerCenterExportLiterals.IMX_W_MULTIPLE_FKEYS, MessageLevel.WARNING);
	
	/** The Constant WRN_RENAMED_UNIQUE. */
	public static final MessageLiteral WRN_RENAMED_UNIQUE = new MessageLiteral("MBE_IPC_W0017",
			InformaticaPowerCenterExportLiterals.WRN_RENAMED_UNIQUE, MessageLevel.WARNING);
	
	/** The Constant WRN_RENAMED_INVALID. */
	public static final MessageLiteral WRN_RENAMED_INVALID = new MessageLiteral("MBE_IPC_W0018",
			InformaticaPowerCenterExportLiterals.WRN_RENAMED_INVALID, MessageLevel.WARNING);
	
	/** The Constant SYNONYMS_IN_DESCRIPTION. */
	public static final TextLiteralCollection.TextLiteral SYNONYMS_IN_DESCRIPTION = InformaticaPowerCenterExportLiterals.SYNONYMS_IN_DESCRIPTION;

	/** The Constant DIMENSIONAL_ROLE_EXTENSION_DESCRIPTION. */
	public static final TextLiteralCollection.TextLiteral DIMENSIONAL_ROLE_EXTENSION_DESCRIPTION = InformaticaPowerCenterExportLiterals.DIMENSIONAL_ROLE_EXTENSION_DESCRIPTION;


	
	/** The Constant DIMENSIONAL_TYPE_EXTENSION_DESCRIPTION. */
	public static final TextLiteralCollection.TextLiteral DIMENSIONAL_TYPE_EXTENSION_DESCRIPTION = InformaticaPowerCenterExportLiterals.DIMENSIONAL_TYPE_EXTENSION_DESCRIPTION;

	/** The Constant LOGICAL_DESCRIPTION_EXTENSION_DESCRIPTION. */
	public static final TextLiteralCollection.TextLiteral LOGICAL_DESCRIPTION_EXTENSION_DESCRIPTION = InformaticaPowerCenterExportLiterals.LOGICAL_DESCRIPTION_EXTENSION_DESCRIPTION;

	
	/** The Constant VIEW_SQL_EXTENSION_DESCRIPTION. */
	public static final TextLiteralCollection.TextLiteral VIEW_SQL_EXTENSION_DESCRIPTION = InformaticaPowerCenterExportLiterals.VIEW_SQL_EXTENSION_DESCRIPTION;

	/** The Constant NOTE_EXTENSION_DESCRIPTION. */
	public static final TextLiteralCollection.TextLiteral NOTE_EXTENSION_DESCRIPTION = InformaticaPowerCenterExportLiterals.BP_NOTE_EXTENSION_DESC;


	/** The Constant STS_WRITING_EXPORT_FILE. */
	public static final MessageLiteral STS_WRITING_EXPORT_FILE = new MessageLiteral("MBE_IPC_S0029",
			InformaticaPowerCenterExportLiterals.STS_WRITING_EXPORT_FILE, MessageLevel.STATUS);
	
	
	
	/** The Constant WRN_UNKNOWN_JOINER_TYPE. */
	public static final MessageLiteral WRN_UNKNOWN_JOINER_TYPE = new MessageLiteral("MBE_IPC_W0036",
			InformaticaPowerCenterExportLiterals.WRN_UNKNOWN_JOINER_TYPE, MessageLevel.WARNING);
	
	/** The Constant WRN_MISSING_DEST_FEATUREMAP. */
	public static final MessageLiteral WRN_MISSING_DEST_FEATUREMAP = new MessageLiteral("MBE_IPC_W0037",
			InformaticaPowerCenterExportLiterals.WRN_MISSING_DEST_FEATUREMAP, MessageLevel.WARNING);
	
	
	
	/** The Constant MSG_PROCESS_STDOUT. */
	public static final MessageLiteral MSG_PROCESS_STDOUT = new MessageLiteral("MBE_IPC_E0041",
			InformaticaPowerCenterExportLiterals.MSG_PROCESS_STDOUT, MessageLevel.ERROR);
	
	/** The Constant MSG_PROCESS_STDERR. */
	public static final MessageLiteral MSG_PROCESS_STDERR = new MessageLiteral("MBE_IPC_E0042",
			InformaticaPowerCenterExportLiterals.MSG_PROCESS_STDERR, MessageLevel.ERROR);
	
	/** The Constant ERR_CANT_OPEN_FILE. */
	public static final MessageLiteral ERR_CANT_OPEN_FILE = new MessageLiteral("MBE_IPC_E0043",
			InformaticaPowerCenterExportLiterals.ERR_CANT_OPEN_FILE, MessageLevel.ERROR);

	/** The Constant ERR_FAILED_TO_READ_FILE. */
	public static final MessageLiteral ERR_FAILED_TO_READ_FILE = new MessageLiteral("MBE_IPC_E0044",
			InformaticaPowerCenterExportLiterals.ERR_FAILED_TO_READ_FILE, MessageLevel.ERROR);
	
	
	
	/** The Constant ERR_WRONG_INFA_HOME. */
	public static final MessageLiteral ERR_WRONG_INFA_HOME = new MessageLiteral("MBE_IPC_E0045",
			InformaticaPowerCenterExportLiterals.ERR_WRONG_INFA_HOME, MessageLevel.ERROR);
	
	/** The Constant ERR_FAILED_TO_COMPILE_JAVA_TRANSFORM. */
	public static final MessageLiteral ERR_FAILED_TO_COMPILE_JAVA_TRANSFORM = new MessageLiteral("MBE_IPC_E0046",
			InformaticaPowerCenterExportLiterals.ERR_FAILED_TO_COMPILE_JAVA_TRANSFORM, MessageLevel.ERROR);
}
