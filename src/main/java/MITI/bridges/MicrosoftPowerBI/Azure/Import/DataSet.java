/*
 * Holds one dataset read from a JSON object: its scalar properties, its tables, and the ids of the
 * datasource instances it uses. The constructor fills these from the JSON, building each table
 * from its JSON object. Datasources, datasource instances, parameters and dataflow links start
 * empty and are filled afterwards through setters, addDatasetToDataflowLink, or the lists the
 * getters return. The getters hand back the stored lists themselves, so changes made through them
 * change the dataset.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * DataSet is a simple data class for the dataset in the workspace.
 */
public class DataSet
{
	private String id;
	private String name;
	private String description;
	private String configuredBy;
	/**
	 * Boolean wrappers keep a missing key as null rather than false, so callers of isRefreshable
	 * and the like must check for null before unboxing.
	 */
	private Boolean isRefreshable;
	private Boolean isEffectiveIdentityRequired;
	private Boolean isEffectiveIdentityRolesRequired;
	private Boolean addRowsAPIEnabled;
	private String webUrl;
	private String targetStorageMode;
	private String createdDate;
	/**
	 * All lists start empty, so a dataset without tables or usages still returns non-null lists.
	 */
	private List<Table> tables=new ArrayList<Table>();
	private List<DataSource> datasources=new ArrayList<DataSource>();
	private List<String> datasourceUsages=new ArrayList<String>();
	private List<DataSourceInstance> datasourceInstances=new ArrayList<DataSourceInstance>();
	private List<Parameter> parameters=new ArrayList<Parameter>();
	private List<DatasetToDataflowLink> dataflowLinks=new ArrayList<DatasetToDataflowLink>();

	public DataSet(JSONObject jsonObj)
	{
		// add individual dataset
		this.id=(String)jsonObj.get("id");
		this.name=(String)jsonObj.get("name"); 
		this.description=(String)jsonObj.get("description");
		this.configuredBy=(String)jsonObj.get("configuredBy");
		this.isRefreshable=(Boolean)jsonObj.get("isRefreshable");
		this.isEffectiveIdentityRequired=(Boolean)jsonObj.get("isEffectiveIdentityRequired");
		this.isEffectiveIdentityRolesRequired=(Boolean)jsonObj.get("isEffectiveIdentityRolesRequired");
		this.addRowsAPIEnabled=(Boolean)jsonObj.get("addRowsAPIEnabled");
		this.webUrl=(String)jsonObj.get("webUrl");
		this.targetStorageMode=(String)jsonObj.get("targetStorageMode");
		this.createdDate=(String)jsonObj.get("createdDate");
		
		// tables are taken from the subartifacts when present
		Object obj=jsonObj.get("tables");
		Object subObj=jsonObj.get("subartifacts");
		if(subObj instanceof JSONObject)
		{
			obj=((JSONObject)subObj).get("tables");
		}
		if(obj instanceof JSONArray)
		{
			JSONArray arr=(JSONArray)obj;
			for(Object tableObj:arr)
			{
				if(tableObj instanceof JSONObject)
				{
					Table table=new Table((JSONObject)tableObj);
					tables.add(table);
				}
			}
		}

		// Only the "datasourceInstanceId" of each usage is kept, in array order; a usage without
		// that key adds null, and duplicate ids are kept.
		obj=jsonObj.get("datasourceUsages");
		if(obj instanceof JSONArray)
		{
			JSONArray arr=(JSONArray)obj;
			for(Object dsObj:arr)
			{
				if(dsObj instanceof JSONObject)
				{
					String dataSourceImpInstId=(String)((JSONObject)dsObj).get("datasourceInstanceId");
					this.datasourceUsages.add(dataSourceImpInstId);
				}
			}
		}
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id=id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name=name;
	}

	public String getConfiguredBy()
	{
		return configuredBy;
	}

	public void setConfiguredBy(String configuredBy)
	{
		this.configuredBy=configuredBy;
	}

	/**
	 * Returns null when the JSON had no "isRefreshable" key.
	 */
	public Boolean isRefreshable()
	{
		return isRefreshable;
	}

	public void setRefreshable(Boolean isRefreshable)
	{
		this.isRefreshable=isRefreshable;
	}

	public Boolean isEffectiveIdentityRequired()
	{
		return isEffectiveIdentityRequired;
	}

	public void setEffectiveIdentityRequired(Boolean isEffectiveIdentityRequired)
	{
		this.isEffectiveIdentityRequired=isEffectiveIdentityRequired;
	}

	public Boolean isEffectiveIdentityRolesRequired()
	{
		return isEffectiveIdentityRolesRequired;
	}

	public void setEffectiveIdentityRolesRequired(Boolean isEffectiveIdentityRolesRequired)
	{
		this.isEffectiveIdentityRolesRequired=isEffectiveIdentityRolesRequired;
	}

	public Boolean isAddRowsAPIEnabled()
	{
		return addRowsAPIEnabled;
	}

	public void setAddRowsAPIEnabled(Boolean addRowsAPIEnabled)
	{
		this.addRowsAPIEnabled=addRowsAPIEnabled;
	}

	public String getWebUrl()
	{
		return webUrl;
	}

	public void setWebUrl(String webUrl)
	{
		this.webUrl=webUrl;
	}

	public String getTargetStorageMode()
	{
		return targetStorageMode;
	}

	public void setTargetStorageMode(String targetStorageMode)
	{
		this.targetStorageMode=targetStorageMode;
	}

	public List<Table> getTables()
	{
		return tables;
	}

	public void setTables(List<Table> tables)
	{
		this.tables=tables;
	}

	public List<DataSource> getDatasources()
	{
		return datasources;
	}

	public void setDatasources(List<DataSource> datasources)
	{
		this.datasources=datasources;
	}

	public String getCreatedDate()
	{
		return createdDate;
	}

	public void setCreatedDate(String createdDate)
	{
		this.createdDate=createdDate;
	}

	public List<String> getDatasourceUsages()
	{
		return datasourceUsages;
	}

	public void setDatasourceUsages(List<String> datasourceUsages)
	{
		this.datasourceUsages=datasourceUsages;
	}

	public List<DataSourceInstance> getDatasourceInstances()
	{
		return datasourceInstances;
	}

	public void setDatasourceInstances(List<DataSourceInstance> datasourceInstances)
	{
		this.datasourceInstances=datasourceInstances;
	}

	public List<Parameter> getParameters()
	{
		return parameters;
	}

	public void setParameters(List<Parameter> parameters)
	{
		this.parameters=parameters;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description=description;
	}
	
	/**
	 * Links accumulate in call order, with no check for duplicates.
	 */
	public void addDatasetToDataflowLink(DatasetToDataflowLink link)
	{
		this.dataflowLinks.add(link);
	}

	public List<DatasetToDataflowLink> getDataFlowLinks()
	{
		return this.dataflowLinks;
	}
}
