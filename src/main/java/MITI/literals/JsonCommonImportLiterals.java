/*
 * Defines the localizable text literals for the JSON common import bridges. These are the display
 * name, description and default for the URL, HTTP client directory, user and password parameters,
 * plus the connection-test messages and a warning about database and collection names that clash.
 * Each literal is created as an inner instance of one shared collection registered under
 * "JsonCommonImport". Each one pairs a lookup id with its default text, and get retrieves a
 * literal by id.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
* Text literals used by the JSON common import bridges.
*/
public class JsonCommonImportLiterals extends TextLiteralCollection {

    /**
     * A private constructor means the single static collection is the only instance.
     */
    private JsonCommonImportLiterals() {

        super("JsonCommonImport");

    }

    //One instance, accessed statically by all the named instances
    private static TextLiteralCollection COLLECTION = new JsonCommonImportLiterals();

    /**
     * Static fields initialize in textual order, so COLLECTION must stay declared above these
     * fields; otherwise "COLLECTION.new" would run against a null outer instance.
     */
    public static final TextLiteral BP_URL_NAME =
        COLLECTION.new TextLiteral("bp_url_name", /*NOI18N*/ "URL");
    /**
     * The "\n" in the text splits the description over two lines.
     */
    public static final TextLiteral BP_URL_DESC =
        COLLECTION.new TextLiteral("bp_url_desc", /*NOI18N*/ "Server URL, e.g.\nhttp://192.168.56.61:5984");
    public static final TextLiteral BP_URL_DEFAULT =
        COLLECTION.new TextLiteral("bp_url_default", /*NOI18N*/ "http://192.168.56.61:5984");
    public static final TextLiteral BP_HTTP_LIB_DIR_NAME =
        COLLECTION.new TextLiteral("bp_http_lib_dir_name", /*NOI18N*/ "Http client location");
    public static final TextLiteral BP_HTTP_LIB_DIR_DESC =
        COLLECTION.new TextLiteral("bp_http_lib_dir_desc", /*NOI18N*/ "The directory containing the Apache HTTP Client lilbraries or leave blank if all required JARS are located in the '${MODEL_BRIDGE_HOME}/java/rest' directory\"");
    public static final TextLiteral BP_HTTP_LIB_DIR_DEFAULT =
        COLLECTION.new TextLiteral("bp_http_lib_dir_default", /*NOI18N*/ "E:/user/trunk/External/apache-http");
    public static final TextLiteral BP_USER_NAME =
        COLLECTION.new TextLiteral("bp_user_name", /*NOI18N*/ "User");
    public static final TextLiteral BP_USER_DESC =
        COLLECTION.new TextLiteral("bp_user_desc", /*NOI18N*/ "Username");
    public static final TextLiteral BP_USER_DEFAULT =
        COLLECTION.new TextLiteral("bp_user_default", /*NOI18N*/ "JsonCommon");
    public static final TextLiteral BP_PASSWORD_NAME =
        COLLECTION.new TextLiteral("bp_password_name", /*NOI18N*/ "Password");
    public static final TextLiteral BP_PASSWORD_DESC =
        COLLECTION.new TextLiteral("bp_password_desc", /*NOI18N*/ "The user's password");
    public static final TextLiteral BP_PASSWORD_DEFAULT =
        COLLECTION.new TextLiteral("bp_password_default", /*NOI18N*/ "");
    /**
     * These three messages report the start of a connection test and whether it failed or passed.
     */
    public static final TextLiteral MSG_TEST_EXECUTED =
        COLLECTION.new TextLiteral("msg_test_executed", /*NOI18N*/ "Testing the connection");
    public static final TextLiteral MSG_CONNECTION_TEST_FAILED =
        COLLECTION.new TextLiteral("msg_connection_test_failed", /*NOI18N*/ "Could not open the connection.");
    public static final TextLiteral MSG_CONNECTION_TEST_SUCCESSED =
        COLLECTION.new TextLiteral("msg_connection_test_successed", /*NOI18N*/ "Connection test has been passed.");
    /**
     * The placeholders {0} and {1} are numbered message arguments that the caller fills in order.
     */
    public static final TextLiteral WRN_COLLECTION_NAME_CONFLICT =
        COLLECTION.new TextLiteral("wrn_collection_name_conflict", /*NOI18N*/ "The database and collection names are matched, bridge interpreted {0} as the '{1}' name. Use the fully qualified name, for example: name_database.name_collection.");

    /**
     * Delegates to the shared collection's getLiteral, using the same kind of id given as the
     * first argument of each literal above, for example "bp_user_name".
     */
    public static final TextLiteral get(String id) {

        return COLLECTION.getLiteral(id);

    }

}
