package MITI.stub;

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

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN base: an HTTP server on the loopback address over a data folder, for the stand-ins of the
 * catalog servers (Atlas, IGC), of CouchDB, of the driver server and of the Salesforce, Databricks, Azure
 * management, Tableau and BI Presentation Services APIs. A subclass answers each request in {@link #handle(HttpExchange)}.
 */
public abstract class LoopbackServer {

	protected final File data;

	private final HttpServer server;

	/** Starts a server on the port (0: a free one) over the data folder. */
	protected LoopbackServer(File data, int port) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	protected abstract void handle(HttpExchange exchange) throws IOException;

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Sends a JSON answer. */
	protected static void answer(HttpExchange exchange, int status, String body) throws IOException {
		answer(exchange, status, "application/json", body.getBytes(StandardCharsets.UTF_8));
	}

	/** Sends an answer of that content type (no Content-Type header when null). */
	protected static void answer(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		if (contentType != null) {
			exchange.getResponseHeaders().add("Content-Type", contentType);
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** @return the name (folder/N.extension, N from 1) of the file of the data folder that content is kept in */
	protected synchronized String keep(String folder, String extension, byte[] content) throws IOException {
		File dir = new File(data, folder);
		dir.mkdirs();
		for (int n = 1;; n++) {
			File file = new File(dir, n + extension);
			if (!file.exists()) {
				Files.write(file.toPath(), content);
				return folder + "/" + file.getName();
			}
		}
	}

	/** @return the fields of a form or query text (name=value&amp;...; a name without a value has ""), decoded */
	protected static Map<String, String> form(String text) {
		Map<String, String> result = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			String[] kv = pair.split("=", 2);
			if (!kv[0].isEmpty()) {
				result.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return result;
	}
}
