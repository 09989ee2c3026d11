/*
 * Db2 source settings of a copy activity: the query and the table, each held as DynamicContent and
 * returned as its string value.
 */
package MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.copyactivity;

import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContentProcessorMarker;

import com.google.gson.annotations.SerializedName;

public class Db2Source extends Connection
{
	/**
	 * Initialized here so that getQuery and getTable still work when the JSON omits either key.
	 */
	@DynamicContentProcessorMarker(parameterPfx="pipeline().parameters", newPfx="")
	@SerializedName("query")
	DynamicContent query = new DynamicContent();
	
	public String getQuery()
	{
		return query.getValue();
	}
	
	@DynamicContentProcessorMarker(parameterPfx="pipeline().parameters", newPfx="")
	@SerializedName("table")
	DynamicContent table = new DynamicContent();
	

	public String getTable()
	{
		return table.getValue();
	}

	
}
