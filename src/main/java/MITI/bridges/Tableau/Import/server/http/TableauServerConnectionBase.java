/*
 * Talks to a Tableau server's REST API over HttpURLConnection, sending and reading XML.
 * getConnection checks the scheme, builds the connection and signs in, which stores the auth token
 * and the user and site. Every later call depends on that state: open adds the token header and
 * sitePath needs the site id. The query methods go through list, which pages through an endpoint,
 * writes each raw reply to the backup storage and collects the matching elements, then turn those
 * elements into browse objects. The download methods stream content to a file in the given folder
 * and record the file's path on the object.
 */
package MITI.bridges.Tableau.Import.server.http;

import MITI.MIRException;
import MITI.bridges.Tableau.Import.file.MIRTableauImport.TableauInputType;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseDatasource;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseProject;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseWorkbook;
import MITI.bridges.bridgelib.BackupStorage;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.util.XmlUtil;
import MITI.util.rest.RestUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A signed-in session with the REST API of a Tableau server: lists of projects, workbooks (with their views
 * and tags) and data sources, and their downloads. Each reply is recorded in the backup storage given.
 */
public class TableauServerConnectionBase {

	/** The REST API version asked for. */
	public static final String API_VERSION = "3.4";

	/** The signed-in user and the site the session is on. */
	public static class TableauUser {

		private final String id;

		private final String siteId;

		private final String siteUrl;

		TableauUser(String id, String siteId, String siteUrl) {
			this.id = id;
			this.siteId = siteId;
			this.siteUrl = siteUrl;
		}

		public String getId() {
			return id;
		}

		public String getSiteId() {
			return siteId;
		}

		/** @return "/t/SITE" on a site other than the default one, else "" */
		public String getSitePrefix() {
			// An empty contentUrl marks the default site, so a site named "finance" gives
			// "/t/finance" and the default site gives an empty prefix.
			return siteUrl == null || siteUrl.isEmpty() ? "" : "/t/" + siteUrl;
		}
	}

	private final String server;

	private final BackupStorage storage;

	/**
	 * Null until signIn succeeds; while null, open sends no auth header, which is what the sign-in
	 * request itself needs.
	 */
	private String token;

	/**
	 * Set by signIn; sitePath reads its site id, so every query and download must come after a
	 * sign-in.
	 */
	private TableauUser currentUser;

	protected TableauServerConnectionBase(String server, BackupStorage storage) {
		this.server = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
		this.storage = storage;
	}

	/**
	 * Signs in to a server.
	 *
	 * @param site the site's URL name, "" or null for the default site
	 * @param secure whether only https is accepted
	 * @throws MIRException when the server can't be reached or refuses the sign-in
	 */
	public static TableauServerConnectionBase getConnection(String server, String site, String user, String password,
			boolean secure, BackupStorage storage) throws MIRException {
		// The check runs before any connection is made, so a plain http address never receives the
		// credentials.
		if (secure && !server.startsWith("https://")) {
			throw new MIRException(MBI_TABLEAU.ERR_SERVER.getMessage("", server, "https only"));
		}
		TableauServerConnectionBase connection = new TableauServerConnectionBase(server, storage);
		connection.signIn(site == null ? "" : site, user, password);
		return connection;
	}

	private void signIn(String site, String user, String password) throws MIRException {
		// User, password and site are XML-escaped so that quotes or ampersands in them cannot
		// break the request body.
		String body = "<tsRequest><credentials name=\"" + XmlUtil.escapeXml(user) + "\" password=\""
				+ XmlUtil.escapeXml(password) + "\"><site contentUrl=\"" + XmlUtil.escapeXml(site)
				+ "\"/></credentials></tsRequest>";
		// first searches descendants, so the token, site and user are read from anywhere below
		// credentials; a reply without one of them fails with a MIRException.
		Element credentials = first(parse(request("POST", "/api/" + API_VERSION + "/auth/signin", body)).getDocumentElement(), "credentials");
		this.token = credentials.getAttribute("token");
		Element siteElement = first(credentials, "site");
		Element userElement = first(credentials, "user");
		this.currentUser = new TableauUser(userElement.getAttribute("id"), siteElement.getAttribute("id"),
				siteElement.getAttribute("contentUrl"));
	}

	public TableauUser getCurrentUser() {
		return currentUser;
	}

	public Collection<TableauBrowseProject> queryProjects() throws MIRException {
		List<TableauBrowseProject> projects = new ArrayList<TableauBrowseProject>();
		for (Element e : list("projects", "project")) {
			projects.add(new TableauBrowseProject(e.getAttribute("id"), e.getAttribute("name"),
					e.hasAttribute("parentProjectId") ? e.getAttribute("parentProjectId") : null, e.getAttribute("description")));
		}
		return projects;
	}

	/** @return the published data sources (a list that may be changed) */
	public Collection<TableauBrowseDatasource> queryDatasources() throws MIRException {
		List<TableauBrowseDatasource> datasources = new ArrayList<TableauBrowseDatasource>();
		for (Element e : list("datasources", "datasource")) {
			Element project = first(e, "project");
			datasources.add(new TableauBrowseDatasource(e.getAttribute("id"), e.getAttribute("name"), project.getAttribute("id"),
					project.getAttribute("name"), e.getAttribute("contentUrl"), e.getAttribute("updatedAt"), e.getAttribute("type"),
					Boolean.parseBoolean(e.getAttribute("hasExtracts"))));
		}
		return datasources;
	}

	/** @return the workbooks with their tags and views (a list that may be changed) */
	public Collection<TableauBrowseWorkbook> queryWorkbooks() throws MIRException {
		List<TableauBrowseWorkbook> workbooks = new ArrayList<TableauBrowseWorkbook>();
		for (Element e : list("workbooks", "workbook")) {
			Element project = first(e, "project");
			TableauBrowseWorkbook workbook = new TableauBrowseWorkbook(e.getAttribute("id"), e.getAttribute("name"),
					project.getAttribute("id"), project.getAttribute("name"), e.getAttribute("contentUrl"), e.getAttribute("updatedAt"));
			// getElementsByTagName searches all descendants of the workbook element, so tags
			// nested at any depth are collected.
			NodeList tags = e.getElementsByTagName("tag");
			for (int i = 0; i < tags.getLength(); i++) {
				workbook.getTags().add(((Element) tags.item(i)).getAttribute("label"));
			}
			// Each workbook makes its own paged request for its views, and those replies are
			// backed up as well.
			for (Element view : list("workbooks/" + workbook.getId() + "/views", "view")) {
				// a view's content URL is WORKBOOK/sheets/VIEW
				String url = view.getAttribute("contentUrl");
				// Keeps only the text after the last slash, so "Sales/sheets/Overview" gives
				// "Overview"; a URL without a slash is kept whole, because lastIndexOf returns -1.
				workbook.addView(new TableauView(view.getAttribute("id"), view.getAttribute("name"), url.substring(url.lastIndexOf('/') + 1)));
			}
			workbooks.add(workbook);
		}
		return workbooks;
	}

	/**
	 * Downloads a data source below its path into folder and sets its file: the packaged data source, or for
	 * Dataextract the extract (.hyper) it holds.
	 *
	 * @param attempts how many times the download is tried
	 */
	public void downloadDatasource(TableauBrowseDatasource datasource, File folder, int attempts, TableauInputType type) throws Exception {
		String endpoint = datasource.getPath() + "/" + datasource.getRepositoryUrl()
				+ (type == TableauInputType.Datasource ? "?includeExtract=false" : "");
		File file = new File(folder, datasource.getId() + ".tdsx");
		for (int attempt = 1;; attempt++) {
			try {
				download(endpoint, file);
				break;
			} catch (IOException | MIRException e) {
				// With attempts 3 the download is tried three times and the third failure is
				// thrown; with attempts 0 or less the first failure is thrown.
				if (attempt >= attempts) {
					throw e;
				}
				// Logs the number of the try about to start, so after the first failure it logs 2.
				MBI_TABLEAU.STS_SERVER_REDOWNLOAD_DATASOURCE.log(datasource.getName(), datasource.getId(), attempt + 1);
			}
		}
		// For Dataextract the recorded file is the unpacked .hyper, not the downloaded package.
		datasource.setFile(type == TableauInputType.Dataextract ? unpackExtract(file, folder, datasource.getId()) : file.getPath());
	}

	/** Downloads a workbook (.twbx) into folder and sets its file. */
	public void downloadWorkbook(TableauBrowseWorkbook workbook, File folder) throws Exception {
		File file = new File(folder, workbook.getId() + ".twbx");
		download(sitePath() + "/workbooks/" + workbook.getId() + "/content", file);
		workbook.setFile(file.getPath());
	}

	/** Downloads the preview image of a view into folder, in a file named by the view's id. */
	public void downloadPreview(TableauBrowseWorkbook workbook, TableauView view, File folder) throws Exception {
		download(sitePath() + "/workbooks/" + workbook.getId() + "/views/" + view.getId() + "/previewImage", new File(folder, view.getId()));
	}

	private static String unpackExtract(File packaged, File folder, String id) throws IOException {
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(packaged.toPath()))) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				if (entry.getName().toLowerCase().endsWith(".hyper")) {
					File extract = new File(folder, id + ".hyper");
					// ZipInputStream reads only to the end of the current entry, so this copies
					// just the first entry whose name ends in .hyper, ignoring case.
					Files.copy(zip, extract.toPath(), StandardCopyOption.REPLACE_EXISTING);
					return extract.getPath();
				}
			}
		}
		// Reached when no entry ends in .hyper; the caller then records no file.
		throw new IOException(packaged + " holds no extract");
	}

	private String sitePath() {
		return "/api/" + API_VERSION + "/sites/" + currentUser.getSiteId();
	}

	private List<Element> list(String endpoint, String tag) throws MIRException {
		List<Element> list = new ArrayList<Element>();
		for (int page = 1;; page++) {
			// Asks for pages of 1000; the loop stops as soon as the condition below holds.
			String path = sitePath() + "/" + endpoint + "?pageSize=1000&pageNumber=" + page;
			byte[] reply = request("GET", path, null);
			if (storage != null && storage.isWritable()) {
				try {
					// The backup file is named by the element tag: "project" for page 1, then
					// "project2", "project3" and so on, all under the endpoint's path.
					Files.write(storage.getFile(sitePath() + "/" + endpoint, page == 1 ? tag : tag + page, ".xml").toPath(), reply);
				} catch (IOException e) {
					throw new MIRException(e.toString(), e);
				}
			}
			Element root = parse(reply).getDocumentElement();
			NodeList nodes = root.getElementsByTagName(tag);
			for (int i = 0; i < nodes.getLength(); i++) {
				list.add((Element) nodes.item(i));
			}
			NodeList pagination = root.getElementsByTagName("pagination");
			// Stops on an empty page, on a reply without pagination, or once totalAvailable
			// elements are in hand; with 2500 available the pages give 1000, 2000 and then 2500,
			// so page 3 is the last.
			if (nodes.getLength() == 0 || pagination.getLength() == 0
					|| list.size() >= Integer.parseInt(((Element) pagination.item(0)).getAttribute("totalAvailable"))) {
				return list;
			}
		}
	}

	private void download(String endpoint, File file) throws IOException, MIRException {
		HttpURLConnection http = open("GET", endpoint);
		// Runs before the body is read, so an error reply is never written to the file.
		check(http);
		RestUtil.downloadFile(http.getInputStream(), file);
	}

	private byte[] request(String method, String endpoint, String body) throws MIRException {
		try {
			HttpURLConnection http = open(method, endpoint);
			// Only a request with a body, which here is the sign-in, sends output and the XML
			// content type.
			if (body != null) {
				http.setDoOutput(true);
				http.setRequestProperty("Content-Type", "application/xml");
				try (OutputStream out = http.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			check(http);
			try (InputStream in = http.getInputStream()) {
				return in.readAllBytes();
			}
		} catch (IOException e) {
			// I/O failures become a MIRException naming the full URL; a non-success status has
			// already become a MIRException in check.
			throw new MIRException(MBI_TABLEAU.ERR_SERVER.getMessage("", server + endpoint, e.toString()), e);
		}
	}

	private HttpURLConnection open(String method, String endpoint) throws IOException {
		HttpURLConnection http = (HttpURLConnection) new URL(server + endpoint).openConnection();
		http.setRequestMethod(method);
		if (token != null) {
			http.setRequestProperty("X-Tableau-Auth", token);
		}
		return http;
	}

	private void check(HttpURLConnection http) throws IOException, MIRException {
		int code = http.getResponseCode();
		// Any status of 300 or above, redirects included, is taken as a failure.
		if (code >= 300) {
			String details = "";
			// The error body, when there is one, is added to the message as details.
			if (http.getErrorStream() != null) {
				details = RestUtil.readStream(http.getErrorStream(), "UTF-8");
			}
			throw new MIRException(MBI_TABLEAU.ERR_SERVER.getMessage(code, http.getURL(), details));
		}
	}

	private static Document parse(byte[] xml) throws MIRException {
		try {
			return XmlUtil.getDocumentBuilder().parse(new ByteArrayInputStream(xml));
		} catch (Exception e) {
			throw new MIRException(e.toString(), e);
		}
	}

	private static Element first(Element parent, String tag) throws MIRException {
		// Searches all descendants in document order and returns the first one; a missing element
		// raises a MIRException naming the parent and the tag.
		NodeList nodes = parent.getElementsByTagName(tag);
		if (nodes.getLength() == 0) {
			throw new MIRException(MBI_TABLEAU.ERR_SERVER.getMessage("", parent.getTagName(), "no " + tag));
		}
		return (Element) nodes.item(0);
	}
}
