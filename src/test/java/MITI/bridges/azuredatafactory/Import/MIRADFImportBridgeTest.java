/*
 * Runs the MicrosoftAzureDataFactory bridge through MIRBridgeCommand and loads the model XML it
 * writes, in three ways: from an ARM template, from a dump folder, and live against a
 * ManagementServer. The template run is checked object by object: folders, design models with
 * lineage, resolved runtimes and shared stores. The dump and live runs are compared with it
 * through content, a sorted listing of what each content's model holds. The live run also writes a
 * dump that must equal the test's dump folder file by file. The constants here are also used by
 * ADFRulesTest.
 */
package MITI.bridges.azuredatafactory.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.azuredatafactory.stub.ManagementServer;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRMircrosoftAzureDataFactory.MBI_ADF;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRTransformation;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.util.ObjectCollector;

/**
 * The made factory (a Copy from a delimited file on Data Lake Storage into an Azure SQL table, a data flow, a
 * pipeline that runs the other with an argument) from the command line into model XML: from its ARM
 * template, from its dump folder, and live through the stand-in management server.
 */
class MIRADFImportBridgeTest {

	/**
	 * Root of the test resources, holding arm_template.json and the dump folder.
	 */
	static final String DATA = "src/test/resources/MITI/bridges/azuredatafactory/";

	static final String SUBSCRIPTION = "0a1b2c3d-0000-4000-8000-000000000001";

	/**
	 * The folder URL that file connection names start with.
	 */
	static final String FILE = "https://salesdl.dfs.core.windows.net/raw/in/";

	@TempDir
	File dir;

	/**
	 * name gives the XML file name in the temporary folder; secret is the client secret, which
	 * only the live server checks.
	 */
	private MIRDirectoryStructureModel run(String name, String miscellaneous, String secret) throws MIRException {
		File out = new File(dir, name + ".xml");
		// Arguments before "--" configure the import, and those after it name the
		// MetaIntegrationXml export and its file.
		MIRBridgeCommand.main(new String[] { "run", "MicrosoftAzureDataFactory", "Client ID=app", "Client secret=" + secret,
				"Tenant ID=tenant", "Subscription ID=" + SUBSCRIPTION, "Miscellaneous=" + miscellaneous, "--",
				"MetaIntegrationXml", "File=" + out.getPath() });
		return (MIRDirectoryStructureModel) MIRMIXImport.load(out);
	}

	@Test
	void theArmTemplateRunsFromTheCommandLine() throws Exception {
		MIRDirectoryStructureModel directory = run("arm", "-arm.template " + DATA + "arm_template.json", "x");
		// The factory is a folder; LoadOrders sits in its subfolder Sales.
		MIRFolder factory = (MIRFolder) directory.getFolderContent("adf-sales");
		MIRDiDesignContent load = (MIRDiDesignContent) ((MIRFolder) factory.getFolderContent("Sales")).getFolderContent("LoadOrders");
		assertTrue(load.getExecutable());

		// the design: parameters, the copy's reader and writer with the translator's lineage, the data flow
		MIRDiModel design = (MIRDiModel) load.getModel();
		// The design keeps the parameter's default value.
		assertEquals("orders.csv", design.getParameterDefinition("inputFile").getValue());
		// In the design the file name stays the reference "$inputFile"; only the runtime resolves
		// it.
		assertEquals(FILE + "$inputFile", design.getTransformation("CopyOrders/OrdersCsv").getConnectionName());
		MIRTransformation writer = design.getTransformation("CopyOrders/OrdersTable");
		// The writer's dataset is the table orders in package sales of connection SalesDb.
		MIRConnectionDataSet orders = (MIRConnectionDataSet) design.getStoreConnection("SalesDb")
				.getConnectionPackage("sales").getClassifier("orders");
		assertEquals(orders, writer.getConnectionDataSets().first());
		MIRFeature orderId = writer.getInputTransformationDataSet().getFeature("order_id");
		// The copy's column mapping feeds order_id from the source column id.
		assertEquals("id", orderId.getDestinationOfFeatureMap().getSourceFeatures().first().getName());
		MIRFeatureMap tax = design.getTransformation("Summarize/taxed").getOutputTransformationDataSet()
				.getFeature("totalWithTax").getDestinationOfFeatureMap();
		// The derive expression is kept as the feature map's operation, with total as its only
		// source.
		assertEquals("total * 1.2", tax.getOperation());
		assertEquals("total", tax.getSourceFeatures().first().getName());
		MIRFeature amount = design.getTransformation("Summarize/summary").getInputTransformationDataSet().getFeature("amount");
		// The sink's amount is fed from the aggregate's sumTotal.
		assertEquals("sumTotal", amount.getDestinationOfFeatureMap().getSourceFeatures().first().getName());
		// a column computed from no input column: untyped, its feature map without a source, on to the sink
		MIRFeatureMap count = design.getTransformation("Summarize/byRegion").getOutputTransformationDataSet()
				.getFeature("samples").getDestinationOfFeatureMap();
		assertEquals("count()", count.getOperation());
		assertTrue(count.getSourceFeatures().isEmpty());
		assertNotNull(design.getTransformation("Summarize/summary").getInputTransformationDataSet().getFeature("samples"));
		// One activity of the template is counted as not supported.
		assertEquals(1, DataFactoryImport.unsupportedActitivies.size());

		// the runtimes: parameters resolved, the called pipeline expanded with the caller's argument
		MIRDiModel loadRun = runtime(load);
		// The runtime replaces "$inputFile" with the default orders.csv.
		assertEquals(FILE + "orders.csv", loadRun.getTransformation("CopyOrders/OrdersCsv").getConnectionName());
		// The filter's condition becomes the operation of its first classifier map.
		assertEquals("total > 100", loadRun.getTransformation("Summarize/bigOrders").getClassifierMaps().first().getOperation());
		assertEquals(ProfileIds.MICROSOFT_AZURE_DATA_FACTORY__PIPELINE, loadRun.getMetadataOrigin().getProfileId());
		MIRDiModel mainRun = runtime((MIRDiDesignContent) factory.getFolderContent("Main"));
		// Main's runtime nests the called pipeline under its activity RunLoad, with the caller's
		// argument in place of the default.
		assertEquals(FILE + "orders-2024.csv", mainRun.getTransformation("RunLoad/CopyOrders/OrdersCsv").getConnectionName());
		// The resolved name is also registered as a source store connection.
		assertNotNull(mainRun.getSourceStoreConnection(FILE + "orders-2024.csv"));

		// the shared stores, one per connection name, with the ADF profiles
		MIRStoreContent db = directory.getConnectionStoreContent("SalesDb");
		assertEquals(ProfileIds.MICROSOFT_AZURE_DATA_FACTORY__AZURE_SQL_DATABASE, db.getModel().getMetadataOrigin().getProfileId());
		// The SalesDb store holds three classes.
		assertEquals(3, names(db.getModel(), MIRObject.CLASS).size());
		MIRStoreContent file = directory.getConnectionStoreContent(FILE + "orders.csv");
		assertEquals(ProfileIds.MICROSOFT_AZURE_DATA_FACTORY__GENERIC_STORE, file.getModel().getMetadataOrigin().getProfileId());
		// One shared store per distinct connection name, three in all.
		assertEquals(3, directory.getConnectionStoreContentCount());
	}

	private static MIRDiModel runtime(MIRDiDesignContent design) {
		// A runtime content has the same name as its design content.
		MIRDiRuntimeContent runtime = design.getDiRuntimeContent(design.getName());
		assertNotNull(runtime, design.getName());
		return (MIRDiModel) runtime.getModel();
	}

	/** @return the sorted "class name" of the objects of the metatype in the model */
	@SuppressWarnings("unchecked")
	private static List<String> names(MIRModel model, short type) {
		List<String> names = new ArrayList<String>();
		// The class name is prefixed so that objects of different kinds with the same name stay
		// distinct in the list.
		for (Object o : new ObjectCollector(new short[] { type }).collect(model)) {
			names.add(o.getClass().getSimpleName() + " " + ((MIRObject) o).getName());
		}
		// Sorting makes the list independent of collection order, so two runs can be compared with
		// equals.
		names.sort(null);
		return names;
	}

	/** @return what each content's model holds: its transformations, connections and feature maps */
	private static List<String> content(MIRDirectoryStructureModel directory) {
		List<String> lines = new ArrayList<String>();
		for (Object o : new ObjectCollector(new short[] { MIRObject.CONTENT }).collect(directory)) {
			MIRModel model = ((MIRContent) o).getModel();
			// Contents without a model, such as plain folders, are skipped.
			if (model != null) {
				lines.add(((MIRObject) o).getName() + ": " + names(model, MIRObject.TRANSFORMATION) + names(model, MIRObject.STORE_CONNECTION)
						+ names(model, MIRObject.FEATURE) + new ObjectCollector(new short[] { MIRObject.FEATURE_MAP }).collect(model).size());
			}
		}
		lines.sort(null);
		return lines;
	}

	@Test
	void theDumpFolderGivesTheSameModel() throws Exception {
		List<String> arm = content(run("arm", "-arm.template " + DATA + "arm_template.json", "x"));
		// The dump folder must give exactly the listing that the template gives.
		assertEquals(arm, content(run("dump", "-dump.src " + DATA + "dump", "x")));
	}

	@Test
	void theLiveClientWritesTheDumpItReads() throws Exception {
		// A free port, the dump folder as the data, and the client id and secret that the server
		// accepts.
		ManagementServer server = ManagementServer.start(0, new File(DATA + "dump"), "app", "secret");
		String url = server.getUrl();
		Path dump = new File(dir, "dump").toPath();
		List<String> live;
		try {
			// "-dump" makes the live run save what it fetched into the temporary folder.
			live = content(run("live", "-dump " + dump + " -login.url " + url + " -management.url " + url, "secret"));
			BridgeOptions options = options("-login.url " + url + " -management.url " + url);
			options.addOption(MBI_ADF.BP_CLIENT_SECRET, "wrong");
			// A wrong secret makes test throw, with the HTTP 401 status in the message.
			MIRException e = assertThrows(MIRException.class, () -> new MIRADFImportBridge().test(options));
			assertTrue(e.getMessage().contains("401"), e.getMessage());
		} finally {
			server.stop();
		}
		// Compared after the server is stopped: the live listing must equal the template's.
		assertEquals(content(run("arm", "-arm.template " + DATA + "arm_template.json", "x")), live);
		// The written dump has the same files as the test's dump folder, and each with the same
		// text.
		assertEquals(files(Path.of(DATA + "dump")), files(dump));
		for (String f : files(dump)) {
			assertEquals(Files.readString(Path.of(DATA + "dump", f)), Files.readString(dump.resolve(f)), f);
		}
	}

	private static List<String> files(Path folder) throws Exception {
		try (Stream<Path> walk = Files.walk(folder)) {
			// Relative paths, sorted, so two folders can be compared; the try closes the walk.
			return walk.filter(Files::isRegularFile).map(p -> folder.relativize(p).toString()).sorted().collect(Collectors.toList());
		}
	}

	private static BridgeOptions options(String miscellaneous) throws MIRException {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_ADF.BP_CLIENT_ID, "app");
		options.addOption(MBI_ADF.BP_CLIENT_SECRET, "secret");
		options.addOption(MBI_ADF.BP_TENANT_ID, "tenant");
		options.addOption(MBI_ADF.BP_SUBSCRIPTION_ID, SUBSCRIPTION);
		// The miscellaneous text selects the source, such as "-arm.template" with a file.
		options.addOption(MBI_ADF.BP_MISCELLANEOUS, miscellaneous);
		return options;
	}

	@Test
	void testAndBrowseReadTheTemplate() throws Exception {
		BridgeOptions options = options("-arm.template " + DATA + "arm_template.json");
		assertTrue(new MIRADFImportBridge().test(options));
		// browse returns the folder tree of the template.
		MIRDirectoryStructureModel browsed = new MIRADFImportBridge().browse("", options);
		assertEquals("adf-sales", browsed.getName());
		MIRFolder factory = (MIRFolder) browsed.getFolderContent("adf-sales");
		MIRDiDesignContent main = (MIRDiDesignContent) factory.getFolderContent("Main");
		// Browsing gives contents without models.
		assertNull(main.getModel());
		assertNotNull(((MIRFolder) factory.getFolderContent("Sales")).getFolderContent("LoadOrders"));
		// A missing template file makes test throw MIRException instead of returning false.
		assertThrows(MIRException.class, () -> new MIRADFImportBridge().test(options("-arm.template " + DATA + "missing.json")));
	}
}
