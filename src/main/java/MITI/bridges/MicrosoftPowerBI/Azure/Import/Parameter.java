package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

/**
 * A parameter of a dataset. Its fields are read from the JSON object the service answers.
 */
public class Parameter
{
	private String name;
	private String type;

	public Parameter(JSONObject json)
	{
		this.name=(String)json.get("name");
		this.type=(String)json.get("type");
	}

	public String getName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}
}
