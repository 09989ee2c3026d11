package MITI.bridges.azuredatafactory.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;

import MITI.stub.LoopbackServer;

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
public class ManagementServer extends LoopbackServer {

	private final String clientId;

	private final String clientSecret;

	private final Set<String> tokens = ConcurrentHashMap.newKeySet();

	private ManagementServer(File folder, int port, String clientId, String clientSecret) throws IOException {
		super(folder, port);
		this.clientId = clientId;
		this.clientSecret = clientSecret;
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 4) {
			System.err.println("Usage: ManagementServer PORT FOLDER CLIENT_ID CLIENT_SECRET");
			System.exit(1);
		}
		ManagementServer server = start(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3]);
		System.out.println("Serving " + server.getUrl());
	}

	/**
	 * Starts serving on 127.0.0.1.
	 *
	 * @param port the port, or 0 for a free one (getUrl tells which)
	 */
	public static ManagementServer start(int port, File folder, String clientId, String clientSecret) throws IOException {
		return new ManagementServer(folder, port, clientId, clientSecret);
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/oauth2/v2.0/token")) {
			Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (!"client_credentials".equals(form.get("grant_type")) || !clientId.equals(form.get("client_id"))
					|| !clientSecret.equals(form.get("client_secret"))) {
				answer(exchange, 401, "{\"error\":\"invalid_client\"}");
				return;
			}
			String token = UUID.randomUUID().toString();
			tokens.add(token);
			answer(exchange, 200, "{\"token_type\":\"Bearer\",\"expires_in\":3599,\"access_token\":\"" + token + "\"}");
			return;
		}
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization == null || !authorization.startsWith("Bearer ") || !tokens.contains(authorization.substring(7))) {
			answer(exchange, 401, "{\"error\":{\"code\":\"AuthenticationFailed\"}}");
			return;
		}
		File file = new File(data, path.substring(1) + ".json");
		if (!"GET".equals(exchange.getRequestMethod()) || path.contains("..") || !file.isFile()) {
			answer(exchange, 404, "{\"error\":{\"code\":\"ResourceNotFound\"}}");
			return;
		}
		answer(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}
}
