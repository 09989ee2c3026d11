/*
 * Dataset type properties for an SAP table resource, carrying a schema name and a table name read
 * from the dataset's JSON. Both fields are read through ExpressionDeserializer into
 * DynamicContent, and the getters turn them into strings.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.table;

import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicDatasetTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContentProcessorMarker;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.ExpressionDeserializer;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class SapTableResource extends BasicDatasetTypeProperties {

	/**
	 * Initialised here so that, when the JSON omits the key, Gson leaves this default in place and
	 * the getter still has an object to call toString on.
	 */
	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@JsonAdapter(ExpressionDeserializer.class)
	@SerializedName(value = "schema")
	DynamicContent schemaName = new DynamicContent();
	
	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@JsonAdapter(ExpressionDeserializer.class)
	@SerializedName(value = "tableName")
	DynamicContent tableName = new DynamicContent();

	public String getSchemaName() {
		return schemaName.toString();
	}
	
	public String getTableName() {
		return tableName.toString();
	}
	
}
