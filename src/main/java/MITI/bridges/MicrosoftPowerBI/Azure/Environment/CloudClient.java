package MITI.bridges.MicrosoftPowerBI.Azure.Environment;

import org.json.simple.JSONObject;

/**
 * A client application of an Azure environment: its name and application id.
 */
public class CloudClient
{
	private String name;

	public CloudClient(JSONObject json)
	{
		this.name=(String)json.get("name");
	}

	public String getName()
	{
		return name;
	}
}
