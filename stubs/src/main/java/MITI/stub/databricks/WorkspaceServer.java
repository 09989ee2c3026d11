package MITI.stub.databricks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.sun.net.httpserver.HttpExchange;

import MITI.stub.LoopbackServer;

/**
 * STAND-IN: the workspace REST API of a Databricks instance, which can't run here. It serves, on 127.0.0.1
 * only, GET /api/2.0/workspace/list?path=P and GET /api/2.0/workspace/export?path=P&amp;format=SOURCE from a
 * folder: a subfolder is a workspace directory, a file a notebook whose language its extension tells (.py
 * Python, .scala, .sql, .r) and whose workspace path is its path below the folder without the extension.
 * Export answers the file's bytes in base64. When a token is given, a request without "Authorization:
 * Bearer TOKEN" gets 401; an unknown path gets 404.
 *
 * <pre>
 * java -cp target/classes:$(cat cp.txt) MITI.stub.databricks.WorkspaceServer PORT FOLDER [TOKEN]
 * </pre>
 */
public class WorkspaceServer extends LoopbackServer {

	private static final Map<String, String> LANGUAGES = new HashMap<String, String>();

	static {
		LANGUAGES.put("py", "PYTHON");
		LANGUAGES.put("scala", "SCALA");
		LANGUAGES.put("sql", "SQL");
		LANGUAGES.put("r", "R");
	}

	private final String token;

	private WorkspaceServer(File folder, int port, String token) throws IOException {
		super(folder, port);
		this.token = token;
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("Usage: WorkspaceServer PORT FOLDER [TOKEN]");
			System.exit(1);
		}
		WorkspaceServer server = start(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 ? args[2] : null);
		System.out.println("Serving " + server.getUrl());
	}

	/**
	 * Starts serving on 127.0.0.1.
	 *
	 * @param port the port, or 0 for a free one (getUrl tells which)
	 * @param token the token requests must bear, or null for none
	 */
	public static WorkspaceServer start(int port, File folder, String token) throws IOException {
		return new WorkspaceServer(folder, port, token);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void handle(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestURI().getPath().startsWith("/api/2.0/workspace/")) {
			reply(exchange, 404, error("ENDPOINT_NOT_FOUND", "No API found for " + exchange.getRequestURI().getPath()));
			return;
		}
		if (token != null && !("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			reply(exchange, 401, error("UNAUTHENTICATED", "Invalid access token."));
			return;
		}
		String rawQuery = exchange.getRequestURI().getRawQuery();
		Map<String, String> query = form(rawQuery == null ? "" : rawQuery);
		String path = query.getOrDefault("path", "/");
		String operation = exchange.getRequestURI().getPath().substring("/api/2.0/workspace/".length());
		File dir = locate(data, path);
		File notebook = dir != null && dir.isDirectory() ? null : notebook(data, path);
		JSONObject result = new JSONObject();
		if ("list".equals(operation) && dir != null && dir.isDirectory()) {
			JSONArray objects = new JSONArray();
			File[] files = dir.listFiles();
			Arrays.sort(files);
			for (File f : files) {
				objects.add(describe(f, (path.endsWith("/") ? path : path + "/") + stripExtension(f)));
			}
			result.put("objects", objects);
		} else if ("list".equals(operation) && notebook != null) {
			JSONArray objects = new JSONArray();
			objects.add(describe(notebook, path));
			result.put("objects", objects);
		} else if ("export".equals(operation) && notebook != null) {
			result.put("path", path);
			result.put("file_type", extension(notebook));
			result.put("content", Base64.getEncoder().encodeToString(Files.readAllBytes(notebook.toPath())));
		} else {
			reply(exchange, 404, error("RESOURCE_DOES_NOT_EXIST", "Path (" + path + ") doesn't exist."));
			return;
		}
		reply(exchange, 200, result);
	}

	@SuppressWarnings("unchecked")
	private static JSONObject describe(File f, String path) {
		JSONObject object = new JSONObject();
		object.put("path", path);
		object.put("object_id", (long) Math.abs(path.hashCode()));
		if (f.isDirectory()) {
			object.put("object_type", "DIRECTORY");
		} else {
			object.put("object_type", "NOTEBOOK");
			object.put("language", LANGUAGES.getOrDefault(extension(f), "PYTHON"));
		}
		return object;
	}

	/** @return the folder below root at the workspace path, or null */
	private static File locate(File root, String path) {
		File f = new File(root, path.replaceAll("^/+", ""));
		return f.getPath().contains("..") || !f.exists() ? null : f;
	}

	/** @return the notebook file at the workspace path (a file of that name and any known extension), or null */
	private static File notebook(File root, String path) {
		for (String extension : LANGUAGES.keySet()) {
			File f = locate(root, path + "." + extension);
			if (f != null && f.isFile()) {
				return f;
			}
		}
		return null;
	}

	private static String extension(File f) {
		String name = f.getName();
		return name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
	}

	private static String stripExtension(File f) {
		String name = f.getName();
		return f.isDirectory() || name.lastIndexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.'));
	}

	@SuppressWarnings("unchecked")
	private static JSONObject error(String code, String message) {
		JSONObject error = new JSONObject();
		error.put("error_code", code);
		error.put("message", message);
		return error;
	}

	private static void reply(HttpExchange exchange, int status, JSONObject body) throws IOException {
		answer(exchange, status, body.toJSONString());
	}
}
