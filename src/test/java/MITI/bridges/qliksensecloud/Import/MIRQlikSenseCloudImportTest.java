/*
 * Imports a tenant from a restore folder, once from the command line into a multi-model MIX file
 * and several times through MIRQlikSenseCloudImport directly with different subsets and URLs.
 * outline turns the loaded folder tree into one line per content with its dimensions and source
 * links. paths lists only the content paths, and both recurse into folders in the order the model
 * returns them. run silences the logger and gives each model its own folder, so runs in one test
 * don't overwrite each other.
 */
package MITI.bridges.qliksensecloud.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRQlikSenseCloud.MBI_QSC;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Imports the made tenant (a restore folder: spaces Sales and Finance, an app of Sales whose reload log loads a
 * database table and QVDs of Finance and of the personal space, and the QVD datasets) from the command line,
 * and checks the subset forms the import rests on.
 */
class MIRQlikSenseCloudImportTest {

	/**
	 * Every run passes this folder through -restore.
	 */
	static final File RESTORE = new File("src/test/resources/MITI/bridges/qliksense/restore");

	@TempDir
	File dir;

	@Test
	void theTenantRunsFromTheCommandLine() throws Exception {
		File file = new File(dir, "qsc.xml");
		// System.err is captured because the command-line run writes its warnings there; it is put
		// back in finally even if main throws.
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream previous = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			MIRBridgeCommand.main(new String[] { "run", "QlikSenseCloud", "QlikSense Cloud URL=https://tenant.example.com/",
					"Incremental import=false", "Miscellaneous=-restore " + RESTORE.getAbsolutePath(), "--",
					"MetaIntegrationXml", "File=" + file.getPath() });
		} finally {
			System.setErr(previous);
		}
		MIRDirectoryStructureModel model = (MIRDirectoryStructureModel) MIRMIXImport.load(file);
		assertEquals("tenant.example.com", model.getName());
		List<String> lines = new ArrayList<String>();
		outline(model.getFolderContents(), lines);
		// The app line shows its reload sources linked to QVD contents of other spaces and to a
		// connection content, while a source missing from the tenant gives a warning instead of a
		// link.
		assertEquals(List.of(
				"Sales/Apps/Orders App: Customers(CustomerId integer, Name text), Orders(OrderId integer, Amount numeric)"
						+ " -> DataFiles/notes.qvd=notes.qvd, Finance:DataFiles/orders.qvd=orders.qvd,"
						+ " Sales:PostgreSQL_sales=Sales:PostgreSQL_sales",
				"Sales/QVDs/customers.qvd: customers.qvd(CustomerId integer, Name string)",
				"Finance/QVDs/orders.qvd: orders.qvd(OrderId integer, OrderDate date, Amount double)",
				"Personal/QVDs/notes.qvd: notes.qvd(Note text, Written timestamp)"), lines);
		// The database source becomes a content of native type Connection.
		assertEquals("Connection", model.getConnectionStoreContent("Sales:PostgreSQL_sales").getNativeType());
		assertTrue(err.toString().contains("MBI_QS_W0004: The source 'Sales:DataFiles/missing.qvd' is not in the imported models."), err.toString());
	}

	@Test
	void theSubsetSelectsBySpaceNameIdPatternOrQuery() throws Exception {
		// A space name alone selects all its contents, while "space/name" selects one item.
		assertEquals(List.of("Finance/QVDs/orders.qvd"), contents("Finance"));
		assertEquals(List.of("Sales/Apps/Orders App"), contents("Sales/Orders App"));
		assertEquals(List.of("Finance/QVDs/orders.qvd", "Sales/QVDs/customers.qvd"), contents("sp2/ds1;Sales/*cust"));
		// An empty space before "/" selects from the personal space.
		assertEquals(List.of("Personal/QVDs/notes.qvd"), contents("/*notes"));
		// "Sales/^*Orders" keeps customers.qvd and leaves the Orders App out.
		assertEquals(List.of("Sales/QVDs/customers.qvd"), contents("Sales/^*Orders"));
		// A leading "?" passes a query, here datasets of space sp1, which is Sales.
		assertEquals(List.of("Sales/QVDs/customers.qvd"), contents("?resourceType=dataset&spaceId=sp1"));
	}

	@Test
	void aUrlWithNoPathOrOverHttpNamesTheModelByItsHost() throws Exception {
		// With no trailing slash, or over http, the model is still named by the host alone.
		assertEquals("tenant.example.com", run("https://tenant.example.com", "Finance").getName());
		assertEquals("tenant.example.com", run("http://tenant.example.com/", "Finance").getName());
	}

	private List<String> contents(String subset) throws Exception {
		List<String> lines = new ArrayList<String>();
		// Paths come out in tree order, not sorted.
		paths(run("https://tenant.example.com/", subset).getFolderContents(), lines);
		return lines;
	}

	private MIRDirectoryStructureModel run(String url, String subset) throws Exception {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_QSC.BP_QLIKSENSE_ENGINE_API_URL, url);
		options.addOption(MBI_QSC.BP_APP, subset);
		options.addOption(BLIB.BP_INCREMENTAL_IMPORT, "false");
		// The path is quoted so a folder holding spaces stays one argument.
		options.addOption(MBI_QSC.BP_CUSTOMIZATION, "-restore \"" + RESTORE.getAbsolutePath() + "\"");
		MIRLogger previous = MIRLogger.getLogger();
		// A logger at status level writing to a discarded buffer replaces the current one, which
		// finally puts back.
		MIRLogger.setLogger(new MIRLogger(new PrintStream(new ByteArrayOutputStream()), MessageLevel.STATUS.getValue()));
		try {
			// The hash of URL plus subset gives each distinct run its own folder; two strings with
			// equal hashes would share one.
			File folder = new File(dir, "m" + (url + subset).hashCode());
			folder.mkdirs();
			return new MIRQlikSenseCloudImport().run(options, new MIRMixManager(MIRMixManager.getMultiModelFile(folder)));
		} finally {
			MIRLogger.setLogger(previous);
		}
	}

	private static void paths(Iterable<MIRFolderContent> contents, List<String> lines) {
		for (MIRFolderContent item : contents) {
			// Folders recurse, and every other item is a leaf added by its path.
			if (item instanceof MIRFolder)
				paths(((MIRFolder) item).getFolderContents(), lines);
			else
				lines.add(item.getPath());
		}
	}

	/**
	 * One line a content: its path, the dimensions of its model with their attributes and types, the
	 * connections of an app to its sources (connection=supplier content).
	 */
	private static void outline(Iterable<MIRFolderContent> contents, List<String> lines) {
		for (MIRFolderContent item : contents) {
			if (item instanceof MIRFolder) {
				outline(((MIRFolder) item).getFolderContents(), lines);
				continue;
			}
			// Each non-folder item is cast to a MIRContent whose model is a MIRStoreModel of OLAP
			// schemas, so any other kind of content throws ClassCastException.
			MIRContent content = (MIRContent) item;
			List<String> dimensions = new ArrayList<String>();
			for (Object pkg : ((MIRStoreModel) content.getModel()).getDataPackages())
				for (Object element : ((MIROlapSchema) pkg).getNamespaceElements()) {
					MIRDimension dimension = (MIRDimension) element;
					List<String> fields = new ArrayList<String>();
					for (MIRFeature f : dimension.getFeatureByPosition())
						fields.add(f.getName() + " " + f.getType().getName());
					dimensions.add(dimension.getName() + "(" + String.join(", ", fields) + ")");
				}
			// A TreeSet sorts the links so the line does not depend on connection order.
			TreeSet<String> links = new TreeSet<String>();
			for (MIRConnection c : content.getClientOfConnections()) {
				MIRStoreContent supplier = c.getSupplierStoreContent();
				links.add(c.getName() + "=" + supplier.getName());
			}
			// A content with no connections gets no " -> " part.
			lines.add(content.getPath() + ": " + String.join(", ", dimensions)
					+ (links.isEmpty() ? "" : " -> " + String.join(", ", links)));
		}
	}
}
