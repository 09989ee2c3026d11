package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

/**
 * A link from a dataset to the dataflow it reads. Its fields are read from the JSON object the service answers.
 */
public class DatasetToDataflowLink
{
	private String datasetId;

	public DatasetToDataflowLink(JSONObject json)
	{
		this.datasetId=(String)json.get("datasetObjectId");
	}

	public String getDatasetId()
	{
		return datasetId;
	}
}
