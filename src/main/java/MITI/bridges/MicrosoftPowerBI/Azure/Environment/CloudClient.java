package MITI.bridges.MicrosoftPowerBI.Azure.Environment;

import org.json.simple.JSONObject;

/**
 * A client application of an Azure environment: its name and application id.
 */
public class CloudClient
{
	private String name;
	private String appId;

	public CloudClient(JSONObject json)
	{
		this.name=(String)json.get("name");
		this.appId=(String)json.get("appId");
	}

	public String getName()
	{
		return name;
	}

	public String getAppId()
	{
		return appId;
	}
}
