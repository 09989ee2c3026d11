package MITI.stub;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN base: an HTTP server on the loopback address over a data folder, for the stand-ins of the
 * catalog servers (Atlas, IGC). A subclass answers each request in {@link #handle(HttpExchange)}.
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
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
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
}
