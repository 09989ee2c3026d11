/*
 * Defines fixed, static descriptors and nothing else: seven bridge options built as
 * BridgeOptionLiteral and ten messages built as MessageLiteral. Each option combines a quoted
 * label and a BridgeOptionType with the name, description and default taken from the literals
 * class. Each message combines a code string and a literal text with a MessageLevel. Every field
 * is created once when the class loads and never reassigned, so no state changes and no call order
 * applies. The prefix() accessor only returns a fixed string.
 */
package MITI.messages.MIRInformaticaDeveloperRepository;

import MITI.literals.InformaticaDeveloperRepositoryImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;

/**
 * Contains the keys of all the bundle's user-facing messages.
 *
 */
public class MBI_IDR
{
    /**
     * The prefix for the bundle.
     */
    private static final String PREFIX = "InformaticaDeveloperRepositoryImport";

    /**
     * Prefix shared by all the keys in the bundle
     * @return the prefix of keys in this bundle
     */
    public static String prefix() { return PREFIX; } // NO I18N

    /**
     * A plain STRING option whose name, description and default text all come from the literals
     * class, so changing what users read means editing those constants, not this line.
     */
    public static final BridgeOptionLiteral BP_INFORMATICA_DOMAIN = new BridgeOptionLiteral(
            "Informatica Domain",
            BridgeOptionLiteral.BridgeOptionType.STRING,
            InformaticaDeveloperRepositoryImportLiterals.BP_INFORMATICA_DOMAIN_NAME,
            InformaticaDeveloperRepositoryImportLiterals.BP_INFORMATICA_DOMAIN_DESC,
            InformaticaDeveloperRepositoryImportLiterals.BP_INFORMATICA_DOMAIN_DEFAULT);

    /**
     * Built the same way as the domain option, as a STRING typed option, with its three text parts
     * drawn from the matching _NAME, _DESC and _DEFAULT constants.
     */
    public static final BridgeOptionLiteral BP_REPOSITORY_NAME = new BridgeOptionLiteral(
            "Model Repository Service name",
            BridgeOptionLiteral.BridgeOptionType.STRING,
            InformaticaDeveloperRepositoryImportLiterals.BP_REPOSITORY_NAME_NAME,
            InformaticaDeveloperRepositoryImportLiterals.BP_REPOSITORY_NAME_DESC,
            InformaticaDeveloperRepositoryImportLiterals.BP_REPOSITORY_NAME_DEFAULT);

    /**
     * Typed as STRING like the two options above, while the password option below is the only one
     * in this class typed PASSWORD.
     */
    public static final BridgeOptionLiteral BP_REPOSITORY_USER_NAME = new BridgeOptionLiteral(
            "Repository User Name",
            BridgeOptionLiteral.BridgeOptionType.STRING,
            InformaticaDeveloperRepositoryImportLiterals.BP_REPOSITORY_USER_NAME_NAME,
            InformaticaDeveloperRepositoryImportLiterals.BP_REPOSITORY_USER_NAME_DESC,
            InformaticaDeveloperRepositoryImportLiterals.BP_REPOSITORY_USER_NAME_DEFAULT);

    /**
     * Differs from the user name option only in its PASSWORD type and its constants, so the option
     * type alone separates this value from plain strings.
     */
    public static final BridgeOptionLiteral BP_REPOSITORY_USER_PASSWORD = new BridgeOptionLiteral(
            "Repository User Password",
            BridgeOptionLiteral.BridgeOptionType.PASSWORD,
            InformaticaDeveloperRepositoryImportLiterals.BP_REPOSITORY_USER_PASSWORD_NAME,
            InformaticaDeveloperRepositoryImportLiterals.BP_REPOSITORY_USER_PASSWORD_DESC,
            InformaticaDeveloperRepositoryImportLiterals.BP_REPOSITORY_USER_PASSWORD_DEFAULT);

    /**
     * Typed FILE rather than STRING, and its quoted label names a command path while the field
     * name speaks of binary files; code refers to the field, not the label.
     */
    public static final BridgeOptionLiteral BP_PATH_TO_THE_INFORMATICA_BINARY_FILES = new BridgeOptionLiteral(
            "Path to INFACMD",
            BridgeOptionLiteral.BridgeOptionType.FILE,
            InformaticaDeveloperRepositoryImportLiterals.BP_PATH_TO_THE_INFORMATICA_BINARY_FILES_NAME,
            InformaticaDeveloperRepositoryImportLiterals.BP_PATH_TO_THE_INFORMATICA_BINARY_FILES_DESC,
            InformaticaDeveloperRepositoryImportLiterals.BP_PATH_TO_THE_INFORMATICA_BINARY_FILES_DEFAULT);

    /**
     * The only REPOSITORY_SUBSET option here, and its name argument is BP_REPOSITORY_SUBSET itself
     * rather than a constant ending in _NAME.
     */
    public static final BridgeOptionLiteral BP_REPOSITORY_SUBSET = new BridgeOptionLiteral(
            "Project Name",
            BridgeOptionLiteral.BridgeOptionType.REPOSITORY_SUBSET,
            InformaticaDeveloperRepositoryImportLiterals.BP_REPOSITORY_SUBSET,
            InformaticaDeveloperRepositoryImportLiterals.BP_REPOSITORY_SUBSET_DESC,
            InformaticaDeveloperRepositoryImportLiterals.BP_REPOSITORY_SUBSET_DEFAULT);

    /**
     * Unlike every other option, it passes null in the fifth argument position where the rest pass
     * a _DEFAULT constant.
     */
    public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral(
            "Miscellaneous",
            BridgeOptionLiteral.BridgeOptionType.STRING,
            InformaticaDeveloperRepositoryImportLiterals.BP_MISCELLANEOUS_NAME,
            InformaticaDeveloperRepositoryImportLiterals.BP_MISCELLANEOUS_DESC, null);

    /**
     * Message codes run in field order from MBI_IBDMR_I0001 to MBI_IBDMR_I0010, so a message
     * appended after the last field would follow as MBI_IBDMR_I0011.
     */
    public static final MessageLiteral INFO_BACKUP_PATH_IS_NOT_DIRECTORY = new MessageLiteral(
        "MBI_IBDMR_I0001",
        InformaticaDeveloperRepositoryImportLiterals.INFO_BACKUP_PATH_IS_NOT_DIRECTORY,
        MessageLiteral.MessageLevel.INFO);

    /**
     * Second INFO-level message, with its text drawn from the literals class like all the others.
     */
    public static final MessageLiteral INFO_INFACMD_OUTPUT = new MessageLiteral(
        "MBI_IBDMR_I0002",
        InformaticaDeveloperRepositoryImportLiterals.INFO_INFACMD_OUTPUT,
        MessageLiteral.MessageLevel.INFO);

    /**
     * Status Key for Pinging service.
     */
    public static final MessageLiteral STATUS_PINGING_SERVICE = new MessageLiteral(
        "MBI_IBDMR_I0003",
        InformaticaDeveloperRepositoryImportLiterals.STATUS_PINGING_SERVICE,
        MessageLiteral.MessageLevel.STATUS);

    /**
     * Status Key for Listing project.
     */
    public static final MessageLiteral STATUS_LISTING_PROJECTS = new MessageLiteral(
        "MBI_IBDMR_I0004",
        InformaticaDeveloperRepositoryImportLiterals.STATUS_LISTING_PROJECTS,
        MessageLiteral.MessageLevel.STATUS);

    /**
     * Status Key for Exporting project.
     */
    public static final MessageLiteral STATUS_EXPORTING_PROJECT = new MessageLiteral(
        "MBI_IBDMR_I0005",
        InformaticaDeveloperRepositoryImportLiterals.STATUS_EXPORTING_PROJECT,
        MessageLiteral.MessageLevel.STATUS);

    /**
     * The level comes from the third argument, not the code string: this one is DEBUG even though
     * its code keeps the same I-numbered form as the INFO messages.
     */
    public static final MessageLiteral DBG_CACHE_READ = new MessageLiteral(
        "MBI_IBDMR_I0006",
        InformaticaDeveloperRepositoryImportLiterals.DBG_CACHE_READ,
        MessageLiteral.MessageLevel.DEBUG);

    /**
     * DEBUG level, paired with the cache read message just above and numbered right after it.
     */
    public static final MessageLiteral DBG_CACHE_WRITE = new MessageLiteral(
        "MBI_IBDMR_I0007",
        InformaticaDeveloperRepositoryImportLiterals.DBG_CACHE_WRITE,
        MessageLiteral.MessageLevel.DEBUG);

    /**
     * Sits between the two debug cache messages but is INFO level.
     */
    public static final MessageLiteral INFO_CACHE_ISSUE = new MessageLiteral(
        "MBI_IBDMR_I0008",
        InformaticaDeveloperRepositoryImportLiterals.INFO_CACHE_ISSUE,
        MessageLiteral.MessageLevel.INFO);

    /**
     * DEBUG level, the last of the four messages whose field names mention the cache.
     */
    public static final MessageLiteral DBG_CACHE_EXPIRED = new MessageLiteral(
        "MBI_IBDMR_I0009",
        InformaticaDeveloperRepositoryImportLiterals.DBG_CACHE_EXPIRED,
        MessageLiteral.MessageLevel.DEBUG);

    /**
     * The only WARNING-level message, holding the last code in the sequence.
     */
    public static final MessageLiteral WRN_TEMP_FILE_DELETE_FAILED = new MessageLiteral(
        "MBI_IBDMR_I0010",
        InformaticaDeveloperRepositoryImportLiterals.WRN_TEMP_FILE_DELETE_FAILED,
        MessageLiteral.MessageLevel.WARNING);
}
