/*
 * Builds a table from its JSON object by copying the name and description and collecting the
 * column, measure and source entries through MicrosoftSqlServerAsImport.objects, which drops
 * entries that are not JSON objects and yields none when the key is absent or not an array. The
 * getters hand out the table's own lists, so a caller that changes them changes the table.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

import MITI.bridges.MicrosoftSqlServerAs.Import.MicrosoftSqlServerAsImport;

/**
 * A table of a dataset: its columns and measures (JSON objects with name, dataType, expression...) and the
 * expressions (M scripts) of its source.
 */
public class Table
{
	private String name;
	private String description;
	private List<JSONObject> columns=new ArrayList<JSONObject>();
	private List<JSONObject> measures=new ArrayList<JSONObject>();
	private List<String> sourceExpressions=new ArrayList<String>();

	public Table(JSONObject json)
	{
		this.name=(String)json.get("name");
		this.description=(String)json.get("description");
		for(JSONObject o:MicrosoftSqlServerAsImport.objects(json.get("columns"))) columns.add(o);
		for(JSONObject o:MicrosoftSqlServerAsImport.objects(json.get("measures"))) measures.add(o);
		for(JSONObject o:MicrosoftSqlServerAsImport.objects(json.get("source")))
		{
			// Each source entry adds its "expression" value, which is null when the entry lacks
			// that key, so this list can hold nulls.
			sourceExpressions.add((String)o.get("expression"));
		}
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public List<JSONObject> getColumns()
	{
		return columns;
	}

	public List<JSONObject> getMeasures()
	{
		return measures;
	}

	public List<String> getSourceExpressions()
	{
		return sourceExpressions;
	}
}
