package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

/**
 * A tile of a dashboard: what it shows (a dataset, a report, an image) and the report it opens. Its fields are read from the JSON object the service answers.
 */
public class DashboardTile
{
	private String id;
	private String title;
	private String subTitle;
	private String datasetId;
	private String reportId;
	private String imageUrl;
	private String actionOpenTargetUrl;

	public DashboardTile(JSONObject json)
	{
		this.id=(String)json.get("id");
		this.title=(String)json.get("title");
		this.subTitle=(String)json.get("subTitle");
		this.datasetId=(String)json.get("datasetId");
		this.reportId=(String)json.get("reportId");
		this.imageUrl=(String)json.get("imageUrl");
		// A tile that opens a link names it in its action.
		Object action=json.get("action");
		if(action instanceof JSONObject)
		{
			this.actionOpenTargetUrl=(String)((JSONObject)action).get("url");
		}
	}

	public String getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getSubTitle()
	{
		return subTitle;
	}

	public String getDatasetId()
	{
		return datasetId;
	}

	public String getReportId()
	{
		return reportId;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public String getActionOpenTargetUrl()
	{
		return actionOpenTargetUrl;
	}
}
