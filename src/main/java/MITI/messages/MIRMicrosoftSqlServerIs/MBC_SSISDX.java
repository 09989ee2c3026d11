/*
 * Builds the fixed set of option descriptors and diagnostic messages that the rest of the bridge
 * refers to by field name. Every field is a public static final constant, so each
 * BridgeOptionLiteral and MessageLiteral is created once, in declaration order, when the class is
 * first initialized, and is then shared by all callers. Option descriptors pair a display label
 * and a BridgeOptionType with name, description and default text from
 * MicrosoftSqlServerIsLiterals, with BLIB or MBCM supplying the value sets for the enumerated and
 * boolean options. Message constants pair an identifier string with text from
 * MicrosoftSqlServerIsLiterals and a MessageLevel. No method changes any of this state, so there
 * is no required call order.
 */
package MITI.messages.MIRMicrosoftSqlServerIs;

import MITI.literals.MicrosoftSqlServerIsLiterals;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;

/**
 * Diagnostic and literal messages used in this bdi.
 */
public class MBC_SSISDX {
    /**
     * Message prefix.
     */
    private static final String PREFIX = "MicrosoftSqlServerIs";

    /**
     * Returns the message prefix.
     */
    public static String prefix() {
        // Returns the constant unchanged, so every call yields the same string and no instance is
        // needed; this value is separate from the identifier strings given to the message
        // constants below, which spell out their own leading code.
        return PREFIX;
    }

    /**
     * Five-argument form: a display label, the option type, then name, description and default
     * literals from MicrosoftSqlServerIsLiterals. The label "File" is also used by BP_FILE_E, so
     * the two options can only be told apart by field or by their name literals, not by label.
     */
    public static final BridgeOptionLiteral BP_FILE_I = new BridgeOptionLiteral(
        "File",
        BridgeOptionLiteral.BridgeOptionType.FILE,
        MicrosoftSqlServerIsLiterals.BP_FILE_I_NAME,
        MicrosoftSqlServerIsLiterals.BP_FILE_I_DESC,
        MicrosoftSqlServerIsLiterals.BP_FILE_I_DEFAULT);
    
    /**
     * Same label, type and default literal as BP_FILE_I; only the name and description literals
     * differ, so changing BP_FILE_I_DEFAULT changes the default of this option, of BP_FILE_I and
     * of BP_DIR_I together.
     */
    public static final BridgeOptionLiteral BP_FILE_E = new BridgeOptionLiteral(
    	    "File",
    	    BridgeOptionLiteral.BridgeOptionType.FILE,
    	    MicrosoftSqlServerIsLiterals.BP_FILE_E_NAME,
    	    MicrosoftSqlServerIsLiterals.BP_FILE_E_DESC,
    	    MicrosoftSqlServerIsLiterals.BP_FILE_I_DEFAULT);

    /**
     * Uses the DIRECTORY type instead of FILE, but its default is still drawn from the
     * BP_FILE_I_DEFAULT literal shared with the two file options above.
     */
    public static final BridgeOptionLiteral BP_DIR_I = new BridgeOptionLiteral(
            "Directory",
        	BridgeOptionLiteral.BridgeOptionType.DIRECTORY,
            MicrosoftSqlServerIsLiterals.BP_DIR_I_NAME,
            MicrosoftSqlServerIsLiterals.BP_DIR_I_DESC,
            MicrosoftSqlServerIsLiterals.BP_FILE_I_DEFAULT);
    
    /**
     * Passes null where most five-argument options pass a default literal; how that null is shown
     * or treated is decided inside BridgeOptionLiteral.
     */
    public static final BridgeOptionLiteral BP_CONFIG_FILE = new BridgeOptionLiteral(
        "Configuration file",
        BridgeOptionLiteral.BridgeOptionType.FILE,
        MicrosoftSqlServerIsLiterals.BP_CONFIG_FILE_NAME,
        MicrosoftSqlServerIsLiterals.BP_CONFIG_FILE_DESC,
        null);

    /**
     * PASSWORD type, with its default taken from the BP_PASSWORD_DEFAULT literal rather than from
     * one named after this option.
     */
    public static final BridgeOptionLiteral BP_PACKAGE_PASSWORD = new BridgeOptionLiteral(
        "Password",
        BridgeOptionLiteral.BridgeOptionType.PASSWORD,
        MicrosoftSqlServerIsLiterals.BP_PACKAGE_PASSWORD_NAME,
        MicrosoftSqlServerIsLiterals.BP_PACKAGE_PASSWORD_DESC,
        MicrosoftSqlServerIsLiterals.BP_PASSWORD_DEFAULT);

    /**
     * Draws its default from its own _DEFAULT literal, unlike the three file and directory options
     * above, which share one.
     */
    public static final BridgeOptionLiteral BP_VARIABLE_VALUES_FILE = new BridgeOptionLiteral(
        "Variable values file",
        BridgeOptionLiteral.BridgeOptionType.FILE,
        MicrosoftSqlServerIsLiterals.BP_VARIABLE_VALUES_FILE_NAME,
        MicrosoftSqlServerIsLiterals.BP_VARIABLE_VALUES_FILE_DESC,
        MicrosoftSqlServerIsLiterals.BP_VARIABLE_VALUES_FILE_DEFAULT);

    /**
     * Six-argument form for an ENUMERATED option: after the name and description come the set of
     * allowed values, BLIB.BP_ENCODING_ENUM, and the member preselected from it, here the
     * Windows-1252 entry. Both are BLIB fields read while this class initializes, so BLIB must be
     * loadable at that point.
     */
    public static final BridgeOptionLiteral BP_ENCODING = new BridgeOptionLiteral(
        "Encoding",
        BridgeOptionLiteral.BridgeOptionType.ENUMERATED,
        MicrosoftSqlServerIsLiterals.BP_ENCODING_NAME,
        MicrosoftSqlServerIsLiterals.BP_ENCODING_DESC,
        BLIB.BP_ENCODING_ENUM,
        BLIB.BP_ENCODING_ENUM_WESTERN_EUROPEAN__WINDOWS_1252_);
    
    /**
     * Built like the enumerated option but with BOOLEAN type, using the shared MBCM.BOOLEAN_ENUM
     * set with its true member passed as the preselected value.
     */
    public static final BridgeOptionLiteral BP_TRANSFORMATION_SCRIPT = new BridgeOptionLiteral(
    	    "Hide transformation scripts",
    	    BridgeOptionLiteral.BridgeOptionType.BOOLEAN,
    	    MicrosoftSqlServerIsLiterals.BP_TRANSFORMATION_SCRIPT_NAME,
    	    MicrosoftSqlServerIsLiterals.BP_TRANSFORMATION_SCRIPT_DESC,
    	    MBCM.BOOLEAN_ENUM,
    	    MBCM.BOOLEAN_ENUM_VALUE_TRUE);           
    
    /**
     * Free-text STRING option whose final argument is null, the same way BP_CONFIG_FILE is
     * declared.
     */
    public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral(
    	    "Miscellaneous",
    	    BridgeOptionLiteral.BridgeOptionType.STRING,
    	    MicrosoftSqlServerIsLiterals.BP_MISCELLANEOUS_NAME,
    	    MicrosoftSqlServerIsLiterals.BP_MISCELLANEOUS_DESC,
    	    null);
 
    /**
     * Each message takes an identifier string, its text from MicrosoftSqlServerIsLiterals, and a
     * level; this identifier is the class code, a letter matching the level, and a four-digit
     * sequence number, E and 0001 here for ERROR.
     */
    public static final MessageLiteral ERR_CANT_WRITE_FILE = new MessageLiteral(
        "MBC_SSISDX_E0001",
        MicrosoftSqlServerIsLiterals.ERR_CANT_WRITE_FILE,
        MessageLiteral.MessageLevel.ERROR);

    /**
     * The sequence number continues from the error above, and the W letter matches the WARNING
     * level; E0003 and W0004 repeat the same error-then-warning pattern for the configuration
     * file.
     */
    public static final MessageLiteral WRN_OVERWRITE_FILE = new MessageLiteral(
        "MBC_SSISDX_W0002",
        MicrosoftSqlServerIsLiterals.WRN_OVERWRITE_FILE,
        MessageLiteral.MessageLevel.WARNING);

    public static final MessageLiteral ERR_CANT_WRITE_CONFIG_FILE = new MessageLiteral(
        "MBC_SSISDX_E0003",
        MicrosoftSqlServerIsLiterals.ERR_CANT_WRITE_CONFIG_FILE,
        MessageLiteral.MessageLevel.ERROR);

    public static final MessageLiteral WRN_OVERWRITE_CONFIG_FILE = new MessageLiteral(
        "MBC_SSISDX_W0004",
        MicrosoftSqlServerIsLiterals.WRN_OVERWRITE_CONFIG_FILE,
        MessageLiteral.MessageLevel.WARNING);

    /**
     * The S letter stands alongside the STATUS level, as in the parsing, processing and loading
     * status messages further down.
     */
    public static final MessageLiteral MSG_WROTE_CONFIG_FILE = new MessageLiteral(
        "MBC_SSISDX_S0005",
        MicrosoftSqlServerIsLiterals.MSG_WROTE_CONFIG_FILE,
        MessageLiteral.MessageLevel.STATUS);
    
    /**
     * Sequence numbers skip values: after 0005 come 0007 and 0008, then 0010, so a constant's
     * number does not give its position in the class.
     */
    public static final MessageLiteral MSG_PARSE_ERROR_ODBC = new MessageLiteral(
        "MBC_SSISDX_E0007",
        MicrosoftSqlServerIsLiterals.MSG_PARSE_ERROR_ODBC,
        MessageLiteral.MessageLevel.ERROR);
    
    public static final MessageLiteral MSG_PARSE_ERROR = new MessageLiteral(
        "MBC_SSISDX_E0008",
        MicrosoftSqlServerIsLiterals.MSG_PARSE_ERROR,
        MessageLiteral.MessageLevel.ERROR);
    
    public static final MessageLiteral MSG_PARSING_FILE = new MessageLiteral(
        "MBC_SSISDX_S0010",
        MicrosoftSqlServerIsLiterals.MSG_PARSING_FILE,
        MessageLiteral.MessageLevel.STATUS);
    
    
    public static final MessageLiteral MSG_PROCESSING_MODEL = new MessageLiteral(
           "MBC_SSISDX_S0011",
           MicrosoftSqlServerIsLiterals.MSG_PROCESSING_MODEL,
           MessageLiteral.MessageLevel.STATUS);
    
    
    /**
     * The only FATAL constant in the class, matched by the F letter in its identifier.
     */
    public static final MessageLiteral ERR_NOT_SSIS_FILE = new MessageLiteral(
            "MBC_SSISDX_F0012",
            MicrosoftSqlServerIsLiterals.ERR_NOT_SSIS_FILE,
            MessageLiteral.MessageLevel.FATAL);
    
    /**
     * DEBUG_MSG, ERROR_MSG and INFO_MSG each take text from a literal of the same name and differ
     * mainly in level, so a caller selects the level by choosing the field.
     */
    public static final MessageLiteral DEBUG_MSG = new MessageLiteral(
        "MBC_SSISDX_D0013",
        MicrosoftSqlServerIsLiterals.DEBUG_MSG,
        MessageLiteral.MessageLevel.DEBUG);
    
    public static final MessageLiteral ERROR_MSG = new MessageLiteral(
            "MBC_SSISDX_E0015",
            MicrosoftSqlServerIsLiterals.ERROR_MSG,
            MessageLiteral.MessageLevel.ERROR);    
           
    public static final MessageLiteral MSG_PROCESSING_EXTERNAL_CONNECTION = new MessageLiteral(
         "MBC_SSISDX_S0016",
         MicrosoftSqlServerIsLiterals.MSG_PROCESSING_EXTERNAL_CONNECTION,
         MessageLiteral.MessageLevel.STATUS); 

    
    public static final MessageLiteral TOOL_INVALID_MANDATORY_OPTION = new MessageLiteral(
        "MBC_SSISDX_E0017",
        MicrosoftSqlServerIsLiterals.TOOL_INVALID_MANDATORY_OPTION,
        MessageLiteral.MessageLevel.ERROR);

    
    /**
     * Identifiers 0018 through 0024 form an unbroken run across STATUS, ERROR, DEBUG and INFO
     * levels, and in each one the letter before the number matches the level passed.
     */
    public static final MessageLiteral MSG_PROCESSING_ENCRYPTED_FILE = new MessageLiteral(
        "MBC_SSISDX_S0018",
        MicrosoftSqlServerIsLiterals.MSG_PROCESSING_ENCRYPTED_FILE,
        MessageLiteral.MessageLevel.STATUS);  
    
    public static final MessageLiteral ERROR_DECRYPT_WINDOWS_ONLY = new MessageLiteral(
            "MBC_SSISDX_E0019",
            MicrosoftSqlServerIsLiterals.ERROR_DECRYPT_WINDOWS_ONLY,
            MessageLiteral.MessageLevel.ERROR);  
    
    public static final MessageLiteral ERROR_CAN_NOT_DECRYPT = new MessageLiteral(
            "MBC_SSISDX_E0020",
            MicrosoftSqlServerIsLiterals.ERROR_CAN_NOT_DECRYPT,
            MessageLiteral.MessageLevel.ERROR);  
    
    public static final MessageLiteral ERROR_CAN_NOT_DECRYPT_MISSING_UTIL = new MessageLiteral(
            "MBC_SSISDX_E0021",
            MicrosoftSqlServerIsLiterals.ERROR_CAN_NOT_DECRYPT_MISSING_UTIL,
            MessageLiteral.MessageLevel.ERROR);  
    
    
    public static final MessageLiteral DEBUG_DECRYPTED_FILE = new MessageLiteral(
            "MBC_SSISDX_D0022",
            MicrosoftSqlServerIsLiterals.DEBUG_DECRYPTED_FILE,
            MessageLiteral.MessageLevel.DEBUG);  
    
    public static final MessageLiteral ERROR_CAN_NOT_DECRYPT_PATH_INVALID = new MessageLiteral(
            "MBC_SSISDX_E0023",
            MicrosoftSqlServerIsLiterals.ERROR_CAN_NOT_DECRYPT_PATH_INVALID,
            MessageLiteral.MessageLevel.ERROR);  
    
    public static final MessageLiteral INFO_CAN_NOT_DECRYPT_WITHUSERKEY = new MessageLiteral(
            "MBC_SSISDX_I0024",
            MicrosoftSqlServerIsLiterals.INFO_CAN_NOT_DECRYPT_WITHUSERKEY,
            MessageLiteral.MessageLevel.INFO);
    
    public static final MessageLiteral INFO_MSG = new MessageLiteral(
            "MBC_SSISDX_I0025",
            MicrosoftSqlServerIsLiterals.INFO_MSG,
            MessageLiteral.MessageLevel.INFO);
    
    public static final MessageLiteral WRN_MISSING_EXTERNAL_CONNECTION = new MessageLiteral(
            "MBC_SSISDX_W0026",
            MicrosoftSqlServerIsLiterals.WRN_MISSING_EXTERNAL_CONNECTION,
            MessageLiteral.MessageLevel.WARNING); 
    
    public static final MessageLiteral MSG_PROCESSING_PARAMS = new MessageLiteral(
            "MBC_SSISDX_S0027",
            MicrosoftSqlServerIsLiterals.MSG_PROCESSING_PARAMS,
            MessageLiteral.MessageLevel.STATUS); 
    /**
     * A DEBUG constant, marked D, placed between two STATUS constants; declaration order matters
     * only for class initialization, not for how the messages are used.
     */
    public static final MessageLiteral MSG_LOADING_CONNECTION = new MessageLiteral(
            "MBC_SSISDX_D0028",
            MicrosoftSqlServerIsLiterals.MSG_LOADING_CONNECTION,
            MessageLiteral.MessageLevel.DEBUG);  
    public static final MessageLiteral MSG_LOADING_PROJECT = new MessageLiteral(
            "MBC_SSISDX_S0029",
            MicrosoftSqlServerIsLiterals.MSG_LOADING_PROJECT,
            MessageLiteral.MessageLevel.STATUS); 

    public static final MessageLiteral WRN_FILEDESCRIPTOR_MISSING = new MessageLiteral(
        "MBC_SSISDX_W0030",
        MicrosoftSqlServerIsLiterals.WRN_FILEDESCRIPTOR_MISSING,
        MessageLiteral.MessageLevel.WARNING);
    
    public static final MessageLiteral WRN_UNSUPPORTED_DB_TYPE_IN_PARAMETERS = new MessageLiteral(
        "MBI_IPC_W0031",
        MicrosoftSqlServerIsLiterals.WRN_UNSUPPORTED_DB_TYPE_IN_PARAMETERS,
        MessageLiteral.MessageLevel.WARNING);
   
    public static final MessageLiteral MSG_LOADING_REFERENCES = new MessageLiteral(
        "MBI_IPCS0032",
        MicrosoftSqlServerIsLiterals.MSG_LOADING_REFERENCES,
        MessageLiteral.MessageLevel.STATUS);
    
    public static final MessageLiteral MSG_GLOBAL_OVERRIDE_APPLIED = new MessageLiteral(
        "MBI_IPCS0033",
        MicrosoftSqlServerIsLiterals.MSG_GLOBAL_OVERRIDE_APPLIED,
        MessageLiteral.MessageLevel.DEBUG);

    public static final MessageLiteral MSG_SERVER_OVERRIDE_APPLIED = new MessageLiteral(
    	        "MBI_IPCS0034",
    	        MicrosoftSqlServerIsLiterals.MSG_SERVER_OVERRIDE_APPLIED,
    	        MessageLiteral.MessageLevel.DEBUG);    
    
    /**
     * Two consecutive WARNING constants with W letters, taking their text from the environment
     * name and environment override literals.
     */
    public static final MessageLiteral WRN_ENVIRONMENT_NAME_MISSING = new MessageLiteral(
            "MBC_SSISDX_W0035",
            MicrosoftSqlServerIsLiterals.WRN_ENVIRONMENT_NAME_MISSING,
            MessageLiteral.MessageLevel.WARNING);
    
    public static final MessageLiteral WRN_ENVIRONMENT_OVERRIDE_MISSING = new MessageLiteral(
            "MBC_SSISDX_W0036",
            MicrosoftSqlServerIsLiterals.WRN_ENVIRONMENT_OVERRIDE_MISSING,
            MessageLiteral.MessageLevel.WARNING);
    
    public static final MessageLiteral MSG_ENVIRONMENT_OVERRIDE_APPLIED = new MessageLiteral(
            "MBI_IPCS0037",
            MicrosoftSqlServerIsLiterals.MSG_ENVIRONMENT_OVERRIDE_APPLIED,
            MessageLiteral.MessageLevel.DEBUG);
    
    public static final MessageLiteral MSG_PARAMETER_OR_VARIABLE_USED = new MessageLiteral(
            "MBI_IPCS0038",
            MicrosoftSqlServerIsLiterals.MSG_PARAMETER_OR_VARIABLE_USED,
            MessageLiteral.MessageLevel.DEBUG);
    
    public static final MessageLiteral WRN_ENVIRONMENT_AUTO_SELECTED = new MessageLiteral(
            "MBC_SSISDX_W0039",
            MicrosoftSqlServerIsLiterals.WRN_ENVIRONMENT_AUTO_SELECTED,
            MessageLiteral.MessageLevel.WARNING);
    
    public static final MessageLiteral MSG_DESIGN_VALUE_USED = new MessageLiteral(
            "MBC_SSISDX_W0040",
            MicrosoftSqlServerIsLiterals.MSG_DESIGN_VALUE_USED,
            MessageLiteral.MessageLevel.DEBUG);    
    
    /**
     * Both connection messages are at WARNING level, with the W letter and consecutive numbers
     * 0041 and 0042.
     */
    public static final MessageLiteral WRN_CONNECTION_STRING_IS_EMPTY = new MessageLiteral(
            "MBC_SSISDX_W0041",
            MicrosoftSqlServerIsLiterals.WRN_CONNECTION_STRING_IS_EMPTY,
            MessageLiteral.MessageLevel.WARNING);

    public static final MessageLiteral WRN_CONNECTION_INVALID = new MessageLiteral(
            "MBC_SSISDX_W0042",
            MicrosoftSqlServerIsLiterals.WRN_CONNECTION_INVALID,
            MessageLiteral.MessageLevel.WARNING);
    
    /**
     * ERROR level with the E letter, taking its text from the script engine initialization
     * literal.
     */
    public static final MessageLiteral ERR_SCRIPT_ENGINE_INITIALIZATION_FAILED = new MessageLiteral(
            "MBC_SSISDX_E0043",
            MicrosoftSqlServerIsLiterals.ERR_SCRIPT_ENGINE_INITIALIZATION_FAILED,
            MessageLiteral.MessageLevel.ERROR);
    
    /**
     * Last constant in the class; 0044 is the highest sequence number used in any identifier here.
     */
    public static final MessageLiteral WARN_EMPTY_DIRECTORY = new MessageLiteral(
    		 "MBC_SSISDX_W0044",
    		 MicrosoftSqlServerIsLiterals.WARN_EMPTY_DIRECTORY,
    		 MessageLiteral.MessageLevel.WARNING);
}
