/*
 * Sends JSON-RPC requests to the engine and matches the replies to them. Every public method goes
 * through call, which opens the session on first use and numbers each request. It then waits on a
 * future that the WebSocket message handler completes when a reply with the same id arrives.
 * openDoc must run before getTablesAndKeys and getConnections, because it sets the document handle
 * they send. close ends the session, and a later call would open a new one.
 */
package MITI.bridges.qliksense.Import.Wrappers;

import MITI.MIRException;
import MITI.bridges.qliksense.Import.MIRQlikSenseAppImport.WEBSOCKET_SECURITY_TYPE;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.glassfish.tyrus.client.ClientManager;
import org.glassfish.tyrus.client.ClientProperties;
import org.glassfish.tyrus.client.SslEngineConfigurator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.websocket.ClientEndpointConfig;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.MessageHandler;
import javax.websocket.Session;

/**
 * Asks the Qlik engine about one app: JSON-RPC 2.0 over a WebSocket to URL/app/ID, signed in with a client
 * certificate (.pfx) and the user's directory and id, or with a bearer token. The result of each call is saved
 * as backup/engine/ID/METHOD.json when a backup folder is given; with a restore folder the results are read
 * from there instead and no engine is asked. The jars given are on the program's class path already.
 */
public class QlikEngineAPIWrapper {

	/**
	 * Each call waits at most this long for its reply; past that, reply.get throws a
	 * TimeoutException, which call wraps in a MIRException.
	 */
	private static final long TIMEOUT_SECONDS = 300;

	private final String appId;

	private final String url;

	private final String userDirectory;

	private final String user;

	private final String certificate;

	private final String certificatePassword;

	private final String backup;

	private final String restore;

	private final String token;

	private final WEBSOCKET_SECURITY_TYPE security;

	private Session session;

	/**
	 * Starts at 1 and grows by one per request sent to the engine; restored calls take no id.
	 */
	private int nextId = 1;

	/**
	 * -1 is the handle that EngineVersion and OpenDoc are sent on; openDoc replaces it with the
	 * app's handle.
	 */
	private int docHandle = -1;

	/**
	 * Written by call on the caller's thread and emptied by the message handler on the WebSocket's
	 * thread, hence the concurrent map.
	 */
	private final Map<Integer, CompletableFuture<JsonObject>> pending = new ConcurrentHashMap<Integer, CompletableFuture<JsonObject>>();

	public QlikEngineAPIWrapper(String appId, String url, String userDirectory, String user, String certificate,
			String certificatePassword, String backup, String restore, List<String> jars, String token,
			WEBSOCKET_SECURITY_TYPE security) {
		this.appId = appId;
		// With or without a trailing slash, connect builds the same address: both "…/engine" and
		// "…/engine/" give "…/engine/app/ID".
		this.url = url.endsWith("/") ? url : url + "/";
		this.userDirectory = userDirectory;
		this.user = user;
		this.certificate = certificate;
		this.certificatePassword = certificatePassword;
		this.backup = backup;
		this.restore = restore;
		this.token = token;
		this.security = security;
	}

	/**
	 * @return the engine's version
	 */
	public String getEngineVersion() throws MIRException {
		JsonObject result = call("EngineVersion", -1, new JsonArray());
		// Gives an empty version when the reply has no qVersion object.
		return result.has("qVersion") ? result.getAsJsonObject("qVersion").get("qComponentVersion").getAsString() : "";
	}

	/**
	 * Opens the app; the calls on the app follow.
	 */
	public void openDoc() throws MIRException {
		JsonArray params = new JsonArray();
		params.add(appId);
		// The handle in qReturn identifies the opened app for the calls that follow.
		docHandle = call("OpenDoc", -1, params).getAsJsonObject("qReturn").get("qHandle").getAsInt();
	}

	/**
	 * @return the app's tables: each with its name (qName) and fields (qFields: qName and qTags, such as
	 *         "$integer")
	 */
	public JsonArray getTablesAndKeys() throws MIRException {
		JsonArray params = new JsonArray();
		JsonObject size = new JsonObject();
		// One 0-by-0 size object is sent twice, followed by 0 and two false flags, as the five
		// positional parameters of GetTablesAndKeys.
		size.addProperty("qcx", 0);
		size.addProperty("qcy", 0);
		params.add(size);
		params.add(size);
		params.add(0);
		params.add(false);
		params.add(false);
		JsonObject result = call("GetTablesAndKeys", docHandle, params);
		// Without qtr the import gets no tables and adds no dimensions.
		return result.has("qtr") ? result.getAsJsonArray("qtr") : new JsonArray();
	}

	/**
	 * @return the app's data connections (qName, qType, qConnectionString)
	 */
	public JsonArray getConnections() throws MIRException {
		JsonObject result = call("GetConnections", docHandle, new JsonArray());
		return result.has("qConnections") ? result.getAsJsonArray("qConnections") : new JsonArray();
	}

	/**
	 * Ends the session with the engine, if one was opened.
	 */
	public void close() {
		// Setting session to null makes close safe to repeat.
		if (session != null) {
			try {
				session.close();
			} catch (IOException e) {
				// the session ends with the program anyway
			}
			session = null;
		}
	}

	private JsonObject call(String method, int handle, JsonArray params) throws MIRException {
		try {
			// A restore folder takes precedence: the stored result is parsed with no session and
			// no error check, and a missing file ends as a MIRException.
			if (restore != null && !restore.isEmpty()) {
				return JsonParser.parseString(Files.readString(resultFile(restore, method).toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
			if (session == null) {
				session = connect();
			}
			int id = nextId++;
			JsonObject request = new JsonObject();
			request.addProperty("jsonrpc", "2.0");
			request.addProperty("id", id);
			request.addProperty("method", method);
			request.addProperty("handle", handle);
			request.add("params", params);
			CompletableFuture<JsonObject> reply = new CompletableFuture<JsonObject>();
			// The future is registered before sending, so a quick reply finds it in pending.
			pending.put(id, reply);
			session.getBasicRemote().sendText(request.toString());
			JsonObject response = reply.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
			// The message is the method name followed by the engine's error object as JSON.
			if (response.has("error")) {
				throw new MIRException(method + ": " + response.get("error"));
			}
			JsonObject result = response.getAsJsonObject("result");
			// Only the result object is saved, which is the form the restore branch reads back;
			// calling a method again overwrites its file.
			if (backup != null && !backup.isEmpty()) {
				File file = resultFile(backup, method);
				file.getParentFile().mkdirs();
				Files.writeString(file.toPath(), result.toString(), StandardCharsets.UTF_8);
			}
			return result;
		} catch (MIRException e) {
			throw e;
		} catch (Exception e) {
			throw new MIRException(e);
		}
	}

	private File resultFile(String folder, String method) {
		// With folder "bk", app "abc" and method "OpenDoc", this gives bk/engine/abc/OpenDoc.json.
		return new File(new File(new File(folder, "engine"), appId), method + ".json");
	}

	private Session connect() throws Exception {
		ClientManager client = ClientManager.createClient();
		if (security == WEBSOCKET_SECURITY_TYPE.CERTIFICATE) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			// A null password becomes an empty one, and the same password opens both the keystore
			// and its key.
			char[] password = certificatePassword == null ? new char[0] : certificatePassword.toCharArray();
			try (InputStream in = new FileInputStream(certificate)) {
				keys.load(in, password);
			}
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			factory.init(keys, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			// Only the client keys are set; the null trust managers and random source leave those
			// to the JDK defaults.
			ssl.init(factory.getKeyManagers(), null, null);
			client.getProperties().put(ClientProperties.SSL_ENGINE_CONFIGURATOR, new SslEngineConfigurator(ssl));
		}
		ClientEndpointConfig config = ClientEndpointConfig.Builder.create().configurator(new ClientEndpointConfig.Configurator() {
			@Override
			public void beforeRequest(Map<String, List<String>> headers) {
				if (security == WEBSOCKET_SECURITY_TYPE.TOKEN) {
					headers.put("Authorization", Collections.singletonList("Bearer " + token));
				} else {
					// With directory "INTERNAL" and user "u1", the header is
					// "UserDirectory=INTERNAL; UserId=u1".
					headers.put("X-Qlik-User", Collections.singletonList("UserDirectory=" + userDirectory + "; UserId=" + user));
				}
			}
		}).build();
		return client.connectToServer(new Endpoint() {
			@Override
			public void onOpen(Session session, EndpointConfig endpointConfig) {
				session.addMessageHandler(new MessageHandler.Whole<String>() {
					@Override
					public void onMessage(String message) {
						JsonObject response = JsonParser.parseString(message).getAsJsonObject();
						// A message with no id, or whose id has no pending request, completes
						// nothing and is dropped.
						if (response.has("id")) {
							CompletableFuture<JsonObject> reply = pending.remove(response.get("id").getAsInt());
							if (reply != null) {
								reply.complete(response);
							}
						}
					}
				});
			}
		}, config, URI.create(url + "app/" + appId));
	}
}
