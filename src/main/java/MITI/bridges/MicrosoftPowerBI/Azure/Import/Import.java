/*
 * Holds one import of a workspace as the service describes it: its created and updated times, kept
 * as the strings given, and one report or dataset object built for each entry of its reports and
 * datasets arrays.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

import MITI.bridges.MicrosoftSqlServerAs.Import.MicrosoftSqlServerAsImport;

/**
 * An import of a workspace (a file published to it): its dates and the reports and datasets it made.
 */
public class Import
{
	private String createdDateTime;
	private String updatedDateTime;
	private List<PowerBIReport> reports=new ArrayList<PowerBIReport>();
	private List<DataSet> datasets=new ArrayList<DataSet>();

	public Import(JSONObject json)
	{
		this.createdDateTime=(String)json.get("createdDateTime");
		this.updatedDateTime=(String)json.get("updatedDateTime");
		// Reports and datasets are filled only here and have no setters, so afterwards they change
		// only through the returned lists.
		for(JSONObject o:MicrosoftSqlServerAsImport.objects(json.get("reports"))) reports.add(new PowerBIReport(o));
		for(JSONObject o:MicrosoftSqlServerAsImport.objects(json.get("datasets"))) datasets.add(new DataSet(o));
	}

	public String getCreatedDateTime()
	{
		return createdDateTime;
	}

	public String getUpdatedDateTime()
	{
		return updatedDateTime;
	}

	public List<PowerBIReport> getReports()
	{
		return reports;
	}

	public List<DataSet> getDatasets()
	{
		return datasets;
	}
}
