package MITI.messages.MIRQlikView;

import MITI.literals.QlikViewFilesImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * <p>Title: MBI_QVF</p>
 * <p>Description: Message literals file</p>
 */
public class MBI_QVF {

//## QlikViewFilesImport.BridgeProperty: base bridge properties

    private static final String PREFIX = "QlikViewFilesImport";

    /**
     * Returns the fixed PREFIX string, the same value on every call. Codes in this class use
     * "MBI_QVF_" plus a level letter (S for STATUS, E for ERROR, W for WARNING) and a four-digit
     * number. The numbers run from 0001 to 0008 with no gaps or repeats, so the next one is 0009
     * with the letter for its level.
     */
    public static String prefix() {

        // "QlikViewFilesImport" differs from MBI_QV's "QlikViewImport". BP_USER and BP_PASSWORD
        // here carry the same labels, "User ID" and "Password", as the fields of the same names in
        // MBI_QV, so this prefix is the string that differs between the two sets.
        return PREFIX;
    }

//## BP_DIRECTORY: directory
    public static final BridgeOptionLiteral BP_DIRECTORY
            = new BridgeOptionLiteral("Directory",
                    BridgeOptionType.DIRECTORY,
                    QlikViewFilesImportLiterals.BP_DIRECTORY_NAME,
                    QlikViewFilesImportLiterals.BP_DIRECTORY_DESC,
                    QlikViewFilesImportLiterals.BP_DIRECTORY_DEFAULT);

//## BP_USER: the name of the user required to connect to a secure QV Document Server
    public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("User ID",
            BridgeOptionType.STRING,
            QlikViewFilesImportLiterals.BP_USER_NAME,
            QlikViewFilesImportLiterals.BP_USER_DESC,
            QlikViewFilesImportLiterals.BP_USER_DEFAULT);

//## BP_PASSWORD: password of the above user
    public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("Password",
            BridgeOptionType.PASSWORD,
            QlikViewFilesImportLiterals.BP_PASSWORD_NAME,
            QlikViewFilesImportLiterals.BP_PASSWORD_DESC,
            QlikViewFilesImportLiterals.BP_PASSWORD_DEFAULT);

//## BP_INCLUDE_FILTER: include filter
    public static final BridgeOptionLiteral BP_INCLUDE_FILTER = new BridgeOptionLiteral("Include filter",
            BridgeOptionType.STRING,
            QlikViewFilesImportLiterals.BP_INCLUDE_FILTER_NAME,
            QlikViewFilesImportLiterals.BP_INCLUDE_FILTER_DESC,
            QlikViewFilesImportLiterals.BP_INCLUDE_FILTER_DEFAULT);

//## BP_EXCLUDE_FILTER: exclude filter
    public static final BridgeOptionLiteral BP_EXCLUDE_FILTER = new BridgeOptionLiteral("Exclude filter",
            BridgeOptionType.STRING,
            QlikViewFilesImportLiterals.BP_EXCLUDE_FILTER_NAME,
            QlikViewFilesImportLiterals.BP_EXCLUDE_FILTER_DESC,
            QlikViewFilesImportLiterals.BP_EXCLUDE_FILTER_DEFAULT);

//## STATUS: indicate the name of the file which is under import
    public static final MessageLiteral IMPORTING_FILE = new MessageLiteral("MBI_QVF_S0001",
            QlikViewFilesImportLiterals.IMPORTING_FILE,
            MessageLevel.STATUS);

//## ERROR: an exception has been raised by the contained QV import bridge
    public static final MessageLiteral EXCEPTION = new MessageLiteral("MBI_QVF_E0002",
            QlikViewFilesImportLiterals.EXCEPTION,
            MessageLevel.ERROR);

//## ERROR: error while importing a file
    public static final MessageLiteral FILE_IMPORT_ERROR = new MessageLiteral("MBI_QVF_E0003",
            QlikViewFilesImportLiterals.FILE_IMPORT_ERROR,
            MessageLevel.ERROR);

//## STATUS: processing model source
    public static final MessageLiteral PROCESSING_MODEL_SOURCE = new MessageLiteral("MBI_QVF_S0004",
            QlikViewFilesImportLiterals.PROCESSING_MODEL_SOURCE,
            MessageLevel.STATUS);

//## WARNING: model source missing
    public static final MessageLiteral MODEL_SOURCE_MISSING = new MessageLiteral("MBI_QVF_W0005",
            QlikViewFilesImportLiterals.MODEL_SOURCE_MISSING,
            MessageLevel.WARNING);

//## WARNING: modification time missing
    public static final MessageLiteral MODIFICATION_TIME_MISSING = new MessageLiteral("MBI_QVF_W0006",
            QlikViewFilesImportLiterals.MODIFICATION_TIME_MISSING,
            MessageLevel.WARNING);

//## WARNING: model source is not readable
    public static final MessageLiteral MODEL_SOURCE_NOT_READABLE = new MessageLiteral("MBI_QVF_W0007",
            QlikViewFilesImportLiterals.MODEL_SOURCE_NOT_READABLE,
            MessageLevel.WARNING);

//## WARNING: nothing to import
    public static final MessageLiteral NOTHIG_TO_IMPORT = new MessageLiteral("MBI_QVF_W0008",
            QlikViewFilesImportLiterals.NOTHIG_TO_IMPORT,
            MessageLevel.WARNING);

}
