/*
 * Runs the CouchDb import bridge from the command line against a local CouchDbServer that serves a
 * test data folder. It loads the model XML that the bridge writes and compares the store files and
 * attributes that JsonDatabaseModels.describe reports for each. One test imports live while
 * writing a backup, then imports again from that backup with nothing listening at the URL, and
 * expects the same description. The other test checks the bridge's connection test with a wrong
 * password and then a right one. All tests share one server, started before them on a free port
 * and stopped after them.
 */
package MITI.bridges.apache.couchdb.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.json.database.JsonDatabaseModels;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRJsonCommon.MBI_JSONCOM;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.stub.couchdb.CouchDbServer;

/**
 * The CouchDB import against the stand-in server over a data folder of two databases (orders holds 12
 * documents, more than the 10 sampled).
 */
class CouchDbImportTest {

	/**
	 * Set once in start and stopped once in stop, so no test may stop it or depend on another
	 * test's requests.
	 */
	private static CouchDbServer server;

	@TempDir
	File dir;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the operating system pick a free port; getUrl then gives the address that
		// the tests pass as URL.
		server = CouchDbServer.start(new File("src/test/resources/MITI/bridges/apache/couchdb/rest/data"), 0);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	private static MIRDirectoryStructureModel run(String url, String misc, File file) throws Exception {
		// Arguments before "--" configure the CouchDb import, and those after it name the
		// MetaIntegrationXml export and the file that run then loads back.
		MIRBridgeCommand.main(new String[] { "run", "CouchDb", "URL=" + url, "User=admin",
				"Password=secret", "Miscellaneous=" + misc, "--", "MetaIntegrationXml", "File=" + file.getPath() });
		return (MIRDirectoryStructureModel) MIRMIXImport.load(file);
	}

	@Test
	void aStoreContentPerDatabaseThenTheSameFromTheBackup() throws Exception {
		File backup = new File(dir, "backup");
		// "-backup" makes the import also save what it read under the backup folder, and the
		// second run below restores from that folder.
		Map<String, Set<String>> imported = JsonDatabaseModels.describe(run(server.getUrl(), "-backup " + backup, new File(dir, "b.xml")));
		String root = server.getUrl() + "/";
		// root already ends with "/", so the expected keys contain "//Databases"; each database is
		// one store file.
		assertEquals(Set.of(root + "/Databases/customers.json", root + "/Databases/orders.json"), imported.keySet());
		Set<String> orders = imported.get(root + "/Databases/orders.json");
		// the sampled documents: the last one (the only one with a note) is kept, and the file stays valid JSON
		for (String attribute : new String[] { "number", "customer", "total", "paid", "lines", "note" }) {
			assertTrue(orders.contains("$nameless_array_item." + attribute), attribute);
		}
		assertTrue(orders.contains("$nameless_array_item.quantity"));
		// _id and _rev are CouchDB's own document fields, and no attribute path may come from
		// them; the whole set is printed if the check fails.
		assertFalse(orders.stream().anyMatch(f -> f.contains("._id") || f.contains("._rev")), orders.toString());
		assertTrue(imported.get(root + "/Databases/customers.json").contains("address.city"));
		JsonNode sample = new ObjectMapper().readTree(new File(backup, "Database/Databases/orders.json"));
		// The backup keeps 10 of the 12 orders, the sample the import read.
		assertEquals(10, sample.size());
		assertEquals(1, sample.get(0).get("number").asInt());
		// The tenth kept document has number 12, the last one, so the sample is not simply the
		// first ten.
		assertEquals(12, sample.get(9).get("number").asInt());
		// The backup also records the HTTP exchange, which names the server URL it talked to.
		assertTrue(Files.readString(new File(backup, "metadata/httpClient.txt").toPath()).contains(server.getUrl()));

		// no server: the connection is the backup's
		File restored = new File(dir, "r.xml");
		// A loopback port that was bound and then released, so a connection to it is refused and
		// the restored import can only use the backup.
		int closed;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = socket.getLocalPort();
		}
		// The same description as the live import shows that the restore rebuilds the same model.
		assertEquals(imported, JsonDatabaseModels.describe(run("http://127.0.0.1:" + closed, "-restore " + backup + " -nodate", restored)));
		// "-nodate" writes the import date as 0, which is checked in the raw XML text.
		assertTrue(Files.readString(restored.toPath()).contains("<value field=\"importDate\">0</value>"));
	}

	@Test
	void aBadPasswordFailsTheTest() throws Exception {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_JSONCOM.BP_URL, server.getUrl());
		options.addOption(MBI_JSONCOM.BP_USER, "admin");
		options.addOption(MBI_JSONCOM.BP_PASSWORD, "wrong");
		// A wrong password makes test return false rather than throw.
		assertFalse(new CouchDbImportBridge().test(options));
		// The same options object is reused; adding BP_PASSWORD again must replace the wrong value
		// for the next check to pass.
		options.addOption(MBI_JSONCOM.BP_PASSWORD, "secret");
		assertTrue(new CouchDbImportBridge().test(options));
	}
}
