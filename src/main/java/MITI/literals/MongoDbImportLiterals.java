/*
 * Creates one collection instance when the class loads and registers on it the MongoDB import's
 * option texts, followed by four log messages. The options describe two ways to reach the server.
 * One uses separate host, user, authentication database and replica set values. The other uses a
 * single connection URL that stands in for them, with the password kept apart in both cases.
 * Literals are reached only through the public fields.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "MongoDbImport": the texts of the MongoDB import's options and messages.
 */
public class MongoDbImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so COLLECTION is the sole instance.
	 */
	private MongoDbImportLiterals() {
		super("MongoDbImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new MongoDbImportLiterals();

	/**
	 * Needs COLLECTION assigned above it; COLLECTION.new on null throws NullPointerException.
	 */
	public static final TextLiteral BP_HOST_NAME = COLLECTION.new TextLiteral("bp_host_name", "Host");
	/**
	 * By the text, one value can list several servers: "db1:27017,db2" names two, and only the
	 * first has a port.
	 */
	public static final TextLiteral BP_HOST_DESC = COLLECTION.new TextLiteral("bp_host_desc", "The server: host[:port], several separated by ','.");
	public static final TextLiteral BP_USER_NAME = COLLECTION.new TextLiteral("bp_user_name", "User");
	public static final TextLiteral BP_USER_DESC = COLLECTION.new TextLiteral("bp_user_desc", "The user; empty: no authentication.");
	public static final TextLiteral BP_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_password_name", "Password");
	/**
	 * The password and URL texts work together: ***** written in the URL marks the place where the
	 * password goes.
	 */
	public static final TextLiteral BP_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_password_desc", "The user's password (it takes the place of ***** in the connection URL).");
	public static final TextLiteral BP_AUTH_DB_NAME = COLLECTION.new TextLiteral("bp_auth_db_name", "Authentication database");
	public static final TextLiteral BP_AUTH_DB_DESC = COLLECTION.new TextLiteral("bp_auth_db_desc", "The database the user is defined in (authSource); empty: no authSource, and admin is asked for the server's version.");
	public static final TextLiteral BP_REPLICA_SET_NAME = COLLECTION.new TextLiteral("bp_replica_set_name", "Replica set");
	public static final TextLiteral BP_REPLICA_SET_DESC = COLLECTION.new TextLiteral("bp_replica_set_desc", "The replica set name, if any.");
	public static final TextLiteral BP_URL_NAME = COLLECTION.new TextLiteral("bp_url_name", "Connection URL");
	public static final TextLiteral BP_URL_DESC = COLLECTION.new TextLiteral("bp_url_desc", "A mongodb:// URL used instead of the host, user, authentication database and replica set; ***** in it stands for the password.");
	public static final TextLiteral BP_DATABASE_NAME = COLLECTION.new TextLiteral("bp_database_name", "Database");
	/**
	 * By the text, database names split on ',' or ';' and are trimmed, so "sales, hr" gives sales
	 * and hr; the collection patterns below split on ';' alone.
	 */
	public static final TextLiteral BP_DATABASE_DESC = COLLECTION.new TextLiteral("bp_database_desc", "The databases to import, separated by ',' or ';' (each name trimmed); empty: all of them but local and config.");
	public static final TextLiteral BP_COLLECTIONS_NAME = COLLECTION.new TextLiteral("bp_collections_name", "Collections");
	public static final TextLiteral BP_COLLECTIONS_DESC = COLLECTION.new TextLiteral("bp_collections_desc", "The collections to import: LIKE patterns separated by ';' (db.collection for one database's, NOT to leave out); empty: all of them.");
	public static final TextLiteral BP_SAMPLE_SIZE_NAME = COLLECTION.new TextLiteral("bp_sample_size_name", "Sample size");
	public static final TextLiteral BP_SAMPLE_SIZE_DESC = COLLECTION.new TextLiteral("bp_sample_size_desc", "The documents read from each collection, the first and the last among them.");
	/**
	 * Kept as the text "10", like every literal; a reader that needs the count has to parse it.
	 */
	public static final TextLiteral BP_SAMPLE_SIZE_DEFAULT = COLLECTION.new TextLiteral("bp_sample_size_default", "10");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	/**
	 * -backup and -restore pair up: by the text, a restore reads the folder that a backup filled
	 * and needs no server.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "-backup <folder>: keeps the JSON samples there; -restore <folder>: imports what a backup kept there, with no server; -nodate: fixed dates; -json.mask: string values masked; -json.validate: a document that is no valid JSON read as {}; -debug.usesystem: system and capped collections too.");
	public static final TextLiteral DBG_CONNECTED = COLLECTION.new TextLiteral("dbg_connected", "Connected to MongoDB, {0}");
	/**
	 * Going by the wording, {0} is the address and {1} the reason.
	 */
	public static final TextLiteral MSG_CONNECTION_FAILED = COLLECTION.new TextLiteral("msg_connection_failed", "Cannot connect to MongoDB at {0}: {1}");
	/**
	 * The text is only the two placeholders with nothing between them, so whatever fills {0} and
	 * {1} supplies the whole message.
	 */
	public static final TextLiteral WRN_DOWNLOAD_DB_FAILED = COLLECTION.new TextLiteral("wrn_download_db_failed", "{0}{1}");
	public static final TextLiteral WRN_DOWNLOAD_COLLECTION_FAILED = COLLECTION.new TextLiteral("wrn_download_collection_failed", "Cannot read the collection {0}: {1}");
}
