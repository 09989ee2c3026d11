/*
 * Imports Amazon Athena metadata over its JDBC driver, building one model per schema.
 * createOptions turns the bridge parameters into a JDBC URL and filters. The inner importer loads
 * features through the inherited JDBC code and drops their comments unless asked for. On the first
 * load with locations on, it also reads every table's location into the locations map. The
 * directory importer's post-processing then turns those locations into store connections of each
 * finished schema model, so loading must fill the map before models are post-processed.
 */
package MITI.bridges.jdbc4.Import.database.athena;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.DualModelImport;
import MITI.bridges.jdbc4.Import.cache.ModelCacheManager;
import MITI.bridges.jdbc4.Import.database.SchemaChecksumData;
import MITI.bridges.jdbc4.Import.database.athena.mimb.AthenaImportOptions;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcDatabaseImporter;
import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportBridge;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.DirectoryImporterAbstract;
import MITI.bridges.jdbc4.Import.database.multimodel.IMultiModelBridge;
import MITI.bridges.jdbc4.Import.database.multimodel.ModelItemImporter;
import MITI.bridges.jdbc4.Import.database.multimodel.SchemaBasedDirectoryImporter;
import MITI.bridges.jdbc4.Import.database.multimodel.mir.SchemaBasedModelProcessor;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.messages.MIRJdbcAmazonAthena.MBI_JDBCATHENA;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Amazon Athena import: the catalog through the driver's DatabaseMetaData, a model per schema. Column
 * comments only with -comments.import; with -location.import, each model links to an external store per
 * location (S3 folder) of its tables.
 */
public class AthenaImportBridge extends JdbcImportBridge implements DualModelImport {

	/** The tables' locations, read from the catalog. */
	private static final String LOCATIONS = "SELECT table_schema, table_name, location FROM information_schema.table_locations";

	/** schema, then table, then its location */
	private final Map<String, Map<String, String>> locations = new LinkedHashMap<String, Map<String, String>>();

	@Override
	protected ImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException {
		String region = bridgeOptions.getValue(MBI_JDBCATHENA.BP_REGION, false);
		String s3Location = bridgeOptions.getValue(MBI_JDBCATHENA.BP_S3_LOCATION, false);
		String schemas = bridgeOptions.getValue(MBI_JDBCATHENA.BP_SCHEMA, false);
		String tables = bridgeOptions.getValue(MBI_JDBC4.BP_TABLES, false);
		String url = "jdbc:awsathena://AwsRegion=" + region + ";S3OutputLocation=" + s3Location + ";";
		printJdbcUrlConstructedLogMessage(url);
		AthenaImportOptions options = new AthenaImportOptions("com.simba.athena.jdbc.Driver", url);
		options.setUser(bridgeOptions.getValue(MBI_JDBCATHENA.BP_ID, false));
		options.setPassword(bridgeOptions.getValue(MBI_JDBCATHENA.BP_SECRET, false));
		// The Schema parameter is both the list of schemas and the schema filter, while Tables
		// filters the tables.
		options.setSchemas(schemas);
		createFilters(options, schemas, tables);
		options.setMiscellaneous(bridgeOptions.getValue(MBI_JDBCATHENA.BP_MISCELLANEOUS, false));
		return options;
	}

	@Override
	public DatabaseImporter getDatabaseImporter(String miscellaneous) throws MIRException {
		// The catalog argument is not used. One importer is made per bridge from the options
		// current at its first call, and it is reused afterwards.
		if (dbImporter == null) {
			dbImporter = new AthenaDatabaseImporter(options);
		}
		return dbImporter;
	}

	@Override
	protected DirectoryImporterAbstract getDirectoryImporter(BridgeOptions bridgeOptions, StreamingLoader loader) throws MIRException {
		return new SchemaBasedDirectoryImporter() {
			@Override
			protected ModelProcessor getMultiModelProcessor(ImportOptions o) {
				return new SchemaBasedModelProcessor(o);
			}

			@Override
			protected ModelItemImporter createModelItemImporter() {
				return new ModelItemImporter(bridge, this, false) {
					@Override
					protected void modelPostProcess(IMultiModelBridge bridge, MIRMixManager mix, MIMBCache cache, ModelCacheManager modelCacheManager,
							SchemaChecksumData checksumData, String modelId, MIRStoreContent storeContent, MIRStoreModel model) throws MIRException {
						super.modelPostProcess(bridge, mix, cache, modelCacheManager, checksumData, modelId, storeContent, model);
						if (((AthenaImportOptions) options).isLocationsImport()) {
							// The default post-processing has already run. The connections are
							// added first, so they are in the model when its external links are
							// registered.
							addLocations(model);
							registerModelExternalLinks(model, storeContent);
						}
					}
				};
			}
		};
	}

	/** Adds to the model a store connection per location of the tables of its schemas. */
	private void addLocations(MIRStoreModel model) {
		for (MIRDataPackage schema : model.getDataPackages()) {
			// Schemas with no location rows get an empty map.
			for (Map.Entry<String, String> table : locations.getOrDefault(schema.getName(), Map.of()).entrySet()) {
				if (schema.getNamespaceElement(table.getKey()) != null && model.getStoreConnection(table.getValue()) == null) {
					MIRStoreConnection connection = new MIRStoreConnection();
					connection.setName(table.getValue());
					connection.setConnection(table.getValue());
					connection.setNativeType("S3");
					model.addStoreConnection(connection);
				}
			}
		}
	}

	/**
	 * The catalog through DatabaseMetaData; column comments only with -comments.import, and the tables'
	 * locations with -location.import.
	 */
	private class AthenaDatabaseImporter extends JdbcDatabaseImporter {

		AthenaDatabaseImporter(ImportOptions options) throws MIRException {
			super(options, connectEnvironment(options));
		}

		@Override
		protected List<Feature> loadFeatures() throws SQLException {
			List<Feature> features = super.loadFeatures();
			// Comments come from the inherited loading and are cleared here unless comments import
			// is on.
			if (!((AthenaImportOptions) options).isCommentsImport()) {
				features.forEach(f -> f.setComment(null));
			}
			// The locations of all schemas are read once per bridge, on the first feature load
			// with locations on. If the query returns no rows, the map stays empty and the query
			// runs again on the next load.
			if (((AthenaImportOptions) options).isLocationsImport() && locations.isEmpty()) {
				// try-with-resources closes the statement and the result set, and a SQLException
				// goes to the caller.
				try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(LOCATIONS)) {
					while (rs.next()) {
						// Rows are grouped by schema, then by table; a repeated schema and table
						// keeps the last location read.
						locations.computeIfAbsent(rs.getString(1), k -> new LinkedHashMap<String, String>()).put(rs.getString(2), rs.getString(3));
					}
				}
			}
			return features;
		}
	}
}
