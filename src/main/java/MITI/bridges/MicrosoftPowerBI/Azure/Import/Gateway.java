package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

/**
 * A data gateway of the tenant. Its fields are read from the JSON object the service answers.
 */
public class Gateway
{
	private String id;
	private String name;
	private String type;

	public Gateway(JSONObject json)
	{
		this.id=(String)json.get("id");
		this.name=(String)json.get("name");
		this.type=(String)json.get("type");
	}

	public String getId()
	{
		return id;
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
