/*
 * Declares the options a MongoDB import takes and the messages it logs. Each option pairs a label
 * with a BridgeOptionType, a name and a description from MongoDbImportLiterals, and a last
 * argument. Each message pairs a code with text from the same class and a level. Message numbers
 * run in one sequence across level letters: D0001, E0002, W0003, W0004. A new message would
 * therefore take 0005, whatever its level.
 */
package MITI.messages.MIRMongoDB;

import MITI.literals.MongoDbImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * MongoDB import options and messages.
 */
public class MBI_MONGODB {

	/**
	 * Returned by prefix(). It is not the start of the message codes below, which begin with
	 * "MBI_MONGODB_".
	 */
	private static final String PREFIX = "MongoDbImport";

	public static String prefix() {
		return PREFIX;
	}

	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("Host", BridgeOptionType.STRING,
			MongoDbImportLiterals.BP_HOST_NAME, MongoDbImportLiterals.BP_HOST_DESC, null);

	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("User", BridgeOptionType.STRING,
			MongoDbImportLiterals.BP_USER_NAME, MongoDbImportLiterals.BP_USER_DESC, null);

	/**
	 * Typed PASSWORD, not STRING like BP_USER above it. Like every option here except
	 * BP_SAMPLE_SIZE, it passes null as the last argument.
	 */
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("Password", BridgeOptionType.PASSWORD,
			MongoDbImportLiterals.BP_PASSWORD_NAME, MongoDbImportLiterals.BP_PASSWORD_DESC, null);

	public static final BridgeOptionLiteral BP_AUTH_DB = new BridgeOptionLiteral("Authentication database", BridgeOptionType.STRING,
			MongoDbImportLiterals.BP_AUTH_DB_NAME, MongoDbImportLiterals.BP_AUTH_DB_DESC, null);

	public static final BridgeOptionLiteral BP_REPLICA_SET = new BridgeOptionLiteral("Replica set", BridgeOptionType.STRING,
			MongoDbImportLiterals.BP_REPLICA_SET_NAME, MongoDbImportLiterals.BP_REPLICA_SET_DESC, null);

	public static final BridgeOptionLiteral BP_URL = new BridgeOptionLiteral("Connection URL", BridgeOptionType.STRING,
			MongoDbImportLiterals.BP_URL_NAME, MongoDbImportLiterals.BP_URL_DESC, null);

	public static final BridgeOptionLiteral BP_DATABASE = new BridgeOptionLiteral("Database", BridgeOptionType.STRING,
			MongoDbImportLiterals.BP_DATABASE_NAME, MongoDbImportLiterals.BP_DATABASE_DESC, null);

	public static final BridgeOptionLiteral BP_COLLECTIONS = new BridgeOptionLiteral("Collections", BridgeOptionType.STRING,
			MongoDbImportLiterals.BP_COLLECTIONS_NAME, MongoDbImportLiterals.BP_COLLECTIONS_DESC, null);

	/**
	 * The only NUMERIC option in this class. It is also the only one whose last argument is a
	 * literal, BP_SAMPLE_SIZE_DEFAULT, rather than null.
	 */
	public static final BridgeOptionLiteral BP_SAMPLE_SIZE = new BridgeOptionLiteral("Sample size", BridgeOptionType.NUMERIC,
			MongoDbImportLiterals.BP_SAMPLE_SIZE_NAME, MongoDbImportLiterals.BP_SAMPLE_SIZE_DESC, MongoDbImportLiterals.BP_SAMPLE_SIZE_DEFAULT);

	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("Miscellaneous", BridgeOptionType.STRING,
			MongoDbImportLiterals.BP_MISCELLANEOUS_NAME, MongoDbImportLiterals.BP_MISCELLANEOUS_DESC, null);

	/**
	 * The letter in each code matches the level passed: D for DEBUG here, E for ERROR and W for
	 * WARNING below.
	 */
	public static final MessageLiteral DBG_CONNECTED = new MessageLiteral("MBI_MONGODB_D0001",
			MongoDbImportLiterals.DBG_CONNECTED, MessageLevel.DEBUG);

	public static final MessageLiteral MSG_CONNECTION_FAILED = new MessageLiteral("MBI_MONGODB_E0002",
			MongoDbImportLiterals.MSG_CONNECTION_FAILED, MessageLevel.ERROR);

	/**
	 * Both download failures use the WARNING level, at W0003 and W0004. Only the connection
	 * failure uses ERROR.
	 */
	public static final MessageLiteral WRN_DOWNLOAD_DB_FAILED = new MessageLiteral("MBI_MONGODB_W0003",
			MongoDbImportLiterals.WRN_DOWNLOAD_DB_FAILED, MessageLevel.WARNING);

	public static final MessageLiteral WRN_DOWNLOAD_COLLECTION_FAILED = new MessageLiteral("MBI_MONGODB_W0004",
			MongoDbImportLiterals.WRN_DOWNLOAD_COLLECTION_FAILED, MessageLevel.WARNING);
}
