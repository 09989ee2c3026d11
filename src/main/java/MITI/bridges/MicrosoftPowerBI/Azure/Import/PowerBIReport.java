package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

/**
 * A report of a workspace. Its fields are read from the JSON object the service answers.
 */
public class PowerBIReport
{
	private String id;
	private String name;
	private String datasetId;
	private String modifiedBy;
	private String createdDateTime;
	private String modifiedDateTime;
	private Boolean isOwnedByMe;
	private List<JSONObject> pages=new ArrayList<JSONObject>();

	public PowerBIReport(JSONObject json)
	{
		this.id=(String)json.get("id");
		this.name=(String)json.get("name");
		this.datasetId=(String)json.get("datasetId");
		this.modifiedBy=(String)json.get("modifiedBy");
		this.createdDateTime=(String)json.get("createdDateTime");
		this.modifiedDateTime=(String)json.get("modifiedDateTime");
		this.isOwnedByMe=(Boolean)json.get("isOwnedByMe");
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getDatasetId()
	{
		return datasetId;
	}

	public String getModifiedBy()
	{
		return modifiedBy;
	}

	public String getCreatedDateTime()
	{
		return createdDateTime;
	}

	public String getModifiedDateTime()
	{
		return modifiedDateTime;
	}

	/** @return whether the signed-in user owns the report; null when the service does not tell */
	public Boolean isOwnedByMe()
	{
		return isOwnedByMe;
	}

	/** @return the pages of the report (their JSON objects: name, displayName, order) */
	public List<JSONObject> getPages()
	{
		return pages;
	}

	public void setPages(List<JSONObject> pages)
	{
		this.pages=pages;
	}
}
