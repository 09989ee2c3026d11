/*
 * Talks to the management REST API. login posts a client-credentials token request to the login
 * URL under the tenant and, on success, makes a client that holds the bearer token; get then sends
 * authorized GETs under the subscription and returns the answer's body. With a dump folder, each
 * successful answer is also written to the file ADFRestAPIDump reads for that path, so a later run
 * can replay it.
 */
package MITI.bridges.azuredatafactory.client;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import MITI.MIRException;
import MITI.bridges.azuredatafactory.Import.ImportOptions;
import MITI.util.rest.RestUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The management API of a subscription, live: signs in with the client credentials of an Azure AD
 * application, then sends GET requests with its token. With a dump folder, each answer is also written
 * there (see {@link ADFRestAPIDump}).
 */
public class ADFRestClient implements IADFClient {

	private static final String FACTORY_API_VERSION = "2018-06-01";

	private static final String RESOURCE_API_VERSION = "2021-04-01";

	/**
	 * One HttpClient serves every get of this client; login uses one of its own.
	 */
	private final HttpClient http = HttpClient.newHttpClient();

	private final String managementUrl;

	private final String subscriptionId;

	private final String token;

	private final Path dumpFolder;

	/**
	 * Private, so clients come only from login and each holds a token.
	 */
	private ADFRestClient(ImportOptions options, String token) {
		this.managementUrl = trim(options.getManagementUrl());
		this.subscriptionId = options.getSubscriptionId();
		this.token = token;
		this.dumpFolder = options.getDumpFolder();
	}

	/**
	 * Drops one trailing slash so that paths can be appended after "/".
	 */
	private static String trim(String url) {
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	/**
	 * Gets a token for the management service (client credentials of the options' tenant).
	 *
	 * @return the client, or null when the answer holds no token
	 * @throws MIRException when the sign-in is refused or fails
	 */
	public static IADFClient login(ImportOptions options) throws MIRException {
		String management = trim(options.getManagementUrl());
		// Each form value is URL-encoded so a secret holding "&" or "=" can't break the form; the
		// scope asks for the application's permissions on the management URL.
		String form = "grant_type=client_credentials&client_id=" + RestUtil.encodeUrlParameter(options.getClientId())
				+ "&client_secret=" + RestUtil.encodeUrlParameter(options.getClientSecret()) + "&scope="
				+ RestUtil.encodeUrlParameter(management + "/.default");
		// The token endpoint is the login URL, the encoded tenant id, then "/oauth2/v2.0/token".
		HttpRequest request = HttpRequest
				.newBuilder(URI.create(trim(options.getLoginUrl()) + "/" + RestUtil.encodeUrlParameter(options.getTenantId())
						+ "/oauth2/v2.0/token"))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form)).build();
		try {
			HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
			// Any status other than 200 counts as a refusal, and the body is kept in the message.
			if (response.statusCode() != 200) {
				throw new MIRException("Sign-in refused (" + response.statusCode() + "): " + response.body());
			}
			JsonObject answer = JsonParser.parseString(response.body()).getAsJsonObject();
			// A 200 answer without "access_token" gives null, so callers must check the result.
			return answer.has("access_token") ? new ADFRestClient(options, answer.get("access_token").getAsString()) : null;
		} catch (IOException e) {
			throw new MIRException(e);
		} catch (InterruptedException e) {
			// The interrupt flag is set again before wrapping, so callers further up still see the
			// interruption.
			Thread.currentThread().interrupt();
			throw new MIRException(e);
		}
	}

	@Override
	public String get(String path) throws IOException {
		// Paths under Microsoft.DataFactory use the factory API version; others, such as
		// "resourcegroups", use the resource API version.
		String version = path.contains("Microsoft.DataFactory") ? FACTORY_API_VERSION : RESOURCE_API_VERSION;
		HttpRequest request = HttpRequest
				.newBuilder(URI.create(managementUrl + "/subscriptions/" + subscriptionId + "/" + path + "?api-version=" + version))
				.header("Authorization", "Bearer " + token).GET().build();
		HttpResponse<String> response;
		try {
			response = http.send(request, HttpResponse.BodyHandlers.ofString());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException(e);
		}
		// A status other than 200 throws with path, status and body, and nothing is dumped.
		if (response.statusCode() != 200) {
			throw new IOException("GET " + path + ": " + response.statusCode() + " " + response.body());
		}
		// Written only after a 200: parent folders are created, and an earlier file for the same
		// path is overwritten.
		if (dumpFolder != null) {
			Path file = ADFRestAPIDump.file(dumpFolder, subscriptionId, path);
			Files.createDirectories(file.getParent());
			Files.write(file, response.body().getBytes(StandardCharsets.UTF_8));
		}
		return response.body();
	}

	@Override
	public String getSubscriptionId() {
		return subscriptionId;
	}
}
