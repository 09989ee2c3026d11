/*
 * Drives the Azure import from the command line on a saved scan result, and calls a few of its
 * pieces directly: workspace selection, connection string parsing and the dataflow import. run()
 * builds the command from the import name, the given parameters, "--", and an export to out.xml in
 * the temporary folder, then loads that file. A system property is set before all tests so that
 * discovery points at a loopback address, and it is cleared after them. The helpers at the end
 * read nested folders, build groups by id and fetch connection properties.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.MicrosoftPowerBI.Common.DataTypeMapper;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;

/**
 * Imports a made admin scan (a workspace with a dataset on a SQL source, a report, a dashboard tile and a
 * dataflow, beside workspaces to skip) from the command line into model XML; environment discovery points at
 * a closed port of this machine.
 */
class MIRMicrosoftPowerBIImportTest {

	/**
	 * The Miscellaneous value that makes the import read the scan from this file. The path is
	 * relative, so the tests must run from the project root.
	 */
	private static final String SCAN = "-scanResult src/test/resources/powerbi/scan.json";

	@TempDir
	File dir;

	@BeforeAll
	static void noDiscovery() {
		// A JVM-wide property, so resetDiscovery clears it to keep it from leaking into other test
		// classes.
		System.setProperty(RestClient.DISCOVERY_URL_PROPERTY, "http://127.0.0.1:9/discover");
	}

	@AfterAll
	static void resetDiscovery() {
		System.clearProperty(RestClient.DISCOVERY_URL_PROPERTY);
	}

	/**
	 * The argument order is "run", the import bridge, its Key=Value parameters, "--", then the
	 * export bridge and its parameter. The cast means this helper only suits imports that produce
	 * a directory structure model.
	 */
	private MIRDirectoryStructureModel run(String... parameters) throws Exception {
		File out = new File(dir, "out.xml");
		List<String> args = new ArrayList<String>(List.of("run", "MicrosoftAzurePowerBI"));
		args.addAll(List.of(parameters));
		args.addAll(List.of("--", "MetaIntegrationXml", "File=" + out.getPath()));
		MIRBridgeCommand.main(args.toArray(new String[0]));
		return (MIRDirectoryStructureModel) MIRMIXImport.load(out);
	}

	@Test
	void theScanRunsFromTheCommandLine() throws Exception {
		MIRDirectoryStructureModel dsm = run("Miscellaneous=" + SCAN);
		// The root model takes the service URL as its name.
		assertEquals("https://app.powerbi.com", dsm.getName());
		// The deleted, personal and nameless workspaces are skipped.
		assertEquals(1, dsm.getFolderContentCount());
		MIRFolder workspace = (MIRFolder) dsm.getFolderContent("Sales Workspace");
		assertEquals("groups/0a1b2c3d-0000-0000-0000-000000000001", workspace.getNativeId());

		// Each workspace holds one folder per kind of content: Datasets, Reports, Dashboards and
		// Dataflows.
		MIRStoreContent dataset = (MIRStoreContent) folder(workspace, "Datasets").getFolderContent("Sales Dataset");
		MIRStoreModel model = (MIRStoreModel) dataset.getModel();
		MIRDimension sales = (MIRDimension) model.getDesignPackage("tables!").getNamespaceElement("Sales");
		assertEquals("SQL_DECIMAL", sales.getFeature("Amount").getType().getDataType());
		assertTrue(sales.getFeature("Total Sales") instanceof MIRMeasure);
		// The measure's feature map lists the Amount column among its sources, so the expression
		// lineage is resolved inside the dataset.
		assertTrue(sales.getFeature("Total Sales").getDestinationOfFeatureMap().getSourceFeatures()
				.contains(sales.getFeature("Amount")));

		MIRStoreContent report = (MIRStoreContent) folder(workspace, "Reports").getFolderContent("Sales Report");
		// The report's first client connection has the dataset as its supplier.
		MIRConnection toDataset = report.getClientOfConnections().first();
		assertEquals(dataset, toDataset.getSupplierStoreContent());

		// The tile is looked up by a name that ends in a blank.
		MIRFolder tile = (MIRFolder) folder(folder(workspace, "Dashboards"), "Sales Dashboard").getFolderContent("Revenue ");
		assertTrue(tile.containsReferencedFolderContent(report));
		assertEquals(1, folder(workspace, "Dataflows").getFolderContentCount());

		// The SQL source becomes a connection store content named host/database. The dataset is
		// the client of that connection and the source is its supplier.
		MIRStoreContent source = dsm.getConnectionStoreContent("sqlsrv.example.com/SalesDB");
		assertEquals(dataset, dataset.getClientOfConnections().first().getClientContent());
		assertEquals(source, dataset.getClientOfConnections().first().getSupplierStoreContent());
		MIRStoreModel sourceModel = (MIRStoreModel) source.getModel();
		assertEquals("MICROSOFT SQL SERVER", sourceModel.getSystemType());
		assertEquals("sqlsrv.example.com", connectionProperty(sourceModel, "Server"));
		assertEquals("SalesDB", connectionProperty(sourceModel, "Database"));
	}

	@Test
	void personalWorkspacesAreImportedWhenAsked() throws Exception {
		// With the personal option on, one more workspace is kept, giving 2 top-level contents
		// where the plain run has 1.
		MIRDirectoryStructureModel dsm = run("Personal workspaces=true", "Miscellaneous=" + SCAN);
		assertEquals(2, dsm.getFolderContentCount());
		assertTrue(dsm.getFolderContent("Ann's Workspace") instanceof MIRFolder);
	}

	@Test
	void aScanResultPathWithBlanksIsGivenInQuotes() throws Exception {
		// The folder name contains a blank, so the path is quoted inside the Miscellaneous value.
		File scan = new File(dir, "saved scans/scan.json");
		scan.getParentFile().mkdirs();
		Files.copy(Path.of("src/test/resources/powerbi/scan.json"), scan.toPath());
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_PWBI.BP_MISCELLANEOUS, "-scanResult \"" + scan.getPath() + "\"");
		// the test signs in unless the scan result was read
		assertTrue(new MIRMicrosoftPowerBIImport().test(options));
	}

	@Test
	void workspaceIdsLoseTheirGroupsPrefixAndCase() throws Exception {
		BridgeOptions options = new BridgeOptions();
		// The list holds blanks, a "groups/" prefix and a trailing empty entry. The assertions
		// below show that the prefix is dropped, that case is ignored, and that an id which still
		// carries the prefix does not match.
		options.addOption(MBI_PWBI.BP_WORKSPACES, " groups/ABC-1 ;def;");
		options.addOption(MBI_PWBI.BP_MISCELLANEOUS, SCAN);
		MIRMicrosoftPowerBIImport worker = new MIRMicrosoftPowerBIImport();
		// test() runs first because it parses the options into the worker state that
		// isGroupSelected reads.
		assertTrue(worker.test(options));
		// isGroupSelected is private, so it is reached by reflection.
		Method selected = MIRMicrosoftPowerBIImport.class.getDeclaredMethod("isGroupSelected", Group.class);
		selected.setAccessible(true);
		assertTrue((Boolean) selected.invoke(worker, group("abc-1")));
		assertTrue((Boolean) selected.invoke(worker, group("DEF")));
		assertFalse((Boolean) selected.invoke(worker, group("groups/abc-1")));
	}

	@Test
	void connectionStringsSplitOnTheFirstEquals() {
		// "Database=b=c" splits at its first '=', giving "b=c". "Flag" has no '=' and maps to
		// itself. The empty piece after the last ';' adds no entry.
		Map<String, String> values = MIRMicrosoftPowerBIImport.parseConnectionString("Server=a;Database=b=c;Flag;");
		assertEquals(Map.of("Server", "a", "Database", "b=c", "Flag", "Flag"), values);
	}

	@Test
	void dataflowEntitiesKeepTheirDescription() throws Exception {
		JSONObject json = (JSONObject) new JSONParser().parse("{\"objectId\":\"df\",\"name\":\"Flow\"}");
		// Builds a dataflow from minimal JSON plus a model with one local entity and no
		// attributes, so importDataFlow runs without any service.
		DataFlow dataflow = new DataFlow(json);
		dataflow.setModel((JSONObject) new JSONParser().parse("{\"entities\":[{\"$type\":\"LocalEntity\","
				+ "\"name\":\"Customers\",\"description\":\"All customers\",\"attributes\":[]}]}"));
		MIRDataTypeConverter converter = new MIRDataTypeConverter(new MIRDataStoreVersion("MS DOT NET", 1, 0, 0), "MIRGENERIC");
		MIRStoreContent content = new MIRStoreContent();
		content.setName("Flow");
		MIRStoreModel model = new DataFlowImport(MIRLogger.getLogger(), converter, new DataTypeMapper(converter), dataflow)
				.importDataFlow(content);
		assertEquals("All customers",
				model.getDesignPackage("tables!").getNamespaceElement("Customers").getDescription());
	}

	/**
	 * Selection reads only the group id, so the JSON holds nothing else.
	 */
	private static Group group(String id) {
		JSONObject json = new JSONObject();
		json.put("id", id);
		return new Group(json);
	}

	/**
	 * The cast is unchecked. A missing name gives null, and the next call on the result then
	 * fails.
	 */
	private static MIRFolder folder(MIRFolder parent, String name) {
		MIRFolderContent content = parent.getFolderContent(name);
		return (MIRFolder) content;
	}

	/**
	 * Reads the value of the named property that the import stored on the source model.
	 */
	private static String connectionProperty(MIRStoreModel model, String name) {
		return MIRUdpLib.getPropertyValueValue(MIRUdpLib.fetchPropertyType(model, MIR_Object.STORE_MODEL, name, (byte) 0,
				"Connection", "", "SQL_VARCHAR", false, ""), model);
	}
}
