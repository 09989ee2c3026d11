package MITI.bridges.json.database.common;

import MITI.MIRException;
import MITI.bridges.filesystem.DirectoryStructureBuilder;
import MITI.bridges.filesystem.ImportBridge;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.bridges.filesystem.walker.FilesIterator;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.json.database.common.nosql.JsonNoSqlDbDocumentsLoader;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRJsonCommon.MBI_JSONCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;

/**
 * The base of the JSON document database imports: it writes the documents of the databases (or
 * collections) as JSON files into a folder (a temporary one, or the -backup folder; with -restore it
 * reads the files a backup wrote), then crawls that folder with the file system crawler, each file
 * imported by the JSON import into a directory structure named after the server (the model root).
 */
public abstract class JsonDatabaseImportBridgeCommon extends ImportBridge {

	/** The folder of the JSON files crawled. */
	private File jsonDir;

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException {
		MBI_FILEMCOM.MSG_STARTING_IMPORT.log();
		init(options);
		this.manager = manager;
		JsonDatabaseImportOptionsCommon jsonOptions = (JsonDatabaseImportOptionsCommon) getOptions();
		// the root is named before the loader may change the options
		String rootName = getDirectoryStructureModelRootName();
		jsonDir = getJsonTempDir(jsonOptions);
		try {
			exportDatabaseJson(jsonDir, jsonOptions);
			directoryBuilder = new DirectoryStructureBuilder(null, generateMetadataOrigin(), rootName, jsonOptions) {

				// The folders below the JSON folder only; the root folder stands for it, as the substitute names it
				private final int jsonDirNames = jsonDir.toPath().toAbsolutePath().getNameCount();

				@Override
				public void addContent(List<String> names, MIRStoreContent content) {
					content.setNativeId(jsonOptions.substitutePath(content.getNativeId()));
					content.setName(getContentName(content.getName()));
					super.addContent(names.subList(jsonDirNames, names.size()), content);
				}
			};
			loadMetadata();
			directoryBuilder.buildFakeRootFolder();
		} finally {
			deleteTempDirectory();
		}
		return directoryBuilder.getDirectory();
	}

	/** Crawls the JSON folder: each file's model through the JSON import. */
	@Override
	protected void loadMetadata() throws MIRException {
		final JsonDatabaseImportOptionsCommon jsonOptions = (JsonDatabaseImportOptionsCommon) getOptions();
		fileSystemProcessor = new FileSystemProcessor("file", jsonOptions.getMisc(), logger, this) {
			@Override
			public MIRStoreModel process(Path file, Configuration configuration) throws MIRException {
				MIRStoreModel model = super.process(file, configuration);
				postProcessModel(model, file.toString());
				return model;
			}
		};
		filesIterator = new FilesIterator(fileSystemProcessor, directoryBuilder, jsonOptions, config);
		filesIterator.iterate(jsonDir.toURI().toString());
		filesIterator.printStatistic();
	}

	/** @return the name of the store content of a JSON file (named fileName) */
	protected String getContentName(String fileName) {
		return fileName;
	}

	/** Lets a subclass mend the model that the JSON import built from the file at filePath. */
	protected void postProcessModel(MIRStoreModel model, String filePath) {
	}

	/** Writes the JSON files of the databases (or collections) that the options select into targetDir. */
	protected abstract void exportDatabaseJson(File targetDir, JsonDatabaseImportOptionsCommon options) throws MIRException;

	/** @return the name of the directory structure's root (the server) */
	protected abstract String getDirectoryStructureModelRootName();

	/** @return the bridge's name, as messages give it */
	protected abstract String getBridgeName();

	/** @return whether the server answers with the options given */
	protected abstract boolean testConnection();

	/** @return the kind of system read: its JSON files */
	public String getSystemType() {
		return "FILE";
	}

	/**
	 * Tests the connection: the options are read, then the server asked; with -restore (no server), whether
	 * the folder to restore is there.
	 */
	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		init(options);
		deleteTempDirectory();
		MBI_JSONCOM.MSG_TEST_EXECUTED.log();
		JsonDatabaseImportOptionsCommon jsonOptions = (JsonDatabaseImportOptionsCommon) getOptions();
		if (jsonOptions.isRestore() ? !new File(jsonOptions.getDatabaseJsonSamplesPath()).isDirectory() : !testConnection()) {
			MBI_JSONCOM.MSG_CONNECTION_TEST_FAILED.log();
			return false;
		}
		MBI_JSONCOM.MSG_CONNECTION_TEST_SUCCESSED.log();
		return true;
	}

	/** Makes the temporary folder into which the JSON files are written (its root folder). */
	protected void createJsonOutputTempDirectory(JsonDatabaseImportOptionsCommon options) throws MIRException {
		try {
			File temp = Files.createTempDirectory(getBridgeName() + "-json").toFile();
			// a run deletes it with its files; a test or browse leaves it empty
			temp.deleteOnExit();
			options.setFolderRootPath(temp.toString());
		} catch (IOException e) {
			throw new MIRException("Cannot make a temporary folder: " + e.getMessage(), e);
		}
	}

	/** @return the folder of the JSON files: the -backup or -restore one, else the temporary one */
	protected File getJsonTempDir(JsonDatabaseImportOptionsCommon options) {
		String samples = options.getDatabaseJsonSamplesPath();
		File dir = new File(samples == null ? options.getRootFolderPath() : samples);
		dir.mkdirs();
		return dir;
	}

	/**
	 * @return the collections of the current database (dbName) that the collections filter keeps (all of
	 *         them when it is empty); a name of the database's own is read as a collection's, with a warning
	 */
	protected Set<String> validateSchemaOption(JsonNoSqlDbDocumentsLoader loader, int dbCount, String dbName)
			throws MIRException {
		JsonDatabaseImportOptionsCommon options = (JsonDatabaseImportOptionsCommon) getOptions();
		SqlFilterPrinter filter = options.getCollectionsPrinter() != null ? options.getCollectionsPrinter()
				: new JdbcSqlFilterPrinter(new SqlFilterParser(options.getCollections()), SqlFilterPrinter.TargetType.Schema);
		Set<String> kept = new TreeSet<String>();
		for (String collection : loader.getAllCollectionsNames()) {
			if (filter.isPrinted(dbName, collection)) {
				kept.add(collection);
				if (collection.equals(dbName) && !filter.isEmpty()) {
					MBI_JSONCOM.WRN_COLLECTION_NAME_CONFLICT.log(collection, "collection");
				}
			}
		}
		BLIB.DBG_DEBUG.log("Database '" + dbName + "' (" + dbCount + " selected): collections " + kept);
		return kept;
	}

	/** Readies the export of the JSON of the profiled objects; the paths of their files (none here). */
	protected Map<String[], String> preProfileHook(DataQualityOptions profileOptions) throws MIRException {
		return Collections.emptyMap();
	}

	/** Deletes the temporary folder (the -backup one is kept). */
	private void deleteTempDirectory() {
		String temp = getOptions().getRootFolderPath();
		if (temp == null || !new File(temp).exists()) {
			return;
		}
		try (Stream<java.nio.file.Path> paths = Files.walk(new File(temp).toPath())) {
			paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		} catch (IOException e) {
			BLIB.DBG_DEBUG.log("Cannot delete " + temp + ": " + e.getMessage());
		}
	}
}
