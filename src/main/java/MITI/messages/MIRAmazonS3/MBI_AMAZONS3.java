/*
 * Binds the S3 import texts to typed option and message descriptors. Each option pairs an id
 * string and an input type with the name, description and default literals from
 * AmazonS3ImportLiterals. The one message pairs a code with its text and a status level.
 */
package MITI.messages.MIRAmazonS3;

import MITI.literals.AmazonS3ImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;

public class MBI_AMAZONS3 {
    /**
     * Same string the literal collection is created with, so prefix() and that collection agree.
     */
    private static final String PREFIX = "AmazonS3Import";

    public static String prefix() {
        return PREFIX;
    }

    public static final BridgeOptionLiteral BP_ROOT_DIR = new BridgeOptionLiteral("Root directory", BridgeOptionLiteral.BridgeOptionType.REPOSITORY_SUBSET, AmazonS3ImportLiterals.BP_ROOT_DIR_NAME, AmazonS3ImportLiterals.BP_ROOT_DIR_DESC, AmazonS3ImportLiterals.BP_ROOT_DIR_DEFAULT);

    public static final BridgeOptionLiteral BP_ACCESS_KEY= new BridgeOptionLiteral("Access Key", BridgeOptionLiteral.BridgeOptionType.STRING, AmazonS3ImportLiterals.BP_ACCESS_KEY_NAME, AmazonS3ImportLiterals.BP_ACCESS_KEY_DESC, AmazonS3ImportLiterals.BP_ACCESS_KEY_DEFAULT);

    /**
     * Typed PASSWORD, which sets the secret key apart from the access key, typed STRING with
     * otherwise parallel literals.
     */
    public static final BridgeOptionLiteral BP_SECRET_KEY= new BridgeOptionLiteral("Secret Key", BridgeOptionLiteral.BridgeOptionType.PASSWORD, AmazonS3ImportLiterals.BP_SECRET_KEY_NAME, AmazonS3ImportLiterals.BP_SECRET_KEY_DESC, AmazonS3ImportLiterals.BP_SECRET_KEY_DEFAULT);

    public static final BridgeOptionLiteral BP_MISCELLANEOUS  = new BridgeOptionLiteral("Miscellaneous", BridgeOptionLiteral.BridgeOptionType.STRING, AmazonS3ImportLiterals.BP_MISCELLANEOUS_NAME, AmazonS3ImportLiterals.BP_MISCELLANEOUS_DESC, AmazonS3ImportLiterals.BP_MISCELLANEOUS_DEFAULT);

    /**
     * The code MBI_AMAZONS3_S0001 identifies this message; its text carries one {0} argument.
     */
    public static final MessageLiteral MSG_LISTED_BUCKET  = new MessageLiteral("MBI_AMAZONS3_S0001", AmazonS3ImportLiterals.MSG_LISTED_BUCKET, MessageLiteral.MessageLevel.STATUS);


}
