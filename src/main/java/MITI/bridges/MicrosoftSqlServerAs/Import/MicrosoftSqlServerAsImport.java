package MITI.bridges.MicrosoftSqlServerAs.Import;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import MITI.MIRException;
import MITI.bridges.MicrosoftPowerBI.Common.JsonUtil;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRMicrosoftSqlServerAs.MBC_SSASDX;
import MITI.powerquery.PowerQueryOptions;
import MITI.powerquery.PowerQueryPartitionSources;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.util.MiscParams;
import MITI.util.log.MIRLogger;

/**
 * Imports a tabular model file (.bim or .asdatabase, TMSL JSON) into one store model: each table a dimension
 * of the OLAP schema with its typed attributes and measures, each relationship a join, each data source a
 * store connection. The lineage of the model is read from its expressions: a measure's or calculated
 * column's DAX maps it to the features it names, a query partition's SQL maps the table to the source
 * tables of its data source and each column to the source columns. M (Power Query) scripts are kept as
 * text.
 */
public class MicrosoftSqlServerAsImport extends JavaBridge implements ModelImport, ModelTest {

	/** The database type the SQL of query partitions is read with. */
	private static final int DATABASE_SQL = 0;

	private final MIRLogger logger = MIRLogger.getLogger();

	private File file;

	private MIRStoreModel model;

	private TabularModelObjectCache cache;

	private final Map<String, MIRStoreConnection> connections = new TreeMap<String, MIRStoreConnection>();

	/** The number of expressions that could not be read, by connection name. */
	private final Map<String, Integer> parseErrors = new TreeMap<String, Integer>();

	private void decodeOptions(BridgeOptions options) throws MIRException {
		file = new File(options.getValue(MBC_SSASDX.BP_FILE_I, true));
		if (MiscParams.parse(options.getValue(MBC_SSASDX.BP_MISCELLANEOUS)).contains("-columns.notpropagated")) {
			PowerQueryOptions.getInstance().setPropagateColumnsToLeft(false);
		}
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		decodeOptions(options);
		return file.isFile() && file.canRead();
	}

	@Override
	public MIRStoreModel run(BridgeOptions options) throws MIRException {
		decodeOptions(options);
		MBC_SSASDX.MSG_PARSING_FILE.log(file.getPath());
		JSONObject root = JsonUtil.parseJson(file, StandardCharsets.UTF_8, logger);
		JSONObject json = root != null && root.get("model") instanceof JSONObject ? (JSONObject) root.get("model") : null;
		if (json == null) {
			throw new MIRException(MBC_SSASDX.ERR_NOT_SSAS_FILE.getMessage(file.getPath()));
		}
		MBC_SSASDX.INF_COMPATIBILITY_LEVEL.log(root.get("compatibilityLevel"), root.get("name"));
		MBC_SSASDX.MSG_PROCESSING_MODEL.log();

		model = new MIRStoreModel();
		String name = (String) root.get("name");
		model.setName(name == null || name.isEmpty() ? file.getName().replaceFirst("\\.[^.]*$", "") : name);
		model.setDescription((String) json.get("description"));
		model.setStoreType(1);
		MIRDataTypeLib.setDataStore(model, new MIRDataStoreVersion("MICROSOFT SSAS API", 1, 0, 0));
		MIROlapSchema schema = new MIROlapSchema();
		schema.setName("");
		model.addDataPackage(schema);
		cache = new TabularModelObjectCache(model);

		for (JSONObject dataSource : objects(json.get("dataSources"))) {
			importDataSource(dataSource);
		}
		// All tables, columns and measures first, so that expressions find what later tables hold.
		for (JSONObject table : objects(json.get("tables"))) {
			importTable(table, schema);
		}
		for (JSONObject table : objects(json.get("tables"))) {
			importTableLineage(table);
		}
		for (JSONObject relationship : objects(json.get("relationships"))) {
			importRelationship(relationship);
		}
		for (Map.Entry<String, Integer> errors : parseErrors.entrySet()) {
			MBC_SSASDX.MSG_PARSE_ERROR.log(errors.getKey(), errors.getValue());
		}

		model.depthTraversal(new UndefinedBaseTypeSetter(model));
		MIRBridgeLib.deleteEmptyDesignPackages(model);
		MIRTypeLib.factorizeTypes(model);

		MIRMetadataOrigin origin = generateMetadataOrigin();
		origin.setSource(file.getPath());
		model.addMetadataOrigin(origin);
		return model;
	}

	/** @return the JSON objects of an array (none for other values) */
	@SuppressWarnings("unchecked")
	public static Iterable<JSONObject> objects(Object array) {
		JSONArray objects = new JSONArray();
		if (array instanceof JSONArray) {
			for (Object o : (JSONArray) array) {
				if (o instanceof JSONObject) {
					objects.add(o);
				}
			}
		}
		return objects;
	}

	/**
	 * A data source becomes a store connection: a provider data source is read from its connection string
	 * (Data Source or Server, Initial Catalog or Database), a structured one from its connection details.
	 */
	private void importDataSource(JSONObject json) {
		String name = (String) json.get("name");
		Map<String, String> values = TabularModelUtil.parseConnectionString((String) json.get("connectionString"));
		String server = values.containsKey("data source") ? values.get("data source") : values.get("server");
		String database = values.containsKey("initial catalog") ? values.get("initial catalog") : values.get("database");
		String provider = values.containsKey("provider") ? values.get("provider") : "";
		Object details = json.get("connectionDetails");
		if (details instanceof JSONObject) {
			provider = String.valueOf(((JSONObject) details).get("protocol"));
			Object address = ((JSONObject) details).get("address");
			if (address instanceof JSONObject) {
				server = (String) ((JSONObject) address).get("server");
				database = (String) ((JSONObject) address).get("database");
			}
		}
		boolean sqlServer = provider.toUpperCase().startsWith("SQL") || provider.toUpperCase().startsWith("MSOLEDBSQL")
				|| provider.equalsIgnoreCase("tds");
		MIRStoreConnection connection = new MIRStoreConnection();
		connection.setName(name);
		connection.setNativeType(provider);
		connection.setSystemType(sqlServer ? "MICROSOFT SQL SERVER" : provider);
		connection.setComment(sqlServer ? "dbo" : "");
		model.addStoreConnection(connection);
		TabularModelUtil.setConnectionProperties(model, connection, server, database, null);
		connections.put(name, connection);
	}

	/** A table becomes a dimension with its typed attributes (physical name: the source column) and measures. */
	private void importTable(JSONObject json, MIROlapSchema schema) {
		String name = (String) json.get("name");
		MBC_SSASDX.MSG_PROCESSING_TABLE.log(name);
		MIRDimension table = TabularModelUtil.getTabularModelTable(model, name, true);
		table.setDescription(DataModelSchema.getText(json.get("description")));
		table.setNativeType("Table");
		schema.addImportedNamespaceElement(table);
		for (JSONObject column : objects(json.get("columns"))) {
			if ("rowNumber".equals(column.get("type"))) {
				continue;
			}
			MIRFeature attribute = TabularModelUtil.createDimensionAttribute(table, (String) column.get("name"), false);
			attribute.setDescription(DataModelSchema.getText(column.get("description")));
			attribute.setPhysicalName((String) column.get("sourceColumn"));
			String dataType = (String) column.get("dataType");
			DataTypeMapper mapper = TabularModelDataTypeMapper.get();
			if (mapper != null && dataType != null) {
				attribute.addType(mapper.parseDataType(dataType, model));
			}
		}
		for (JSONObject measure : objects(json.get("measures"))) {
			MIRFeature feature = TabularModelUtil.createCubeMeasure(table, (String) measure.get("name"));
			feature.setDescription(DataModelSchema.getText(measure.get("description")));
			cache.addTabularModelMeasure(feature);
		}
	}

	/**
	 * Reads the lineage of a table: its first partition's source (with several partitions only the first is
	 * analyzed), then the DAX of its calculated columns and measures.
	 */
	private void importTableLineage(JSONObject json) {
		String name = (String) json.get("name");
		MIRDimension table = TabularModelUtil.getTabularModelTable(model, name, false);
		int partitions = 0;
		Set<String> sources = new HashSet<String>();
		String analyzed = null;
		for (JSONObject partition : objects(json.get("partitions"))) {
			partitions++;
			if (!(partition.get("source") instanceof JSONObject)) {
				continue;
			}
			DataModelSchema.PartitionSource source = DataModelSchema.PartitionSource.parse((JSONObject) partition.get("source"));
			sources.add(source.getQuery() != null ? source.getQuery() : String.valueOf(source.getExpression()));
			if (analyzed == null) {
				analyzed = (String) partition.get("name");
				importPartitionSource(table, source);
			}
		}
		if (partitions > 1) {
			MBC_SSASDX.INFO_MULTIPLE_PARTITIONS.log(name, partitions, sources.size(), analyzed);
		}
		Map<String, JSONObject> expressions = new HashMap<String, JSONObject>();
		for (JSONObject column : objects(json.get("columns"))) {
			if (column.get("expression") != null) {
				expressions.put((String) column.get("name"), column);
			}
		}
		for (JSONObject measure : objects(json.get("measures"))) {
			expressions.put((String) measure.get("name"), measure);
		}
		// Feature maps belong to the classifier map of their table.
		MIRBridgeLib.getDestinationOfClassifierMap(table, true);
		for (Map.Entry<String, JSONObject> expression : expressions.entrySet()) {
			MIRFeatureMap map = MIRBridgeLib.getDestinationOfFeatureMap(table.getFeature(expression.getKey()), true);
			map.setOperation(DataModelSchema.getText(expression.getValue().get("expression")));
			Parser parser = new Parser(logger, MIRExpressionAnalyzer.PARSER_DAX, DATABASE_SQL, model, null, cache);
			if (!parser.analyze(map)) {
				MBC_SSASDX.WRN_EXPRESSION_PARSING_ERROR.log(map.getOperation(), name + "." + expression.getKey());
			}
		}
	}

	/**
	 * A query partition maps the table from the tables of its data source; other sources (M scripts,
	 * calculated tables) are kept as the operation of the table's classifier map.
	 */
	private void importPartitionSource(MIRDimension table, DataModelSchema.PartitionSource source) {
		PowerQueryPartitionSources.put(table, source);
		MIRClassifierMap map = MIRBridgeLib.getDestinationOfClassifierMap(table, true);
		if (source.getQuery() == null) {
			map.setOperation(source.getExpression());
			return;
		}
		map.setOperation(source.getQuery());
		MIRStoreConnection connection = connections.get(source.getDataSource());
		Parser parser = new Parser(logger, MIRExpressionAnalyzer.PARSER_SQL, DATABASE_SQL, model, connection, cache);
		if (connection != null && !parser.analyze(map)) {
			MBC_SSASDX.WRN_EXPRESSION_PARSING_ERROR.log(source.getQuery(), table.getName());
			parseErrors.merge(connection.getName(), 1, Integer::sum);
		}
	}

	/**
	 * A relationship becomes a join of its two tables in the package "relationships!", its condition
	 * "From.col = To.col" mapped from both columns; a column not found leaves its side of the condition empty.
	 */
	private void importRelationship(JSONObject json) {
		MIRDimension from = TabularModelUtil.getTabularModelTable(model, (String) json.get("fromTable"), false);
		MIRDimension to = TabularModelUtil.getTabularModelTable(model, (String) json.get("toTable"), false);
		if (from == null || to == null) {
			return;
		}
		MIRFeature fromColumn = from.getFeature((String) json.get("fromColumn"));
		MIRFeature toColumn = to.getFeature((String) json.get("toColumn"));
		MIRDesignPackage relationships = TabularModelUtil.getTabularModelPackage(model, "relationships!", "relationship", true);
		MIRJoin join = new MIRJoin();
		join.setName(json.get("name") != null ? (String) json.get("name") : from.getName() + " " + to.getName());
		relationships.addNamespaceElement(join);
		MIRClassifierMap classifierMap = MIRBridgeLib.getDestinationOfClassifierMap(join, true);
		MIRBridgeLib.addSourceClassifier(classifierMap, from);
		MIRBridgeLib.addSourceClassifier(classifierMap, to);
		MIRJoinRole left = new MIRJoinRole();
		left.setLeft(true);
		left.addClassifier(from);
		join.addJoinRole(left);
		MIRJoinRole right = new MIRJoinRole();
		right.setLeft(false);
		right.addClassifier(to);
		join.addJoinRole(right);
		MIRCondition condition = new MIRCondition();
		join.addFeature(condition);
		MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(condition, true);
		MIRBridgeLib.addSourceFeature(featureMap, fromColumn);
		MIRBridgeLib.addSourceFeature(featureMap, toColumn);
		featureMap.setOperation((fromColumn == null ? "" : from.getName() + "." + fromColumn.getName()) + " = "
				+ (toColumn == null ? "" : to.getName() + "." + toColumn.getName()));
	}
}
