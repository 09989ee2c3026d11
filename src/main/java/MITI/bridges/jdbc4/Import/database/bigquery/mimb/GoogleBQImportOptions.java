package MITI.bridges.jdbc4.Import.database.bigquery.mimb;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.mimb.JdbcImportOptions;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * <dl>
 * Description: Import options for the Google BigQuery bridge.
 * </dl>
 * 
 */

@SuppressWarnings("deprecation")
public class GoogleBQImportOptions extends JdbcImportOptions
{
	private String clientId;
	private String keyFile; // new JSON OAuth or old P12 authentication
	private String projectId;
	private String currentLocation = null;
	private Set<String> locations = null;
	private String url = null;


	public GoogleBQImportOptions(String fileName, String clientId, 
			// JSON file in new format OAuth or P12 file in old format - both are related with OAuth account email 
			String keyFile, 
			// Big Query project ID
			String projectId,
			// Big Query locations 
			String locations)
	{
		super(fileName, null);
		// The client id also serves as the host name of these options.
		this.hostName = clientId;
		this.clientId = clientId;
		this.keyFile = keyFile;
		this.projectId = projectId;
		// With an empty string, no location set is kept and currentLocation stays null, so no
		// "Location=" goes into the URL.
		if(!locations.isEmpty())
		{
			// The first entry, trimmed, is the default location: "US,EU" gives "US". The set keeps
			// the input order, each entry trimmed ("US, EU" gives US and EU), and drops duplicates.
			this.currentLocation = locations.split("[,;]")[0].trim();
			// Set is ordered collection 
			this.locations = new LinkedHashSet<>(Arrays.asList(locations.trim().split("\\s*[,;]\\s*")));
		}
	}


	// Parse MISC options according to Simba JDBC driver guide
	@Override
	public void setMiscellaneous(String misc) throws MIRException
	{
		super.setMiscellaneous(misc);
		url = params.getValue("-driver.url");
		String loc = params.getValue("-datasets.location");
		// A non-empty -datasets.location overrides the first listed location.
		if(loc != null && !loc.isEmpty())
			this.currentLocation = loc;
		
		// OAuth2 access token parameters, used when token based authentication is selected
		accessToken = params.getValue("-auth.access_token");
		// OAuth2 refresh token parameters, used when token based authentication is selected 
		refreshToken = params.getValue("-auth.refresh_token");
		// OAuth2 client secret, used when refresh token based authentication is selected
		clientSecret = params.getValue("-auth.client_secret");
		
		// Google user account authentication flag
		isGoogleUserAccount = params.getValue("-auth.googleUserAccount");
		// port for OAuth 2.0 browser based authentication IN the client application 
		port = params.getValue("-auth.port");
		
		// Semicolon separated list of additional driver options
		instanceDriverOption = params.getValue("-driver.options");
		driverOption = instanceDriverOption;
	}


	private String bqConnectionString = null;


	@Override
	public String getConnectionString()
	{
		// An explicit -driver.url always wins and overwrites any cached or reset connection
		// string.
		if(url != null)
		{
			bqConnectionString = url;
			return bqConnectionString;
		}
		// Built once and cached. Later changes to the location, tokens or options don't reach it
		// unless resetBQConnectionString clears or replaces it.
		if(bqConnectionString == null)
			bqConnectionString = buildJdbcUrl();
		return bqConnectionString;
	}


	/**
	 * Left empty, so the built BigQuery URL is never parsed back into options.
	 */
	@Override
	protected void parseConnectionString()
	{
	}


	@Override
	public boolean isImportStoredProcedures()
	{
		return true;
	}

	
	// Authentication parameters read from the MISC options
	private String accessToken, refreshToken, clientSecret, isGoogleUserAccount;


	private boolean isNullOrEmpty(String o)
	{
		return o == null || o.isEmpty();
	}


	private String buildJdbcUrl()
	{
		if(projectId == null || projectId.isEmpty())
			throw new IllegalArgumentException("The ProjectId could not be empty");
		// With port 443 this gives "...v2:443;ProjectId=p;". Without a port it gives
		// "...v2;ProjectId=p;".
		String url = "jdbc:bigquery://https://www.googleapis.com/bigquery/v2" + ((isNullOrEmpty(port) ? ";" : ":" + port + ";")) + "ProjectId=" + projectId + ";";
		String oAuthParams = null;
		// Order of choice: a service account when both client id and key file are set, then user
		// or default credentials when no token is given, otherwise token authentication.
		if(!isNullOrEmpty(clientId) && !isNullOrEmpty(keyFile))
			// OAuthType 0 is a Service Account authentication
			oAuthParams = "OAuthType=0;OAuthServiceAcctEmail=" + clientId + ";OAuthPvtKeyPath=" + keyFile + ";"; 
		else if(isNullOrEmpty(accessToken) && isNullOrEmpty(refreshToken))
		{
			// Any non-empty value of -auth.googleUserAccount selects user account authentication,
			// not just "true".
			if(!isNullOrEmpty(isGoogleUserAccount))
				// Google user account authentication
				oAuthParams = "OAuthType=1;";
			else
				// OAuthType 3 is a Application Default authentication
				oAuthParams = "OAuthType=3;";
		}
		else // Token authentication 
		{
			// Use the refreshToken if provided
			if(isNullOrEmpty(refreshToken))
				if(isNullOrEmpty(accessToken))
					throw new IllegalArgumentException("The OAuthRefreshToken is empty - the OAuthAccessToken should be provided.");
				else
					oAuthParams = "OAuthType=2;OAuthAccessToken=" + accessToken + ";";
			else
				if(isNullOrEmpty(clientId) || isNullOrEmpty(clientSecret))
					throw new IllegalArgumentException("When used a refresh token, the OAuthClientId property and the OAuthClientSecret should be provided.");
				else
					oAuthParams = "OAuthType=2;" + 
						(isNullOrEmpty(accessToken) ? "" : "OAuthAccessToken=" + accessToken + ";")+
						"OAuthRefreshToken=" + refreshToken + ";" +
						"OAuthClientId=" + clientId + ";" +
						"OAuthClientSecret=" + clientSecret + ";";
		}
		url += oAuthParams;
		if(!isNullOrEmpty(currentLocation))
			url += "Location=" + currentLocation + ";";
		// Driver options are appended as given, after the location, each followed by a closing
		// ";".
		if(!isNullOrEmpty(instanceDriverOption))
			url += instanceDriverOption + ";";
		return url;
	}


   @Deprecated
   public static String buildJdbcUrl(String serviceAccountEmail, String keyPath, String projectId, String location)
   {
      int oAuthFlag = 0;
      // The service account email and key path are written even when OAuthType 3 is chosen; a null
      // location is left out.
      if(keyPath == null || keyPath.isEmpty())
      {
         // Application default credentials ..         
         oAuthFlag = 3;
      }
      return "jdbc:bigquery://https://www.googleapis.com/bigquery/v2" + // JDBC 4.2 Driver URL
            ";ProjectId=" + projectId +
            ";OAuthType=" + oAuthFlag + // 2 - token, 1 - user, 0 - service
            ";OAuthServiceAcctEmail=" + serviceAccountEmail +
            ";OAuthPvtKeyPath=" + keyPath +
            (location == null ? "" : ";Location=" + location) +
            (driverOption == null ? "" : ";" + driverOption);

   }


   @Deprecated
	public void resetProjectId(String projectId)
   {
      this.projectId = projectId;
   }


   public String getProgectId()
   {
      return projectId;
   }


   /**
    * This doesn't change a connection string that has already been built and cached.
    */
   public void setCurrentLocation(String location)
   {
      this.currentLocation = location;
   }


   public String getCurrentLocation()
   {
      return currentLocation;
   }


   /**
    * Passing null makes the next getConnectionString rebuild the URL; this has no effect while
    * -driver.url is set.
    */
   public void resetBQConnectionString(String connectionString)
   {
      bqConnectionString = connectionString;
   }


   public Set<String> getLocations()
   {
      return locations;
   }
   private static String driverOption = null;
   private String instanceDriverOption = null;
}
