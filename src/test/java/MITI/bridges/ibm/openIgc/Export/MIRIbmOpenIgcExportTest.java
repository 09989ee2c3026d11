/*
 * Drives the Open IGC export through its launcher and checks a few of its helpers directly.
 * saveStoreModels and storeContent build a multi-model on disk with MIRMixManager: the directory
 * structure is saved first, then each content's model, and the folder holding main.xml is the
 * launcher's input. run adds every launcher parameter, sets URL, login, password, install
 * directory, connections and miscellaneous options, then either checks the login or runs the
 * export. With -igcnr, run still returns true against a URL nothing answers and writes asset XML
 * to the -backup folder; with an IgcServer, the export sends assets that land in the server's data
 * folder.
 */
package MITI.bridges.ibm.openIgc.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.ibm.openIgc.stub.IgcServer;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The Open IGC export: a one-store-model multi-model written as asset XML (-igcnr -backup) and sent to
 * the stand-in; the store models of a folder; the test of the login; connection maps and the "?" template;
 * source-tool detection.
 */
class MIRIbmOpenIgcExportTest {

	/**
	 * Fresh per test; it is also the install directory and the parent of the input, backup and
	 * server data folders.
	 */
	@TempDir
	File dir;

	/**
	 * A multi-model "dw" with a store model per name (each: schema dbo, table ORDERS (ID, AMOUNT)), and one
	 * connection store content per connection name.
	 */
	private File saveStoreModels(String[] names, String... connections) throws MIRException {
		// Store contents are attached to the structure before it is saved, then each model is
		// fetched back by name and saved on its own.
		MIRDirectoryStructureModel dsm = new MIRDirectoryStructureModel();
		dsm.setName("dw");
		File in = new File(dir, "in");
		MIRMixManager manager = new MIRMixManager(new File(in, "main.xml"));
		for (String name : names) {
			dsm.addFolderContent(storeContent(name));
		}
		for (String name : connections) {
			dsm.addConnectionStoreContent(storeContent(name));
		}
		manager.saveDirectoryStructure(dsm);
		for (String name : names) {
			// asType treats the folder content as the MIRStoreContent that storeContent created.
			manager.saveModel(dsm.getFolderContent(name).<MIRStoreContent> asType());
		}
		for (String name : connections) {
			manager.saveModel(dsm.getConnectionStoreContent(name));
		}
		// The folder holding main.xml is what run passes to the launcher.
		return in;
	}

	private File saveStoreModel() throws MIRException {
		return saveStoreModels(new String[] { "warehouse" });
	}

	/**
	 * One store model of the given name with schema dbo and table ORDERS (ID, AMOUNT); backup file
	 * names such as warehouse.xml come from this name.
	 */
	private static MIRStoreContent storeContent(String name) {
		MIRStoreContent content = new MIRStoreContent();
		content.setName(name);
		MIRStoreModel store = new MIRStoreModel();
		store.setName(name);
		content.addModel(store);
		MIRDatabaseSchema dbo = new MIRDatabaseSchema();
		dbo.setName("dbo");
		store.addDataPackage(dbo);
		MIRClass orders = new MIRClass();
		orders.setName("ORDERS");
		dbo.addNamespaceElement(orders);
		for (String column : new String[] { "ID", "AMOUNT" }) {
			MIRAttribute attribute = new MIRAttribute();
			attribute.setName(column);
			orders.addFeature(attribute);
		}
		return content;
	}

	/**
	 * test true checks the login through launcher.test; false runs the export over the input
	 * folder.
	 */
	private boolean run(File in, String url, String password, String connections, String misc, boolean test) throws MIRException {
		MIRIbmOpenIgcExportInterface launcher = new MIRIbmOpenIgcExportInterface();
		MimbOptions options = new MimbOptions();
		// Every launcher parameter is added first so each getOption below has an option to set.
		for (Parameter parameter : launcher.getParameters().getParameters()) {
			options.addOption(parameter);
		}
		options.getOption("URL").setValue(url);
		options.getOption("LOGIN").setValue("admin");
		options.getOption("PASSWORD").setValue(password);
		options.getOption("INSTALL_DIRECTORY").setValue(dir.getPath());
		options.getOption("CONNECTIONS").setValue(connections);
		options.getOption("Miscellaneous").setValue(misc);
		if (test) {
			return launcher.test("IbmOpenIgc", options, new BridgeEnvironment(dir), MIRLogger.getLogger());
		}
		return launcher.run("IbmOpenIgc", in, options, new BridgeEnvironment(dir), MIRLogger.getLogger());
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void aStoreModelIsWrittenAsAssetXmlAndSent() throws Exception {
		File in = saveStoreModel();
		File backup = new File(dir, "backup");
		// Port 1 on localhost, yet with -igcnr run returns true and the backup gets one XML file
		// named after the store model.
		assertTrue(run(in, "http://127.0.0.1:1", "secret", "", "-igcnr -backup " + backup.getPath(), false));
		String xml = read(new File(backup, "warehouse.xml"));
		// Each level appears as an asset of its class, with the object's name as repr: schema dbo,
		// table ORDERS, column AMOUNT.
		assertTrue(xml.contains("<asset class=\"database_schema\" repr=\"dbo\""), xml);
		assertTrue(xml.contains("<asset class=\"database_table\" repr=\"ORDERS\""), xml);
		assertTrue(xml.contains("<asset class=\"database_column\" repr=\"AMOUNT\""), xml);

		// The server's data folder holds users.properties with admin's password and metadata.json
		// with a version; the login checks below pass with "secret" and fail with "wrong".
		File data = new File(dir, "igc");
		data.mkdirs();
		Files.write(new File(data, "users.properties").toPath(), "admin=secret\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(data, "metadata.json").toPath(), "{\"version\": \"11.7\"}".getBytes(StandardCharsets.UTF_8));
		IgcServer server = IgcServer.start(data, 0);
		try {
			assertTrue(run(in, server.getUrl(), "secret", "", "", true));
			// A wrong password makes the login check throw MIRException rather than return false.
			assertThrows(MIRException.class, () -> run(in, server.getUrl(), "wrong", "", "", true));
			// The connection map ties warehouse to host dbhost, database sales and schema dbo, so
			// the sent XML, saved by the server as assets/1.xml, gains a host asset.
			run(in, server.getUrl(), "secret", "\"warehouse\"=\"dbhost\".\"sales\".\"dbo\"", "", false);
			String sent = read(new File(data, "assets/1.xml"));
			assertTrue(sent.contains("<asset class=\"host\" repr=\"dbhost\""), sent);
			assertTrue(sent.contains("<asset class=\"database_column\" repr=\"ID\""), sent);
		} finally {
			// In finally, so the server stops even when an assertion fails.
			server.stop();
		}
	}

	@Test
	void theStoreModelsOfFoldersAreWrittenToo() throws Exception {
		// mart sits inside folder "sales" while warehouse is at the top, so the export must walk
		// into folders.
		MIRFolder folder = new MIRFolder();
		folder.setName("sales");
		folder.addFolderContent(storeContent("mart"));
		MIRDirectoryStructureModel dsm = new MIRDirectoryStructureModel();
		dsm.setName("lake");
		dsm.addFolderContent(folder);
		MIRStoreContent warehouse = storeContent("warehouse");
		dsm.addFolderContent(warehouse);
		MIRStoreModel model = (MIRStoreModel) warehouse.getModel();
		// an erwin table: in a design package, imported by the database schema that holds it
		MIRDesignPackage logical = new MIRDesignPackage();
		logical.setName("Logical");
		model.addDesignPackage(logical);
		MIRClass customer = new MIRClass();
		customer.setName("CUSTOMER");
		logical.addNamespaceElement(customer);
		MIRDatabaseSchema rental = new MIRDatabaseSchema();
		rental.setName("rental");
		model.addDataPackage(rental);
		// CUSTOMER stays in Logical and is also imported by schema rental; the assertions expect
		// rental and no Logical in the output.
		rental.addImportedNamespaceElement(customer);
		// a QVD's dimension, in an OLAP schema with no name, and a tabular model's join, whose condition has no name
		MIROlapSchema olap = new MIROlapSchema();
		// The OLAP schema gets no name; the assertions expect a database_schema asset named
		// warehouse.
		model.addDataPackage(olap);
		MIRDimension notes = new MIRDimension();
		notes.setName("notes.qvd");
		olap.addNamespaceElement(notes);
		MIRJoin join = new MIRJoin();
		join.setName("rel1");
		logical.addNamespaceElement(join);
		// The condition has no name, and nothing named rel1 may reach the output.
		join.addFeature(new MIRCondition());
		File in = new File(dir, "in");
		MIRMixManager manager = new MIRMixManager(new File(in, "main.xml"));
		manager.saveDirectoryStructure(dsm);
		// Saves every content that contents returns; mart.xml only appears if this reaches mart
		// inside sales.
		for (MIRContent content : MIRMixManager.contents(dsm)) {
			manager.saveModel(content);
		}
		File backup = new File(dir, "backup");
		assertTrue(run(in, "http://127.0.0.1:1", "secret", "", "-igcnr -backup " + backup.getPath(), false));
		String xml = read(new File(backup, "warehouse.xml"));
		assertTrue(xml.contains("<asset class=\"database_schema\" repr=\"rental\""), xml);
		assertFalse(xml.contains("repr=\"Logical\""), xml);
		assertTrue(xml.contains("<asset class=\"database_schema\" repr=\"warehouse\""), xml);
		assertFalse(xml.contains("rel1"), xml);
		assertTrue(read(new File(backup, "mart.xml")).contains("<asset class=\"database_table\" repr=\"ORDERS\""));
	}

	@Test
	void connectionMapsAreParsedAndBadOnesThrow() throws Exception {
		Map<String, MIRIbmOpenIgcExport.ConnectionMapEntry> maps = new HashMap<>();
		// The store name and the three parts are all double-quoted, and spaces around "=" are
		// accepted; the entry is keyed by the unquoted name "wh".
		MIRIbmOpenIgcExport.retrConnectionMaps(maps, "\"wh\" = \"h\".\"d\".\"s\"");
		MIRIbmOpenIgcExport.ConnectionMapEntry entry = maps.get("wh");
		assertEquals("h", entry.imvHostName);
		assertEquals("d", entry.imvDbName);
		assertEquals("s", entry.imvSchemaName);
		// The same map without quotes is refused with MIRException.
		assertThrows(MIRException.class, () -> MIRIbmOpenIgcExport.retrConnectionMaps(maps, "wh=h.d.s"));
	}

	@Test
	void aQuestionMarkLogsTheTemplateAndSendsNothing() throws Exception {
		// Two store models plus one connection store content named crm, which the template must
		// list.
		File in = saveStoreModels(new String[] { "warehouse", "mart" }, "crm");
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		MIRLogger previous = MIRLogger.getLogger();
		// Sends INFO and above to a buffer; finally puts the previous logger back so other tests
		// keep theirs.
		MIRLogger.setLogger(new MIRLogger(new PrintStream(log, true, StandardCharsets.UTF_8), MessageLevel.INFO.getValue()));
		try {
			// Connections "?" only logs a template line per connection with HostName, DatabaseName
			// and SchemaName placeholders; the backup folder is never created although -backup is
			// given.
			run(in, "http://127.0.0.1:1", "secret", "?", "-backup " + new File(dir, "backup").getPath(), false);
		} finally {
			MIRLogger.setLogger(previous);
		}
		assertTrue(log.toString(StandardCharsets.UTF_8).contains("\"crm\"=\"HostName\".\"DatabaseName\".\"SchemaName\""), log.toString());
		assertFalse(new File(dir, "backup").exists());
	}

	@Test
	void theSourceToolIsDetected() throws Exception {
		MIRIbmOpenIgcExport export = new MIRIbmOpenIgcExport();
		File in = saveStoreModel();
		MIRMixManager manager = new MIRMixManager(new File(in, "main.xml"));
		// One store model in the saved multi-model gives estMitiDataStore.
		assertEquals(MIRIbmOpenIgcExport.eSrcTool.estMitiDataStore,
				export.detectSrcTool(MIRMixManager.loadMultiModel(new File(in, "main.xml")), new StringBuilder(), manager));

		MIRDirectoryStructureModel two = new MIRDirectoryStructureModel();
		two.addFolderContent(storeContent("a"));
		two.addFolderContent(storeContent("b"));
		// Two store models give estMitiBi.
		assertEquals(MIRIbmOpenIgcExport.eSrcTool.estMitiBi, export.detectSrcTool(two, new StringBuilder(), manager));

		MIRDirectoryStructureModel files = new MIRDirectoryStructureModel();
		MIRFolder root = new MIRFolder();
		root.setName("Fake Root");
		files.addFolderContent(root);
		// A single folder named "Fake Root" gives estMitiFileSystem.
		assertEquals(MIRIbmOpenIgcExport.eSrcTool.estMitiFileSystem, export.detectSrcTool(files, new StringBuilder(), manager));
	}
}
