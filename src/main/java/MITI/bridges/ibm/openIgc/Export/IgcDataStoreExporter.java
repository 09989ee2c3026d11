/*
 * Turns each store model reached from a multi-model's contents into one asset document.
 * getAssetDocuments loads the model of every store content and passes it, with the connection
 * mapping stored under the content's name, to getAssetDocument. That method adds a host, then a
 * database, then one schema asset per distinct schema name, then each table or view followed by
 * its columns, each asset referring to its parent. Every name is picked through either: the
 * mapping first, then this exporter's fields, then names taken from the model.
 */
package MITI.bridges.ibm.openIgc.Export;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The exporter of data store (and BI) models: a document per store model of the multi-model (in its folders
 * too), in the catalog's own classes: host, database, database_schema, database_table (view for a SQL view)
 * and database_column; a join is no table. The host, database and schema come from the connection mapping of
 * the model's content, else from the options, else from the model (its name; a table's schema is the database
 * schema that imports it, else its package when named).
 */
public class IgcDataStoreExporter extends IgcExporter {

	/**
	 * Used when the mapping's host is null or empty; when this is empty too, the model's name is
	 * used.
	 */
	private final String hostName;

	private final String databaseName;

	/**
	 * Unlike host and database, an empty value here does not go straight to the model name: each
	 * table then tries its own database schema, package and model name.
	 */
	private final String schemaName;

	public IgcDataStoreExporter(String installDir, String url, String login, String password, String hostName,
			String databaseName, String schemaName) {
		super(installDir, url, login, password);
		this.hostName = hostName;
		this.databaseName = databaseName;
		this.schemaName = schemaName;
	}

	@Override
	protected List<AssetDocument> getAssetDocuments(MIRDirectoryStructureModel model, MIRMixCache mixCache,
			HashMap<String, MIRIbmOpenIgcExport.ConnectionMapEntry> connectionMaps, MIRIbmOpenIgcExport.eSrcTool srcTool) throws MIRException {
		// A content whose loaded model is not a store model adds no document.
		List<AssetDocument> documents = new ArrayList<AssetDocument>();
		for (MIRContent content : MIRMixManager.contents(model)) {
			if (content instanceof MIRStoreContent) {
				MIRModel storeModel = mixCache.loadModel((MIRStoreContent) content);
				if (storeModel instanceof MIRStoreModel) {
					documents.add(getAssetDocument((MIRStoreModel) storeModel, connectionMaps.get(content.getName())));
				}
			}
		}
		return documents;
	}

	/**
	 * Example: either("", "sales") and either(null, "sales") give "sales"; either(null, null)
	 * gives null.
	 */
	private static String either(String given, String other) {
		return given == null || given.isEmpty() ? other : given;
	}

	private AssetDocument getAssetDocument(MIRStoreModel model, MIRIbmOpenIgcExport.ConnectionMapEntry mapping) throws MIRException {
		AssetDocument document = new AssetDocument(model.getName());
		Asset host = document.add("host", either(mapping == null ? null : mapping.imvHostName, either(hostName, model.getName())), null, null);
		Asset database = document.add("database", either(mapping == null ? null : mapping.imvDbName, either(databaseName, model.getName())), "host", host);
		// Left null or empty when neither the mapping nor the options name a schema, so each
		// table's schema is then worked out in the loop.
		String schema = either(mapping == null ? null : mapping.imvSchemaName, schemaName);
		Map<String, Asset> schemas = new LinkedHashMap<String, Asset>();
		// The collector keeps only classifiers met during the depth traversal of the whole model.
		ObjectCollector tables = new ObjectCollector(new short[] { MIR_Object.CLASSIFIER });
		model.depthTraversal(tables);
		for (Object object : tables.getObjects()) {
			MIRClassifier table = (MIRClassifier) object;
			// Joins are classifiers too, but they get no table asset.
			if (table instanceof MIRJoin) {
				continue;
			}
			MIRObject owner = table.getParent();
			String packageName = owner instanceof MIRPackage ? owner.getName() : null;
			MIRDatabaseSchema databaseSchema = MIRBridgeLib.getDatabaseSchema(table);
			// Example: with no mapping schema and an empty option, a table with no database schema
			// inside package "sales" goes under schema "sales".
			String tableSchema = either(schema, either(databaseSchema == null ? null : databaseSchema.getName(), either(packageName, model.getName())));
			// The first table of a schema name creates its schema asset; later tables with that
			// name reuse it, so each name has one schema asset per document.
			Asset schemaAsset = schemas.computeIfAbsent(tableSchema, name -> document.add("database_schema", name, "database", database));
			Asset tableAsset = document.add(table instanceof MIRSQLViewEntity ? "view" : "database_table", table.getName(), "database_schema", schemaAsset);
			tableAsset.attribute("short_description", table.getDescription());
			for (MIRFeature feature : table.getFeatureByPosition()) {
				// The column's parent reference is named after its table's class, "view" or
				// "database_table".
				Asset column = document.add("database_column", feature.getName(), tableAsset.assetClass, tableAsset);
				column.attribute("data_type", feature.getType() == null ? null : feature.getType().getName());
				// The position is always written, since String.valueOf never gives an empty
				// string; a null or empty type or description is left out by attribute.
				column.attribute("position", String.valueOf(feature.getPosition()));
				column.attribute("short_description", feature.getDescription());
			}
		}
		return document;
	}
}
