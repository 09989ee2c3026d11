/*
 * Holds one workspace as the service's JSON describes it: its id, name, state, type and
 * description, plus the datasets, reports, dashboards and dataflows built from its own item
 * arrays, as a scan result gives them. The setters can later replace these item lists, and
 * getDataset searches whichever list is current. getMyWorkspace builds the signed-in user's own
 * workspace from a two-key object whose id "me" RestClient.groupPath reads as having no groups/ID
 * prefix.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

import MITI.bridges.MicrosoftSqlServerAs.Import.MicrosoftSqlServerAsImport;

/**
 * A workspace (group) of the service, with the items it holds once they are read. Its fields are read from the JSON object the service answers.
 */
public class Group
{
	private String id;
	private String name;
	private String state;
	private String type;
	private String description;
	private List<DataSet> datasets=new ArrayList<DataSet>();
	private List<PowerBIReport> reports=new ArrayList<PowerBIReport>();
	/**
	 * imports is never read from the JSON, so it only gets content through setImports.
	 */
	private List<Import> imports=new ArrayList<Import>();
	private List<Dashboard> dashboards=new ArrayList<Dashboard>();
	private List<DataFlow> dataflows=new ArrayList<DataFlow>();

	public Group(JSONObject json)
	{
		this.id=(String)json.get("id");
		this.name=(String)json.get("name");
		this.state=(String)json.get("state");
		this.type=(String)json.get("type");
		this.description=(String)json.get("description");
		// A workspace of a scan result holds its items.
		for(JSONObject o:MicrosoftSqlServerAsImport.objects(json.get("datasets"))) datasets.add(new DataSet(o));
		for(JSONObject o:MicrosoftSqlServerAsImport.objects(json.get("reports"))) reports.add(new PowerBIReport(o));
		for(JSONObject o:MicrosoftSqlServerAsImport.objects(json.get("dashboards"))) dashboards.add(new Dashboard(o));
		for(JSONObject o:MicrosoftSqlServerAsImport.objects(json.get("dataflows"))) dataflows.add(new DataFlow(o));
	}

	/** @return the personal workspace of the signed-in user (id "me") */
	@SuppressWarnings("unchecked")
	public static Group getMyWorkspace()
	{
		JSONObject json=new JSONObject();
		// The id "me" makes RestClient leave the groups/ID part out of each path, so the calls
		// reach the user's own items.
		json.put("id","me");
		json.put("name","My Workspace");
		return new Group(json);
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getState()
	{
		return state;
	}

	public String getType()
	{
		return type;
	}

	public String getDescription()
	{
		return description;
	}

	public List<DataSet> getDatasets()
	{
		// This returns the live list, so adding to it changes this workspace; after setDatasets,
		// getDataset searches the new list.
		return datasets;
	}

	public void setDatasets(List<DataSet> datasets)
	{
		this.datasets=datasets;
	}

	/** @return the dataset with that id, or null */
	public DataSet getDataset(String id)
	{
		for(DataSet dataset:datasets)
		{
			// Ids are compared ignoring case and datasets without an id are skipped, so the first
			// match wins; a null id never matches, and the result is then null.
			if(dataset.getId()!=null&&dataset.getId().equalsIgnoreCase(id))
			{
				return dataset;
			}
		}
		return null;
	}

	public List<PowerBIReport> getReports()
	{
		return reports;
	}

	public void setReports(List<PowerBIReport> reports)
	{
		this.reports=reports;
	}

	public List<Import> getImports()
	{
		return imports;
	}

	public void setImports(List<Import> imports)
	{
		this.imports=imports;
	}

	public List<Dashboard> getDashboards()
	{
		return dashboards;
	}

	public void setDashboards(List<Dashboard> dashboards)
	{
		this.dashboards=dashboards;
	}

	public List<DataFlow> getDataflows()
	{
		return dataflows;
	}

	public void setDataflows(List<DataFlow> dataflows)
	{
		this.dataflows=dataflows;
	}
}
