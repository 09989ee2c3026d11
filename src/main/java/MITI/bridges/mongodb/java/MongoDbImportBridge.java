package MITI.bridges.mongodb.java;

import MITI.MIRException;
import MITI.bridges.file.common.utils.FileNameParser;
import MITI.bridges.filesystem.ImportOptions;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.bridges.json.database.common.nosql.JsonNoSqlDbBridgeCommon;
import MITI.bridges.json.database.common.nosql.JsonNoSqlDbDocumentsLoader;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRMongoDB.MBI_MONGODB;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;

import java.util.Set;

/**
 * The MongoDB import: the sampled documents of each collection of the selected databases are written to
 * a JSON file (Database/collection.json), whose model the JSON import builds; a store content per
 * collection, in a folder per database.
 */
public class MongoDbImportBridge extends JsonNoSqlDbBridgeCommon {

	private MongoDbImportOptions options;

	@Override
	protected void createOptions(BridgeOptions bridgeOptions) throws MIRException {
		options = new MongoDbImportOptions();
		options.setHost(bridgeOptions.getValue(MBI_MONGODB.BP_HOST, false));
		options.setUser(bridgeOptions.getValue(MBI_MONGODB.BP_USER, false));
		options.setPassword(bridgeOptions.getValue(MBI_MONGODB.BP_PASSWORD, false));
		options.setAuthenticationDatabaseName(bridgeOptions.getValue(MBI_MONGODB.BP_AUTH_DB, false));
		options.setReplicaName(bridgeOptions.getValue(MBI_MONGODB.BP_REPLICA_SET, false));
		options.setOverrideUrl(bridgeOptions.getValue(MBI_MONGODB.BP_URL, false));
		options.setDatabasesFilter(bridgeOptions.getValue(MBI_MONGODB.BP_DATABASE, false));
		options.setCollections(bridgeOptions.getValue(MBI_MONGODB.BP_COLLECTIONS, false));
		options.setSampleDocumentsNumber(bridgeOptions.getValue(MBI_MONGODB.BP_SAMPLE_SIZE, false));
		createJsonOutputTempDirectory(options);
		options.setMiscellaneous(bridgeOptions.getValue(MBI_MONGODB.BP_MISCELLANEOUS, false));
	}

	@Override
	protected ImportOptions getOptions() {
		return options;
	}

	/** @return the loader, with the databases and their collections listed (its collections are read from that list) */
	@Override
	protected JsonNoSqlDbDocumentsLoader createDocumentsLoader(JsonDatabaseImportOptionsCommon currentOptions)
			throws MIRException {
		MongoDbImporter importer = new MongoDbImporter(currentOptions);
		importer.getValidatedDatabases();
		importer.getValidatedCollections();
		return importer;
	}

	@Override
	protected void postProcessModel(MIRStoreModel model, String filePath) {
		MongoStoreModelPostProcessor.postProcess(model, filePath);
	}

	/** @return the collection's name: the file's without .json */
	@Override
	protected String getContentName(String fileName) {
		return FileNameParser.parse(fileName).getFileName();
	}

	/** @return whether the server lists its databases, the first of them then taken as the current one */
	@Override
	protected boolean testConnection() {
		try {
			MongoDbImporter importer = (MongoDbImporter) createDocumentsLoader(options);
			Set<String> databases = importer.getValidatedDatabases();
			importer.switchDatabase(databases.isEmpty() ? "admin" : databases.iterator().next());
			return importer.testConnection();
		} catch (Exception e) {
			BLIB.DBG_DEBUG.log(e.getMessage());
			return false;
		}
	}

	/** Lists the databases, a store content each. */
	@Override
	public MIRDirectoryStructureModel browse(String rootFolderType, BridgeOptions bridgeOptions) throws MIRException {
		init(bridgeOptions);
		MIRDirectoryStructureModel dsm = new MIRDirectoryStructureModel();
		dsm.setName(getDirectoryStructureModelRootName());
		dsm.setImportDate(MIRDate.getCurrentDate());
		MIRMetadataOrigin origin = generateMetadataOrigin();
		origin.setProfileId(ProfileIds.RDBMS_RELATIONAL_DATABASE__BROWSING);
		dsm.addMetadataOrigin(origin);
		for (String database : new MongoDbImporter(options).getValidatedDatabases()) {
			MIRStoreContent content = new MIRStoreContent();
			content.setName(database);
			content.setNativeId(database);
			content.setNativeType(rootFolderType);
			dsm.addFolderContent(content);
		}
		return dsm;
	}

	/** @return the host, or the connection URL when no host is given */
	@Override
	protected String getDirectoryStructureModelRootName() {
		return options.getHost().isEmpty() ? options.getOverrideUrl() : options.getHost();
	}

	@Override
	protected String getBridgeName() {
		return "MongoDb";
	}
}
