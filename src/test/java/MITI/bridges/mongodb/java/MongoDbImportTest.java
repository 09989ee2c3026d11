/*
 * Imports collections from a local MongoDB server loaded from test resources, either through the
 * command line into a MIX file or directly through MongoDbImportBridge. The server starts once
 * before all tests and stops after them, so every test shares its data, and a test that adds
 * databases drops them in a finally block. run writes a MetaIntegrationXml file and describes it
 * as a map from content path to fields. contents runs the bridge with database and collection
 * filters and returns paths relative to the host.
 */
package MITI.bridges.mongodb.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.json.database.JsonDatabaseModels;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRMongoDB.MBI_MONGODB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.stub.mongodb.MongoDbServer;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

/**
 * The MongoDB import against mongo-java-server loaded with two databases (shop: orders with nested
 * documents and $oid ids, products; hr: employees, interns with no documents).
 */
class MongoDbImportTest {

	/**
	 * Shared by the BeforeAll and AfterAll pair; getHost gives the host and port every call
	 * connects to.
	 */
	private static MongoDbServer server;

	@TempDir
	File dir;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the server pick a free port.
		server = MongoDbServer.start(new File("src/test/resources/MITI/bridges/mongodb/java/data"), 0);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/**
	 * The result is read back from the written file, so it reflects what was serialized rather
	 * than the in-memory model.
	 */
	private static Map<String, Set<String>> run(String misc, File file) throws Exception {
		MIRBridgeCommand.main(new String[] { "run", "MongoDb", "Host=" + server.getHost(), "Miscellaneous=" + misc, "--",
				"MetaIntegrationXml", "File=" + file.getPath() });
		return JsonDatabaseModels.describe((MIRDirectoryStructureModel) MIRMIXImport.load(file));
	}

	@Test
	void aStoreContentPerCollectionThenTheSameFromTheBackup() throws Exception {
		File backup = new File(dir, "backup");
		// -backup writes one JSON file per collection, as DATABASE/COLLECTION.json.
		Map<String, Set<String>> imported = run("-backup " + backup, new File(dir, "b.xml"));
		String root = server.getHost() + "/";
		// interns holds no documents yet still appears as a content.
		assertEquals(Set.of(root + "hr/employees", root + "hr/interns", root + "shop/orders", root + "shop/products"), imported.keySet());
		Set<String> orders = imported.get(root + "shop/orders");
		// Items of arrays appear under "$nameless_array_item", and "PK" marks the _id key.
		assertTrue(orders.containsAll(Set.of("orders.$nameless_array_item", "$nameless_array_item._id PK",
				"$nameless_array_item.number", "customer.name", "customer.city", "$nameless_array_item.sku")), orders.toString());
		assertTrue(new File(backup, "shop/orders.json").isFile());

		File restored = new File(dir, "r.xml");
		// A restore from the backup must describe the same contents as the live import; -nodate
		// writes importDate as 0 so runs compare equal.
		assertEquals(imported, run("-restore " + backup + " -nodate", restored));
		assertTrue(Files.readString(restored.toPath()).contains("<value field=\"importDate\">0</value>"));
	}

	@Test
	void theDatabasesAndCollectionsFilters() throws Exception {
		// Filters are semicolon lists with spaces trimmed; "%.orders" matches orders in any
		// database and "employees" matches by collection name, leaving products and interns out.
		assertEquals(Set.of("hr/employees", "shop/orders"), contents(" hr ; shop", "%.orders; employees"));
		// A database filter that matches nothing ends with exactly this message.
		MIRException none = assertThrows(MIRException.class, () -> contents("nothing", ""));
		assertEquals("No available collections to import...", none.getMessage());
		// A collection pattern matching nothing in shop throws as well.
		assertThrows(MIRException.class, () -> contents("shop", "missing%"));
	}

	@Test
	void aDatabaseWhoseNameHoldsLocalOrConfigIsImported() throws Exception {
		// Database names that merely contain local or config must still be imported.
		try (MongoClient client = MongoClients.create("mongodb://" + server.getHost())) {
			client.getDatabase("localshop").getCollection("stock").insertOne(new Document("sku", "a1"));
			client.getDatabase("appconfig").getCollection("settings").insertOne(new Document("key", "k1"));
			try {
				// "%" matches every collection of the listed databases.
				assertEquals(Set.of("appconfig/settings", "localshop/stock"), contents("localshop; appconfig", "%"));
			} finally {
				client.getDatabase("localshop").drop();
				client.getDatabase("appconfig").drop();
			}
		}
	}

	/** @return the contents (DATABASE/COLLECTION) the worker imports with the filters */
	private Set<String> contents(String databases, String collections) throws Exception {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_MONGODB.BP_HOST, server.getHost());
		options.addOption(MBI_MONGODB.BP_DATABASE, databases);
		options.addOption(MBI_MONGODB.BP_COLLECTIONS, collections);
		// Runs the bridge directly with only host, databases and collections set.
		MIRDirectoryStructureModel dsm = new MongoDbImportBridge().run(options, new MIRMixManager(new File(dir, "m.xml")));
		// A TreeSet gives sorted names without duplicates.
		Set<String> names = new java.util.TreeSet<String>();
		for (MIRContent content : MIRMixManager.contents(dsm)) {
			// Drops the host and the slash after it, so a path of host + "/shop/orders" becomes
			// "shop/orders".
			names.add(content.getPath().substring(server.getHost().length() + 1));
		}
		return names;
	}
}
