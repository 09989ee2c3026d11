package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

import MITI.bridges.MicrosoftSqlServerAs.Import.MicrosoftSqlServerAsImport;

/**
 * The workspaces of a scan of the admin scanner API (or of the user API calls, gathered in the same form),
 * with the gateways of the tenant. The data source instances that a scan lists once are handed to each
 * dataset that uses them (its datasourceUsages).
 */
public class ScanResult
{
	private List<Group> workspaces=new ArrayList<Group>();
	private List<Gateway> gateways=new ArrayList<Gateway>();

	public ScanResult()
	{
	}

	public ScanResult(JSONObject json)
	{
		if(json==null)
		{
			return;
		}
		Map<String,DataSourceInstance> instances=new HashMap<String,DataSourceInstance>();
		for(JSONObject o:MicrosoftSqlServerAsImport.objects(json.get("datasourceInstances")))
		{
			DataSourceInstance instance=new DataSourceInstance(o);
			instances.put(instance.getDatasourceId(),instance);
		}
		for(JSONObject o:MicrosoftSqlServerAsImport.objects(json.get("workspaces")))
		{
			Group workspace=new Group(o);
			for(DataSet dataset:workspace.getDatasets())
			{
				for(String id:dataset.getDatasourceUsages())
				{
					if(instances.containsKey(id))
					{
						dataset.getDatasourceInstances().add(instances.get(id));
					}
				}
			}
			workspaces.add(workspace);
		}
	}

	public List<Group> getWorkspaces()
	{
		return workspaces;
	}

	public List<Gateway> getGateways()
	{
		return gateways;
	}

	public void setGateways(List<Gateway> gateways)
	{
		this.gateways=gateways;
	}
}
