/*
 * Declares the option definitions and coded messages shared by the JDBC import bridges as public
 * static final constants. They are built once, when the class is first initialized; the class
 * keeps no mutable state, and its only method returns a fixed string. Each BridgeOptionLiteral
 * joins a key string, a BridgeOptionType, and a name and description from
 * JdbcCommonImportLiterals. Its last part is either a default or, for booleans, the MBCM boolean
 * enumeration with its starting value. Each MessageLiteral joins an ID string, a text from the
 * same literals class and a MessageLevel.
 */
package MITI.messages.MIRJdbcCommon;

import MITI.literals.JdbcCommonImportLiterals;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The options and messages that the JDBC import bridges share.
 */
public class MBI_JDBC4 {

	/**
	 * Returns the same fixed string on every call, and that string differs from the class name
	 * (JdbcCommonImport versus MBI_JDBC4).
	 */
	public static String prefix() {
		return "JdbcCommonImport";
	}

	/**
	 * Typed REPOSITORY_SUBSET rather than STRING, unlike the free-text Tables option below. Its
	 * last argument is null, where some bridge-specific options, such as the port ones, pass a
	 * default literal.
	 */
	public static final BridgeOptionLiteral BP_SCHEMA_GENERIC = new BridgeOptionLiteral("Schema",
			BridgeOptionType.REPOSITORY_SUBSET, JdbcCommonImportLiterals.BP_SCHEMA_GENERIC_NAME,
			JdbcCommonImportLiterals.BP_SCHEMA_GENERIC_DESC, null);

	/**
	 * Typed PASSWORD rather than STRING, like the Redshift secret access key and the Azure Data
	 * Factory client secret.
	 */
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("Password", BridgeOptionType.PASSWORD,
			JdbcCommonImportLiterals.BP_PASSWORD_NAME, JdbcCommonImportLiterals.BP_PASSWORD_DESC, null);

	/**
	 * A plain STRING option, so it holds free text rather than a repository selection.
	 */
	public static final BridgeOptionLiteral BP_TABLES = new BridgeOptionLiteral("Tables", BridgeOptionType.STRING,
			JdbcCommonImportLiterals.BP_TABLES_NAME, JdbcCommonImportLiterals.BP_TABLES_DESC, null);

	/**
	 * Boolean options use the six-argument constructor: the MBCM boolean enumeration supplies the
	 * allowed values, and BOOLEAN_ENUM_VALUE_FALSE the starting one, so this option and the stored
	 * procedure one below both start at false.
	 */
	public static final BridgeOptionLiteral BP_IMPORT_INDEXES = new BridgeOptionLiteral("Import indexes",
			BridgeOptionType.BOOLEAN, JdbcCommonImportLiterals.BP_IMPORT_INDEXES_NAME,
			JdbcCommonImportLiterals.BP_IMPORT_INDEXES_DESC, MBCM.BOOLEAN_ENUM, MBCM.BOOLEAN_ENUM_VALUE_FALSE);

	public static final BridgeOptionLiteral BP_STORED_PROCEDURE_DETAILS = new BridgeOptionLiteral(
			"Import stored procedure details", BridgeOptionType.BOOLEAN,
			JdbcCommonImportLiterals.BP_STORED_PROCEDURE_DETAILS_NAME,
			JdbcCommonImportLiterals.BP_STORED_PROCEDURE_DETAILS_DESC, MBCM.BOOLEAN_ENUM, MBCM.BOOLEAN_ENUM_VALUE_FALSE);

	public static final MessageLiteral MSG_CONNECTION_FAILED = new MessageLiteral("MBI_JDBC4_E0001",
			JdbcCommonImportLiterals.MSG_CONNECTION_FAILED, MessageLevel.ERROR);

	public static final MessageLiteral ERR_NO_SUCH_CATALOG = new MessageLiteral("MBI_JDBC4_E0002",
			JdbcCommonImportLiterals.ERR_NO_SUCH_CATALOG, MessageLevel.ERROR);

	public static final MessageLiteral MSG_DATABASE_INFO = new MessageLiteral("MBI_JDBC4_I0001",
			JdbcCommonImportLiterals.MSG_DATABASE_INFO, MessageLevel.INFO);

	public static final MessageLiteral INCR_SCHEMA_NO_CHANGES = new MessageLiteral("MBI_JDBC4_I0002",
			JdbcCommonImportLiterals.INCR_SCHEMA_NO_CHANGES, MessageLevel.INFO);

	public static final MessageLiteral INCR_SCHEMA_CHANGES = new MessageLiteral("MBI_JDBC4_I0003",
			JdbcCommonImportLiterals.INCR_SCHEMA_CHANGES, MessageLevel.INFO);

	public static final MessageLiteral INCR_SCHEMA_LOADING = new MessageLiteral("MBI_JDBC4_I0004",
			JdbcCommonImportLiterals.INCR_SCHEMA_LOADING, MessageLevel.INFO);

	public static final MessageLiteral ERR_MODEL_LOADING = new MessageLiteral("MBI_JDBC4_E0003",
			JdbcCommonImportLiterals.ERR_MODEL_LOADING, MessageLevel.ERROR);

	public static final MessageLiteral ERR_BAD_SCHEMA_FILTER = new MessageLiteral("MBI_JDBC4_E0004",
			JdbcCommonImportLiterals.ERR_BAD_SCHEMA_FILTER, MessageLevel.ERROR);

	public static final MessageLiteral WRN_NO_AVAILABLE_SCHEMES = new MessageLiteral("MBI_JDBC4_W0001",
			JdbcCommonImportLiterals.WRN_NO_AVAILABLE_SCHEMES, MessageLevel.WARNING);

	public static final MessageLiteral WRN_BAD_USER_SCHEMA_NAME = new MessageLiteral("MBI_JDBC4_W0002",
			JdbcCommonImportLiterals.WRN_BAD_USER_SCHEMA_NAME, MessageLevel.WARNING);

	public static final MessageLiteral WRN_UNSUPPORTED_MINVERSION = new MessageLiteral("MBI_JDBC4_W0003",
			JdbcCommonImportLiterals.WRN_UNSUPPORTED_MINVERSION, MessageLevel.WARNING);

	public static final MessageLiteral MSG_SCHEMES_FILTER_DOESNT_MATCH = new MessageLiteral("MBI_JDBC4_I0005",
			JdbcCommonImportLiterals.MSG_SCHEMES_FILTER_DOESNT_MATCH, MessageLevel.INFO);

	public static final MessageLiteral MSG_DRIVER_INFO = new MessageLiteral("MBI_JDBC4_I0006",
			JdbcCommonImportLiterals.MSG_DRIVER_INFO, MessageLevel.INFO);

	public static final MessageLiteral DBG_CONNECTED = new MessageLiteral("MBI_JDBC4_D0001",
			JdbcCommonImportLiterals.DBG_CONNECTED, MessageLevel.DEBUG);

	/**
	 * Despite the MSG_ prefix shared with the informational entries, this one is ERROR level with
	 * ID E0005, so the field name alone does not show the level.
	 */
	public static final MessageLiteral MSG_SCHEMAS_LIST_LOAD_FAILED = new MessageLiteral("MBI_JDBC4_E0005",
			JdbcCommonImportLiterals.MSG_SCHEMAS_LIST_LOAD_FAILED, MessageLevel.ERROR);
}
