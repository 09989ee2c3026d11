/*
 * Declares, as static constants, the import bridge's option definitions and its coded messages,
 * each built around a text literal taken from BoAnalyticImportLiterals. Each option pairs a label
 * and a type (STRING, PASSWORD, DIRECTORY, NUMERIC or ENUMERATED) with a name, a description and a
 * default. Enumerated options also take the set of allowed values and one member of that set as
 * the default. Each message pairs a code with a literal and a level. Static fields initialize in
 * textual order, so every enumeration value sits above the collection and the option that
 * reference it; moving one below would leave a null in that array.
 */
package MITI.messages.MIRBoAnalytic;

import MITI.literals.BoAnalyticImportLiterals;
import MITI.util.text.BridgeEnumerationLiteral;
import MITI.util.text.BridgeOptionEnumerationLiteral;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;
import MITI.util.text.TextLiteralCollection;

public class MBI_BOANLTC {

    /**
     * Fixed prefix handed out by prefix(); nothing else in the class reads it.
     */
    private static final String PREFIX = "BoAnalyticImport";


    public static String prefix() {
        return PREFIX;
    }


    /**
     * Holds the same literal object as BoAnalyticImportLiterals rather than a new copy, so both
     * names refer to one description.
     */
    public static final TextLiteralCollection.TextLiteral BOANALYTICIMPORT_DESCRIPTION = BoAnalyticImportLiterals.BOANALYTICIMPORT_DESCRIPTION;


    /**
     * Plain STRING option; its default value comes from the literals class like the name and
     * description.
     */
    public static final BridgeOptionLiteral BP_REPOSITORY_NAME =
            new BridgeOptionLiteral("System", 
            		BridgeOptionType.STRING, BoAnalyticImportLiterals.BP_REPOSITORY_NAME_NAME,
                    BoAnalyticImportLiterals.BP_REPOSITORY_NAME_DESC, BoAnalyticImportLiterals.BP_REPOSITORY_NAME_DEFAULT
            );

    /**
     * Each enumeration value pairs the shown label with its localized literal; the three values
     * below are grouped into BP_REPOSITORY_AUTHENTICATION_MODE_ENUM.
     */
    public static final BridgeEnumerationLiteral  BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE = new BridgeEnumerationLiteral(
            "Enterprise", BoAnalyticImportLiterals.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE
    );
    
    public static final BridgeEnumerationLiteral  BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP = new BridgeEnumerationLiteral(
            "LDAP", BoAnalyticImportLiterals.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP
    );

    public static final BridgeEnumerationLiteral  BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD = new BridgeEnumerationLiteral(
            "Windows AD", BoAnalyticImportLiterals.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD
    );

    /**
     * Order in this array is the order the three authentication choices are listed.
     */
    public static final BridgeOptionEnumerationLiteral  BP_REPOSITORY_AUTHENTICATION_MODE_ENUM = new BridgeOptionEnumerationLiteral(new BridgeEnumerationLiteral[]{
            BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE, 
            BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP,
            BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD}
    );  

    /**
     * For an ENUMERATED option the fifth argument is the allowed set and the sixth the default,
     * here the Enterprise value, which is a member of that set.
     */
    public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE =
            new BridgeOptionLiteral("Authentication mode",
            		BridgeOptionType.ENUMERATED, BoAnalyticImportLiterals.BP_REPOSITORY_AUTHENTICATION_MODE_NAME,
 					BoAnalyticImportLiterals.BP_REPOSITORY_AUTHENTICATION_MODE_DESC, BP_REPOSITORY_AUTHENTICATION_MODE_ENUM, BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE
            );

    public static final BridgeOptionLiteral BP_REPOSITORY_USER_NAME=
            new BridgeOptionLiteral("User name", 
            		BridgeOptionType.STRING, BoAnalyticImportLiterals.BP_REPOSITORY_USER_NAME_NAME,
                    BoAnalyticImportLiterals.BP_REPOSITORY_USER_NAME_DESC,      BoAnalyticImportLiterals.BP_REPOSITORY_USER_NAME_DEFAULT
            );

    /**
     * Typed PASSWORD rather than STRING, unlike the user name above, though its default still
     * comes from the literals class.
     */
    public static final BridgeOptionLiteral BP_REPOSITORY_USER_PASSWORD=
            new BridgeOptionLiteral("Password", 
            		BridgeOptionType.PASSWORD, BoAnalyticImportLiterals.BP_REPOSITORY_USER_PASSWORD_NAME,
            		BoAnalyticImportLiterals.BP_REPOSITORY_USER_PASSWORD_DESC,	BoAnalyticImportLiterals.BP_REPOSITORY_USER_PASSWORD_DEFAULT
        		);

    /**
     * DIRECTORY-typed option for the Java API location, with a default from the literals class.
     */
    public static final BridgeOptionLiteral BP_JAVA_API_PATH = 
            new BridgeOptionLiteral("Java API path", 
                    BridgeOptionType.DIRECTORY, BoAnalyticImportLiterals.BP_JAVA_API_PATH_NAME,
                     	BoAnalyticImportLiterals.BP_JAVA_API_PATH_DESC, BoAnalyticImportLiterals.BP_JAVA_API_PATH_DEFAULT
            );

    /**
     * NUMERIC-typed option; ERR_INVALID_DOCUMENT_ID below is the message defined for a bad value
     * here.
     */
    public static final BridgeOptionLiteral BP_ANALYTIC_DOCUMENT_ID = 
            new BridgeOptionLiteral("Analytic Document ID",
                    BridgeOptionType.NUMERIC, BoAnalyticImportLiterals.BP_ANALYTIC_DOCUMENT_ID_NAME,
                    	BoAnalyticImportLiterals.BP_ANALYTIC_DOCUMENT_ID_DESC, BoAnalyticImportLiterals.BP_ANALYTIC_DOCUMENT_ID_DEFAULT
            );

    public static final BridgeEnumerationLiteral BP_VERSION_ENUM_12_1 = 
        		new BridgeEnumerationLiteral("12.1", BoAnalyticImportLiterals.BP_VERSION_ENUM_12_1);
    
    public static final BridgeEnumerationLiteral BP_VERSION_ENUM_12_0 = 
    		new BridgeEnumerationLiteral("12.0", BoAnalyticImportLiterals.BP_VERSION_ENUM_12_0);
    
    /**
     * Lists 12.1 ahead of 12.0, and BP_VERSION picks 12.1 as its default.
     */
    public static final BridgeOptionEnumerationLiteral BP_VERSION_ENUM =
            new BridgeOptionEnumerationLiteral(new BridgeEnumerationLiteral[]{BP_VERSION_ENUM_12_1, BP_VERSION_ENUM_12_0});
    public static final BridgeOptionLiteral BP_VERSION = 
            new BridgeOptionLiteral("Version", 
                    BridgeOptionType.ENUMERATED, BoAnalyticImportLiterals.BP_VERSION_NAME,
                    		BoAnalyticImportLiterals.BP_VERSION_DESC, BP_VERSION_ENUM, BP_VERSION_ENUM_12_1
            );
    /**
     * The only option in this class with a null default, so no directory value is preset.
     */
    public static final BridgeOptionLiteral BP_UNIVERSE_DIRECTORY = 
    		new BridgeOptionLiteral("__Universes", 
    				BridgeOptionType.DIRECTORY, BoAnalyticImportLiterals.BP_UNIVERSE_DIRECTORY_NAME, 
    						BoAnalyticImportLiterals.BP_UNIVERSE_DIRECTORY_DESC, null
    		);

    /**
     * Message codes are the prefix MBI_BOANLTC_, a letter matching the level (E error, S status, W
     * warning, F fatal) and a number running 0001 to 0010 in declaration order; a new message
     * would take the next number.
     */
    public static final MessageLiteral ERR_WRONG_AUTH_METHOD= 
            new MessageLiteral("MBI_BOANLTC_E0001",
        					BoAnalyticImportLiterals.ERR_WRONG_AUTH_METHOD, MessageLevel.ERROR
            );

	public static final MessageLiteral ERR_EXPIRED_PASSWORD = new MessageLiteral("MBI_BOANLTC_E0002",
					BoAnalyticImportLiterals.ERR_EXPIRED_PASSWORD, MessageLevel.ERROR);

	public static final MessageLiteral ERR_LOGIN_FAILED = new MessageLiteral("MBI_BOANLTC_E0003",
				BoAnalyticImportLiterals.ERR_LOGIN_FAILED, MessageLevel.ERROR);

    /**
     * Status-level code S0004 sits between the error codes, keeping the shared running number.
     */
    public static final MessageLiteral STS_LOGIN_SUCCESS=
            new MessageLiteral("MBI_BOANLTC_S0004", 
					 BoAnalyticImportLiterals.STS_LOGIN_SUCCESS, MessageLevel.STATUS);

	public static final MessageLiteral STS_OPEN_DOC_SUCCESS=
			new MessageLiteral("MBI_BOANLTC_S0005",
					 BoAnalyticImportLiterals.STS_OPEN_DOC_SUCCESS, MessageLevel.STATUS);

	public static final MessageLiteral ERR_LOGIN_ERROR = 
            new MessageLiteral("MBI_BOANLTC_E0006", 
					 BoAnalyticImportLiterals.ERR_LOGIN_ERROR, MessageLevel.ERROR);

	public static final MessageLiteral ERR_INVALID_DOCUMENT_ID = 
            new MessageLiteral("MBI_BOANLTC_E0007",
					 BoAnalyticImportLiterals.ERR_INVALID_DOCUMENT_ID, MessageLevel.ERROR);

    public static final MessageLiteral EXCEPTION=
            new MessageLiteral("MBI_BOANLTC_E0008", 
					 BoAnalyticImportLiterals.EXCEPTION, MessageLevel.ERROR);
    
    /**
     * The only WARNING-level message, coded W0009.
     */
    public static final MessageLiteral UNIVERSE_NOT_FOUND=
    		new MessageLiteral("MBI_BOANLTC_W0009",
					BoAnalyticImportLiterals.UNIVERSE_NOT_FOUND, MessageLevel.WARNING);
    
    /**
     * The only FATAL-level message, coded F0010, the highest number in the sequence.
     */
    public static final MessageLiteral ERR_NOT_BASED_ON_UNIVERSE = 
    		new MessageLiteral("MBI_BOANLTC_F0010", 
					BoAnalyticImportLiterals.ERR_NOT_BASED_ON_UNIVERSE, MessageLevel.FATAL); 
    
}
