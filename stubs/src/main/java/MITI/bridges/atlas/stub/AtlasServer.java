package MITI.bridges.atlas.stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;

import MITI.stub.LoopbackServer;

/**
 * STAND-IN: an Apache Atlas catalog with its OAuth2 token service (as an Azure data catalog has them),
 * which can't be had here. It serves http://127.0.0.1:PORT (the loopback address only) from a data
 * folder whose clients.properties holds client_id=client_secret, who may get a token:
 * <ul>
 * <li>POST /oauth2/token (a client_credentials form) answers {"access_token": a fresh token}, or 401;</li>
 * <li>POST /api/atlas/v2/types/typedefs, with a token it gave as "Authorization: Bearer", keeps the
 * posted JSON as typedefs/N.json (N counts from 1) and answers it back (the types as created); without
 * one, 401.</li>
 * </ul>
 */
public class AtlasServer extends LoopbackServer {

	private final Set<String> tokens = ConcurrentHashMap.newKeySet();

	private AtlasServer(File data, int port) throws IOException {
		super(data, port);
	}

	/** Starts a server on the port (0: a free one) over the data folder. */
	public static AtlasServer start(File data, int port) throws IOException {
		return new AtlasServer(data, port);
	}

	/** AtlasServer PORT DATA_FOLDER */
	public static void main(String[] args) throws IOException {
		AtlasServer s = start(new File(args[1]), Integer.parseInt(args[0]));
		System.out.println("Atlas stand-in at " + s.getUrl());
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body;
		try (InputStream in = exchange.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		if (!exchange.getRequestMethod().equals("POST")) {
			answer(exchange, 405, "{\"error\": \"POST only\"}");
		} else if (path.equals("/oauth2/token")) {
			Map<String, String> form = form(body);
			Properties clients = new Properties();
			try (InputStream in = new FileInputStream(new File(data, "clients.properties"))) {
				clients.load(in);
			}
			String secret = clients.getProperty(String.valueOf(form.get("client_id")));
			if ("client_credentials".equals(form.get("grant_type")) && secret != null && secret.equals(form.get("client_secret"))) {
				String token = UUID.randomUUID().toString();
				tokens.add(token);
				answer(exchange, 200, "{\"token_type\": \"Bearer\", \"access_token\": \"" + token + "\"}");
			} else {
				answer(exchange, 401, "{\"error\": \"invalid_client\"}");
			}
		} else if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", ""))) {
			answer(exchange, 401, "{\"error\": \"not authorized\"}");
		} else if (path.equals("/api/atlas/v2/types/typedefs")) {
			keep("typedefs", ".json", body.getBytes(StandardCharsets.UTF_8));
			answer(exchange, 200, body);
		} else {
			answer(exchange, 404, "{\"error\": \"no such resource: " + path + "\"}");
		}
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2) {
				form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
			}
		}
		return form;
	}


}
