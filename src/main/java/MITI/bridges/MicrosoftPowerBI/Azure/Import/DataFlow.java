/*
 * Holds the metadata of one dataflow read from a JSON object, plus a model JSON attached
 * afterwards through setModel and read by DataFlowImport.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

/**
 * DataFlow is a simple data class for the dataflow in the workspace.
 */
public class DataFlow
{
	private String id;
	private String name;
	private String description;
	private String configuredBy;
	private String modifiedBy;
	private String modifiedDateTime;
	/**
	 * Null until setModel is called; the JSON constructor does not fill it.
	 */
	private JSONObject model;

	public DataFlow(JSONObject jsonObj)
	{
		// The id is read from the "objectId" key; each field stays null when its key is missing.
		this.id=(String)jsonObj.get("objectId");
		this.name=(String)jsonObj.get("name"); 
		this.description=(String)jsonObj.get("description");
		this.configuredBy=(String)jsonObj.get("configuredBy");
		this.modifiedBy=(String)jsonObj.get("modifiedBy");
		this.modifiedDateTime=(String)jsonObj.get("modifiedDateTime");
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public String getConfiguredBy()
	{
		return configuredBy;
	}

	public String getModifiedBy()
	{
		return modifiedBy;
	}

	public String getModifiedDateTime()
	{
		return modifiedDateTime;
	}

	public JSONObject getModel()
	{
		return model;
	}

	public void setModel(JSONObject object)
	{
		this.model=object;
	}
}
