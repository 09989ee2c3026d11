package MITI.bridges.jdbc4.Import.database;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.DualModelImport;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.jdbc4.Import.DataIntegration.DiOperationHelper;
import MITI.bridges.jdbc4.Import.backup.BackupStreamReader;
import MITI.bridges.jdbc4.Import.backup.BackupStreamWriter;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.DirectoryImporterAbstract;
import MITI.bridges.jdbc4.Import.database.multimodel.IMultiModelBridge;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The worker of a database import. A bridge gives its options (createOptions), its database importer, its
 * model processor and its directory importer; this class runs them: a single model of the first catalog, or
 * a directory with a model per schema. With -backup folder, what is read is also written as CSV files in
 * the folder; with -restore folder, those files are read instead of the database. It also tests the
 * connection and browses the catalogs or schemas.
 */
public abstract class ImportBridge extends JavaBridge implements DualModelImport, ModelTest, Browse, IMultiModelBridge {

	protected ImportOptions options;

	/** Set when the Host parameter held a whole JDBC URL. */
	protected boolean isProvidedFullQualifiedURL = false;

	protected boolean IsBrowseMode = false;

	/** The product name and version of the database of this run, once asked. */
	private String[] databaseInfo;

	protected abstract ImportOptions createOptions(BridgeOptions options) throws MIRException;

	/**
	 * @param catalog the catalog of the options (the first one given), which a bridge of several projects
	 *            connects to
	 * @return the importer of the database (it connects on its first call)
	 */
	public abstract DatabaseImporter getDatabaseImporter(String catalog) throws MIRException;

	protected abstract DirectoryImporterAbstract getDirectoryImporter(BridgeOptions options, StreamingLoader loader) throws MIRException;

	protected ModelProcessor getSingleModelProcessor(ImportOptions options) {
		return new ModelProcessor(options);
	}

	/**
	 * @return the parts joined (null parts left out); when the host part (the second) is a whole JDBC URL, that URL
	 */
	protected String buildJdbcUrl(String... parts) {
		if (parts.length > 1 && parts[1] != null && parts[1].startsWith("jdbc:")) {
			isProvidedFullQualifiedURL = true;
			return parts[1];
		}
		StringBuilder url = new StringBuilder();
		for (String part : parts) {
			if (part != null) {
				url.append(part);
			}
		}
		return url.toString();
	}

	protected void printJdbcUrlConstructedLogMessage(String url) {
		BLIB.DBG_DEBUG.log("JDBC URL: " + url);
	}

	/**
	 * Reads the options that every database import has: import indexes, import stored procedure details.
	 */
	protected void initCommonOptions(ImportOptions options, BridgeOptions bridgeOptions) throws MIRException {
		options.setImportIndexes(bridgeOptions.getBooleanValue(MBI_JDBC4.BP_IMPORT_INDEXES));
		options.setImportStoredProcedures(bridgeOptions.getBooleanValue(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS));
	}

	/** Sets the Schema and Tables filters. */
	protected void createFilters(ImportOptions options, String schema, String tables) {
		options.setSchemasFilter(new SqlFilterPrinter(new SqlFilterParser(schema), SqlFilterPrinter.TargetType.Schema));
		options.setTableFilter(new SqlFilterPrinter(new SqlFilterParser(tables), SqlFilterPrinter.TargetType.Table));
	}

	/** @return whether the parameter browsed is the schema one */
	protected boolean isSchemaParameter(String parameterId) {
		return parameterId.equals(MBI_JDBC4.BP_SCHEMA_GENERIC.getParameterId());
	}

	/** @return whether the parameter browsed is the catalog (database) one */
	protected boolean isCatalogParameter(String parameterId) {
		return parameterId.equals("Database");
	}

	/** @return whether the URL asks for SSL */
	protected boolean getSSLOption(String url) {
		return false;
	}

	protected BackupStreamWriter getBackupStreamWriter(File folder, StreamingLoader loader) throws MIRException {
		return new BackupStreamWriter(folder, loader);
	}

	protected BackupStreamReader getBackupStreamReader(File folder) throws MIRException {
		return new BackupStreamReader(folder);
	}

	/**
	 * @return the loader of the import: the database, wrapped by a backup writer with -backup; the backup
	 *         folder alone with -restore
	 */
	protected StreamingLoader getLoader() throws MIRException {
		String restore = options.getMiscFolder("-restore");
		if (restore != null) {
			return getBackupStreamReader(new File(restore));
		}
		StreamingLoader loader = getDatabaseImporter(options.getCatalog());
		String backup = options.getMiscFolder("-backup");
		return backup == null ? loader : getBackupStreamWriter(new File(backup), loader);
	}

	/**
	 * Tells the processor the bridge and the database it builds models of, asked of the database once a run (asking
	 * again would switch the options of a bridge of several projects back to the first one).
	 */
	public void initProcessor(ModelProcessor processor) throws MIRException {
		if (databaseInfo == null) {
			databaseInfo = new String[] { "", "" };
			if (options.getMiscFolder("-restore") == null) {
				DatabaseImporter importer = getDatabaseImporter(options.getCatalog());
				databaseInfo[0] = importer.getDatabaseEnvironment().getProductName();
				databaseInfo[1] = importer.getDatabaseEnvironment().getProductVersion();
			}
		}
		processor.setDatabaseInfo(getClass().getSimpleName(), databaseInfo[0], databaseInfo[1]);
	}

	/**
	 * Completes a model once it is in its content: with Import stored procedure details, an operation model
	 * (data lineage) per stored procedure, beside the model's content.
	 *
	 * @param catalogModel whether the model holds a whole catalog (its operations go in a folder per schema)
	 */
	public void postProcessModel(MIRMixManager manager, MIMBCache cache, MIRStoreModel model, boolean catalogModel, SchemaChecksumData checksum) throws MIRException {
		postProcessModel(manager, cache, model, new DiOperationHelper(this, catalogModel), checksum);
	}

	/** Completes a model as above, its operation models made by that helper (which may parse other languages). */
	public void postProcessModel(MIRMixManager manager, MIMBCache cache, MIRStoreModel model, DiOperationHelper operationHelper, SchemaChecksumData checksum) throws MIRException {
		if (options.isImportStoredProcedures()) {
			operationHelper.processOperations(manager, cache, model, new LinkedHashMap<MIRContent, Map<String, short[]>>(), null, model.getName() + "/", checksum);
		}
	}

	@Override
	public MIRStoreModel run(BridgeOptions bridgeOptions) throws MIRException {
		options = createOptions(bridgeOptions);
		databaseInfo = null;
		StreamingLoader loader = getLoader();
		try {
			ModelProcessor processor = getSingleModelProcessor(options);
			initProcessor(processor);
			processor.process(loader);
			MIRStoreModel model = processor.getModel();
			if (model == null) {
				model = new MIRStoreModel();
				model.setName(options.getCatalog());
			}
			return model;
		} finally {
			loader.close();
		}
	}

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions bridgeOptions, MIRMixManager manager) throws MIRException {
		options = createOptions(bridgeOptions);
		// -cache.clear makes the operation models again too, not only the schemas' models
		MIMBCache.setResetXmiCache(options.getMiscParams().contains("-cache.clear"));
		databaseInfo = null;
		StreamingLoader loader = getLoader();
		try {
			return getDirectoryImporter(bridgeOptions, loader).importDirectory(this, options, loader, manager);
		} finally {
			loader.close();
		}
	}

	@Override
	public boolean test(BridgeOptions bridgeOptions) throws MIRException {
		options = createOptions(bridgeOptions);
		if (options.getMiscFolder("-restore") == null) {
			getDatabaseImporter(options.getCatalog()).close();
		}
		return true;
	}

	/**
	 * Lists the values of the parameter browsed: the catalogs of the server, or the schemas of the catalog;
	 * each as a store content whose native id is the value.
	 */
	@Override
	public MIRDirectoryStructureModel browse(String path, BridgeOptions bridgeOptions) throws MIRException {
		IsBrowseMode = true;
		options = createOptions(bridgeOptions);
		DatabaseImporter importer = getDatabaseImporter(options.getCatalog());
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		directory.setName(options.getServerName());
		try {
			if (isSchemaParameter(path)) {
				buildSchemaBrowse(bridgeOptions, importer, directory);
			} else if (isCatalogParameter(path)) {
				for (String name : importer.getCatalogNames()) {
					createContent(name, name, "DATABASE", directory);
				}
			}
		} finally {
			importer.close();
		}
		return directory;
	}

	/** Adds a store content per schema of the catalog to the browse result. */
	protected void buildSchemaBrowse(BridgeOptions bridgeOptions, DatabaseImporter importer, MIRDirectoryStructureModel directory) throws MIRException {
		for (Schema schema : importer.getSchemas()) {
			createContent(schema.getName(), schema.getName(), "SCHEMA", directory);
		}
	}

	/** Adds to the browse result a store content of that name, native id (the value) and type. */
	protected void createContent(String name, String nativeId, String type, MIRDirectoryStructureModel directory) {
		MIRStoreContent content = new MIRStoreContent();
		content.setName(name);
		content.setNativeId(nativeId);
		content.setNativeType(type);
		directory.addFolderContent(content);
	}
}
