package MITI.bridges.Talend.Import;

import MITI.bridges.Talend.Import.entity.Column;
import MITI.bridges.Talend.Import.entity.IDatasetMetadata;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The import of one data preparation into a DI model: a SQL query that reads the dataset (a query table
 * of the "DB" store connection) into its final table, one column per dataset column; the preparation's
 * actions add action tables and new final columns.
 */
public class PreparationImport {

	public MIRSqlQuery query;

	private final MIRDiModel model;

	private final MIRQueryTable finalTable;

	/** Final columns by native id (the dataset column id, or the name of a new column). */
	private final Map<String, MIRFeature> finalFeatures = new LinkedHashMap<String, MIRFeature>();

	public PreparationImport(MIRDiModel model, String name, IDatasetMetadata dataset) {
		this.model = model;
		MIRStoreConnection connection = new MIRStoreConnection();
		connection.setName("DB");
		model.addSourceStoreConnection(connection);
		MIRConnectionPackage pkg = new MIRConnectionPackage();
		pkg.setName("");
		connection.addConnectionPackage(pkg);

		query = new MIRSqlQuery();
		query.setName(name);
		model.addTransformation(query);
		MIRQueryTable source = new MIRQueryTable();
		source.setName(dataset.getName());
		source.setNativeType("Dataset");
		pkg.addClassifier(source);
		query.addInputTransformationDataSet(source);

		finalTable = createActionTable(name);
		finalTable.getDestinationOfClassifierMap().addSourceClassifier(source);
		short position = 1;
		for (Column column : dataset.getColumns()) {
			MIRQueryColumn sourceColumn = new MIRQueryColumn();
			sourceColumn.setName(column.getName());
			sourceColumn.setNativeId(column.getId());
			sourceColumn.setPosition(position);
			MIRType type = importType(column.getType(), 0L, 0L, null);
			if (type != null) {
				sourceColumn.addType(type);
			}
			source.addFeature(sourceColumn);
			MIRQueryColumn finalColumn = new MIRQueryColumn();
			finalColumn.setNativeId(column.getId());
			addNewFinalFeature(finalColumn, column.getName(), position++, type);
			MIRFeatureMap map = new MIRFeatureMap();
			map.addSourceFeature(sourceColumn);
			map.addDestinationFeature(finalColumn);
			finalTable.getDestinationOfClassifierMap().addFeatureMap(map);
		}
	}

	public MIRDiModel getModel() {
		return model;
	}

	/** @return the final column of that native id, or null */
	public MIRFeature getFinalFeatureByNativeId(String nativeId) {
		return finalFeatures.get(nativeId);
	}

	/**
	 * Makes feature a final column with that name, position and type (it joins the final table when no table
	 * holds it yet); its native id is the name when it has none.
	 */
	public void addNewFinalFeature(MIRFeature feature, String name, short position, MIRType type) {
		feature.setName(name);
		feature.setPosition(position);
		if (type != null && feature.getType() == null) {
			feature.addType(type);
		}
		if (feature.getNativeId() == null) {
			feature.setNativeId(name);
		}
		if (feature.getClassifier() == null) {
			finalTable.addFeature(feature);
		}
		finalFeatures.put(feature.getNativeId(), feature);
	}

	/** @return a new output table of the query, the destination of a classifier map of the query */
	public MIRQueryTable createActionTable(String name) {
		MIRQueryTable table = new MIRQueryTable();
		table.setName(name);
		query.addOutputTransformationDataSet(table);
		MIRBridgeLib.newClassifierMap(query, table);
		return table;
	}

	/** @return the model's type of that name (created on first use) with the length and scale given */
	public MIRType importType(String type, long length, long scale, Object defaultValue) {
		if (type == null) {
			return null;
		}
		return MIRBridgeLib.fetchType(model, type, type, (int) length);
	}
}
