/*
 * Imports one Qlik Sense cloud app into a MIRStoreModel by configuring the shared import state and
 * handing off to the inherited importQVF. The three overrides supply the cloud-specific steps of
 * the base class: reload logs from the REST client, data connections keyed by space, and an Engine
 * API wrapper that authenticates with the cloud token. The token, spaces, backup/restore locations
 * and websocket URL are stored on the instance first, because those overrides read them later
 * instead of taking them as arguments.
 */
package MITI.bridges.qliksense.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.qliksense.Import.CloudClient.ICloudClient;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.CloudDocument;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.Connections;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.Reload;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.Reloads;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.Space;
import MITI.bridges.qliksense.Import.QlikSenseObject.Connection;
import MITI.bridges.qliksense.Import.ScriptParser.LogLine;
import MITI.bridges.qliksense.Import.ScriptParser.ScriptParser;
import MITI.bridges.qliksense.Import.Wrappers.QlikEngineAPIWrapper;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreModel;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MIRQlikSenseCloudAppImport extends MIRQlikSenseAppImport
{
	ICloudClient client;
	/**
	 * Spaces keyed by space id, used only by getConnections to qualify connection names; it is set
	 * by importQVFCloud, so getConnections relies on that call having run first.
	 */
	private Map<String, Space> spaces;
	private String cloudToken;
    
	public MIRQlikSenseCloudAppImport (ICloudClient client)
	{
		this.client = client;
	}
	
	protected WEBSOCKET_SECURITY_TYPE security_type = WEBSOCKET_SECURITY_TYPE.TOKEN;
	
    /**
     * Builds and returns a fresh model for one cloud app; every failure, including a MIRException,
     * has its stack trace logged at debug level and is rethrown wrapped in a new MIRException.
     */
    public MIRStoreModel importQVFCloud
    (
			CloudDocument app,
			List<String> customsJars,
			String engineApiUrl,
			String token,
			Map<String, Space> spaces,
			
			boolean require_log,
			
			String backup_location,
			String restore_location
    ) throws MIRException
	{
		theModel = new MIRStoreModel(); // create instance of the s-class model ( MIRStoreModel.class )
		this.bo_qlikSenseEngineAPIUrl = "wss" + engineApiUrl.substring(5);
		
		// These fields are read by the overrides below, so they are assigned before importQVF
		// runs.
		this.cloudToken = token;
		this.spaces = spaces;
		
		this.backup = backup_location;
		this.requireLog = require_log;
		this.restore = restore_location;
		
		try
		{
        	MIRMetadataOrigin mgo = this.generateMetadataOrigin ();
        	theModel.addMetadataOrigin(mgo);
			mgo.setToolVersion(applicationVersion);
			mgo.setFormatVersion(applicationVersion);
			this.fieldDataTypeConverter = new MIRDataTypeConverter(fieldDataStoreVersion, "QLIKVIEW");
			mgo.setFormatName("qvf");
			
			// Passes no local file because the app is opened on the cloud engine; the id, name and
			// modified date come from the cloud document.
			this.importQVF(null, app.getId(), app.getName(), app.getModifiedDate(), customsJars);
			mgo.setProfileId(ProfileIds.QLIKSENSE__APP);

			// clean up on exit
			this.cleanupStoreConnection();
		
			// process all the types and perform all the necessary post-import processing of the types
			MIRTypeLib.factorizeTypes (theModel);
		}
		catch (Exception e)
		{
            StringWriter swBuffer = new StringWriter();
            e.printStackTrace( new PrintWriter(swBuffer) );
			
			BLIB.DBG_DEBUG.log(swBuffer.toString());
			throw new MIRException(e);
		}

		return theModel;
	}
    
    @Override
    protected List<LogLine> proccessLogs(File localFile, String appId, String appName, ScriptParser scriptParser) throws MIRException
    {
    	List<LogLine> result = new ArrayList<LogLine>();
    	
		// Lists the app's reloads and keeps the id of the first one whose success flag is the
		// string "true", in the order the API returns them.
		Reloads reloads = (Reloads)client.doGetData("/api/v1/apps/" + appId + "/reloads/logs", Reloads.class, null);

		String reloadId = null;
		for (Reload reload : reloads.reloads)
		{
			if (reload.success.equals("true"))
			{
				reloadId = reload.id;
				break;
			}
		}

		String data = "";
		if (reloadId != null)
		{
	    	// Fetches that reload's raw log text, which is parsed one line at a time into LogLine
	    	// entries.
	    	data = client.doGetDataRaw("/api/v1/apps/" + appId + "/reloads/logs/" + reloadId, null);

	    	// The pattern splits on both CRLF and LF line endings.
	    	String[] lines = data.split("\\r?\\n");
				
    		if (lines != null)
    		{
    			for (String line : lines)
    				ScriptParser.processLine(result, line);
    		}
		}
			
		// Data stays empty when no reload succeeded or the log body is empty; that is fatal only
		// when a log is required, otherwise a warning is logged and an empty list is returned.
		if (data.isEmpty())
		{
			if (requireLog)
				throw new MIRException(MBI_QS.LOG_FILE_IS_UNAVAILABLE_REQUIRE_YES.getMessage(appName, ""));

			MBI_QS.LOG_FILE_IS_UNAVAILABLE_REQUIRE_NO.log(appName, "");
		}
    	
    	return result;
    }
    
	@Override
	protected Map<String, Connection> getConnections() throws IOException {
		// Keys each connection as "spaceName:connectionName" when its space id is found in spaces,
		// else by the bare name; a later connection with the same key replaces an earlier one.
		Map<String, Connection> result = new HashMap<String, Connection>();
		Connections connections = (Connections)client.doGetData("/api/v1/data-connections", Connections.class, null);
		for (Connection connection : connections.connections)
		{
			Space space = this.spaces.get(connection.spaceId);
			String objectKey = connection.getName();
			if (space != null)
				objectKey = space.name + ":" + objectKey;
		    
			result.put(objectKey, connection);
		}
		return result;
	}

	@Override
	protected void createWebsocketController(File localFile, String appId, String appName, String lastModified, List<String> customsJars) throws IOException, URISyntaxException, MIRException 
	{
		((MIRStoreModel)theModel).setModificationTime(new MIRDate(lastModified));

		// Opens the Engine API session for the app with the websocket URL, backup and restore
		// locations and the cloud token, using token security.
		this.qlikSenseApi = new QlikEngineAPIWrapper(appId, bo_qlikSenseEngineAPIUrl, null, null, null, null, backup, restore, customsJars, cloudToken, WEBSOCKET_SECURITY_TYPE.TOKEN);
	}
}
