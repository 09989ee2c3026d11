package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

/**
 * A data source as a scan result lists it once for all the datasets that use it (by its id).
 */
public class DataSourceInstance extends DataSource
{
	public DataSourceInstance(JSONObject json)
	{
		super(json);
	}
}
