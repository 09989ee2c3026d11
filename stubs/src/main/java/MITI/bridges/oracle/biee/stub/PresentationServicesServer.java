package MITI.bridges.oracle.biee.stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;

import MITI.stub.LoopbackServer;
import MITI.util.XmlUtil;

/**
 * STAND-IN: the BI Presentation Services SOAP server that ObieeSession and the oracle.bi.soa.proxy and
 * oracle.bi11.soa.proxy clients talk to, which can't be had here. It serves
 * http://127.0.0.1:PORT/analytics/saw.dll on the loopback address only; each POST is a SOAP 1.1 request
 * whose service is named by ?SoapImpl= and whose operation is the body's first element. It answers in the
 * request's namespace, from a data folder:
 * <ul>
 * <li>users.properties: user=password; logon opens a session for a user whose password matches, and every
 * other call must name an open session;</li>
 * <li>catalog/: the presentation catalog as a folder tree (a folder is a "Folder" item, a file an
 * "Object" item), read by getItemInfo;</li>
 * <li>subjectAreas/NAME.properties: the tables of subject area NAME, as table=column,column...; read by
 * getSubjectAreas and describeTable;</li>
 * <li>privileges.txt: the global privileges, one a line; read by getGlobalPrivileges.</li>
 * </ul>
 * A wrong password, an unknown session, path, subject area, table or operation is answered with a SOAP
 * fault.
 *
 * <pre>
 * java -cp target/classes MITI.bridges.oracle.biee.stub.PresentationServicesServer PORT DATA_FOLDER
 * </pre>
 */
public class PresentationServicesServer extends LoopbackServer {

	private static final String ENVELOPE_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";

	private static final String PATH = "/analytics/saw.dll";

	/** user of each open session, by session ID */
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

	private PresentationServicesServer(File data, int port) throws IOException {
		super(data, port);
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("Usage: PresentationServicesServer PORT DATA_FOLDER");
			System.exit(1);
		}
		PresentationServicesServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving " + server.getUrl() + PATH);
	}

	/**
	 * Starts serving on 127.0.0.1.
	 *
	 * @param port the port, or 0 for a free one (getUrl tells which)
	 * @param data the data folder
	 */
	public static PresentationServicesServer start(int port, File data) throws IOException {
		return new PresentationServicesServer(data, port);
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestURI().getPath().startsWith(PATH)) {
			answer(exchange, 404, "text/html", "<h1>404 Not Found</h1>No context found for request".getBytes(StandardCharsets.UTF_8));
			return;
		}
		try {
			Element request = readOperation(exchange.getRequestBody());
			String query = exchange.getRequestURI().getQuery();
			String service = query == null ? "" : query.replaceFirst("^.*SoapImpl=([^&]*).*$", "$1");
			String result = answer(service, request);
			send(exchange, 200, "<soap:Body><sawsoap:" + request.getLocalName() + "Result xmlns:sawsoap=\""
					+ XmlUtil.escapeXml(request.getNamespaceURI()) + "\">" + result + "</sawsoap:"
					+ request.getLocalName() + "Result></soap:Body>");
		} catch (Exception e) {
			send(exchange, 500, "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ XmlUtil.escapeXml(e.getMessage()) + "</faultstring></soap:Fault></soap:Body>");
		}
	}

	/**
	 * @return the first element of the SOAP body
	 */
	private static Element readOperation(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
		Element body = firstChild(envelope, "Body");
		Element operation = body == null ? null : firstChild(body, null);
		if (operation == null) {
			throw new IllegalArgumentException("The request has no SOAP body");
		}
		return operation;
	}

	/**
	 * @return the content of the answer's result element
	 */
	private String answer(String service, Element request) throws IOException {
		String operation = service + "." + request.getLocalName();
		if (operation.equals("nQSessionService.logon")) {
			return logon(parameter(request, "name"), parameter(request, "password"));
		}
		String user = sessions.get(String.valueOf(parameter(request, "sessionID")));
		if (user == null) {
			throw new IllegalArgumentException("Invalid session ID");
		}
		switch (operation) {
		case "nQSessionService.getSessionEnvironment":
			return element("sessionEnvironment", element("userName", XmlUtil.escapeXml(user)));
		case "nQSessionService.logoff":
			sessions.remove(parameter(request, "sessionID"));
			return "";
		case "webCatalogService.getItemInfo":
			return getItemInfo(parameter(request, "path"));
		case "metadataService.getSubjectAreas":
			StringBuilder subjectAreas = new StringBuilder();
			for (String name : subjectAreaNames()) {
				subjectAreas.append(element("subjectArea", element("name", XmlUtil.escapeXml(name))));
			}
			return subjectAreas.toString();
		case "metadataService.describeTable":
			return describeTable(parameter(request, "subjectAreaName"), parameter(request, "tableName"));
		case "securityService.getGlobalPrivileges":
			StringBuilder privileges = new StringBuilder();
			for (String line : Files.readAllLines(new File(data, "privileges.txt").toPath())) {
				if (!line.isBlank()) {
					privileges.append(element("sawPrivileges", element("name", XmlUtil.escapeXml(line.trim()))));
				}
			}
			return privileges.toString();
		default:
			throw new IllegalArgumentException("Unknown operation " + operation);
		}
	}

	private String logon(String name, String password) throws IOException {
		String known = load(new File(data, "users.properties")).getProperty(String.valueOf(name));
		if (known == null || !known.equals(password)) {
			throw new IllegalArgumentException("Authentication failed for user " + name);
		}
		String sessionID = UUID.randomUUID().toString();
		sessions.put(sessionID, name);
		return element("sessionID", XmlUtil.escapeXml(sessionID));
	}

	private String getItemInfo(String path) {
		File item = new File(new File(data, "catalog"), String.valueOf(path));
		if (path == null || !path.startsWith("/") || !item.exists()) {
			throw new IllegalArgumentException("Path not found: " + path);
		}
		return element("itemInfo", element("path", XmlUtil.escapeXml(path)) + element("caption", XmlUtil.escapeXml(item.getName()))
				+ element("type", item.isDirectory() ? "Folder" : "Object"));
	}

	private TreeSet<String> subjectAreaNames() {
		TreeSet<String> names = new TreeSet<String>();
		File[] files = new File(data, "subjectAreas").listFiles((dir, name) -> name.endsWith(".properties"));
		for (File file : files == null ? new File[0] : files) {
			names.add(file.getName().substring(0, file.getName().length() - ".properties".length()));
		}
		return names;
	}

	private String describeTable(String subjectArea, String table) throws IOException {
		if (!subjectAreaNames().contains(subjectArea)) {
			throw new IllegalArgumentException("Unknown subject area " + subjectArea);
		}
		String columns = load(new File(data, "subjectAreas/" + subjectArea + ".properties"))
				.getProperty(String.valueOf(table));
		if (columns == null) {
			throw new IllegalArgumentException("Unknown table " + table + " in subject area " + subjectArea);
		}
		StringBuilder result = new StringBuilder(element("name", XmlUtil.escapeXml(table)));
		for (String column : columns.split(",")) {
			result.append(element("columns", element("name", XmlUtil.escapeXml(column.trim()))));
		}
		return element("table", result.toString());
	}

	private static Properties load(File file) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	/**
	 * @return the text of the request's child of that local name, or null when it has none
	 */
	private static String parameter(Element request, String localName) {
		Element child = firstChild(request, localName);
		return child == null ? null : child.getTextContent();
	}

	/**
	 * @param localName the name, or null for any
	 */
	private static Element firstChild(Element parent, String localName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
				return (Element) node;
			}
		}
		return null;
	}

	private static String element(String name, String content) {
		return "<sawsoap:" + name + ">" + content + "</sawsoap:" + name + ">";
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + ENVELOPE_NAMESPACE
				+ "\">" + body + "</soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		answer(exchange, status, "text/xml; charset=UTF-8", bytes);
	}
}
