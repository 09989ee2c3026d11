/*
 * BigQuery source settings of a copy activity, holding the query as DynamicContent and returning
 * its string value.
 */
package MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.copyactivity;

import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;

import com.google.gson.annotations.SerializedName;

public class GoogleBigQuerySource extends Connection
{
	@SerializedName("query")
	DynamicContent query = new DynamicContent();
	
	public String getQuery()
	{
		return query.getValue();
	}
}
