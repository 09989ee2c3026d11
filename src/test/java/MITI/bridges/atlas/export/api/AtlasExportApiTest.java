/*
 * Starts an AtlasServer on a temporary folder that registers one OAuth client, then talks to it
 * with HttpClient and AtlasExportApi. It checks that wrong client credentials make the HttpClient
 * constructor throw MIRException. It checks that a successful client leaves exactly one new
 * idle-connection-evictor thread running. It also checks that one posted entity typedef is stored
 * by the server as typedefs/1.json and that the API writes the response into its backup folder.
 * The server is stopped in finally, so a failed assertion does not leave it running.
 */
package MITI.bridges.atlas.export.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.atlas.common.HttpClient;
import MITI.bridges.atlas.stub.AtlasServer;

/**
 * The OAuth client and the typedef post against the Atlas stand-in.
 */
class AtlasExportApiTest {

	@TempDir
	File dir;

	@Test
	void typedefsArePostedWithTheTokenAndBackedUp() throws Exception {
		File data = new File(dir, "atlas");
		data.mkdirs();
		// Registers client "app" and its secret in the server's folder; the HttpClient must send
		// the same pair to get a token.
		Files.write(new File(data, "clients.properties").toPath(), "app=secret\n".getBytes(StandardCharsets.UTF_8));
		File backup = new File(dir, "backup");
		backup.mkdirs();
		AtlasServer server = AtlasServer.start(data, 0);
		try {
			String url = server.getUrl();
			// The token is fetched in the constructor, so bad credentials fail at construction,
			// before any API call.
			assertThrows(MIRException.class, () -> new HttpClient(url, "client_credentials", "app", "wrong", url + "/oauth2/token", "https://catalog"));
			// Snapshot taken before the good client exists, so the set difference below holds only
			// the threads that this client starts.
			Set<Thread> evictors = evictors();
			HttpClient client = new HttpClient(url, "client_credentials", "app", "secret", url + "/oauth2/token", "https://catalog");
			// of the token request's client and the client of the later calls, only the latter keeps an evictor thread
			Set<Thread> started = evictors();
			// Leaves the evictor threads started by the new client; more than one would mean the
			// token request's client kept its own.
			started.removeAll(evictors);
			assertEquals(1, started.size(), started.toString());
			AtlasExportApi api = new AtlasExportApi(client, backup, false, 100, 1000, false);
			Map<String, Object> table = new LinkedHashMap<>();
			table.put("name", "erwin_table");
			// The list is posted under the key "entityDefs"; the third argument names the backup
			// files.
			api.postTypeDefs(List.of(table), "entityDefs", "EntityTypedefs");
			String kept = new String(Files.readAllBytes(new File(data, "typedefs/1.json").toPath()), StandardCharsets.UTF_8);
			// The server keeps the request body compactly serialized, so the exact JSON text can
			// be matched.
			assertTrue(kept.contains("\"entityDefs\":[{\"name\":\"erwin_table\"}]"), kept);
			// The response backup file name is the third argument of postTypeDefs followed by
			// "Response.json".
			String response = new String(Files.readAllBytes(new File(backup, "EntityTypedefsResponse.json").toPath()), StandardCharsets.UTF_8);
			assertTrue(response.contains("erwin_table"), response);
		} finally {
			server.stop();
		}
	}

	/** @return the running idle-connection evictor threads of the HTTP clients */
	private static Set<Thread> evictors() {
		// Every live thread is a key of getAllStackTraces, so filtering on the name prefix finds
		// the evictors of all HTTP clients in the JVM.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("idle-connection-evictor"))
				.collect(Collectors.toSet());
	}
}
