package MITI.bridges.looker.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.BackupStorage;
import MITI.bridges.looker.Import.Objects.AccessToken;
import MITI.bridges.looker.Import.Objects.ApiVersion;
import MITI.bridges.looker.Import.Objects.DBConnection;
import MITI.bridges.looker.Import.Objects.Dashboard;
import MITI.bridges.looker.Import.Objects.DashboardBase;
import MITI.bridges.looker.Import.Objects.DashboardLayout;
import MITI.bridges.looker.Import.Objects.DependencyGraph;
import MITI.bridges.looker.Import.Objects.DialectInfo;
import MITI.bridges.looker.Import.Objects.Look;
import MITI.bridges.looker.Import.Objects.LookerBaseObject;
import MITI.bridges.looker.Import.Objects.LookmlModel;
import MITI.bridges.looker.Import.Objects.LookmlModelExplore;
import MITI.bridges.looker.Import.Objects.Project;
import MITI.bridges.looker.Import.Objects.ProjectFile;
import MITI.bridges.looker.Import.Objects.ProjectManifest;
import MITI.bridges.looker.Import.Objects.ProjectWorkspace;
import MITI.bridges.looker.Import.Objects.Query;
import MITI.bridges.looker.Import.Objects.Space;
import MITI.bridges.looker.Import.Objects.SpaceBase;
import MITI.bridges.looker.Import.Objects.User;
import MITI.messages.MIRLooker.MBI_LOOK;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.file.FileUtil;
import MITI.util.log.MIRLogger;
import MITI.util.rest.RestUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Client for the Looker REST API 3.1. Every response is written to a file in BackupStorage and
 * then parsed from that file. When that file already exists and is not empty, the server is not
 * contacted, so a filled storage can be replayed without a server.
 */
public class RestClient {

	private MIRLogger logger;
	private String charset;
	private String serverUrl;
	private String accessToken;
	private BackupStorage fileStorage;
	private String rackSession;
	private String csrfToken;
	private String xsrfToken;
	private String cookies;
	private boolean mustLogout;
	
	/**
	 * HTTP method names passed to setRequestMethod.
	 */
	private static final String POST = "POST";
	private static final String GET = "GET";
	private static final String DELETE = "DELETE";

	// Version
	private static final String API_V3_1 = "/api/3.1";
	private static final String ENDPOINT_VERSIONS = "/versions";

	// Login/Logout
	private static final String ENDPOINT_LOGIN = "/login";
	private static final String ENDPOINT_LOGOUT = "/logout";

	// Connections
	private static final String ENDPOINT_CONNECTIONS = "/connections";
	private static final String ENDPOINT_DIALECTS = "/dialect_info";

	// Dashboards
	private static final String ENDPOINT_DASHBOARDS = "/dashboards";
	/**
	 * Templates with %s are filled through String.format with encoded ids.
	 */
	private static final String ENDPOINT_DASHBOARD = "/dashboards/%s";
	private static final String ENDPOINT_DASHBOARD_LAYOUTS = "/dashboards/%s/dashboard_layouts";
	private static final String ENDPOINT_CREATE_DASHBOARD_LAYOUT = "/dashboard_layouts";

	// Query	
	private static final String ENDPOINT_QUERY = "/queries/%s";
	private static final String ENDPOINT_QUERYSQL = "/queries/%s/run/sql";

	// Models
	private static final String ENDPOINT_MODELS = "/lookml_models";
	private static final String ENDPOINT_MODEL = "/lookml_models/%s";
	private static final String ENDPOINT_MODELEXPLORE = "/lookml_models/%s/explores/%s";
	private static final String ENDPOINT_MODELDERIVEDTABLES = "/derived_table/graph/model/%s";

	// Looks
	private static final String ENDPOINT_LOOKS = "/looks";

	// Projects
	private static final String ENDPOINT_PROJECTS = "/projects";
	private static final String ENDPOINT_PROJECT_WORKSPACE = "/projects/%s/current_workspace";
	private static final String ENDPOINT_PROJECT_FILES = "/projects/%s/files";
	private static final String ENDPOINT_PROJECT_MANIFEST = "/projects/%s/manifest";

	// User
	private static final String ENDPOINT_USERS = "/users";
	
	// Spaces
	private static final String ENDPOINT_SPACES = "/spaces";
	private static final String ENDPOINT_SPACE = "/spaces/%s";


	/**
	 * charset is used for Accept-Charset and for reading error bodies. mustLogout stays false
	 * until a live login.
	 */
	public RestClient(String serverUrl, BackupStorage fileStorage, MIRLogger logger) throws MIRException {
		this.logger = logger;
		this.charset = "UTF-8";
		this.serverUrl = serverUrl;
		this.fileStorage = fileStorage;
		this.mustLogout = false;
	}
	
	
	/**
	 * The string is parsed for CSRF-TOKEN, XSRF-TOKEN and rack.session, and is also added whole as
	 * a Cookie header on later requests. A null value throws NullPointerException in parseCookie.
	 */
	public void setCookies(String cookies) {
		this.cookies = cookies;
		
		this.parseCookie(this.cookies);
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	/**
	 * Every endpoint is placed under the /api/3.1 path of serverUrl.
	 */
	private String prepareUrl(String endpoint) {
		String fullUrl = RestUtil.appendURLPath(this.serverUrl, API_V3_1 + endpoint);
		return fullUrl;
	}
	
	/**
	 * Create the HTTP connection with the server to get the data through the REST call.
	 * @param url Endpoint to be called
	 * @return HTTP Connection (GET or POST)
	 * @throws MIRException If the connection could not be established with the server or it was rejected.
	 */
	private HttpURLConnection openConnection(String url) throws MIRException {
		HttpURLConnection httpConnection = null;
		URL restServiceURL = null;

		try {
			// Open connection
			restServiceURL = new URL(url);
			httpConnection = RestUtil.openConnection(restServiceURL);
			// Connect and read timeouts are each 60 seconds (60 * 1000 ms).
			httpConnection.setConnectTimeout(60 * 1000);
			httpConnection.setReadTimeout(60 * 1000);
		} catch (MalformedURLException ex) {
			// URL is invalid
			throw new MIRException(MBI_LOOK.ERROR_CONNECTING_TO_URL.getMessage(sanitize(url), "", ex.toString()), ex);
		} catch (IOException e1) {
			throw new MIRException(MBI_LOOK.ERROR_CONNECTING_TO_URL.getMessage(sanitize(url), "", e1.toString()), e1);
		} catch (GeneralSecurityException e) {
			throw new MIRException(MBI_LOOK.ERROR_CONNECTING_TO_URL.getMessage(sanitize(url), "", e.toString()), e);
		}
 
		return httpConnection;
	}

	/**
	 * Removes the client_secret parameter so the login secret does not appear in error messages.
	 * Only a parameter preceded by '&' is matched. "...?client_id=a&client_secret=s&x=1" becomes
	 * "...?client_id=a&x=1". "...?client_id=a&client_secret=s" becomes "...?client_id=a".
	 */
	private String sanitize(String url) {
		int pos1 = url.indexOf("&client_secret=");
	    int pos2 = pos1 != -1 ? url.indexOf("&", pos1+1) : -1;
	    if (pos1 != -1 && pos2 != -1)
	      url = url.substring(0, pos1) + url.substring(pos2);
	    else if (pos1 != -1)
	      url = url.substring(0, pos1);
	    return url;
	  }

	private void parseCookies(Map<String, List<String>> conn) {
		for(String key : conn.keySet()) {
			 // getHeaderFields maps the status line under a null key. equalsIgnoreCase(null) is
			 // false, so that entry is skipped. Header names are matched without regard to case.
			 if ("Set-Cookie".equalsIgnoreCase(key)) {
			       for(String cookies : conn.get(key)) {
			    	   this.parseCookie(cookies);
			        }
			 }
		}
	}
	
	private void parseCookie(String cookies) {
		// Splits on ';' plus optional spaces. "CSRF-TOKEN=abc; rack.session=xyz; Path=/" gives
		// csrfToken "abc" and rackSession "rack.session=xyz". Path=/ is ignored. A later cookie
		// with the same name replaces an earlier one. A null string throws NullPointerException.
		String[] arrCookie = cookies.split(";\\s*");		
		if (arrCookie != null) {
			for(String cookie : arrCookie) {
				// Only the cookie name is logged, its value is a session credential
				if (cookie.startsWith("CSRF-TOKEN=") ) {
					this.csrfToken = cookie.substring("CSRF-TOKEN=".length());
					BLIB.DBG_DEBUG.log(logger, "CSRF-TOKEN");
				} else if (cookie.startsWith("XSRF-TOKEN=") ) {
					this.xsrfToken = cookie.substring("XSRF-TOKEN=".length());
					BLIB.DBG_DEBUG.log(logger, "XSRF-TOKEN");
				} else if (cookie.startsWith("rack.session=") ) {
					this.rackSession = cookie;
					BLIB.DBG_DEBUG.log(logger, "rack.session");
				}
			}
		}
	}
	
	/**
	 * Order matters: setRequestProperty replaces an earlier value, so when rackSession is set its
	 * Authorization header replaces the one built from accessToken. The Cookie header is first set
	 * to rackSession, then addRequestProperty appends the whole cookies string as a further value,
	 * so both are sent.
	 */
	private void configureCookies(HttpURLConnection httpConnection) {
		if (this.accessToken != null) {
			httpConnection.setRequestProperty("Authorization", "token "+ this.accessToken); 
		}
		if (this.rackSession != null) {
			httpConnection.setRequestProperty("Authorization", "token "+ this.rackSession); 
		}
		if (this.xsrfToken != null) {
			httpConnection.setRequestProperty("XSRF-TOKEN", this.xsrfToken); 
		}
		if (this.csrfToken != null) {
			httpConnection.setRequestProperty("X-CSRF-Token", this.csrfToken); 
		}		
		if (this.rackSession != null) {
			httpConnection.setRequestProperty("Cookie", rackSession);
		}
		if (this.cookies != null) {
			httpConnection.addRequestProperty("Cookie", cookies);
		}
	}
	
	/**
	 * Returns null when the file is missing or empty, or when its top-level value is not a JSON
	 * object. IO and parse failures become MIRException. A failure while closing the reader is
	 * ignored because the content has already been read.
	 */
	public static JSONObject parseJsonObjectTemporaryFile(File file, String url) throws MIRException {
		JSONObject json = null;
		JSONParser parser = new JSONParser();

		Reader reader = null;
		try {
			if (file.exists() && file.length() > 0) {
				reader = new InputStreamReader(new FileInputStream(file), FileUtil.UTF8);
				Object cur = parser.parse(reader);
				if (cur instanceof JSONObject) {
					json = (JSONObject) cur;
				}
			}
		} catch (IOException | ParseException e) {
			throw new MIRException(MBI_LOOK.ERROR_PARSING_RESPONSE_FROM_URL.getMessage(url, e.getMessage()), e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// Ignore if clean operation fails
				}
			}
		}
		
		return json;
	}

	/**
	 * Same rules as parseJsonObjectTemporaryFile, but the top-level value must be a JSON array,
	 * otherwise null is returned.
	 */
	public static JSONArray parseJsonArrayTemporaryFile(File file, String url) throws MIRException {
		JSONArray json = null;
		JSONParser parser = new JSONParser();

		Reader reader = null;
		try {
			if (file.exists() && file.length() > 0) {
				reader = new InputStreamReader(new FileInputStream(file), FileUtil.UTF8);
				Object cur = parser.parse(reader);
				if (cur instanceof JSONArray) {
					json = (JSONArray) cur;
				}
			}
		} catch (IOException | ParseException e) {
			throw new MIRException(MBI_LOOK.ERROR_PARSING_RESPONSE_FROM_URL.getMessage(url, e.getMessage()), e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// Ignore if clean operation fails
				}
			}
		}
		
		return json;
	}

	/**
	 * Shared request path for GET, POST and DELETE. Only 200 and 204 count as success. Any other
	 * status raises MIRException carrying the status, the message and the error body. The
	 * connection is always disconnected in finally, so each HttpURLConnection serves one request.
	 */
	private void executeRequest(HttpURLConnection httpConnection, String endpoint, String method, File file,  String body) throws MIRException {
		InputStream responseInput = null;
		InputStream responseError = null;
		try {
			httpConnection.setDoOutput(true);
			httpConnection.setDoInput(true);
			httpConnection.setRequestMethod(method);
			// Accept-Charset is UTF-8, matching how error bodies are decoded.
			httpConnection.setRequestProperty("Accept-Charset", this.charset);
			// A body is written only when non-empty, as UTF-8. GET and DELETE callers pass null.
			if (body != null && !body.isEmpty()) {
				final OutputStream out = httpConnection.getOutputStream();
				out.write(body.getBytes(FileUtil.UTF8));
				out.flush();
			}
		
			int responseCode = httpConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
				responseInput = httpConnection.getInputStream();
				RestUtil.downloadFile(responseInput, file);
				
				// Session cookies are only captured from successful responses, so a failed request
				// leaves the stored tokens unchanged.
				Map<String, List<String>> conn = httpConnection.getHeaderFields();
				if (conn != null) {
					this.parseCookies(conn);										
				}						
			} else {
				String responseMessage = httpConnection.getResponseMessage();
				String responseContent = "";
				responseError = httpConnection.getErrorStream();
				if (responseError != null) {
					responseContent = RestUtil.readStream(responseError, this.charset);
				}					
			
				// An error occurred
				throw new MIRException(MBI_LOOK.ERROR_CONNECTING_TO_URL.getMessage(sanitize(endpoint), String.valueOf(responseCode), responseMessage + ": " + responseContent));
			}
			
		} catch (IOException ex) {
			// Error reading from/to the connection
			throw new MIRException(MBI_LOOK.ERROR_CONNECTING_TO_URL.getMessage(sanitize(endpoint), "", ex.getMessage()), ex);
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();	
			}
		}
	}
	
	private void executeGetRequest(HttpURLConnection httpConnection, String endpoint, File file) throws MIRException {
		this.executeRequest(httpConnection, endpoint, GET, file,  null);
	}

	private void executePostRequest(HttpURLConnection httpConnection, String endpoint, File file, String body) throws MIRException {
		this.executeRequest(httpConnection, endpoint, POST, file,  body);
	}

	private void executeDeleteRequest(HttpURLConnection httpConnection, String endpoint, File file) throws MIRException {
		this.executeRequest(httpConnection, endpoint, DELETE, file,  null);
	}

	/**
	 * Get the local file where the request response will be downloaded or reading if it exists.
	 * @param endpoint Endpoint to be called, it will be used as a path.
	 * @return File where the data will be downloaded.
	 */
	private File getLocalStorageFile(String endpoint, String fileName, String fileExtension) throws MIRException {
		// The endpoint string serves as the storage path. Endpoints built from an id therefore get
		// a separate file per id, while fileName stays the same for all ids.
		return this.fileStorage.getFile(endpoint, fileName, fileExtension);			
	}

	/**
	 * Get if there is a local file cached for this request and it is available (not empty).
	 * @param file Local cached File.
	 * @return True if the file exists and it is not empty.
	 */
	private boolean isAvailable(File file) {
		boolean isCached;
		boolean isFilled;

		isCached = file.exists();  
    	isFilled = file.length() > 0;
		
		return (isCached && isFilled);
	}

	/**
	 * 
	 * Get an accessToken requesting the REST call.
	 * @param clientId Client id
	 * @param clientSecret Client secret
	 * @return AccessToken obtained from the server, or null if none was read.
	 * @throws MIRException
	 */
	public AccessToken login(String clientId, String clientSecret) throws MIRException {
		String endpoint = ENDPOINT_LOGIN;
		String url = this.prepareUrl(endpoint);
		String url2 = url + "?client_id=" + encodeUrlParameter(clientId);
		// client_secret must follow client_id so it is preceded by '&'. sanitize only strips it in
		// that form.
		url2 += "&client_secret=" + encodeUrlParameter(clientSecret);
		
		File file = this.getLocalStorageFile(endpoint, "Login", ".json");

		HttpURLConnection httpConnection = null;
		// A live login happens only when no stored response exists and the storage can be written.
		// Otherwise the stored login response is read back.
		if (!this.isAvailable(file) && fileStorage.isWritable()) {
			httpConnection = this.openConnection(url2);
			// configureCookies is not called here; this request is what obtains the credentials.
			httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			httpConnection.setRequestProperty("Accept", "application/json");
			
			this.executePostRequest(httpConnection, url2, file, null);

			// Set only after a live login, so logout sends a request only for a session this
			// client opened.
			mustLogout = true;
		}

		AccessToken accessToken = null;
		JSONObject json = parseJsonObjectTemporaryFile(file, sanitize(url2));
		// Null when the file is missing, empty or does not hold a JSON object; the method then
		// returns null.
		if (json != null) {
			accessToken = new AccessToken(json);
		}
		
		return accessToken;
	}
	
	/**
	 * Forces the API session logout, invalidating the current access_token.
	 * @return Content of the logout response
	 * @throws MIRException
	 */
	public String logout() throws MIRException {
		String endpoint = ENDPOINT_LOGOUT;
		String url = this.prepareUrl(endpoint);
		
		File file = this.getLocalStorageFile(endpoint, "Logout", ".json");
		
		HttpURLConnection httpConnection = null;
		// Skipped when a logout response is already stored or when no live login was made by this
		// client.
		if (!this.isAvailable(file) && this.mustLogout) {
			httpConnection = this.openConnection(url);
			httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			httpConnection.setRequestProperty("Accept", "application/json");
			this.configureCookies(httpConnection);

			// The session is closed with DELETE, not POST.
			this.executeDeleteRequest(httpConnection, url, file);
		}
		
		return FileUtil.readContent(file, FileUtil.UTF8);
	}
	
	/**
	 * Get the current version of the API.
	 * @return Version information of the API
	 * @throws MIRException
	 */
	public ApiVersion getVersion() throws MIRException {
		String endpoint = ENDPOINT_VERSIONS;
		String url = this.prepareUrl(endpoint);
		
		File file = this.getLocalStorageFile(endpoint, "Versions", ".json");
		
		HttpURLConnection httpConnection = null;
		if (!this.isAvailable(file)) {
			httpConnection = this.openConnection(url);
			httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			this.configureCookies(httpConnection);

			this.executeGetRequest(httpConnection, url, file);
		}
		
		JSONObject json = parseJsonObjectTemporaryFile(file, url);
		ApiVersion apiVersion = new ApiVersion();
		apiVersion.parse(json);
		
		return apiVersion;
	}

	/**
	 * Get all the dialect informations known by the application.
	 * @return A list of all the existing dialects.
	 * @throws MIRException 
	 */
	public List<DialectInfo> getConnectionDialects() throws MIRException {
		String endpoint = ENDPOINT_DIALECTS;
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "Dialects", ".json");
		List<DialectInfo> dialectList = this.getObjects(url, file, DialectInfo.class);
		
		return dialectList;
	}


	/**
	 * Get all the connections through a REST call or from cache
	 * @return List of connections in the server
	 * @throws MIRException
	 */
	public List<DBConnection> getConnections() throws MIRException {
		String endpoint = ENDPOINT_CONNECTIONS;
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "Connections", ".json");
		List<DBConnection> connectionList = this.getObjects(url, file, DBConnection.class);
		
		return connectionList;
	}


	/**
	 * Get all the dashboards through a REST call or from cache
	 * @return List of dashboards in the server
	 * @throws MIRException
	 */
	public List<DashboardBase> getDashboards() throws MIRException {
		String endpoint = ENDPOINT_DASHBOARDS;
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "Dashboards", ".json");
		List<DashboardBase> dashboardList = this.getObjects(url, file, DashboardBase.class);
		
		return dashboardList;
	}

	/**
	 * Get a Dashboard through a REST call or from cache
	 * @param dashboardId Id of the Dashboard
	 * @return Dashboard object
	 * @throws MIRException
	 */
	public Dashboard getDashboard(String dashboardId) throws MIRException {
		// The id is encoded before it is inserted into the path.
		String endpoint = String.format(ENDPOINT_DASHBOARD, encodeUrlParameter(dashboardId));
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "Dashboard", ".json");
		Dashboard dashboard = this.getObject(url, file, Dashboard.class);
		
		return dashboard;
	}

	/**
	 * Get a list of DashboardLayout from a Dashboard through a REST call or from cache
	 * @param dashboardId Id of the Dashboard
	 * @return list of DashboardLayout from a Dashboard
	 * @throws MIRException
	 */
	public List<DashboardLayout> getDashboardLayouts(String dashboardId) throws MIRException {
		String endpoint = String.format(ENDPOINT_DASHBOARD_LAYOUTS, encodeUrlParameter(dashboardId));
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "DashboardLayouts", ".json");
		List<DashboardLayout> dashboardList = this.getObjects(url, file, DashboardLayout.class);
		
		return dashboardList;
	}

	/**
	 * Create a new DashboardLayout through a REST call
	 * @param json the new dashboard layout json object
	 * @throws MIRException
	 */
	public void createDashboardLayout(String json) throws MIRException {
		String endpoint = ENDPOINT_CREATE_DASHBOARD_LAYOUT;
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "CreateDashboardLayouts", ".json");
		HttpURLConnection httpConnection = null;
		
		// Unlike the getters, this always contacts the server and writes the response over any
		// stored file.
		httpConnection = this.openConnection(url);
		
		httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		httpConnection.setRequestProperty("Accept", "application/json");
		this.configureCookies(httpConnection);

		this.executePostRequest(httpConnection, url, file, json);

		// TODO Read result in the file
		FileUtil.readContent(file, FileUtil.UTF8);
	}

	/**
	 * Get a Query through a REST call or from cache
	 * @param queryId Id of the Query
	 * @return Query object
	 * @throws MIRException
	 */
	public Query getQuery(String queryId) throws MIRException {
		String endpoint = String.format(ENDPOINT_QUERY, encodeUrlParameter(queryId));
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "Query", ".json");
		Query query = this.getObject(url, file, Query.class);
		
		return query;
	}

	/**
	 * Get the SQL of a Query through a REST call or from cache
	 * @param queryId Id of the Query
	 * @return SQL of the Query
	 * @throws MIRException
	 */
	public String getQuerySQL(String queryId) throws MIRException {
		String endpoint = String.format(ENDPOINT_QUERYSQL, encodeUrlParameter(queryId));
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "QuerySQL", ".json");
		
		HttpURLConnection httpConnection = null;
		if (!this.isAvailable(file)) {
			httpConnection = this.openConnection(url);
			httpConnection.setRequestProperty("Content-Type", "application/json");
			httpConnection.setRequestProperty("Accept", "application/json");
			this.configureCookies(httpConnection);

			this.executeGetRequest(httpConnection, url, file);
		}
		
		// The raw response text is returned unparsed, although the stored file uses the .json
		// extension.
		return FileUtil.readContent(file, FileUtil.UTF8);
	}

	/**
	 * Get all the models through a REST call or from cache
	 * @return List of models in the server
	 * @throws MIRException
	 */
	public List<LookmlModel> getModels() throws MIRException {
		String endpoint = ENDPOINT_MODELS;
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "Models", ".json");
		List<LookmlModel> modelList = this.getObjects(url, file, LookmlModel.class);
		
		return modelList;
	}

	/**
	 * Get a LookmlModel through a REST call or from cache
	 * @param modelId Id of the model
	 * @return Model object
	 * @throws MIRException
	 */
	public LookmlModel getModel(String modelId) throws MIRException {
		String endpoint = String.format(ENDPOINT_MODEL, encodeUrlParameter(modelId));
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "Model", ".json");
		LookmlModel modelList = this.getObject(url, file, LookmlModel.class);
		
		return modelList;
	}

	/**
	 * Get a LookmlModelExplore through a REST call or from cache
	 * @param modelId Id of the model
	 * @param exploreId Id of the explore
	 * @return Explore object
	 * @throws MIRException
	 */
	public LookmlModelExplore getModelExplore(String modelId, String exploreId) throws MIRException {
		String endpoint = String.format(ENDPOINT_MODELEXPLORE, encodeUrlParameter(modelId), encodeUrlParameter(exploreId));
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "ModelExplore", ".json");
		LookmlModelExplore explore = this.getObject(url, file, LookmlModelExplore.class);
		
		return explore;
	}

	/**
	 * Get all the looks through a REST call or from cache
	 * @return List of looks in the server
	 * @throws MIRException
	 */
	public List<Look> getLooks() throws MIRException {
		String endpoint = ENDPOINT_LOOKS;
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "Looks", ".json");
		List<Look> lookList = this.getObjects(url, file, Look.class);
		
		return lookList;
	}

	/**
	 * Get a list of objects extending LookerBaseObject through a REST call or from cache
	 * @param url Url to be called
	 * @param file Local cached file
	 * @param type Class of the objects
	 * @return List of parsed objects
	 * @throws MIRException
	 */
	private <T extends LookerBaseObject> List<T> getObjects(String url, File file,  Class<T> type) throws MIRException {
		if (!this.isAvailable(file)) {
			HttpURLConnection httpConnection = this.openConnection(url);
			httpConnection.setRequestProperty("Content-Type", "application/json");
			httpConnection.setRequestProperty("Accept", "application/json");
			this.configureCookies(httpConnection);

			this.executeGetRequest(httpConnection, url, file);
		}
		
		JSONArray json = parseJsonArrayTemporaryFile(file, url);
		List<T> objectList = new ArrayList<>();
		LookerBaseObject.parseArray(json, objectList, type);
		
		return objectList;
	}

	/**
	 * Get a LookerBaseObject through a REST call or from cache
	 * @param url Url to be called
	 * @param file Local cached file
	 * @param type Class of the object
	 * @return Parsed object
	 * @throws MIRException
	 */
	private <T extends LookerBaseObject> T getObject(String url, File file,  Class<T> type) throws MIRException {
		if (!this.isAvailable(file)) {
			HttpURLConnection httpConnection = this.openConnection(url);
			httpConnection.setRequestProperty("Content-Type", "application/json");
			httpConnection.setRequestProperty("Accept", "application/json");
			this.configureCookies(httpConnection);

			this.executeGetRequest(httpConnection, url, file);
		}
		
		JSONObject json = parseJsonObjectTemporaryFile(file, url);
		T result = LookerBaseObject.parseObject(json, type);
		
		return result;
	}


	/**
	 * Get all the users through a REST call or from cache
	 * @return List of users in the server
	 * @throws MIRException
	 */
	public List<User> getUsers() throws MIRException {
		String endpoint = ENDPOINT_USERS;
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "Users", ".json");
		List<User> users = this.getObjects(url, file, User.class);
		
		return users;
	}

	/**
	 * Get the Projects through a REST call or from cache
	 * @return List of Projects in the server
	 * @throws MIRException
	 */
	public List<Project> getProjects() throws MIRException {
		String endpoint = ENDPOINT_PROJECTS;
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "Projects", ".json");
		List<Project> projects = this.getObjects(url, file, Project.class);
		
		return projects;
	}

	/**
	 * Get the Project workspace through a REST call or from cache
	 * @param projectId Id of the project
	 * @return ProjectWorkspace in the server
	 * @throws MIRException
	 */
	public ProjectWorkspace getProjectWorkspace(String projectId) throws MIRException {
		String endpoint = String.format(ENDPOINT_PROJECT_WORKSPACE, encodeUrlParameter(projectId));
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "ProjectWorkspace", ".json");
		ProjectWorkspace workspace = this.getObject(url, file, ProjectWorkspace.class);
		
		return workspace;
	}

	/**
	 * Get the Project files through a REST call or from cache
	 * @param projectId Id of the project
	 * @return List of Project files
	 * @throws MIRException
	 */
	public List<ProjectFile> getProjectFiles(String projectId) throws MIRException {
		String endpoint = String.format(ENDPOINT_PROJECT_FILES, encodeUrlParameter(projectId));
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "ProjectFiles", ".json");
		List<ProjectFile> files = this.getObjects(url, file, ProjectFile.class);
		
		return files;
	}

	/**
	 * Get the Project manifest through a REST call or from cache
	 * @param projectId Id of the project
	 * @return ProjectManifest in the server
	 * @throws MIRException
	 */
	public ProjectManifest getProjectManifest(String projectId) throws MIRException {
		String endpoint = String.format(ENDPOINT_PROJECT_MANIFEST, encodeUrlParameter(projectId));
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "ProjectManifest", ".json");
		ProjectManifest manifest = this.getObject(url, file, ProjectManifest.class);
		
		return manifest;
	}

	/**
	 * Get the spaces through a REST call or from cache
	 * @return List of Spaces in the server
	 * @throws MIRException
	 */
	public List<SpaceBase> getSpaces() throws MIRException {
		String endpoint = ENDPOINT_SPACES;
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "Spaces", ".json");
		List<SpaceBase> spaces = this.getObjects(url, file, SpaceBase.class);
		
		return spaces;
	}

	/**
	 * Get a Space through a REST call or from cache
	 * @param spaceId Id of the space
	 * @return Space in the server
	 * @throws MIRException
	 */
	public Space getSpace(String spaceId) throws MIRException {
		String endpoint = String.format(ENDPOINT_SPACE, encodeUrlParameter(spaceId));
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "Space", ".json");
		Space space = this.getObject(url, file, Space.class);
		
		return space;
	}

	private static String encodeUrlParameter(String value) {
		return RestUtil.encodeUrlParameter(value);
	}
	
	public DependencyGraph getModelDerivedTables(String modelId) throws MIRException {
		String endpoint = String.format(ENDPOINT_MODELDERIVEDTABLES, encodeUrlParameter(modelId));
		// The query string is part of endpoint, so it also becomes part of the storage path given
		// to getLocalStorageFile.
		endpoint += "?format=" + encodeUrlParameter("dot");
		String url = this.prepareUrl(endpoint);
		File file = this.getLocalStorageFile(endpoint, "DerivedTables", ".json");
		DependencyGraph deps = this.getObject(url, file, DependencyGraph.class);
		
		return deps;
	}
}
