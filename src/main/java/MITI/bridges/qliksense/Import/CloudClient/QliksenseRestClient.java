package MITI.bridges.qliksense.Import.CloudClient;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The REST client of a cloud tenant: GET requests with the API key as bearer token. When a backup folder is
 * given, each reply is also saved there, where {@link QliksenseRestoreClient} reads it.
 */
public class QliksenseRestClient implements ICloudClient {

	private final String url;

	private final String token;

	private final File backup;

	private final HttpClient http = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();

	/**
	 * @param url the tenant's URL, such as https://tenant.example.com/
	 * @param backup the folder the replies are saved in, or null
	 */
	public QliksenseRestClient(String url, String token, File backup) {
		this.url = url.endsWith("/") ? url : url + "/";
		this.token = token;
		this.backup = backup;
	}

	@Override
	public String doGetDataRaw(String path, Map<String, String> query) {
		String text = ICloudClient.toQuery(query);
		URI uri = URI.create(url + path.replaceFirst("^/+", "") + (text.isEmpty() ? "" : "?" + text));
		try {
			HttpRequest.Builder request = HttpRequest.newBuilder(uri).GET();
			if (token != null && !token.isEmpty()) {
				request.header("Authorization", "Bearer " + token);
			}
			HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
			if (response.statusCode() / 100 != 2) {
				throw new IOException("GET " + uri + ": HTTP " + response.statusCode());
			}
			if (backup != null) {
				File file = ICloudClient.replyFile(backup, path, query);
				file.getParentFile().mkdirs();
				Files.writeString(file.toPath(), response.body(), StandardCharsets.UTF_8);
			}
			return response.body();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		}
	}
}
