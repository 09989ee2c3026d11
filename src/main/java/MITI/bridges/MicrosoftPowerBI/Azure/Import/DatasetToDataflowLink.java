package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

/**
 * A link from a dataset to the dataflow it reads. Its fields are read from the JSON object the service answers.
 */
public class DatasetToDataflowLink
{
	private String datasetId;
	private String dataflowId;
	private String workspaceId;

	public DatasetToDataflowLink(JSONObject json)
	{
		this.datasetId=(String)json.get("datasetObjectId");
		this.dataflowId=(String)json.get("dataflowObjectId");
		this.workspaceId=(String)json.get("workspaceObjectId");
	}

	public String getDatasetId()
	{
		return datasetId;
	}

	public String getDataflowId()
	{
		return dataflowId;
	}

	public String getWorkspaceId()
	{
		return workspaceId;
	}
}
