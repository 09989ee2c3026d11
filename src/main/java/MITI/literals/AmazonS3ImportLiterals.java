/*
 * Holds the English texts for an importer that crawls Amazon S3 storage: a bridge description, a
 * name, description and default for each of four options, and one status message. A single private
 * instance, COLLECTION, created with the key "AmazonS3Import", owns every literal. Each literal is
 * built as an inner object of that instance from a lookup id and a default text. Callers either
 * read the public constants directly or look one up by id through get.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

public class AmazonS3ImportLiterals extends TextLiteralCollection {
    /**
     * Private so that COLLECTION stays the only instance; the key passed up is the same string
     * MBI_AMAZONS3 returns from prefix().
     */
    private AmazonS3ImportLiterals() {
        super("AmazonS3Import");
    }

    /**
     * Must stay declared above the literals: static fields initialize in text order, and a
     * qualified COLLECTION.new on a still-null COLLECTION would throw NullPointerException while
     * the class loads.
     */
    private static TextLiteralCollection COLLECTION = new AmazonS3ImportLiterals();

    /**
     * Markers of the form ${Collection.id} are kept verbatim in this default text; nothing in this
     * class expands them.
     */
    public static final TextLiteralCollection.TextLiteral BRIDGE_SPEC_AMAZONS3_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral(
            "bridge_spec_amazons3_import_description",
            "This ${BridgeLib.import_bridge_name} crawls a data lake implemented on the Amazon Web Services (AWS) Simple Storage Service (S3) to detect (reverse engineer) metadata from all the files (for data catalog purpose).\n" +
                    "This includes data sampling driven metadata discovery of the data structure (e.g. CSV table, JSON hierarchy) and data types (e.g. Integer, Date, String).\n" +
                    "\n" +
                    "${BridgeLib.bridge_spec_common_faq_header}\n" +
                    "Q: How can I verify that I am using the correct credentials for AWS?\n" +
                    "A: Connect to AWS normally and then run the command \"AWS Configure\" under the CLI to view current credentials.\n" +
                    "\n" +
                    "Q: Why does a blank Root directory fails to connect?\n" +
                    "A: It is a known unresolved issue for the native AWS Java SDK. It may not work for some cases (e.g., with VPC’s). As a possible solution, please set multiple root paths delimited by “;” e.g.\n" +
                    "s3a://bucket1/d1/d2/d3;s3a://bucket2/d1/d2\n" +
                    "\n" +
                    "${BridgeLib.bridge_spec_common_support_header}\n" +
                    "\n" +
                    "The bridge supports KMS encryption, if your import is failing you must verify your encryption details via the Amazon AWS Management Console.\n" +
                    "\n" +
                    "${FileMetadataCommonImport.bridge_spec_common_fs_description}");

    public static final TextLiteralCollection.TextLiteral BP_ROOT_DIR_NAME = COLLECTION.new TextLiteral(
            "bp_root_dir_name",
            "Root directory");

    /**
     * Tells users that an empty root means every bucket the credentials can reach, and that paths
     * must use the s3a scheme.
     */
    public static final TextLiteralCollection.TextLiteral BP_ROOT_DIR_DESC = COLLECTION.new TextLiteral(
            "bp_root_dir_desc",
            "Set directory containing metadata files or specify it using browsing tool. Bridge provides up to 5 levels of browsing depth.\n" +
                    "\n" +
                    "Leave it empty to import from all available buckets related to specified credentials\n" +
                    "\n" +
                    "Bridge uses only s3a protocol to load files, e.g.\n" +
                    "s3a://bucket/dir1/dir2");

    /**
     * The empty default leaves the root directory blank, which the description above ties to
     * importing all buckets.
     */
    public static final TextLiteralCollection.TextLiteral BP_ROOT_DIR_DEFAULT = COLLECTION.new TextLiteral(
            "bp_root_dir_default",
            "");

    public static final TextLiteralCollection.TextLiteral BP_ACCESS_KEY_NAME = COLLECTION.new TextLiteral(
            "bp_access_key_name",
            "Access key");

    /**
     * The access key and secret key texts both say the pair is optional and that leaving it empty
     * falls back on the locally established Role.
     */
    public static final TextLiteralCollection.TextLiteral BP_ACCESS_KEY_DESC = COLLECTION.new TextLiteral(
            "bp_access_key_desc",
            "Your access key ID to sign programmatic requests to AWS services.\n" +
                    "Amazon recommends using Roles for Applications that run on Amazon EC2 Instances and the ${BridgeLib.import_bridge_name} supports it. The Access key and Secret key parameters are optional.\n" +
                    "When you leave them empty the ${BridgeLib.import_bridge_name} relies on the AWS library to provide authentication services that it can derive from the locally established Role.");

    public static final TextLiteralCollection.TextLiteral BP_ACCESS_KEY_DEFAULT = COLLECTION.new TextLiteral(
            "bp_access_key_default",
            "");

    public static final TextLiteralCollection.TextLiteral BP_SECRET_KEY_NAME = COLLECTION.new TextLiteral(
            "bp_secret_key_name",
            "Secret key");

    public static final TextLiteralCollection.TextLiteral BP_SECRET_KEY_DESC = COLLECTION.new TextLiteral(
            "bp_secret_key_desc",
            "Your secret key to sign programmatic requests to AWS services.\n" +
                    "Amazon recommends using Roles for Applications that run on Amazon EC2 Instances and the ${BridgeLib.import_bridge_name} supports it. The Access key and Secret key parameters are optional.\n" +
                    "When you leave them empty the ${BridgeLib.import_bridge_name} relies on the AWS library to provide authentication services that it can derive from the locally established Role.");

    public static final TextLiteralCollection.TextLiteral BP_SECRET_KEY_DEFAULT = COLLECTION.new TextLiteral(
            "bp_secret_key_default",
            "");

    public static final TextLiteralCollection.TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral(
            "bp_miscellaneous_name",
            "Miscellaneous");

    /**
     * Pulls in the shared miscellaneous options text by reference and then appends the S3-only -s
     * switch.
     */
    public static final TextLiteralCollection.TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral(
            "bp_miscellaneous_desc",
            "${FileMetadataCommonImport.bp_miscellaneous_desc}\n" +
                    "\n" +
                    "AMAZON S3 OPTIONS\n" +
                    "-s\n" +
                    "Import system objects that are skipped by default.");

    public static final TextLiteralCollection.TextLiteral BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral(
            "bp_miscellaneous_default",
            "");

    /**
     * {0} is a slot for one argument filled in where the message is raised; MBI_AMAZONS3 wraps
     * this text as a status message.
     */
    public static final TextLiteralCollection.TextLiteral MSG_LISTED_BUCKET = COLLECTION.new TextLiteral(
            "msg_listed_bucket",
            "Listed {0} bucket.");



    /**
     * Looks a literal up by its id string, for example "bp_root_dir_name" for BP_ROOT_DIR_NAME, by
     * delegating to the single collection; what an unknown id returns depends on getLiteral.
     */
    public static final TextLiteralCollection.TextLiteral get(String literalId) {
        return COLLECTION.getLiteral(literalId);
    }
}
