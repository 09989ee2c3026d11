/*
 * Checks that RestClient, given a BackupStorage over a temporary folder, answers login,
 * connections and dashboards from JSON files stored there, although the address it is given has no
 * server. It also checks that an unreadable stored login reply raises MIRException whose message
 * does not contain the secret passed to login. store writes a reply under the folder and creates
 * its parent folders first.
 */
package MITI.bridges.looker.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.bridgelib.BackupStorage;
import MITI.util.log.MIRLogger;

/**
 * The Looker client replays the replies stored in a backup folder.
 */
class RestClientTest {

	@TempDir
	File dir;

	private void store(String path, String json) throws Exception {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void storedRepliesAreReadBackWithNoRequest() throws Exception {
		store("login/Login.json", "{\"access_token\":\"t1\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
		store("connections/Connections.json", "[{\"name\":\"warehouse\",\"dialect_name\":\"postgres\"}]");
		store("dashboards/Dashboards.json", "[{\"id\":\"1\",\"title\":\"Sales\"},{\"id\":\"2\",\"title\":\"Stock\"}]");

		// nothing listens on port 1: any request would fail
		RestClient client = new RestClient("http://127.0.0.1:1", new BackupStorage(dir, true, MIRLogger.getLogger()), MIRLogger.getLogger());
		// Each count comes from the stored array: one connection and two dashboards.
		assertNotNull(client.login("id", "secret"));
		assertEquals(1, client.getConnections().size());
		assertEquals(2, client.getDashboards().size());
	}

	@Test
	void anUnreadableLoginReplyIsReportedWithoutTheClientSecret() throws Exception {
		// The JSON is cut off after the key, so the reply cannot be parsed.
		store("login/Login.json", "{\"access_token\":");
		RestClient client = new RestClient("http://127.0.0.1:1", new BackupStorage(dir, true, MIRLogger.getLogger()), MIRLogger.getLogger());
		MIRException e = assertThrows(MIRException.class, () -> client.login("id", "s3cr3t"));
		assertFalse(e.getMessage().contains("s3cr3t"), e.getMessage());
	}
}
