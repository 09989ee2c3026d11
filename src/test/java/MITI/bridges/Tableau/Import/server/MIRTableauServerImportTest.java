/*
 * Tests the TableauServer import against a local TableauRestServer over
 * src/test/resources/tableau/server. The system property miti.cache.dir points at a class-wide
 * temporary folder, so models cached by one run can be read by the next. Most tests run the bridge
 * from the command line through run and load the MetaIntegrationXml output. Others check paging
 * through queryProjects, parse workbook XML with MIRTableauImport, or run TableauImportTask on a
 * single workbook to check the status it sets.
 */
package MITI.bridges.Tableau.Import.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.Tableau.Import.file.MIRTableauImport;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseWorkbook;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectStatus;
import MITI.bridges.Tableau.Import.server.http.TableauServerConnectionBase;
import MITI.bridges.Tableau.stub.TableauRestServer;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;

/**
 * The Tableau Server import against the stand-in REST server over src/test/resources/tableau/server.
 */
class MIRTableauServerImportTest {

	private static TableauRestServer server;

	/**
	 * Static, so the cache survives across tests and across both passes of the cache test.
	 */
	@TempDir
	static File cache;

	@TempDir
	File dir;

	@BeforeAll
	static void start() throws Exception {
		// Set before the server starts and before any import runs, and cleared after all tests.
		System.setProperty("miti.cache.dir", cache.getPath());
		server = TableauRestServer.start(0, new File("src/test/resources/tableau/server"));
	}

	@AfterAll
	static void stop() {
		server.stop();
		System.clearProperty("miti.cache.dir");
	}

	private MIRDirectoryStructureModel run(String... parameters) throws Exception {
		File out = new File(dir, "out.xml");
		List<String> args = new ArrayList<String>(List.of("run", "TableauServer", "Server=" + server.getUrl(),
				"User Name=analyst", "Password=secret"));
		args.addAll(List.of(parameters));
		args.addAll(List.of("--", "MetaIntegrationXml", "File=" + out.getPath()));
		MIRBridgeCommand.main(args.toArray(new String[0]));
		return (MIRDirectoryStructureModel) MIRMIXImport.load(out);
	}

	@Test
	void workbookWithViewsTagsAndTheMergedPublishedSourceRunsFromTheCommandLine() throws Exception {
		// Both Miscellaneous options are passed in one space-separated value.
		MIRDirectoryStructureModel directory = run("Miscellaneous=-dataSource.embed -previewImage");
		MIRFolder sales = (MIRFolder) directory.getFolderContent("Sales");
		// A folder's native id joins the project name and id with |, as in Sales|p-sales.
		assertEquals("Sales|p-sales", sales.getNativeId());
		MIRFolder reports = (MIRFolder) sales.getFolderContent("Reports");
		MIRStoreModel workbook = (MIRStoreModel) ((MIRStoreContent) reports.getFolderContent("Orders Overview")).getModel();
		// The workbook id w-1 is stored as the model's comment.
		assertEquals("w-1", workbook.getComment());
		assertEquals("sales, weekly", workbook.getPropertyValue("Tags").getValue());

		MIRReport report = (MIRReport) workbook.getDesignPackage("Report").getNamespaceElement("Orders Overview");
		List<String> links = new ArrayList<String>();
		for (MIRReportItem page : report.getReportItems()) {
			// Each view is recorded as its name and then its comment, which holds the view's URL
			// path.
			links.add(page.getName() + " " + page.getComment());
		}
		// the one view with a preview image
		assertEquals("a preview image\n", new String(java.util.Base64.getDecoder().decode(
				report.getReportItems().first().getPropertyValue("Preview").getValue())));
		assertEquals(List.of("Sales by Region /views/ordersoverview/SalesbyRegion", "Top Customers /views/ordersoverview/TopCustomers",
				"Overview /views/ordersoverview/Overview"), links);

		// the published source's database connection replaced the Tableau server connection
		MIRStoreConnection connection = workbook.getStoreConnections().first();
		assertEquals("postgres", connection.getSystemType());
		assertNotNull(connection.getConnectionPackage("public").getClassifier("orders").getFeature("amount"));
		assertNotNull(((MIRFolder) directory.getFolderContent("Finance")).getFolderContent("Orders Extract"));
		// the broken workbook is left out, the run went on
		assertNull(((MIRFolder) directory.getFolderContent("Finance")).getFolderContent("Broken"));
	}

	@Test
	void externalizedExtractSourcesAreDroppedAlsoWhenReadFromTheCache() throws Exception {
		// the second run takes the models the first one cached
		for (int run = 0; run < 2; run++) {
			externalizedExtractSourcesAreDropped();
		}
	}

	private void externalizedExtractSourcesAreDropped() throws Exception {
		// Repository Objects lists three paths separated by ; and mixes a whole project with a
		// workbook and a data source.
		MIRDirectoryStructureModel directory = run("Published Data Sources=external",
				"Repository Objects=Finance;Sales/Reports/Orders Overview;Sales/Orders DS");
		MIRFolder finance = (MIRFolder) directory.getFolderContent("Finance");
		// Finance may be missing altogether once its data source is dropped, so both outcomes
		// pass.
		assertTrue(finance == null || finance.getFolderContent("Orders Extract") == null);
		MIRFolder sales = (MIRFolder) directory.getFolderContent("Sales");
		MIRFolder reports = (MIRFolder) sales.getFolderContent("Reports");
		MIRStoreContent content = (MIRStoreContent) reports.getFolderContent("Orders Overview");
		// The workbook keeps its TABLEAU connection here rather than a merged database connection.
		assertEquals("TABLEAU", ((MIRStoreModel) content.getModel()).getStoreConnections().first().getSystemType());
		assertNull(reports.getFolderContent("Region Extract"));
		// the workbook reads the published data source's content
		assertSame(sales.getFolderContent("Orders DS"), content.getClientOfConnection("Orders DS").getSupplierStoreContent());
	}

	@Test
	void aListLongerThanAPageIsReadWhole() throws Exception {
		// users.xml sits at the root of the served folder, beside the site folder default.
		Files.copy(new File("src/test/resources/tableau/server/users.xml").toPath(), new File(dir, "users.xml").toPath());
		File site = new File(dir, "default");
		site.mkdirs();
		StringBuilder projects = new StringBuilder("<tsResponse><projects>");
		// 1001 projects take more than one page, so size is 1001 only if every page is read.
		for (int i = 1; i <= 1001; i++) {
			projects.append("<project id=\"p-").append(i).append("\" name=\"Project ").append(i).append("\"/>");
		}
		Files.writeString(new File(site, "projects.xml").toPath(), projects.append("</projects></tsResponse>"));
		TableauRestServer large = TableauRestServer.start(0, dir);
		try {
			assertEquals(1001, TableauServerConnectionBase.getConnection(large.getUrl(), "", "analyst", "secret", false, null).queryProjects().size());
		} finally {
			large.stop();
		}
	}

	@Test
	void theDataSourcesOfOneDatabaseShareItsStoreConnectionAndCustomSqlKeepsItsFields() throws Exception {
		// %1$s fills every slot with the table name, so orders and items both connect to postgres
		// database shop on server db under the caption db.
		String datasource = "<datasource caption='%1$s' name='%1$s'><connection class='federated'><named-connections>"
				+ "<named-connection caption='db' name='pg.%1$s'><connection class='postgres' dbname='shop' server='db'/>"
				+ "</named-connection></named-connections><relation connection='pg.%1$s' name='%1$s' table='[public].[%1$s]' "
				+ "type='table'/></connection></datasource>";
		File twb = new File(dir, "two.twb");
		// a custom SQL query is no table: its fields are kept without their columns
		String query = "<datasource caption='query' name='query'><connection class='postgres' dbname='shop' server='db'>"
				+ "<relation name='q' type='text'>SELECT id FROM t</relation><metadata-records><metadata-record class='column'>"
				+ "<remote-name>id</remote-name><local-name>[id]</local-name><parent-name>[q]</parent-name></metadata-record>"
				+ "</metadata-records></connection></datasource>";
		Files.writeString(twb.toPath(), "<workbook><datasources>" + String.format(datasource, "orders")
				+ String.format(datasource, "items") + query + "</datasources></workbook>");
		MIRTableauImport reader = new MIRTableauImport();
		MIRStoreModel model = reader.importWorkbook(reader.parse(twb.getPath()), "two", false, false, false, true, false);
		// Two connections are expected in all, and the one captioned db holds both tables in its
		// public package.
		assertEquals(2, model.getStoreConnectionCount());
		assertEquals(2, model.getStoreConnection("db").getConnectionPackage("public").getNamespaceElements().size());
		// The query's field id is found in a design package named after the data source, since the
		// query has no table.
		assertNotNull(((MIRClassifier) model.getDesignPackage("query").getNamespaceElement("query")).getFeature("id"));
	}

	@Test
	void aCorruptWorkbookIsCorrupted() throws Exception {
		File broken = new File(dir, "broken.twbx");
		// The file is plain text and not a zip, so reading it as a packaged workbook fails.
		Files.writeString(broken.toPath(), "no zip");
		TableauBrowseWorkbook workbook = new TableauBrowseWorkbook("w-9", "Broken", "p", "P", "broken", null);
		workbook.setFile(broken.getPath());
		MIRStoreContent content = new MIRStoreContent();
		content.setName("Broken");
		// call returns true even though the workbook ends up Corrupted, which lets a run go on
		// past it.
		assertTrue(new TableauImportTask(content, workbook, null, false, false, false, false, true).call());
		assertEquals(TableauBrowseObjectStatus.Corrupted, workbook.getStatus());
	}

	@Test
	void aWorkbookWithNoDataSourceImportsWhenDataSourcesAreExternal() throws Exception {
		File twb = new File(dir, "empty.twb");
		// An empty datasources element is enough to reach the status Imported here.
		Files.writeString(twb.toPath(), "<workbook><datasources/></workbook>");
		TableauBrowseWorkbook workbook = new TableauBrowseWorkbook("w-8", "Empty", "p", "P", "empty", null);
		workbook.setFile(twb.getPath());
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		MIRStoreContent content = new MIRStoreContent();
		content.setName("Empty");
		directory.addFolderContent(content);
		new TableauImportTask(content, workbook, new MIRMixManager(dir), false, false, false, true, true).call();
		assertEquals(TableauBrowseObjectStatus.Imported, workbook.getStatus());
	}
}
