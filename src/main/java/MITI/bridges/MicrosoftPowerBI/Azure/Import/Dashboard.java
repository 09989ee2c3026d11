package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

import MITI.bridges.MicrosoftSqlServerAs.Import.MicrosoftSqlServerAsImport;

/**
 * A dashboard of a workspace, with its tiles once they are read. Its fields are read from the JSON object the service answers.
 */
public class Dashboard
{
	private String id;
	private String displayName;
	private List<DashboardTile> tiles=new ArrayList<DashboardTile>();

	public Dashboard(JSONObject json)
	{
		this.id=(String)json.get("id");
		this.displayName=(String)json.get("displayName");
		for(JSONObject o:MicrosoftSqlServerAsImport.objects(json.get("tiles"))) tiles.add(new DashboardTile(o));
	}

	public String getId()
	{
		return id;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public List<DashboardTile> getTiles()
	{
		return tiles;
	}

	public void setTiles(List<DashboardTile> tiles)
	{
		this.tiles=tiles;
	}
}
