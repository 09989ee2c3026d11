package MITI.bridges.SalesForce.stub;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import com.sun.net.httpserver.HttpExchange;

import MITI.stub.LoopbackServer;

/**
 * STAND-IN: the Salesforce REST API that the Salesforce objects import calls, which can't be had here. It
 * serves http://127.0.0.1:PORT (the loopback address only) from a data folder:
 * <ul>
 * <li>users.json: [{"username", "password", "client_id", "client_secret"}...], who may log in;</li>
 * <li>versions.json: the API versions, [{"version", "url", "label"}...];</li>
 * <li>objects/NAME/describe.json, records.json (an array of records) and compactLayouts.json (optional):
 * each object.</li>
 * </ul>
 * It answers POST /services/oauth2/token (password grant: a fresh token, with this server's URL as the
 * instance URL), GET /services/data/ (the versions), and, with a token it gave as "Authorization: Bearer",
 * VERSION_URL/sobjects, VERSION_URL/sobjects/NAME/describe (with urls.compactLayouts when the object has
 * compact layouts), VERSION_URL/sobjects/NAME/describe/compactLayouts and VERSION_URL/query?q=SELECT
 * fields FROM object [LIMIT n] over the records (object and field names ignore case). Repeated slashes in
 * a path count as one.
 */
public class SalesForceServer extends LoopbackServer {

	private static final Pattern QUERY = Pattern.compile(
			"\\s*SELECT\\s+(.+?)\\s+FROM\\s+(\\w+)(?:\\s+LIMIT\\s+(\\d+))?\\s*", Pattern.CASE_INSENSITIVE);

	private final Set<String> tokens = ConcurrentHashMap.newKeySet();

	private SalesForceServer(File data, int port) throws IOException {
		super(data, port);
	}

	/** Starts a server on the port (0: a free one) over the data folder. */
	public static SalesForceServer start(File data, int port) throws IOException {
		return new SalesForceServer(data, port);
	}

	/** SalesForceServer PORT DATA_FOLDER */
	public static void main(String[] args) throws IOException {
		SalesForceServer s = start(new File(args[1]), Integer.parseInt(args[0]));
		System.out.println("Salesforce stand-in at " + s.getUrl());
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		try {
			String[] target = exchange.getRequestURI().toString().split("\\?", 2);
			String path = target[0].replaceAll("/+", "/").replaceAll("(.)/$", "$1");
			Map<String, String> params = form(target.length > 1 ? target[1] : "");
			if (path.equals("/services/oauth2/token") && exchange.getRequestMethod().equals("POST")) {
				params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				login(exchange, params);
			} else if (path.equals("/services/data")) {
				send(exchange, 200, read(new File(data, "versions.json")));
			} else if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", ""))) {
				send(exchange, 401, error("INVALID_SESSION_ID", "Session expired or invalid"));
			} else {
				serveData(exchange, path, params);
			}
		} catch (ParseException e) {
			send(exchange, 500, error("DATA_ERROR", e.toString()));
		}
	}

	@SuppressWarnings("unchecked")
	private void login(HttpExchange exchange, Map<String, String> params) throws IOException, ParseException {
		for (Object o : (JSONArray) read(new File(data, "users.json"))) {
			JSONObject user = (JSONObject) o;
			if ("password".equals(params.get("grant_type")) && user.get("username").equals(params.get("username"))
					&& user.get("password").equals(params.get("password"))
					&& user.get("client_id").equals(params.get("client_id"))
					&& user.get("client_secret").equals(params.get("client_secret"))) {
				String token = UUID.randomUUID().toString();
				tokens.add(token);
				JSONObject answer = new JSONObject();
				answer.put("access_token", token);
				answer.put("instance_url", getUrl());
				answer.put("token_type", "Bearer");
				send(exchange, 200, answer);
				return;
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("error", "invalid_grant");
		answer.put("error_description", "authentication failure");
		send(exchange, 400, answer);
	}

	@SuppressWarnings("unchecked")
	private void serveData(HttpExchange exchange, String path, Map<String, String> params)
			throws IOException, ParseException {
		File[] objects = new File(data, "objects").listFiles(File::isDirectory);
		Arrays.sort(objects == null ? new File[0] : objects);
		Matcher m = Pattern.compile("(/services/data/[^/]+)/(sobjects|query)(?:/([^/]+)/describe(/compactLayouts)?)?").matcher(path);
		if (!m.matches()) {
			send(exchange, 404, error("NOT_FOUND", path));
		} else if (m.group(2).equals("query")) {
			query(exchange, params.get("q"));
		} else if (m.group(3) == null) {
			JSONArray list = new JSONArray();
			for (File object : objects == null ? new File[0] : objects) {
				JSONObject entry = new JSONObject();
				entry.put("name", object.getName());
				list.add(entry);
			}
			JSONObject answer = new JSONObject();
			answer.put("sobjects", list);
			send(exchange, 200, answer);
		} else {
			File object = object(m.group(3));
			if (object == null) {
				send(exchange, 404, error("NOT_FOUND", m.group(3)));
			} else if (m.group(4) != null) {
				send(exchange, 200, read(new File(object, "compactLayouts.json")));
			} else {
				JSONObject describe = (JSONObject) read(new File(object, "describe.json"));
				if (new File(object, "compactLayouts.json").isFile()) {
					JSONObject urls = new JSONObject();
					urls.put("compactLayouts", path + "/compactLayouts");
					describe.put("urls", urls);
				}
				send(exchange, 200, describe);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void query(HttpExchange exchange, String q) throws IOException, ParseException {
		Matcher m = QUERY.matcher(q == null ? "" : q);
		File object = m.matches() ? object(m.group(2)) : null;
		if (object == null) {
			send(exchange, 400, error("MALFORMED_QUERY", q));
			return;
		}
		JSONArray records = new JSONArray();
		for (Object o : (JSONArray) read(new File(object, "records.json"))) {
			if (m.group(3) != null && records.size() >= Integer.parseInt(m.group(3))) {
				break;
			}
			JSONObject attributes = new JSONObject();
			attributes.put("type", object.getName());
			JSONObject record = new JSONObject();
			record.put("attributes", attributes);
			for (String field : m.group(1).split("\\s*,\\s*")) {
				for (Object key : ((JSONObject) o).keySet()) {
					if (((String) key).equalsIgnoreCase(field)) {
						record.put(key, ((JSONObject) o).get(key));
					}
				}
			}
			records.add(record);
		}
		JSONObject answer = new JSONObject();
		answer.put("totalSize", records.size());
		answer.put("done", true);
		answer.put("records", records);
		send(exchange, 200, answer);
	}

	/** @return the folder of the object of that name (ignoring case), or null */
	private File object(String name) {
		File[] objects = new File(data, "objects").listFiles(File::isDirectory);
		for (File object : objects == null ? new File[0] : objects) {
			if (object.getName().equalsIgnoreCase(name)) {
				return object;
			}
		}
		return null;
	}

	private static Object read(File file) throws IOException, ParseException {
		try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
			return new JSONParser().parse(in);
		}
	}

	@SuppressWarnings("unchecked")
	private static JSONArray error(String code, String message) {
		JSONObject e = new JSONObject();
		e.put("errorCode", code);
		e.put("message", message);
		JSONArray errors = new JSONArray();
		errors.add(e);
		return errors;
	}

	private static void send(HttpExchange exchange, int status, Object json) throws IOException {
		answer(exchange, status, String.valueOf(json));
	}
}
