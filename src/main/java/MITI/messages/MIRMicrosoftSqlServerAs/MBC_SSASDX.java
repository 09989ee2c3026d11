package MITI.messages.MIRMicrosoftSqlServerAs;

import MITI.literals.MicrosoftSqlServerAsLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * SQL Server Analysis Services tabular model import options and messages (also used by the Power BI
 * imports, which share its tabular model helpers).
 */
public class MBC_SSASDX {

	/**
	 * A compile-time constant, so prefix returns it independently of static field order.
	 */
	private static final String PREFIX = "MicrosoftSqlServerAsImport";

	public static String prefix() {
		return PREFIX;
	}

	/**
	 * The _I suffix appears in the field and in every literal name, but the key string is just
	 * File.
	 */
	public static final BridgeOptionLiteral BP_FILE_I = new BridgeOptionLiteral("File", BridgeOptionType.FILE,
			MicrosoftSqlServerAsLiterals.BP_FILE_I_NAME, MicrosoftSqlServerAsLiterals.BP_FILE_I_DESC, MicrosoftSqlServerAsLiterals.BP_FILE_I_DEFAULT);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous",
			BridgeOptionType.STRING, MicrosoftSqlServerAsLiterals.BP_MISCELLANEOUS_NAME,
			MicrosoftSqlServerAsLiterals.BP_MISCELLANEOUS_DESC, MicrosoftSqlServerAsLiterals.BP_MISCELLANEOUS_DEFAULT);

	/**
	 * The only DEBUG entry, D0001, so a second debug message would take D0002.
	 */
	public static final MessageLiteral DEBUG_MSG = new MessageLiteral("MBC_SSASDX_D0001",
			MicrosoftSqlServerAsLiterals.DEBUG_MSG, MessageLevel.DEBUG);

	public static final MessageLiteral ERR_NOT_SSAS_FILE = new MessageLiteral("MBC_SSASDX_E0001",
			MicrosoftSqlServerAsLiterals.ERR_NOT_SSAS_FILE, MessageLevel.ERROR);

	/**
	 * The three STATUS messages run S0001 to S0003 in declaration order.
	 */
	public static final MessageLiteral MSG_PARSING_FILE = new MessageLiteral("MBC_SSASDX_S0001",
			MicrosoftSqlServerAsLiterals.MSG_PARSING_FILE, MessageLevel.STATUS);

	public static final MessageLiteral MSG_PROCESSING_MODEL = new MessageLiteral("MBC_SSASDX_S0002",
			MicrosoftSqlServerAsLiterals.MSG_PROCESSING_MODEL, MessageLevel.STATUS);

	public static final MessageLiteral MSG_PROCESSING_TABLE = new MessageLiteral("MBC_SSASDX_S0003",
			MicrosoftSqlServerAsLiterals.MSG_PROCESSING_TABLE, MessageLevel.STATUS);

	public static final MessageLiteral INF_COMPATIBILITY_LEVEL = new MessageLiteral("MBC_SSASDX_I0001",
			MicrosoftSqlServerAsLiterals.INF_COMPATIBILITY_LEVEL, MessageLevel.INFO);

	public static final MessageLiteral INFO_MULTIPLE_PARTITIONS = new MessageLiteral("MBC_SSASDX_I0002",
			MicrosoftSqlServerAsLiterals.INFO_MULTIPLE_PARTITIONS, MessageLevel.INFO);

	/**
	 * Named MSG_ like the status messages but WARNING level, as W0001; the expression parsing
	 * warning follows as W0002.
	 */
	public static final MessageLiteral MSG_PARSE_ERROR = new MessageLiteral("MBC_SSASDX_W0001",
			MicrosoftSqlServerAsLiterals.MSG_PARSE_ERROR, MessageLevel.WARNING);

	public static final MessageLiteral WRN_EXPRESSION_PARSING_ERROR = new MessageLiteral("MBC_SSASDX_W0002",
			MicrosoftSqlServerAsLiterals.WRN_EXPRESSION_PARSING_ERROR, MessageLevel.WARNING);
}
