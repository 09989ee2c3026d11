package MITI.util.rest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;

/**
 * Helpers of the REST clients: URLs, connections and response bodies.
 */
public class RestUtil {

	/**
	 * @return url followed by path, with one slash between them
	 */
	public static String appendURLPath(String url, String path) {
		if (url.endsWith("/") && path.startsWith("/")) {
			return url + path.substring(1);
		}
		if (!url.endsWith("/") && !path.startsWith("/") && !path.isEmpty()) {
			return url + "/" + path;
		}
		return url + path;
	}

	/**
	 * Opens an HTTP(S) connection to url with the JVM's proxy and SSL settings.
	 */
	public static HttpURLConnection openConnection(URL url) throws IOException, GeneralSecurityException {
		return (HttpURLConnection) url.openConnection();
	}

	/**
	 * Writes the whole stream to file (replacing it) and closes the stream.
	 */
	public static void downloadFile(InputStream in, File file) throws IOException {
		try (InputStream input = in) {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * @return the whole stream as text in the given charset; the stream is closed
	 */
	public static String readStream(InputStream in, String charset) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			input.transferTo(out);
			return out.toString(charset);
		}
	}

	/**
	 * @return value encoded for a URL's query or path (UTF-8; a space is %20)
	 */
	public static String encodeUrlParameter(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
	}

	/** A name and value sent with a request (a form field). */
	public static class Parameter {

		public final String name;

		public final String value;

		public Parameter(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}
}
