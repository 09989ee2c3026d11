/*
 * Holds the option texts and log messages of the Salesforce objects import as constants of one
 * "SalesForceObjectsImport" collection. The option literals describe logging in, either with user,
 * password and connected-app key and secret, or with an access token given among the miscellaneous
 * switches. They also describe choosing objects by name or pattern. The messages trace the
 * connection: logging in or reusing a token, then picking an API version, then retrieving the
 * objects. There is no get method, so callers use the fields.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "SalesForceObjectsImport": the texts of the Salesforce import's options and
 * messages.
 */
public class SalesForceObjectsImportLiterals extends TextLiteralCollection {

	/**
	 * Called only by COLLECTION's initializer, so this single instance owns every literal.
	 */
	private SalesForceObjectsImportLiterals() {
		super("SalesForceObjectsImport");
	}

	/**
	 * This field must stay above the literals, since Java initializes static fields in text order.
	 * The literals are created through COLLECTION, and a qualified new on a null COLLECTION throws
	 * a NullPointerException.
	 */
	private static TextLiteralCollection COLLECTION = new SalesForceObjectsImportLiterals();

	/**
	 * The options come as NAME and DESC pairs with no DEFAULT literal. Their keys carry the slfs
	 * prefix, while the messages below use slfc.
	 */
	public static final TextLiteral SLFS_INSTANCE_URL_NAME = COLLECTION.new TextLiteral("slfs_instance_url_name", "Instance URL");
	public static final TextLiteral SLFS_INSTANCE_URL_DESC = COLLECTION.new TextLiteral("slfs_instance_url_desc", "The URL to log in at (empty: https://login.salesforce.com). With an access token given in Miscellaneous, the URL of the organization's instance.");
	public static final TextLiteral SLFS_USER_NAME = COLLECTION.new TextLiteral("slfs_user_name", "User");
	public static final TextLiteral SLFS_USER_DESC = COLLECTION.new TextLiteral("slfs_user_desc", "The user name to log in with.");
	public static final TextLiteral SLFS_PASSWORD_NAME = COLLECTION.new TextLiteral("slfs_password_name", "Password");
	public static final TextLiteral SLFS_PASSWORD_DESC = COLLECTION.new TextLiteral("slfs_password_desc", "The user's password, followed by the user's security token when the organization asks for one.");
	public static final TextLiteral SLFS_CONSUMER_KEY_NAME = COLLECTION.new TextLiteral("slfs_consumer_key_name", "Consumer key");
	public static final TextLiteral SLFS_CONSUMER_KEY_DESC = COLLECTION.new TextLiteral("slfs_consumer_key_desc", "The consumer key of the connected app the bridge logs in through.");
	public static final TextLiteral SLFS_CONSUMER_SECRET_NAME = COLLECTION.new TextLiteral("slfs_consumer_secret_name", "Consumer secret");
	public static final TextLiteral SLFS_CONSUMER_SECRET_DESC = COLLECTION.new TextLiteral("slfs_consumer_secret_desc", "The consumer secret of the connected app.");
	public static final TextLiteral SLFS_OBJECTS_NAME = COLLECTION.new TextLiteral("slfs_objects_name", "Objects");
	/**
	 * By this text, '*' matches any text and '?' matches exactly one character, so "Acc*" names
	 * every object whose name starts with "Acc". An empty value means all objects.
	 */
	public static final TextLiteral SLFS_OBJECTS_DESC = COLLECTION.new TextLiteral("slfs_objects_desc", "The objects to import: names or patterns ('*' any text, '?' one character) separated by ',' or ';'. Empty: all objects.");
	public static final TextLiteral SLFS_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("slfs_miscellaneous_name", "Miscellaneous");
	/**
	 * The text lists three switches. -access_token and -backup take a value, while -data.profiling
	 * has an optional row limit N.
	 */
	public static final TextLiteral SLFS_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("slfs_miscellaneous_desc", "-access_token TOKEN: use this token instead of logging in. -backup DIRECTORY: keep the requests and responses there. -data.profiling [N]: profile the data of each object (at most N rows).");
	/**
	 * From here the literals are messages: {0} and {1} are the token and the instance URL where
	 * both appear.
	 */
	public static final TextLiteral SLFC_ACCESS_TOKEN_IS_EMPTY = COLLECTION.new TextLiteral("slfc_access_token_is_empty", "No access token given: logging in.");
	/**
	 * {0} is the asked API version and {1} is the list it was sought in.
	 */
	public static final TextLiteral SLFC_CANT_RETRIEVE_API_VERSION = COLLECTION.new TextLiteral("slfc_cant_retrieve_api_version", "Can't find an API version near {0} in: {1}");
	public static final TextLiteral SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN = COLLECTION.new TextLiteral("slfc_can_not_retrivie_access_token", "Can't get an access token: check the user, password, consumer key and secret.");
	public static final TextLiteral SLFC_CONNECTING = COLLECTION.new TextLiteral("slfc_connecting", "Connecting to Salesforce.");
	public static final TextLiteral SLFC_FOUND_ACCESS_TOKEN_INSTANCE_URL = COLLECTION.new TextLiteral("slfc_found_access_token_instance_url", "Using the access token given '{0}' at '{1}'.");
	/**
	 * Has five slots, filled in the order of the text: {0} the asked version, {1} the available
	 * versions, {2} the version used, {3} the URL in quotes, and {4} a value in parentheses.
	 */
	public static final TextLiteral SLFC_RETRIEVED_API_VERSION = COLLECTION.new TextLiteral("slfc_retrieved_api_version", "Asked API version {0} among {1}: using version {2} at '{3}' ({4}).");
	public static final TextLiteral SLFC_RETRIEVING_OBJECTS = COLLECTION.new TextLiteral("slfc_retrieving_objects", "Retrieving the objects.");
	/**
	 * There are three token messages. This one reports a token obtained by logging in. The one
	 * above reports a token that was given. The next reports the token being used.
	 */
	public static final TextLiteral SLFC_RETRIVIE_ACCESS_TOKEN = COLLECTION.new TextLiteral("slfc_retrivie_access_token", "Logged in: access token '{0}' for instance '{1}'.");
	public static final TextLiteral SLFC_USE_ACCESS_TOKEN = COLLECTION.new TextLiteral("slfc_use_access_token", "Using access token '{0}' at '{1}'.");
}
