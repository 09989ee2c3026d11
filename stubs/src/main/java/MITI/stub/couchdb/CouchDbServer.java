package MITI.stub.couchdb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import MITI.stub.LoopbackServer;

/**
 * STAND-IN: the CouchDB server that the CouchDB import calls (no CouchDB can run here). It serves
 * http://127.0.0.1:PORT (the loopback address only) from a data folder:
 * <ul>
 * <li>users.json: {"user": "password"...}, who may log in;</li>
 * <li>DB/ID.json: the document ID of the database DB (a JSON object).</li>
 * </ul>
 * It answers POST /_session (a JSON body {"username", "password"}: a fresh AuthSession cookie) and, with
 * that cookie, GET /_all_dbs, GET /DB/_all_docs and GET /DB/ID. Answers are compact JSON; a document
 * begins with its _id and _rev (the MD5 of its file), as CouchDB answers. Empty path segments are skipped.
 */
public class CouchDbServer extends LoopbackServer {

	private static final ObjectMapper JSON = new ObjectMapper();

	private final Set<String> sessions = ConcurrentHashMap.newKeySet();

	private CouchDbServer(File data, int port) throws IOException {
		super(data, port);
	}

	/** Starts a server on the port (0: a free one) over the data folder. */
	public static CouchDbServer start(File data, int port) throws IOException {
		return new CouchDbServer(data, port);
	}

	/** CouchDbServer PORT DATA_FOLDER */
	public static void main(String[] args) throws IOException {
		CouchDbServer s = start(new File(args[1]), Integer.parseInt(args[0]));
		System.out.println("CouchDB stand-in at " + s.getUrl());
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		List<String> path = new ArrayList<String>();
		for (String segment : exchange.getRequestURI().getPath().split("/")) {
			if (!segment.isEmpty()) {
				path.add(segment);
			}
		}
		if (path.equals(Arrays.asList("_session")) && exchange.getRequestMethod().equals("POST")) {
			login(exchange);
		} else if (!isLoggedIn(exchange)) {
			answer(exchange, 401, "{\"error\":\"unauthorized\",\"reason\":\"You are not authorized to access this db.\"}");
		} else if (path.equals(Arrays.asList("_all_dbs"))) {
			ArrayNode dbs = JSON.createArrayNode();
			for (File db : sorted(data.listFiles(File::isDirectory))) {
				dbs.add(db.getName());
			}
			answer(exchange, 200, JSON.writeValueAsString(dbs));
		} else if (path.size() == 2 && path.get(1).equals("_all_docs") && new File(data, path.get(0)).isDirectory()) {
			allDocs(exchange, new File(data, path.get(0)));
		} else if (path.size() == 2 && new File(new File(data, path.get(0)), path.get(1) + ".json").isFile()) {
			document(exchange, new File(new File(data, path.get(0)), path.get(1) + ".json"), path.get(1));
		} else {
			answer(exchange, 404, "{\"error\":\"not_found\",\"reason\":\"missing\"}");
		}
	}

	private void login(HttpExchange exchange) throws IOException {
		JsonNode body;
		try (InputStream in = exchange.getRequestBody()) {
			body = JSON.readTree(in);
		}
		JsonNode users = JSON.readTree(new File(data, "users.json"));
		String user = body.path("username").asText();
		JsonNode password = users.get(user);
		if (password == null || !password.asText().equals(body.path("password").asText())) {
			answer(exchange, 401, "{\"error\":\"unauthorized\",\"reason\":\"Name or password is incorrect.\"}");
			return;
		}
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.add(session);
		exchange.getResponseHeaders().add("Set-Cookie", "AuthSession=" + session + "; Version=1; Path=/; HttpOnly");
		answer(exchange, 200, "{\"ok\":true,\"name\":" + JSON.writeValueAsString(user) + ",\"roles\":[]}");
	}

	private boolean isLoggedIn(HttpExchange exchange) {
		for (String cookies : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
			for (String cookie : cookies.split(";")) {
				String[] pair = cookie.trim().split("=", 2);
				// an RFC 2109 client quotes the value
				if (pair.length == 2 && pair[0].equals("AuthSession") && sessions.contains(pair[1].replace("\"", ""))) {
					return true;
				}
			}
		}
		return false;
	}

	private void allDocs(HttpExchange exchange, File db) throws IOException {
		ObjectNode answer = JSON.createObjectNode();
		File[] files = sorted(db.listFiles((dir, name) -> name.endsWith(".json")));
		answer.put("total_rows", files.length);
		answer.put("offset", 0);
		ArrayNode rows = answer.putArray("rows");
		for (File file : files) {
			String id = file.getName().substring(0, file.getName().length() - ".json".length());
			ObjectNode row = rows.addObject();
			row.put("id", id);
			row.put("key", id);
			row.putObject("value").put("rev", revision(file));
		}
		answer(exchange, 200, JSON.writeValueAsString(answer));
	}

	private void document(HttpExchange exchange, File file, String id) throws IOException {
		ObjectNode document = JSON.createObjectNode();
		document.put("_id", id);
		document.put("_rev", revision(file));
		Iterator<Map.Entry<String, JsonNode>> fields = JSON.readTree(file).fields();
		while (fields.hasNext()) {
			Map.Entry<String, JsonNode> field = fields.next();
			document.set(field.getKey(), field.getValue());
		}
		answer(exchange, 200, JSON.writeValueAsString(document));
	}

	/** @return the document's revision: 1- and the MD5 of its file */
	private static String revision(File file) throws IOException {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
			return "1-" + String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	private static File[] sorted(File[] files) {
		Set<File> set = new TreeSet<File>(Arrays.asList(files == null ? new File[0] : files));
		return set.toArray(new File[0]);
	}
}
