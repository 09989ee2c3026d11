/*
 * Holds a named cloud environment with its lists of services and clients, built either from JSON
 * or from a fixed global default. parseEnvironments accepts a JSON object that either wraps an
 * "environments" array or is itself one environment with a string "cloudName". It hands each such
 * object to the JSON constructor, which builds CloudService and CloudClient entries from the
 * "services" and "clients" arrays. The lookups by name scan those lists in order and return the
 * first match or null.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Environment;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * CloudEnvironment provides record to represent the cloud environment data .
 */
public class CloudEnvironment
{
	/**
	 * Name given to the environment built by getDefaultGlobalCloudEnvironment.
	 */
	public static final String GLOBAL_CLOUD="GlobalCloud";

	private String name;
	/**
	 * The lists start empty, so the JSON constructor can append to them without null checks; the
	 * setters replace them with the caller's list.
	 */
	private List<CloudService> services=new ArrayList<CloudService>();
	private List<CloudClient> clients=new ArrayList<CloudClient>();

	public CloudEnvironment()
	{
		// do nothing
	}

	/**
	 * Array entries that are not JSON objects are skipped, and a missing or non-array key leaves
	 * that list empty; the name stays null when "cloudName" is absent.
	 */
	public CloudEnvironment(JSONObject jsonObj)
	{
		this.name=(String)jsonObj.get("cloudName");
		Object obj=jsonObj.get("services");
		if(obj instanceof JSONArray)
		{
			JSONArray arr=(JSONArray)obj;
			for(Object serviceObj:arr)
			{
				if(serviceObj instanceof JSONObject)
				{
					CloudService service=new CloudService((JSONObject)serviceObj);
					services.add(service);
				}
			}
		}
		obj=jsonObj.get("clients");
		if(obj instanceof JSONArray)
		{
			JSONArray arr=(JSONArray)obj;
			for(Object clientObj:arr)
			{
				if(clientObj instanceof JSONObject)
				{
					CloudClient client=new CloudClient((JSONObject)clientObj);
					clients.add(client);
				}
			}
		}
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name=name;
	}

	public List<CloudService> getServices()
	{
		return services;
	}

	public void setServices(List<CloudService> services)
	{
		this.services=services;
	}

	public List<CloudClient> getClients()
	{
		return clients;
	}

	public void setClients(List<CloudClient> clients)
	{
		this.clients=clients;
	}

	@Override
	public String toString()
	{
		return this.name;
	}

	/**
	 * Example: {"environments":[{...},{...}]} yields two environments in array order, and
	 * {"cloudName":"X","services":[...]} yields one. A null object, or one with neither an
	 * environments array nor a string cloudName, yields an empty list. When both keys are present
	 * the array wins and the top-level object is not parsed as an environment.
	 */
	public static List<CloudEnvironment> parseEnvironments(JSONObject jsonObj)
	{
		List<CloudEnvironment> environments=new ArrayList<CloudEnvironment>();
		if(jsonObj!=null)
		{
			Object nameObj=jsonObj.get("cloudName");
			Object obj=jsonObj.get("environments");
			if(obj instanceof JSONArray)
			{
				JSONArray arr=(JSONArray)obj;
				for(Object subObj:arr)
				{
					if(subObj instanceof JSONObject)
					{
						CloudEnvironment env=new CloudEnvironment((JSONObject)subObj);
						environments.add(env);
					}	
				}
			}
			else if(nameObj instanceof String)
			{
				CloudEnvironment env=new CloudEnvironment(jsonObj);
				environments.add(env);
			}
		}
		return environments;
	}

	/**
	 * Returns the first service whose name equals serviceName, so a later entry with the same name
	 * is never reached; returns null when none matches.
	 */
	public CloudService getService(String serviceName)
	{
		for(CloudService service:services)
		{
			if(service.getName().equals(serviceName))
			{
				return service;
			}
		}
		return null;
	}

	/**
	 * Same first-match lookup, over the clients list.
	 */
	public CloudClient getClient(String clientName)
	{
		for(CloudClient client:clients)
		{
			if(client.getName().equals(clientName))
			{
				return client;
			}
		}
		return null;
	}

	/**
	 * This method returns the default set of public global cloud .
	 * @return Returns default global CloudEnvironment .
	 */
	public static CloudEnvironment getDefaultGlobalCloudEnvironment()
	{
		// The three services are named "aad", "aad-organizations" and "powerbi-backend", the names
		// AzureADClient looks up; only the Power BI service carries a resource id, and the clients
		// list stays empty.
		CloudEnvironment defaultGlobal=new CloudEnvironment();
		defaultGlobal.setName(GLOBAL_CLOUD);
		CloudService serviceAAD=new CloudService("aad","https://login.microsoftonline.com/common","");
		CloudService serviceOrg=new CloudService("aad-organizations","https://login.microsoftonline.com/organizations","");
		CloudService servicePBI=new CloudService("powerbi-backend","https://api.powerbi.com","https://analysis.windows.net/powerbi/api");
	
		List<CloudService> list=new ArrayList<CloudService>();
		list.add(serviceAAD);
		list.add(serviceOrg);
		list.add(servicePBI);
		defaultGlobal.setServices(list);
		return defaultGlobal;
	}

}
