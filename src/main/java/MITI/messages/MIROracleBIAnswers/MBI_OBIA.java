/*
 * Holds the constants an import bridge uses for its options and its log messages. Three option
 * literals each combine a label, an option type and name, description and default texts taken from
 * OracleBIAnswersImportLiterals. The message literals each pair a code with a text from the same
 * literals class and a severity. Every member is static and final, so callers read the shared
 * values without creating an instance.
 */
package MITI.messages.MIROracleBIAnswers;

import MITI.literals.OracleBIAnswersImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

public class MBI_OBIA {
	
	//To be able to retrieve registered prefix
	private static final String PREFIX = "OracleBIAnswersImport";

	/**
	 * Returns the fixed PREFIX constant, so every caller gets the same string.
	 */
	public static String prefix(){
		return PREFIX;
	}

	/**
	 * The input option uses the FILE type, so its value is a file path rather than free text; its
	 * name, description and default text all come from the literals class.
	 */
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("File", 
																			  BridgeOptionType.FILE, 
																			  OracleBIAnswersImportLiterals.BP_FILE_NAME, 
																			  OracleBIAnswersImportLiterals.BP_FILE_DESC, 
																			  OracleBIAnswersImportLiterals.BP_FILE_DEFAULT);
	/**
	 * The report name option uses the STRING type and, like the file option, takes a default text
	 * from the literals class.
	 */
	public static final BridgeOptionLiteral BP_REPORT_NAME = new BridgeOptionLiteral("Report name", 
																			  		 BridgeOptionType.STRING, 
																			  		 OracleBIAnswersImportLiterals.BP_REPORT_NAME_NAME, 
																			  		 OracleBIAnswersImportLiterals.BP_REPORT_NAME_DESC, 
																			  		 OracleBIAnswersImportLiterals.BP_REPORT_NAME_DEFAULT);
	/**
	 * Unlike the other two options, this one passes null where they pass a default from the
	 * literals class, so no default text is given.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", 
																					   BridgeOptionType.STRING, 
																					   OracleBIAnswersImportLiterals.BP_MISCELLANEOUS_NAME, 
																					   OracleBIAnswersImportLiterals.BP_MISCELLANEOUS_DESC, 
																					   null);
	
	// Error level names: F-fatal, E-error, W-warnings, I-infos, S-status, D-debug
	public static final MessageLiteral UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_OBIA_F0001", 	
																					   OracleBIAnswersImportLiterals.UNABLE_TO_OPEN_INPUT_FILE, 
																					   MessageLevel.FATAL);
	/**
	 * Each message code is built as MBI_OBIA_, then the level letter, then a four-digit number;
	 * for example F0002 pairs F with FATAL. All codes in this class follow that pattern, so a new
	 * message should keep its letter in step with its MessageLevel and use a number no other code
	 * here uses.
	 */
	public static final MessageLiteral INVALID_FILE_FORMAT = new MessageLiteral("MBI_OBIA_F0002", 
																				 OracleBIAnswersImportLiterals.INVALID_FILE_FORMAT, 
																				 MessageLevel.FATAL);
	/**
	 * Only this message has the STATUS level, which matches the S in its code.
	 */
	public static final MessageLiteral PARSING_FILE = new MessageLiteral("MBI_OBIA_S0003", 
																				 OracleBIAnswersImportLiterals.PARSING_FILE, 
																				 MessageLevel.STATUS);
	/**
	 * DEBUG messages such as this one carry D in their code, as do D0008, D0011, D0012 and D0015.
	 */
	public static final MessageLiteral REPORT_VIEW_NOT_SUPPORTED = new MessageLiteral("MBI_OBIA_D0007", 	
																					   OracleBIAnswersImportLiterals.REPORT_VIEW_NOT_SUPPORTED, 
																					   MessageLevel.DEBUG);
	public static final MessageLiteral EXPRESSION_NODE_NOT_SUPPORTED = new MessageLiteral("MBI_OBIA_D0008", 
																						   OracleBIAnswersImportLiterals.EXPRESSION_NODE_NOT_SUPPORTED, 
																						   MessageLevel.DEBUG);
	/**
	 * WARNING messages carry W in their code, as do W0013, W0014, W0019 and W0021.
	 */
	public static final MessageLiteral EXPRESSION_NOT_SUPPORTED = new MessageLiteral("MBI_OBIA_W0009", 
																					  OracleBIAnswersImportLiterals.EXPRESSION_NOT_SUPPORTED, 
																					  MessageLevel.WARNING);
	public static final MessageLiteral COLUMN_NOT_FOUND = new MessageLiteral("MBI_OBIA_I0010", 
																			  OracleBIAnswersImportLiterals.COLUMN_NOT_FOUND, 
																			  MessageLevel.INFO);
	public static final MessageLiteral EMPTY_COLUMN_FORMULA = new MessageLiteral("MBI_OBIA_D0011", 
																				  OracleBIAnswersImportLiterals.EMPTY_COLUMN_FORMULA, 
																				  MessageLevel.DEBUG);
	public static final MessageLiteral DETECTED_REPORT_VERSION = new MessageLiteral("MBI_OBIA_D0012", 
																					  OracleBIAnswersImportLiterals.DETECTED_REPORT_VERSION, 
																					  MessageLevel.DEBUG);
	public static final MessageLiteral CRITERIA_NO_SUBJECT_AREA = new MessageLiteral("MBI_OBIA_W0013", 
																					  OracleBIAnswersImportLiterals.CRITERIA_NO_SUBJECT_AREA, 
																					  MessageLevel.WARNING);
	public static final MessageLiteral DUPLICATE_VIEW = new MessageLiteral("MBI_OBIA_W0014", 
																				 OracleBIAnswersImportLiterals.DUPLICATE_VIEW, 
																				 MessageLevel.WARNING);
	public static final MessageLiteral DELETING_EMPTY_CONNECTION = new MessageLiteral("MBI_OBIA_D0015", 
																						 OracleBIAnswersImportLiterals.DELETING_EMPTY_CONNECTION, 
																						 MessageLevel.DEBUG);
	public static final MessageLiteral LOGICAL_SQL_REPORT = new MessageLiteral("MBI_OBIA_I0017", 
																						 OracleBIAnswersImportLiterals.LOGICAL_SQL_REPORT, 
																						 MessageLevel.INFO);
	public static final MessageLiteral PHYSICAL_SQL_REPORT = new MessageLiteral("MBI_OBIA_I0018", 
																						 OracleBIAnswersImportLiterals.PHYSICAL_SQL_REPORT, 
																						 MessageLevel.INFO);
	public static final MessageLiteral UNSUPPORTED_MULTIPLE_TARGET_SETS = new MessageLiteral("MBI_OBIA_W0019", 
																								OracleBIAnswersImportLiterals.UNSUPPORTED_MULTIPLE_TARGET_SETS, 
																								MessageLevel.WARNING);
	/**
	 * Only this message has the ERROR level, which matches the E in its code.
	 */
	public static final MessageLiteral ERR_GENERIC_ERROR = new MessageLiteral("MBI_OBIA_E0020", 
																			   OracleBIAnswersImportLiterals.ERR_GENERIC_ERROR, 
																			   MessageLevel.ERROR);
	/**
	 * Warning level, matching the W in its code.
	 */
	public static final MessageLiteral CROSS_REPORT_DEPENDENCY = new MessageLiteral("MBI_OBIA_W0021", 
																					 OracleBIAnswersImportLiterals.CROSS_REPORT_DEPENDENCY, 
																					 MessageLevel.WARNING);
}
