package MITI.bridges.spark.common;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRWriterTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lineage that the Spark call handlers build in a DI model: readers of tables and files (their store
 * connection, package and connection data set are made on first use), transformations from one data set to
 * the next (a classifier map, and a feature map per column), and the writer of a Delta Live Tables table.
 */
public class Transformations {

	private static final String HIVE = "Hive";

	private static final String HIVE_SYSTEM_TYPE = "HIVE";

	private static final String LIVE = "LIVE";

	private static final String FILES = "Files";

	private static final String FILES_SYSTEM_TYPE = "FILE";

	/**
	 * dlt.table, dlt.view, dlt.create_table, dlt.create_view: writes the data set the query (the decorated
	 * function) returns into the table LIVE.name, name being the "name" argument or the function's name.
	 */
	public static List<MIRObject> dlt_table(List<? extends ExecutionAtom> inputs, MIRModel model) {
		MIRDiModel diModel = (MIRDiModel) model;
		ExecutionAtom query = SparkUtil.getArgument(inputs, "query");
		String name = SparkUtil.getStringArgument(inputs, "name");
		if (name == null && query != null) {
			name = query.getValue();
		}
		if (name == null) {
			return Collections.emptyList();
		}
		MIRStoreConnection connection = diModel.getStoreConnection(HIVE);
		if (connection == null) {
			connection = newStoreConnection(HIVE, HIVE_SYSTEM_TYPE);
		}
		diModel.addDestinationStoreConnection(connection);
		MIRConnectionDataSet table = getDataSet(connection, LIVE, name);

		MIRWriterTransformation writer = new MIRWriterTransformation();
		writer.setName("Write");
		writer.setConnectionName(HIVE);
		diModel.addTransformationUniqueName(writer);
		writer.addConnectionDataSet(table);
		MIRTransformationDataSet input = new MIRTransformationDataSet();
		input.setName(name);
		writer.addInputTransformationDataSet(input);
		MIRClassifier source = query == null ? null : lastDataSet(query.getAttachments());
		map(writer, source, input);
		map(writer, input, table);
		return Collections.<MIRObject> singletonList(table);
	}

	/**
	 * Reads the table (schema.table, or a bare name) of the source store connection conn.
	 */
	public static List<MIRObject> loadTable(String conn, String systemType, String table, String trName, MIRDiModel diModel) {
		MIRStoreConnection connection = getSourceConnection(diModel, conn, systemType);
		int dot = table.lastIndexOf('.');
		MIRConnectionDataSet dataSet = getDataSet(connection, dot < 0 ? "" : table.substring(0, dot), table.substring(dot + 1));
		return Collections.<MIRObject> singletonList(reader(diModel, dataSet, trName, conn));
	}

	/**
	 * A transformation named trName that passes the data set on as it is (cache, limit...).
	 */
	public static List<MIRObject> copyTransformation(MIRTransformationDataSet dataSet, MIRDiModel diModel, String trName) {
		return Collections.<MIRObject> singletonList(step(diModel, dataSet, trName).getDestinationClassifier());
	}

	/**
	 * A filter of the table: its condition is the classifier map's operation (the names of the columns it
	 * tests when the condition has no text).
	 */
	public static List<MIRObject> filter(MIRModel model, MIRClassifier table, List<MIRFeature> columns, String cond, String trName) {
		MIRClassifierMap map = step((MIRDiModel) model, table, trName);
		if (cond == null) {
			List<String> names = new ArrayList<String>();
			for (MIRFeature column : columns) {
				names.add(column.getName());
			}
			cond = String.join(", ", names);
		}
		map.setOperation(cond);
		return Collections.<MIRObject> singletonList(map.getDestinationClassifier());
	}

	/**
	 * Adds (or replaces) the column colName, computed by the expression (its text, else the operator) from the
	 * features it uses.
	 */
	public static List<MIRObject> withColumn(MIRClassifier table, String colName, String operator, ExecutionAtom column, MIRDiModel diModel) {
		MIRClassifierMap map = step(diModel, table, "WithColumn");
		MIRClassifier result = map.getDestinationClassifier();
		if (colName != null) {
			MIRFeature feature = result.getFeature(colName);
			if (feature == null) {
				feature = addFeature(result, colName);
			}
			MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
			String expression = column != null && column.getValue() != null ? column.getValue() : operator;
			featureMap.setOperation(expression);
			if (column != null) {
				for (MIRObject used : column.getAttachments()) {
					if (used instanceof MIRFeature) {
						MIRBridgeLib.addSourceFeature(featureMap, (MIRFeature) used);
					}
				}
			}
		}
		return Collections.<MIRObject> singletonList(result);
	}

	/**
	 * Reads each file of paths in the format fmt (CSV, JSON, PARQUET, ORC): a connection data set per file
	 * (with the columns of schema, when given) in a package per folder of the "Files" source connection.
	 */
	public static List<MIRObject> loadFile(String fmt, List<String> paths, String trName, MIRConnectionDataSet schema, MIRDiModel diModel) {
		List<MIRObject> result = new ArrayList<MIRObject>();
		MIRStoreConnection connection = getSourceConnection(diModel, FILES, FILES_SYSTEM_TYPE);
		for (String path : paths) {
			File file = new File(path);
			String folder = file.getParent() == null ? "" : file.getParent().replace(File.separatorChar, '/');
			MIRConnectionDataSet dataSet = getDataSet(connection, folder, file.getName());
			dataSet.setNativeType(fmt.toUpperCase());
			if (schema != null) {
				for (MIRFeature column : schema.getFeatures()) {
					if (dataSet.getFeature(column.getName()) == null) {
						addFeature(dataSet, column.getName()).addType(column.getType());
					}
				}
			}
			result.add(reader(diModel, dataSet, trName, FILES));
		}
		return result;
	}

	/**
	 * Same as {@link #loadFile(String, List, String, MIRConnectionDataSet, MIRDiModel)}.
	 */
	public static List<MIRObject> loadFile(String fmt, List<String> paths, String trName, MIRDiModel diModel, MIRConnectionDataSet schema) {
		return loadFile(fmt, paths, trName, schema, diModel);
	}

	/**
	 * @return a new feature of the classifier's kind (a connection or transformation data attribute), added to it
	 */
	public static MIRFeature addFeature(MIRClassifier owner, String name) {
		MIRFeature feature = owner instanceof MIRConnectionDataSet ? new MIRConnectionDataAttribute()
				: new MIRTransformationDataAttribute();
		feature.setName(name);
		feature.setPosition((short) owner.getFeatureCount());
		owner.addFeature(feature);
		return feature;
	}

	private static MIRStoreConnection newStoreConnection(String name, String systemType) {
		MIRStoreConnection connection = new MIRStoreConnection();
		connection.setStoreType((byte) 0);
		connection.setName(name);
		connection.setSystemType(systemType);
		return connection;
	}

	private static MIRStoreConnection getSourceConnection(MIRDiModel diModel, String name, String systemType) {
		MIRStoreConnection connection = diModel.getSourceStoreConnection(name);
		if (connection == null) {
			connection = diModel.getStoreConnection(name);
		}
		if (connection == null) {
			connection = newStoreConnection(name, systemType);
			diModel.addStoreConnection(connection);
		}
		diModel.addSourceStoreConnection(connection);
		return connection;
	}

	private static MIRConnectionDataSet getDataSet(MIRStoreConnection connection, String packageName, String name) {
		MIRConnectionPackage pkg = connection.getConnectionPackage(packageName);
		if (pkg == null) {
			pkg = new MIRConnectionPackage();
			pkg.setName(packageName);
			connection.addConnectionPackage(pkg);
		}
		MIRClassifier dataSet = pkg.getClassifier(name);
		if (!(dataSet instanceof MIRConnectionDataSet)) {
			dataSet = new MIRConnectionDataSet();
			dataSet.setName(name);
			pkg.addClassifier(dataSet);
		}
		return (MIRConnectionDataSet) dataSet;
	}

	private static MIRTransformationDataSet reader(MIRDiModel diModel, MIRConnectionDataSet dataSet, String trName, String connectionName) {
		MIRReaderTransformation reader = new MIRReaderTransformation();
		reader.setName(trName);
		reader.setConnectionName(connectionName);
		diModel.addTransformationUniqueName(reader);
		reader.addConnectionDataSet(dataSet);
		MIRTransformationDataSet output = new MIRTransformationDataSet();
		output.setName(dataSet.getName());
		reader.addOutputTransformationDataSet(output);
		map(reader, dataSet, output);
		return output;
	}

	/**
	 * @return the classifier map of a new transformation named trName from source to its new output data set
	 */
	private static MIRClassifierMap step(MIRDiModel diModel, MIRClassifier source, String trName) {
		MIRTransformation transformation = new MIRTransformation();
		transformation.setName(trName);
		transformation.setNativeType(trName);
		diModel.addTransformationUniqueName(transformation);
		MIRTransformationDataSet output = new MIRTransformationDataSet();
		output.setName(source == null ? trName : source.getName());
		transformation.addOutputTransformationDataSet(output);
		return map(transformation, source, output);
	}

	/**
	 * @return a classifier map of the transformation from source (none when null) to destination, with a
	 *         feature map from each source feature to the destination feature of its name (made when missing)
	 */
	private static MIRClassifierMap map(MIRTransformation transformation, MIRClassifier source, MIRClassifier destination) {
		MIRClassifierMap map = new MIRClassifierMap();
		transformation.addClassifierMap(map);
		map.addDestinationClassifier(destination);
		if (source != null) {
			map.addSourceClassifier(source);
			for (MIRFeature feature : source.getFeatures()) {
				MIRFeature target = destination.getFeature(feature.getName());
				if (target == null) {
					target = addFeature(destination, feature.getName());
					target.addType(feature.getType());
				}
				MIRFeatureMap featureMap = new MIRFeatureMap();
				map.addFeatureMap(featureMap);
				featureMap.addDestinationFeature(target);
				featureMap.addSourceFeature(feature);
			}
		}
		return map;
	}

	private static MIRClassifier lastDataSet(List<MIRObject> objects) {
		MIRClassifier last = null;
		for (MIRObject object : objects) {
			if (object instanceof MIRClassifier) {
				last = (MIRClassifier) object;
			}
		}
		return last;
	}
}
