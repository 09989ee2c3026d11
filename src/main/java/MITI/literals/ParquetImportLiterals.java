/*
 * Holds the parquet import bridge's text literals, each pairing a lookup key with default English
 * text, all registered in one shared collection named "ParquetImport". Callers reach a literal
 * either through its static field or by key through get.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Contains literals used for parquet import bridge.
 *
 */
public class ParquetImportLiterals extends TextLiteralCollection {

	/**
	 * A constructor setup base literals
	 */
	private ParquetImportLiterals() {
		// The constructor is private, so the static COLLECTION below is the only instance.
		super("ParquetImport");
	}

	// The lietral collection
	//
	private static TextLiteralCollection	COLLECTION = new ParquetImportLiterals();
	/**
	 * COLLECTION is declared above these fields on purpose: static initializers run in textual
	 * order, so declaring it below them would leave it null here.
	 */
	public static final TextLiteral BRIDGE_SPEC_PARQUET_IMPORT_DESCRIPTION =
		COLLECTION.new TextLiteral("bridge_spec_parquet_import_description",
						"${FileMetadataCommonImport.common_fs_parquet_description}\n\n" +
						"Please refer to the individual parameter's tool tips for more detailed examples.");

	public static final TextLiteral BP_INSTALL_DEPENDENCIES_NAME =
		COLLECTION.new TextLiteral("bp_install_dependencies_name", "Install Dependencies");
	public static final TextLiteral BP_INSTALL_DEPENDENCIES_DESC =
		COLLECTION.new TextLiteral("bp_install_dependencies_desc", "Set this option to \'true\' if You want to load all required JAR files automatically.");

	public static final TextLiteral MSG_TEST_EXECUTED = COLLECTION.new TextLiteral("msg_test_executed", "Testing the connection");

	public static final TextLiteral MSG_LODING_JARS = COLLECTION.new TextLiteral("msg_loding_jars", "Loading JAR files...");
	/**
	 * The {0} marks where an argument is placed in the message.
	 */
	public static final TextLiteral MSG_TRYING_TO_LOAD = COLLECTION.new TextLiteral("msg_trying_to_load", "Trying to Load {0}...");
	public static final TextLiteral MSG_LOAD_SUCCESS = COLLECTION.new TextLiteral("msg_load_success", "Success.");
	public static final TextLiteral MSG_FILE_ALREADY_EXSISTS = COLLECTION.new TextLiteral("msg_file_already_exsists", "Already exists.");

	public static final TextLiteral MSG_COMPRESSED_FILE_LIMIT = COLLECTION.new TextLiteral("msg_compressed_file_limit", "Ignored content of {0} in reason of exceeding the compressed files capacity limit.");

	/**
	 * Looks a literal up by its key, such as "msg_load_success", in the shared collection.
	 */
	public static final TextLiteral get(String text) { return COLLECTION.getLiteral(text); }
}
