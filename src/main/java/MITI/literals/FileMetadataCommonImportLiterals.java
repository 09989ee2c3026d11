/*
 * Registers the texts that the file import bridges share in one FileMetadataCommonImport
 * collection. It has _name/_desc pairs for the path, miscellaneous, model-name and filter options,
 * then error and progress messages with positional placeholders. The static field creates the
 * collection, and the literals then bind to it through COLLECTION.new TextLiteral. This class
 * declares no get method.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "FileMetadataCommonImport": the texts of the options and messages that the
 * file bridges (JSON, Amazon S3...) share.
 */
public class FileMetadataCommonImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so only the static field below creates an instance, under the collection name
	 * "FileMetadataCommonImport".
	 */
	private FileMetadataCommonImportLiterals() {
		super("FileMetadataCommonImport");
	}

	/**
	 * Must stay above the literals. Java runs static initializers in text order, and
	 * COLLECTION.new TextLiteral with COLLECTION still null would throw a NullPointerException.
	 */
	private static TextLiteralCollection COLLECTION = new FileMetadataCommonImportLiterals();

	public static final TextLiteral BP_FILE_PATH_NAME = COLLECTION.new TextLiteral("bp_file_path_name", "File");
	public static final TextLiteral BP_FILE_PATH_DESC = COLLECTION.new TextLiteral("bp_file_path_desc", "The file to import: a local path, or a Hadoop file system URL (file:/, hdfs://, s3a://...). A .gz or .bz2 file is read decompressed.");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "-json.processing.limit.kb N: the JSON processing limit. -fs.KEY VALUE, -hadoop.KEY VALUE, -dfs.KEY VALUE: a Hadoop setting, such as -fs.s3a.endpoint http://host:port.");
	public static final TextLiteral BP_SIMPLE_MODEL_NAME_NAME = COLLECTION.new TextLiteral("bp_simple_model_name_name", "Simple model name");
	public static final TextLiteral BP_SIMPLE_MODEL_NAME_DESC = COLLECTION.new TextLiteral("bp_simple_model_name_desc", "Name the model after the file alone, without its folder.");
	public static final TextLiteral BP_INCLUDE_FILTER_NAME = COLLECTION.new TextLiteral("bp_include_filter_name", "Include filter");
	public static final TextLiteral BP_INCLUDE_FILTER_DESC = COLLECTION.new TextLiteral("bp_include_filter_desc", "Files to import: patterns ('*' any text, '?' one character) separated by ',' or ';', matched against the file's path below the root and against its name. Empty: all files.");
	public static final TextLiteral BP_EXCLUDE_FILTER_NAME = COLLECTION.new TextLiteral("bp_exclude_filter_name", "Exclude filter");
	/**
	 * The exclude and partition help texts refer back to the include filter's pattern rules
	 * instead of repeating them.
	 */
	public static final TextLiteral BP_EXCLUDE_FILTER_DESC = COLLECTION.new TextLiteral("bp_exclude_filter_desc", "Files and folders to leave out: patterns as for the include filter.");
	public static final TextLiteral BP_PARTITION_FILTER_NAME = COLLECTION.new TextLiteral("bp_partition_filter_name", "Partition directories");
	public static final TextLiteral BP_PARTITION_FILTER_DESC = COLLECTION.new TextLiteral("bp_partition_filter_desc", "Partition folders (named KEY=VALUE) to walk: patterns as for the include filter. Empty: all. The partitions of one key are merged into one folder.");
	public static final TextLiteral ERR_INVALID_FORMAT = COLLECTION.new TextLiteral("err_invalid_format", "The file {0} has no metadata that can be read.");
	/**
	 * {0} is the file and {1} is the format name, filled into "not a valid {1} file"; with JSON,
	 * the text reads "not a valid JSON file".
	 */
	public static final TextLiteral WRONG_FILE_FORMAT = COLLECTION.new TextLiteral("wrong_file_format", "The file {0} is not a valid {1} file.");
	public static final TextLiteral MSG_TEST_EXECUTED = COLLECTION.new TextLiteral("msg_test_executed", "Testing the options.");
	public static final TextLiteral MSG_STARTING_IMPORT = COLLECTION.new TextLiteral("msg_starting_import", "Starting the import.");
	/**
	 * Four counts in a fixed order: {0} folders, {1} files walked, {2} imported and {3} taken from
	 * the cache.
	 */
	public static final TextLiteral MSG_FILES_WALKED = COLLECTION.new TextLiteral("msg_files_walked", "Walked {0} folders and {1} files ({2} imported, {3} from the cache).");
}
