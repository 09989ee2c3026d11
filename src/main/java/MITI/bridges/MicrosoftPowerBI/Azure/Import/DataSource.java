package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

/**
 * A data source of a dataset: its type and connection details (server, database, URL...). Its fields are read from the JSON object the service answers.
 */
public class DataSource
{
	private String datasourceType;
	private String datasourceId;
	private String gatewayId;
	private JSONObject connectionDetails=new JSONObject();

	public DataSource(JSONObject json)
	{
		this.datasourceType=(String)json.get("datasourceType");
		this.datasourceId=(String)json.get("datasourceId");
		this.gatewayId=(String)json.get("gatewayId");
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

	public String getGatewayId()
	{
		return gatewayId;
	}

	/** @return a value of the connection details (server, database, url, path...), or null */
	public String getConnectionDetail(String name)
	{
		Object value=connectionDetails.get(name);
		return value==null?null:value.toString();
	}
}
