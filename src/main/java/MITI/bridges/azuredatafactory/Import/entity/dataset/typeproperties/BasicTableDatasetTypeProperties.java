package MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties;

import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContentProcessorMarker;

import com.google.gson.annotations.SerializedName;

/**
 * The type properties of a table dataset: its schema and table (or the older single "tableName").
 */
public class BasicTableDatasetTypeProperties extends BasicDatasetTypeProperties {

	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@SerializedName("schema")
	DynamicContent schema = new DynamicContent();

	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@SerializedName("table")
	DynamicContent table = new DynamicContent();

	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@SerializedName("tableName")
	DynamicContent tableName = new DynamicContent();

	/** @return the system type of the database ("" when the dataset type tells none) */
	public String getSystemType() {
		return "";
	}

	/** @return "schema.table", the table alone when there is no schema, or the tableName text */
	public String concatSchema2Table() {
		String t = table.getValue().isEmpty() ? tableName.getValue() : table.getValue();
		return schema.getValue().isEmpty() ? t : schema.getValue() + "." + t;
	}
}
