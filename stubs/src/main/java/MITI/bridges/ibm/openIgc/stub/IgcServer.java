package MITI.bridges.ibm.openIgc.stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;

import MITI.stub.LoopbackServer;

/**
 * STAND-IN: the REST service of an IBM InfoSphere Information Governance Catalog, which can't be had here.
 * It serves http://127.0.0.1:PORT (the loopback address only) from a data folder:
 * <ul>
 * <li>users.properties: user=password, who may call it (basic authentication; others get 401);</li>
 * <li>metadata.json: the answer of GET /ibm/iis/igc-rest/v1/metadata.</li>
 * </ul>
 * POST /ibm/iis/igc-rest/v1/bundles keeps the bundle posted as bundles/N.xml, POST
 * /ibm/iis/igc-rest/v1/bundles/assets the asset document as assets/N.xml (N counts from 1 in each
 * folder); both answer {"file": the name kept}. Any other path gets 404.
 */
public class IgcServer extends LoopbackServer {

	private static final String API = "/ibm/iis/igc-rest/v1/";

	private IgcServer(File data, int port) throws IOException {
		super(data, port);
	}

	/** Starts a server on the port (0: a free one) over the data folder. */
	public static IgcServer start(File data, int port) throws IOException {
		return new IgcServer(data, port);
	}

	/** IgcServer PORT DATA_FOLDER */
	public static void main(String[] args) throws IOException {
		IgcServer s = start(new File(args[1]), Integer.parseInt(args[0]));
		System.out.println("IGC stand-in at " + s.getUrl());
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
			exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"IGC\"");
			answer(exchange, 401, "{\"error\": \"not authorized\"}");
			return;
		}
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		if (method.equals("GET") && path.equals(API + "metadata")) {
			answer(exchange, 200, new String(Files.readAllBytes(new File(data, "metadata.json").toPath()), StandardCharsets.UTF_8));
		} else if (method.equals("POST") && path.equals(API + "bundles")) {
			answer(exchange, 200, "{\"file\": \"" + keep("bundles", ".xml", exchange.getRequestBody().readAllBytes()) + "\"}");
		} else if (method.equals("POST") && path.equals(API + "bundles/assets")) {
			answer(exchange, 200, "{\"file\": \"" + keep("assets", ".xml", exchange.getRequestBody().readAllBytes()) + "\"}");
		} else {
			answer(exchange, 404, "{\"error\": \"no such resource: " + path + "\"}");
		}
	}

	private boolean authorized(String header) throws IOException {
		if (header == null || !header.startsWith("Basic ")) {
			return false;
		}
		String[] credentials = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
		Properties users = new Properties();
		try (InputStream in = new FileInputStream(new File(data, "users.properties"))) {
			users.load(in);
		}
		return credentials.length == 2 && credentials[1].equals(users.getProperty(credentials[0]));
	}


}
