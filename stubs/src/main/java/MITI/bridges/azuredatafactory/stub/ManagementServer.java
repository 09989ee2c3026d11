package MITI.bridges.azuredatafactory.stub;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN: the Azure AD token service and the Azure Resource Manager API of a subscription, which can't be
 * had here. It serves, on 127.0.0.1 only, POST /TENANT/oauth2/v2.0/token (client credentials: a new token
 * when client_id and client_secret are the ones given, else 401) and GET /subscriptions/... (with a token
 * it issued, else 401): the answer to a path is the file FOLDER/PATH.json (the layout the Data Factory
 * import's -dump writes), else 404. The api-version of a request is not read.
 *
 * <pre>
 * java -cp target/classes:$(cat cp.txt) MITI.bridges.azuredatafactory.stub.ManagementServer PORT FOLDER CLIENT_ID CLIENT_SECRET
 * </pre>
 */
public class ManagementServer {

	public static void main(String[] args) throws IOException {
		if (args.length < 4) {
			System.err.println("Usage: ManagementServer PORT FOLDER CLIENT_ID CLIENT_SECRET");
			System.exit(1);
		}
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3]);
		System.out.println("Serving http://127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Starts serving on 127.0.0.1.
	 *
	 * @param port the port, or 0 for a free one (the server's address tells which)
	 */
	public static HttpServer start(int port, File folder, String clientId, String clientSecret) throws IOException {
		Set<String> tokens = ConcurrentHashMap.newKeySet();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				serve(exchange, folder, clientId, clientSecret, tokens);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static void serve(HttpExchange exchange, File folder, String clientId, String clientSecret,
			Set<String> tokens) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/oauth2/v2.0/token")) {
			Map<String, String> form = new HashMap<String, String>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			if (!"client_credentials".equals(form.get("grant_type")) || !clientId.equals(form.get("client_id"))
					|| !clientSecret.equals(form.get("client_secret"))) {
				reply(exchange, 401, "{\"error\":\"invalid_client\"}");
				return;
			}
			String token = UUID.randomUUID().toString();
			tokens.add(token);
			reply(exchange, 200, "{\"token_type\":\"Bearer\",\"expires_in\":3599,\"access_token\":\"" + token + "\"}");
			return;
		}
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization == null || !authorization.startsWith("Bearer ") || !tokens.contains(authorization.substring(7))) {
			reply(exchange, 401, "{\"error\":{\"code\":\"AuthenticationFailed\"}}");
			return;
		}
		File file = new File(folder, path.substring(1) + ".json");
		if (!"GET".equals(exchange.getRequestMethod()) || path.contains("..") || !file.isFile()) {
			reply(exchange, 404, "{\"error\":{\"code\":\"ResourceNotFound\"}}");
			return;
		}
		reply(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
