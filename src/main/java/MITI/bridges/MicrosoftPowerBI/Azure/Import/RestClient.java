package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import MITI.MIRException;
import MITI.bridges.MicrosoftPowerBI.Azure.Environment.CloudEnvironment;
import MITI.bridges.MicrosoftPowerBI.Common.JsonUtil;
import MITI.bridges.MicrosoftSqlServerAs.Import.MicrosoftSqlServerAsImport;
import MITI.bridges.bridgelib.BackupStorage;
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

/**
 * The calls of the import to the Power BI REST API (v1.0/myorg): the admin APIs (workspaces, scanner,
 * dataflow export) or those of the signed-in user. With a backup storage each reply is recorded in it, or,
 * when it is read-only, replayed from it instead of calling the service.
 */
public class RestClient {

	/**
	 * The system property that sets the URL of the environment discovery service; by default the global
	 * one.
	 */
	public static final String DISCOVERY_URL_PROPERTY = "MITI.powerbi.discovery.url";

	private static final String DISCOVERY_URL = "https://api.powerbi.com/powerbi/globalservice/v201606/environments/discover";

	private static final int TIMEOUT = 20000;

	private final String backendUrl;

	private final AzureADClient azureClient;

	private final boolean adminApis;

	private final MIRLogger logger;

	private BackupStorage backupStorage;

	public RestClient(String backendUrl, AzureADClient azureClient, boolean adminApis, MIRLogger logger) {
		this.backendUrl = backendUrl;
		this.azureClient = azureClient;
		this.adminApis = adminApis;
		this.logger = logger;
	}

	public void setBackupStorage(BackupStorage backupStorage) {
		this.backupStorage = backupStorage;
	}

	/**
	 * Asks the discovery service for the Azure environments of a client application or of a user's tenant.
	 *
	 * @return the environments; null when the service can't be reached or answers no environment
	 */
	public static List<CloudEnvironment> getCloudEnvironments(String client, String user) {
		String url = System.getProperty(DISCOVERY_URL_PROPERTY, DISCOVERY_URL)
				+ (user != null ? "?user=" + URLEncoder.encode(user, StandardCharsets.UTF_8)
						: "?client=" + URLEncoder.encode(String.valueOf(client), StandardCharsets.UTF_8));
		try {
			HttpURLConnection connection = open(url, "POST", null);
			connection.setConnectTimeout(5000);
			connection.getOutputStream().close();
			try (InputStream in = connection.getInputStream()) {
				List<CloudEnvironment> environments = CloudEnvironment.parseEnvironments(JsonUtil.parseJson(in,
						StandardCharsets.UTF_8, MIRLogger.getLogger()));
				return environments.isEmpty() ? null : environments;
			}
		} catch (IOException | MIRException | RuntimeException e) {
			BLIB.DBG_DEBUG.log("Azure environment discovery failed: " + e);
			return null;
		}
	}

	private static HttpURLConnection open(String url, String method, String token) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setRequestProperty("Accept", "application/json");
		if (token != null) {
			connection.setRequestProperty("Authorization", "Bearer " + token);
		}
		if (method.equals("POST")) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
		}
		return connection;
	}

	/**
	 * Calls the service (GET, or POST when body is not null) at path, below the backend's v1.0/myorg, or
	 * replays the reply from the backup storage.
	 */
	JSONObject call(String path, String body) throws MIRException {
		File backup = backupStorage == null ? null : backupStorage.getFile(path.replace('?', '/'), "reply", ".json");
		if (backup != null && !backupStorage.isWritable()) {
			return backup.isFile() ? JsonUtil.parseJson(backup, StandardCharsets.UTF_8, logger) : new JSONObject();
		}
		String url = backendUrl + "/v1.0/myorg" + path;
		try {
			HttpURLConnection connection = open(url, body == null ? "GET" : "POST", azureClient.getAccessToken());
			if (body != null) {
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			if (connection.getResponseCode() >= 400) {
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, connection.getResponseCode(),
						connection.getResponseMessage()));
			}
			byte[] reply;
			try (InputStream in = connection.getInputStream()) {
				reply = in.readAllBytes();
			}
			if (backup != null) {
				Files.write(backup.toPath(), reply);
			}
			JSONObject json = JsonUtil.parseJson(new ByteArrayInputStream(reply), StandardCharsets.UTF_8, logger);
			return json == null ? new JSONObject() : json;
		} catch (IOException e) {
			throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, e.toString(), ""), e);
		}
	}

	/** @return the objects of the "value" array of the reply to path, each made into a T */
	private <T> List<T> list(String path, Function<JSONObject, T> make) throws MIRException {
		List<T> list = new ArrayList<T>();
		Object value = call(path, null).get("value");
		for (JSONObject o : MicrosoftSqlServerAsImport.objects(value)) {
			list.add(make.apply(o));
		}
		return list;
	}

	/** @return the path of a workspace: none for the signed-in user's own, else groups/ID */
	private static String groupPath(Group group) {
		return group == null || "me".equals(group.getId()) ? "" : "/groups/" + group.getId();
	}

	public List<Group> getGroups(String filter) throws MIRException {
		String path = adminApis ? "/admin/groups?$top=5000" : "/groups";
		return list(filter == null ? path : path + (path.contains("?") ? "&" : "?") + "$filter=" + filter, Group::new);
	}

	public List<Gateway> getGateways() throws MIRException {
		return list("/gateways", Gateway::new);
	}

	public JSONObject exportDataflow(Group group, DataFlow dataflow) throws MIRException {
		return call(adminApis ? "/admin/dataflows/" + dataflow.getId() + "/export"
				: groupPath(group) + "/dataflows/" + dataflow.getId(), null);
	}

	public List<DataSet> getDataSets(Group group) throws MIRException {
		return list(groupPath(group) + "/datasets", DataSet::new);
	}

	public List<DataSource> getDataSetDataSources(Group group, DataSet dataset) throws MIRException {
		return list(groupPath(group) + "/datasets/" + dataset.getId() + "/datasources", DataSource::new);
	}

	public List<Table> getDataSetTables(Group group, DataSet dataset) throws MIRException {
		return list(groupPath(group) + "/datasets/" + dataset.getId() + "/tables", Table::new);
	}

	public List<Parameter> getDatasetParameters(Group group, DataSet dataset) throws MIRException {
		return list(groupPath(group) + "/datasets/" + dataset.getId() + "/parameters", Parameter::new);
	}

	public List<PowerBIReport> getReports(Group group) throws MIRException {
		return list(groupPath(group) + "/reports", PowerBIReport::new);
	}

	public List<JSONObject> getReportPages(Group group, PowerBIReport report) throws MIRException {
		return list(groupPath(group) + "/reports/" + report.getId() + "/pages", page -> page);
	}

	public List<Import> getImports(Group group) throws MIRException {
		return list(groupPath(group) + "/imports", Import::new);
	}

	public List<Dashboard> getDashboards(Group group) throws MIRException {
		return list(groupPath(group) + "/dashboards", Dashboard::new);
	}

	public List<DashboardTile> getDashboardTiles(Group group, Dashboard dashboard) throws MIRException {
		return list(groupPath(group) + "/dashboards/" + dashboard.getId() + "/tiles", DashboardTile::new);
	}

	public List<DataFlow> getDataflows(Group group) throws MIRException {
		return list(groupPath(group) + "/dataflows", DataFlow::new);
	}

	public List<DatasetToDataflowLink> getDatasetsUpstreamDataflows(Group group) throws MIRException {
		return list(groupPath(group) + "/datasets/upstreamDataflows", DatasetToDataflowLink::new);
	}

	/** Starts an admin scan of the workspaces (with their lineage, data sources, schemas and expressions). @return its id */
	public String startScan(List<Group> workspaces) throws MIRException {
		JSONArray ids = new JSONArray();
		for (Group workspace : workspaces) {
			ids.add(workspace.getId());
		}
		JSONObject body = new JSONObject();
		body.put("workspaces", ids);
		return (String) call("/admin/workspaces/getInfo?lineage=True&datasourceDetails=True&datasetSchema=True"
				+ "&datasetExpressions=True", body.toJSONString()).get("id");
	}

	/** @return the status of a scan: NotStarted, Running, Succeeded or Failed */
	public String getScanStatus(String scanId) throws MIRException {
		return (String) call("/admin/workspaces/scanStatus/" + scanId, null).get("status");
	}

	public JSONObject getScanResult(String scanId) throws MIRException {
		return call("/admin/workspaces/scanResult/" + scanId, null);
	}
}
