package MITI.bridges.MicrosoftPowerBI.Azure.Environment;

import org.json.simple.JSONObject;

/**
 * A service of an Azure environment: its name (such as "powerbi-backend"), its end point and the id of the
 * resource that tokens are asked for.
 */
public class CloudService
{
	private String name;
	private String endPoint;
	private String resourceId;

	public CloudService(String name,String endPoint,String resourceId)
	{
		this.name=name;
		this.endPoint=endPoint;
		this.resourceId=resourceId;
	}

	/** Reads a service of the environment discovery's answer: name, endpoint, resourceId. */
	public CloudService(JSONObject json)
	{
		this((String)json.get("name"),(String)json.get("endpoint"),(String)json.get("resourceId"));
	}

	public String getName()
	{
		return name;
	}

	public String getEndPoint()
	{
		return endPoint;
	}

	public String getResourceId()
	{
		return resourceId;
	}
}
