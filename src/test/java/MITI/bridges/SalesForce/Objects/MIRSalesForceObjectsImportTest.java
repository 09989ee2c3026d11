/*
 * Runs the Salesforce objects import against a local server built from a resource folder. The
 * server is shared by all tests and stopped after them, and its URL comes from getUrl because port
 * 0 is passed. The tests cover a command-line run with profiling, the choice of API version, login
 * by password or access token, browsing, and profiling through the launcher interface. The helpers
 * build the version list, the bridge options and attribute name lists.
 */
package MITI.bridges.SalesForce.Objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.SalesForce.stub.SalesForceServer;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.DataQualityObjectId;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRSalesForceObjects.MBC_SLFS;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;

/**
 * The Salesforce objects import against the stand-in server over src/test/resources/salesforce.
 */
class MIRSalesForceObjectsImportTest {

	/**
	 * Started in start() and stopped in stop(). Every test except theNearestApiVersionIsChosen
	 * reaches it through getUrl.
	 */
	private static SalesForceServer server;

	@TempDir
	File dir;

	@BeforeAll
	static void start() throws Exception {
		server = SalesForceServer.start(new File("src/test/resources/salesforce"), 0);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void objectsWithProfilingRunFromTheCommandLine() throws Exception {
		File out = new File(dir, "out.xml");
		// The Miscellaneous value turns on data profiling, and the property values checked below
		// come from it.
		MIRBridgeCommand.main(new String[] { "run", "SalesForceObjects", "Instance URL=" + server.getUrl(),
				"User=analyst@example.com", "Password=secret", "Consumer key=key1", "Consumer secret=shh",
				"Miscellaneous=-data.profiling 100", "--", "MetaIntegrationXml", "File=" + out.getPath() });
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(out);
		assertEquals("Example Corp", model.getName());
		// Objects land in the data package with an empty name.
		MIRClass account = (MIRClass) model.getDataPackage("").getNamespaceElement("Account");
		MIRClass contact = (MIRClass) model.getDataPackage("").getNamespaceElement("Contact");
		assertEquals(List.of("Id"), names(account.getPrimaryCandidateKey().getAttributes()));
		// The foreign key is named field->object, and it refers to the same candidate key instance
		// that is Account's primary key.
		MIRForeignKey fk = (MIRForeignKey) contact.getKey("AccountId->Account");
		assertSame(account.getPrimaryCandidateKey(), fk.getCandidateKey());
		assertEquals(List.of("AccountId"), names(fk.getAttributes()));
		assertEquals("Company", account.getFeature("Name").getDescription());
		assertEquals("Industry", account.getFeature("Industry").getDescription());

		MIRFeature employees = account.getFeature("NumberOfEmployees");
		assertEquals("SQL_INTEGER", employees.getType().getDataType());
		// The profile figures are stored on each feature as string property values.
		assertEquals("4", employees.getPropertyValue("Row Count").getValue());
		assertEquals("1", employees.getPropertyValue("Null Count").getValue());
		assertEquals("2", employees.getPropertyValue("Distinct Count").getValue());
		assertEquals("45", employees.getPropertyValue("Min Value").getValue());
		assertEquals("120", employees.getPropertyValue("Max Value").getValue());
	}

	@Test
	void theNearestApiVersionIsChosen() throws Exception {
		// A second server over the temporary folder serves the versions.json that choose()
		// rewrites before each call.
		SalesForceServer versions = SalesForceServer.start(dir, 0);
		try {
			SalesForceRestClient client = new SalesForceRestClient(versions.getUrl());
			// With 41.0 requested, an exact match is taken. Among 39.0, 43.0 and 42.0 the closest,
			// 42.0, wins. The entry "x" is not a number and does not stop 40.0 from being chosen
			// over 38.0.
			assertEquals("41.0", choose(client, "40.0", "41.0", "42.0"));
			assertEquals("42.0", choose(client, "39.0", "43.0", "42.0"));
			assertEquals("40.0", choose(client, "38.0", "40.0", "x"));
		} finally {
			versions.stop();
		}
	}

	@Test
	void loginTokenTestAndBrowse() throws Exception {
		// Logs in directly to get a valid access token for the options below.
		JSONObject login = (JSONObject) new JSONParser()
				.parse(new SalesForceRestClient(server.getUrl()).login("analyst@example.com", "secret", "key1", "shh"));
		MIRSalesForceObjectsImport worker = new MIRSalesForceObjectsImport();
		// A wrong password with no token makes test() throw.
		assertThrows(MIRException.class, () -> worker.test(options("wrong", "")));
		// With a token in Miscellaneous, test() succeeds despite the wrong password, so the token
		// is used in place of the password login.
		BridgeOptions withToken = options("wrong", "-access_token " + login.get("access_token"));
		assertTrue(worker.test(withToken));

		// Browsing from an empty path lists the objects, which are asserted in this order.
		MIRDirectoryStructureModel browsed = worker.browse("", withToken);
		List<String> objects = new ArrayList<>();
		for (MIRFolderContent content : browsed.getFolderContents()) {
			objects.add(content.getName());
		}
		assertEquals(List.of("Account", "Contact", "Organization"), objects);
	}

	@Test
	void theLauncherProfilesTheObjectsOfTheOptions() throws Exception {
		// Runs through the launcher interface, so every declared parameter is added first and
		// getOption can find each name.
		MIRSalesForceObjectsImportInterface launcher = new MIRSalesForceObjectsImportInterface();
		MimbOptions options = new MimbOptions();
		for (Parameter parameter : launcher.getParameters().getParameters()) {
			options.addOption(parameter);
		}
		options.getOption("Instance URL").setValue(server.getUrl());
		options.getOption("User").setValue("analyst@example.com");
		options.getOption("Password").setValue("secret");
		options.getOption("Consumer key").setValue("key1");
		options.getOption("Consumer secret").setValue("shh");
		File result = new File(dir, "profile.xml");
		launcher.runDataQuality("SalesForceObjects", options, new BridgeEnvironment(dir),
				new DataQualityOptions(List.of(new DataQualityObjectId("Account")), 2, result), MIRLogger.getLogger());
		MIRStoreModel profile = (MIRStoreModel) MIRMIXImport.load(result);
		MIRClass account = (MIRClass) profile.getDataPackage("").getNamespaceElement("Account");
		MIRFeature employees = account.getFeature("NumberOfEmployees");
		assertEquals("2", employees.getPropertyValue("Row Count").getValue());
		assertEquals("45", employees.getPropertyValue("Min Value").getValue());
		// Max Value of a text column is kept as text.
		assertEquals("Globex", account.getFeature("Name").getPropertyValue("Max Value").getValue());
	}

	/**
	 * Writes the versions as the JSON array the server returns, then asks retrieveApiVersion for
	 * 41.0 and returns the chosen version. An entry gets a leading comma only once the builder
	 * holds more than "[". For example, "40.0" alone gives
	 * [{"version":"40.0","url":"/services/data/v40.0","label":"L"}].
	 */
	private String choose(SalesForceRestClient client, String... available) throws Exception {
		StringBuilder json = new StringBuilder("[");
		for (String version : available) {
			json.append(json.length() > 1 ? "," : "").append("{\"version\":\"").append(version)
					.append("\",\"url\":\"/services/data/v").append(version).append("\",\"label\":\"L\"}");
		}
		Files.writeString(new File(dir, "versions.json").toPath(), json.append("]"));
		return MIRSalesForceObjectsImport.retrieveApiVersion(client, "41.0", null).getVersion();
	}

	/**
	 * Only the password and Miscellaneous vary between calls; the instance URL always points at
	 * the shared server.
	 */
	private BridgeOptions options(String password, String misc) throws MIRException {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBC_SLFS.SLFS_INSTANCE_URL, server.getUrl());
		options.addOption(MBC_SLFS.SLFS_USER, "analyst@example.com");
		options.addOption(MBC_SLFS.SLFS_PASSWORD, password);
		options.addOption(MBC_SLFS.SLFS_CONSUMER_KEY, "key1");
		options.addOption(MBC_SLFS.SLFS_CONSUMER_SECRET, "shh");
		options.addOption(MBC_SLFS.SLFS_MISCELLANEOUS, misc);
		return options;
	}

	/**
	 * Keeps attribute names in iteration order, so that keys can be compared as lists.
	 */
	private static List<String> names(Iterable<? extends MIRAttribute> attributes) {
		List<String> names = new ArrayList<>();
		for (MIRAttribute attribute : attributes) {
			names.add(attribute.getName());
		}
		return names;
	}
}
