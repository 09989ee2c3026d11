package MITI.bridges.Tableau.stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;

import MITI.stub.LoopbackServer;
import MITI.util.XmlUtil;

/**
 * STAND-IN: the REST API of a Tableau server, which can't run here. It serves, on 127.0.0.1 only, from a
 * folder:
 * <ul>
 * <li>users.xml: {@code <users><user id=".." name=".." password=".."/></users>}, the accounts that may sign in;</li>
 * <li>a subfolder per site, named by the site's URL name ("default" for the default site), holding the lists
 * projects.xml, workbooks.xml, datasources.xml and views.xml as the REST API answers them (a view names its
 * workbook in a child {@code <workbook id=".."/>}), and the files workbooks/CONTENTURL.twbx,
 * datasources/CONTENTURL.tdsx and previews/VIEWID.png; a packaged file (.twbx, .tdsx) that is missing
 * is made of the folder of the same name without the extension, zipped as it is asked for.</li>
 * </ul>
 * POST /api/V/auth/signin checks the credentials and the site and answers a token; with the token
 * (X-Tableau-Auth) GET /api/V/sites/SITEID/{projects,workbooks,datasources} answer the lists a page at a time
 * (pageSize, 100 by default, and pageNumber, with their pagination),
 * .../workbooks/ID/views the workbook's views, .../workbooks/ID/content its file,
 * .../workbooks/ID/views/VIEWID/previewImage the view's image, and [/t/SITE]/datasources/CONTENTURL a data
 * source's file. A missing or wrong token gets 401, anything unknown 404.
 *
 * <pre>
 * java -cp target/classes MITI.bridges.Tableau.stub.TableauRestServer PORT FOLDER
 * </pre>
 */
public class TableauRestServer extends LoopbackServer {

	private static final Pattern SITE_PATH = Pattern.compile("/api/[^/]+/sites/([^/]+)/(.+)");

	private static final Pattern WEB_DATASOURCE = Pattern.compile("(?:/t/([^/]+))?/datasources/([^/?]+)");

	/** the site of each token given at sign-in */
	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

	private TableauRestServer(File folder, int port) throws IOException {
		super(folder, port);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("Usage: TableauRestServer PORT FOLDER");
			System.exit(1);
		}
		TableauRestServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving " + server.getUrl());
	}

	/**
	 * Starts serving on 127.0.0.1.
	 *
	 * @param port the port, or 0 for a free one (getUrl tells which)
	 */
	public static TableauRestServer start(int port, File folder) throws IOException {
		return new TableauRestServer(folder, port);
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		try {
			serve(exchange, data, tokens);
		} catch (Exception e) {
			reply(exchange, 500, error(e.toString()));
		}
	}

	private static void serve(HttpExchange exchange, File folder, Map<String, String> tokens) throws Exception {
		String path = exchange.getRequestURI().getPath();
		if (path.matches("/api/[^/]+/auth/signin") && "POST".equals(exchange.getRequestMethod())) {
			signIn(exchange, folder, tokens);
			return;
		}
		String site = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-Tableau-Auth")));
		if (site == null) {
			reply(exchange, 401, error("Missing or invalid token"));
			return;
		}
		File siteFolder = new File(folder, site);
		Matcher web = WEB_DATASOURCE.matcher(path);
		if (web.matches()) {
			boolean sameSite = web.group(1) == null ? "default".equals(site) : web.group(1).equals(site);
			file(exchange, sameSite ? new File(siteFolder, "datasources/" + web.group(2) + ".tdsx") : null);
			return;
		}
		Matcher api = SITE_PATH.matcher(path);
		if (!api.matches() || !siteId(site).equals(api.group(1))) {
			reply(exchange, 404, error("Unknown resource " + path));
			return;
		}
		String[] parts = api.group(2).split("/");
		if (parts.length == 1 && parts[0].matches("projects|workbooks|datasources")) {
			File list = new File(siteFolder, parts[0] + ".xml");
			if (list.isFile()) {
				reply(exchange, 200, page(list, parts[0], exchange.getRequestURI().getQuery()));
			} else {
				file(exchange, null);
			}
		} else if (parts.length >= 3 && "workbooks".equals(parts[0]) && "views".equals(parts[2])) {
			if (parts.length == 5 && "previewImage".equals(parts[4])) {
				file(exchange, new File(siteFolder, "previews/" + parts[3] + ".png"));
			} else {
				reply(exchange, 200, views(new File(siteFolder, "views.xml"), parts[1]));
			}
		} else if (parts.length == 3 && "workbooks".equals(parts[0]) && "content".equals(parts[2])) {
			String contentUrl = contentUrl(new File(siteFolder, "workbooks.xml"), parts[1]);
			file(exchange, contentUrl == null ? null : new File(siteFolder, "workbooks/" + contentUrl + ".twbx"));
		} else {
			reply(exchange, 404, error("Unknown resource " + path));
		}
	}

	private static void signIn(HttpExchange exchange, File folder, Map<String, String> tokens) throws Exception {
		Element credentials = (Element) parse(exchange.getRequestBody().readAllBytes()).getElementsByTagName("credentials").item(0);
		Element siteElement = (Element) credentials.getElementsByTagName("site").item(0);
		String site = siteElement == null || siteElement.getAttribute("contentUrl").isEmpty() ? "default" : siteElement.getAttribute("contentUrl");
		NodeList users = parse(Files.readAllBytes(new File(folder, "users.xml").toPath())).getElementsByTagName("user");
		for (int i = 0; i < users.getLength(); i++) {
			Element user = (Element) users.item(i);
			if (user.getAttribute("name").equals(credentials.getAttribute("name"))
					&& user.getAttribute("password").equals(credentials.getAttribute("password"))) {
				if (!new File(folder, site).isDirectory()) {
					reply(exchange, 401, error("Unknown site " + site));
					return;
				}
				String token = UUID.randomUUID().toString();
				tokens.put(token, site);
				reply(exchange, 200, "<tsResponse><credentials token=\"" + token + "\"><site id=\"" + siteId(site)
						+ "\" contentUrl=\"" + ("default".equals(site) ? "" : site) + "\"/><user id=\"" + user.getAttribute("id")
						+ "\"/></credentials></tsResponse>");
				return;
			}
		}
		reply(exchange, 401, error("Signin error"));
	}

	private static String siteId(String site) {
		return "site-" + site;
	}

	/** @return the views of views.xml whose workbook is workbookId */
	private static String views(File file, String workbookId) throws Exception {
		StringBuilder xml = new StringBuilder("<tsResponse><views>");
		NodeList views = parse(Files.readAllBytes(file.toPath())).getElementsByTagName("view");
		for (int i = 0; i < views.getLength(); i++) {
			Element view = (Element) views.item(i);
			Element workbook = (Element) view.getElementsByTagName("workbook").item(0);
			if (workbook != null && workbookId.equals(workbook.getAttribute("id"))) {
				xml.append("<view id=\"").append(view.getAttribute("id")).append("\" name=\"").append(view.getAttribute("name"))
						.append("\" contentUrl=\"").append(view.getAttribute("contentUrl")).append("\"/>");
			}
		}
		return xml.append("</views></tsResponse>").toString();
	}

	/**
	 * @param tag the list's tag ("projects"), whose entries are tagged without the final s
	 * @return the page of a list file that the query's pageSize and pageNumber ask for, with its pagination
	 */
	private static String page(File file, String tag, String query) throws Exception {
		int size = 100;
		int number = 1;
		for (String parameter : query == null ? new String[0] : query.split("&")) {
			String[] pair = parameter.split("=", 2);
			if (pair.length == 2 && "pageSize".equals(pair[0])) {
				size = Integer.parseInt(pair[1]);
			} else if (pair.length == 2 && "pageNumber".equals(pair[0])) {
				number = Integer.parseInt(pair[1]);
			}
		}
		Document document = parse(Files.readAllBytes(file.toPath()));
		Element list = XmlUtil.getChildElements(document.getDocumentElement(), tag).get(0);
		List<Element> entries = XmlUtil.getChildElements(list, tag.substring(0, tag.length() - 1));
		for (int i = 0; i < entries.size(); i++) {
			if (i < (number - 1) * size || i >= number * size) {
				list.removeChild(entries.get(i));
			}
		}
		Element pagination = document.createElement("pagination");
		pagination.setAttribute("pageNumber", String.valueOf(number));
		pagination.setAttribute("pageSize", String.valueOf(size));
		pagination.setAttribute("totalAvailable", String.valueOf(entries.size()));
		document.getDocumentElement().insertBefore(pagination, list);
		StringWriter xml = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(xml));
		return xml.toString();
	}

	private static String contentUrl(File file, String workbookId) throws Exception {
		NodeList workbooks = parse(Files.readAllBytes(file.toPath())).getElementsByTagName("workbook");
		for (int i = 0; i < workbooks.getLength(); i++) {
			Element workbook = (Element) workbooks.item(i);
			if (workbookId.equals(workbook.getAttribute("id"))) {
				return workbook.getAttribute("contentUrl");
			}
		}
		return null;
	}

	private static Document parse(byte[] xml) throws Exception {
		return XmlUtil.getDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	private static String error(String summary) {
		return "<tsResponse><error code=\"0\"><summary>" + XmlUtil.escapeXml(summary) + "</summary></error></tsResponse>";
	}

	private static void file(HttpExchange exchange, File file) throws IOException {
		File folder = file == null ? null : new File(file.getPath().replaceAll("\\.[a-z]+x$", ""));
		if (file == null || (!file.isFile() && !(folder.isDirectory() && !folder.equals(file)))) {
			reply(exchange, 404, error("Not found"));
			return;
		}
		answer(exchange, 200, null, file.isFile() ? Files.readAllBytes(file.toPath()) : zip(folder));
	}

	/** @return the files of folder zipped, named by their paths below it */
	private static byte[] zip(File folder) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(folder.toPath())) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
				zip.putNextEntry(new ZipEntry(folder.toPath().relativize(file).toString().replace(File.separatorChar, '/')));
				zip.write(Files.readAllBytes(file));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	private static void reply(HttpExchange exchange, int code, String xml) throws IOException {
		answer(exchange, code, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
	}
}
