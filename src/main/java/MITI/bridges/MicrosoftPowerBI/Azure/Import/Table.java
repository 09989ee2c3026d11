package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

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
		for(Object o:Group.objects(json.get("columns"))) columns.add((JSONObject)o);
		for(Object o:Group.objects(json.get("measures"))) measures.add((JSONObject)o);
		for(Object o:Group.objects(json.get("source")))
		{
			sourceExpressions.add((String)((JSONObject)o).get("expression"));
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
