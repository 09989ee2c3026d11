package MITI.bridges.hive.Import;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.hive.Import.database.metadata.FilterValidator;
import MITI.bridges.hive.Import.database.metadata.HiveStreamingLoader;
import MITI.bridges.hive.Import.database.multimodel.IMultiModelBridge;
import MITI.bridges.hive.Import.database.multimodel.IMultiModelDatabaseImporter;
import MITI.bridges.hive.Import.database.multimodel.IMultiModelDirectoryImporter;
import MITI.bridges.hive.Import.database.multimodel.ModelItemImporter;
import MITI.bridges.hive.Import.objects.Classifier;
import MITI.bridges.hive.Import.objects.Feature;
import MITI.bridges.hive.Import.objects.Schema;
import MITI.bridges.hive.Import.objects.SqlText;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.DualModelImport;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MiscParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The worker of the Hive, Hive metastore and Impala imports. A bridge gives its options, its database importer
 * and its model item importer; this class runs them. The schemas (Hive databases) imported are those the
 * schema filter keeps: a single model holds them all as database schemas; a multi-model (-multiModel) has a
 * folder and a store content per schema, whose model the item importer takes from the cache, updated with
 * the tables added, dropped or named in the listener folder since, or reads anew.
 */
public abstract class ImportBridge extends JavaBridge implements DualModelImport, ModelTest, Browse, IMultiModelBridge, IMultiModelDirectoryImporter {

	/** The native type of the store content of a schema (and the kind of its cache files) */
	public static final String DATABASE_TYPE = "DATABASE";

	protected HiveImportOptions options;

	/** The worker's name; the database importer of a Hive distribution is chosen by it */
	protected String bridgeName = getClass().getSimpleName();

	protected abstract HiveImportOptions createOptions(BridgeOptions options) throws MIRException;

	protected abstract boolean isSchemaParameter(String parameterId);

	public abstract DatabaseImporter getDatabaseImporter() throws MIRException;

	public abstract String getSystemType();

	protected abstract ModelItemImporter getHiveModelImporter();

	/** @return the JDBC driver classes to try, in order */
	protected String[] getJdbcDriverClassNamesList() {
		return new String[] { "org.apache.hive.jdbc.HiveDriver", "com.databricks.client.jdbc.Driver" };
	}

	public HiveImportOptions getOptions() {
		return options;
	}

	/**
	 * @return the options of a HiveServer2 connection: URL, user, password, Kerberos keytab and proxy user
	 *         (the Kerberos configuration file, when given, becomes java.security.krb5.conf), schema filter,
	 *         SerDe jars and worker threads
	 */
	protected HiveImportOptions createHiveConnectionOptions(BridgeOptions bridgeOptions) throws MIRException {
		String kerberosConfigFile = bridgeOptions.getValue(MBI_APCHHIVE.BP_KERBEROS_CONFIG_FILE, false);
		if (!kerberosConfigFile.isEmpty()) {
			System.setProperty("java.security.krb5.conf", kerberosConfigFile);
		}
		HiveImportOptions importOptions = new HiveImportOptions(getJdbcDriverClassNamesList(), bridgeOptions.getValue(MBI_APCHHIVE.BP_HIVE_URL, false),
				bridgeOptions.getValue(MBI_APCHHIVE.BP_KERBEROS_KEYTAB_FILE, false), bridgeOptions.getValue(MBI_APCHHIVE.BP_HIVE_USER, false),
				bridgeOptions.getValue(MBI_APCHHIVE.BP_KERBEROS_USER_PROXY, false), bridgeOptions.getValue(MBI_APCHHIVE.BP_PASSWORD, false));
		importOptions.setSchemasText(bridgeOptions.getValue(MBI_APCHHIVE.BP_HIVE_SCHEMA, false));
		importOptions.setSerDeJars(bridgeOptions.getValue(MBI_APCHHIVE.BP_HIVE_SERDE_JARS, false));
		importOptions.setMaxWorkerThreads(bridgeOptions.getValue(BLIB.BP_WORKER_THREADS, false));
		return importOptions;
	}

	/** Hive keeps database names in lower case: so is the schema filter. */
	protected void preProcessSchemaOption() {
		options.setSchemasText(options.getSchemasText().trim().toLowerCase());
	}

	protected void setMiscellaneous(BridgeOptions bridgeOptions, HiveImportOptions importOptions) throws MIRException {
		importOptions.setMiscParams(MiscParams.parse(bridgeOptions.getValue(MBI_APCHHIVE.BP_MISCELLANEOUS, false)));
	}

	/** @return the schemas of the server that the schema filter keeps */
	protected Set<String> getSchemaNames(DatabaseImporter importer) throws MIRException {
		return new FilterValidator(options.getSchemasText(), false).validateSchema(importer, false);
	}

	@Override
	public boolean test(BridgeOptions bridgeOptions) throws MIRException {
		options = createOptions(bridgeOptions);
		DatabaseImporter importer = getDatabaseImporter();
		importer.getDatabaseEnvironment();
		importer.close();
		return true;
	}

	@Override
	public MIRStoreModel run(BridgeOptions bridgeOptions) throws MIRException {
		return runSingleModelImport(bridgeOptions);
	}

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions bridgeOptions, MIRMixManager manager) throws MIRException {
		return runMultiModelImport(bridgeOptions, manager);
	}

	/** @return one store model of every schema that the filter keeps */
	public MIRStoreModel runSingleModelImport(BridgeOptions bridgeOptions) throws MIRException {
		options = createOptions(bridgeOptions);
		DatabaseImporter importer = getDatabaseImporter();
		try {
			importer.getDatabaseEnvironment();
			MIRStoreModel model = newModel(importer.getHostName(), importer);
			for (String schema : getSchemaNames(importer)) {
				loadObjects(importer.subLoader(schema), model);
			}
			return model;
		} finally {
			importer.close();
		}
	}

	/** @return a directory with a folder and a store content per schema that the filter keeps */
	public MIRDirectoryStructureModel runMultiModelImport(BridgeOptions bridgeOptions, MIRMixManager manager) throws MIRException {
		options = createOptions(bridgeOptions);
		DatabaseImporter importer = (DatabaseImporter) loadMetadata(null);
		try {
			MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
			directory.setName(importer.getHostName());
			MIMBCache cache = new MIMBCache(bridgeName, options.getConnectionString() + ";" + options.getUser(), 1, 0);
			ModelItemImporter itemImporter = getHiveModelImporter();
			JdbcSqlFilterPrinter tablePrinter = options.getTablePrinter();
			for (String schema : getSchemaNames(importer)) {
				// the rerun of a database with new tables leaves a filter of their names: the next one reads through the user's
				options.setTablePrinter(tablePrinter);
				itemImporter.createDirectoryStructureNode(manager, cache, directory, schema, DATABASE_TYPE, importer.subLoader(schema));
			}
			itemImporter.summarizeModelConnections(manager, directory, 2);
			return directory;
		} finally {
			importer.close();
		}
	}

	/** @return the database importer, connected */
	@Override
	public IMultiModelDatabaseImporter loadMetadata(Object parameters) throws MIRException {
		DatabaseImporter importer = getDatabaseImporter();
		importer.getDatabaseEnvironment();
		return importer;
	}

	/** Adds to the model of the content the tables that the importer reads now (with the table filter of the options). */
	public void updateMultiModel(IMultiModelDatabaseImporter importer, MIRStoreContent storeContent, MIRStoreModel model) throws MIRException {
		loadObjects(((HiveStreamingLoader) importer).subLoader(storeContent.getName()), model);
	}

	/** Data profiling of the import is not read from here: the data quality run does it. */
	@Override
	public void importProfilingData(IMultiModelDatabaseImporter importer, MIRStoreModel model) {
		BLIB.DBG_DEBUG.log("No profiling data imported with the model " + model.getName());
	}

	@Override
	public Set<String> getInternalConnections() {
		return Collections.emptySet();
	}

	@Override
	public MIRStoreModel createMultiModel(IMultiModelDatabaseImporter objectLoader, MIRStoreContent storeContent) throws MIRException {
		return loadMultiModel((HiveStreamingLoader) objectLoader, storeContent);
	}

	@Override
	public MIRStoreModel loadMultiModel(HiveStreamingLoader objectLoader, MIRStoreContent storeContent) throws MIRException {
		MIRStoreModel model = newModel(storeContent.getName(), objectLoader);
		loadObjects(objectLoader, model);
		return model;
	}

	private MIRStoreModel newModel(String name, HiveStreamingLoader loader) {
		MIRStoreModel model = new MIRStoreModel();
		model.setName(name);
		model.setSystemType(getSystemType());
		model.setSystemMajorVersion(loader.getStrVersion());
		model.addMetadataOrigin(generateMetadataOrigin());
		return model;
	}

	/**
	 * Adds what the loader reads to the model: a database schema per schema, a class per table and an SQL view
	 * entity per view (with its text), typed columns (a partition key with that native type); a table already
	 * in the model is replaced.
	 */
	protected void loadObjects(HiveStreamingLoader loader, MIRStoreModel model) throws MIRException {
		Map<String, MIRClassifier> classifiers = new HashMap<String, MIRClassifier>();
		for (Schema o; (o = loader.getNextSchema()) != null;) {
			if (model.getDataPackage(o.getName()) == null) {
				MIRDatabaseSchema schema = new MIRDatabaseSchema();
				schema.setName(o.getName());
				schema.setNativeId(o.getName());
				schema.setDescription(o.getComment());
				model.addDataPackage(schema);
			}
		}
		for (Classifier o; (o = loader.getNextClassifier()) != null;) {
			MIRDataPackage schema = model.getDataPackage(o.getSchemaName());
			if (schema == null) {
				continue;
			}
			MIRNamespaceElement old = schema.getNamespaceElement(o.getName());
			if (old != null) {
				old.delete();
			}
			MIRClassifier classifier = o.isView() ? new MIRSQLViewEntity() : new MIRClass();
			classifier.setName(o.getName());
			classifier.setNativeId(o.getSchemaName() + "." + o.getName());
			classifier.setNativeType(o.getNativeType());
			classifier.setDescription(o.getComment());
			schema.addNamespaceElement(classifier);
			classifiers.put(o.getSchemaName() + "." + o.getName(), classifier);
		}
		MIRDataTypeConverter converter = loader.getTypeConverter();
		for (Feature o; (o = loader.getNextFeature()) != null;) {
			MIRClassifier classifier = classifiers.get(o.getSchemaName() + "." + o.getClassifierName());
			if (classifier == null) {
				continue;
			}
			MIRFeature feature = classifier instanceof MIRClass ? new MIRAttribute() : new MIRSQLViewAttribute();
			feature.setName(o.getName());
			feature.setPosition((short) o.getPosition());
			feature.setOptional(o.isNullable());
			feature.setDescription(o.getComment());
			if (o.isPartitionKey()) {
				feature.setNativeType("PARTITION KEY");
			}
			MIRDerivedType type = converter.getImportType(o.getTypeName(), o.getLength(), o.getScale(), "");
			model.addType(type);
			feature.addType(type);
			classifier.addFeature(feature);
		}
		for (SqlText o; (o = loader.getNextSqlText()) != null;) {
			MIRClassifier classifier = classifiers.get(o.getSchemaName() + "." + o.getName());
			if (classifier instanceof MIRSQLViewEntity) {
				((MIRSQLViewEntity) classifier).setViewStatement(o.getSqlText());
			}
		}
	}

	/** Lists the schemas (Hive databases) of the server, each as a store content whose native id is its name. */
	@Override
	public MIRDirectoryStructureModel browse(String path, BridgeOptions bridgeOptions) throws MIRException {
		options = createOptions(bridgeOptions);
		DatabaseImporter importer = getDatabaseImporter();
		try {
			MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
			directory.setName(importer.getHostName());
			for (String name : importer.getAllSchemaNames()) {
				MIRStoreContent content = new MIRStoreContent();
				content.setName(name);
				content.setNativeId(name);
				content.setNativeType(DATABASE_TYPE);
				directory.addFolderContent(content);
			}
			return directory;
		} finally {
			importer.close();
		}
	}
}
