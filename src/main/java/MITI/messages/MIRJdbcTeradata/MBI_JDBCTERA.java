/*
 * Declares the Teradata import options and coded messages as static constants built at class
 * initialization, with all texts from JdbcTeradataImportLiterals; prefix returns a fixed string.
 * Driver location, host, user and schema each pass a default literal, while the miscellaneous
 * option passes null. Message IDs take the MBI_JDBCTERA_ form with a level letter, E for ERROR and
 * W for WARNING, counted per letter.
 */
package MITI.messages.MIRJdbcTeradata;

import MITI.literals.JdbcTeradataImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Teradata bridge properties and messages.
 */
public class MBI_JDBCTERA {

	public static String prefix() {
		return "JdbcTeradataImport";
	}

	public static final BridgeOptionLiteral BP_DRIVER_LOCATION = new BridgeOptionLiteral("Driver location",
			BridgeOptionType.DIRECTORY, JdbcTeradataImportLiterals.BP_DRIVER_LOCATION_NAME,
			JdbcTeradataImportLiterals.BP_DRIVER_LOCATION_DESC, JdbcTeradataImportLiterals.BP_DRIVER_LOCATION_DEFAULT);

	/**
	 * The field is named BP_DBMS_HOST, but its key string is Host, as in the other bridges.
	 */
	public static final BridgeOptionLiteral BP_DBMS_HOST = new BridgeOptionLiteral("Host", BridgeOptionType.STRING,
			JdbcTeradataImportLiterals.BP_DBMS_HOST_NAME, JdbcTeradataImportLiterals.BP_DBMS_HOST_DESC,
			JdbcTeradataImportLiterals.BP_DBMS_HOST_DEFAULT);

	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("User", BridgeOptionType.STRING,
			JdbcTeradataImportLiterals.BP_USER_NAME, JdbcTeradataImportLiterals.BP_USER_DESC,
			JdbcTeradataImportLiterals.BP_USER_DEFAULT);

	/**
	 * Its name and description use the BP_TERADATA_SCHEMA_ literals, while its default uses
	 * BP_SCHEMA_DEFAULT.
	 */
	public static final BridgeOptionLiteral BP_TERADATA_SCHEMA = new BridgeOptionLiteral("Schema",
			BridgeOptionType.REPOSITORY_SUBSET, JdbcTeradataImportLiterals.BP_TERADATA_SCHEMA_NAME,
			JdbcTeradataImportLiterals.BP_TERADATA_SCHEMA_DESC, JdbcTeradataImportLiterals.BP_SCHEMA_DEFAULT);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS_TERADATA = new BridgeOptionLiteral("Miscellaneous",
			BridgeOptionType.STRING, JdbcTeradataImportLiterals.BP_MISCELLANEOUS_TERADATA_NAME,
			JdbcTeradataImportLiterals.BP_MISCELLANEOUS_TERADATA_DESC, null);

	/**
	 * The two view access errors take E0001 and E0002, so a further error would take E0003.
	 */
	public static final MessageLiteral ERR_VIEW_ACCESS = new MessageLiteral("MBI_JDBCTERA_E0001",
			JdbcTeradataImportLiterals.ERR_VIEW_ACCESS, MessageLevel.ERROR);

	public static final MessageLiteral ERR_VIEW_ACCESS_TOTAL = new MessageLiteral("MBI_JDBCTERA_E0002",
			JdbcTeradataImportLiterals.ERR_VIEW_ACCESS_TOTAL, MessageLevel.ERROR);

	/**
	 * The charset and transaction mode warnings take W0001 and W0002, so a further warning would
	 * take W0003.
	 */
	public static final MessageLiteral WRN_UNEXPECTED_CHARSET = new MessageLiteral("MBI_JDBCTERA_W0001",
			JdbcTeradataImportLiterals.WRN_UNEXPECTED_CHARSET, MessageLevel.WARNING);

	public static final MessageLiteral WRN_UNEXPECTED_TMODE = new MessageLiteral("MBI_JDBCTERA_W0002",
			JdbcTeradataImportLiterals.WRN_UNEXPECTED_TMODE, MessageLevel.WARNING);
}
