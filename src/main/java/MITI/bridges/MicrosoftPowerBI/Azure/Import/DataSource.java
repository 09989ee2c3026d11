package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

/**
 * A data source of a dataset: its type and connection details (server, database, URL...). Its fields are read from the JSON object the service answers.
 */
public class DataSource
{
	private String datasourceType;
	private String datasourceId;
	private JSONObject connectionDetails=new JSONObject();

	public DataSource(JSONObject json)
	{
		this.datasourceType=(String)json.get("datasourceType");
		this.datasourceId=(String)json.get("datasourceId");
		if(json.get("connectionDetails") instanceof JSONObject)
		{
			this.connectionDetails=(JSONObject)json.get("connectionDetails");
		}
	}

	public String getDatasourceType()
	{
		return datasourceType;
	}

	public String getDatasourceId()
	{
		return datasourceId;
	}

	/** @return a value of the connection details (server, database, url, path...), or null */
	public String getConnectionDetail(String name)
	{
		Object value=connectionDetails.get(name);
		return value==null?null:value.toString();
	}
}
