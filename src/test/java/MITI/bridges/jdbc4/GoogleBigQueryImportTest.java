/*
 * Runs the BigQuery import through the bridge command against PostgreSQL databases that stand for
 * projects, built once for the class from bigquery.sql; only jt_bq2 gets sales_eu.refunds, so the
 * two projects can be told apart. Each run writes a directory-structure model with one folder
 * content per project, and the tests check which datasets end up as schemas of each. They cover
 * locations, a dataset pattern, backup then restore, browsing, and a refused connection.
 */
package MITI.bridges.jdbc4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.jdbc4.Import.database.bigquery.BigQueryImportBridge;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRGoogleBigQuery.MBI_GOOG_BQ;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;

/**
 * The Google BigQuery import from the command line through the stand-in driver: projects are databases of
 * /jdbc/bigquery.sql, whose datasets are in two locations.
 */
class GoogleBigQueryImportTest {

	@TempDir
	File dir;

	@BeforeAll
	static void projects() throws Exception {
		PostgresTestServer.createDatabase("jt_bq1", "postgres", PostgresTestServer.PASSWORD, "/jdbc/bigquery.sql");
		PostgresTestServer.createDatabase("jt_bq2", "postgres", PostgresTestServer.PASSWORD, "/jdbc/bigquery.sql");
		PostgresTestServer.execute("jt_bq2", "postgres", PostgresTestServer.PASSWORD, "CREATE TABLE sales_eu.refunds (id integer)");
		// Set for the whole class and removed in clear after the last test.
		System.setProperty("miti.postgres.password", PostgresTestServer.PASSWORD);
	}

	@AfterAll
	static void clear() {
		System.clearProperty("miti.postgres.password");
	}

	/**
	 * Every call writes out.xml in the test's folder, replacing the previous run's file.
	 */
	private File run(String... parameters) throws Exception {
		File out = new File(dir, "out.xml");
		List<String> args = new ArrayList<>(List.of("run", "GoogleBigQuery"));
		args.addAll(List.of(parameters));
		args.addAll(List.of("--", "MetaIntegrationXml", "File=" + out.getPath()));
		MIRBridgeCommand.main(args.toArray(new String[0]));
		return out;
	}

	/**
	 * Keeps the order of the folder contents, so list comparisons check the order of projects.
	 */
	private static List<String> names(MIRDirectoryStructureModel dsm) {
		List<String> names = new ArrayList<>();
		for (MIRFolderContent c : dsm.getFolderContents()) {
			names.add(c.getName());
		}
		return names;
	}

	@Test
	void twoLocationsMakeOneNodeWithTheDatasetsOfBothAndOneWithoutDatasetsAnEmptyNode() throws Exception {
		// "US, EU" still gives one node, holding sales_us and sales_eu and exactly two data
		// packages.
		MIRDirectoryStructureModel dsm = (MIRDirectoryStructureModel) MIRMIXImport.load(run("Project Id=jt_bq1", "Locations=US, EU"));
		assertEquals(List.of("jt_bq1"), names(dsm));
		MIRStoreModel project = JdbcPostgreSqlImportTest.model(dsm, "jt_bq1");
		assertNotNull(JdbcPostgreSqlImportTest.element(project, "sales_us", "orders"));
		assertNotNull(JdbcPostgreSqlImportTest.element(project, "sales_eu", "invoices"));
		assertEquals(2, project.getDataPackages().size());
		// A location with no datasets gives an empty store model, with no placeholder schema.
		dsm = (MIRDirectoryStructureModel) MIRMIXImport.load(run("Project Id=jt_bq1", "Locations=asia"));
		assertEquals(0, JdbcPostgreSqlImportTest.model(dsm, "jt_bq1").getDataPackages().size(), "no placeholder schema");
	}

	@Test
	void twoProjectsMakeTwoNodes() throws Exception {
		// Projects are separated by ";" and give one node each in the order given; "sales%" is a
		// pattern on dataset names.
		MIRDirectoryStructureModel dsm = (MIRDirectoryStructureModel) MIRMIXImport.load(run("Project Id=jt_bq1;jt_bq2", "Dataset=sales%"));
		assertEquals(List.of("jt_bq1", "jt_bq2"), names(dsm));
		assertNotNull(JdbcPostgreSqlImportTest.element(JdbcPostgreSqlImportTest.model(dsm, "jt_bq2"), "sales_eu", "invoices"));
	}

	@Test
	void twoProjectsWithLocationsHoldTheirOwnDatasetsAlsoThroughABackup() throws Exception {
		String backup = new File(dir, "backup").getPath();
		// Live, then live with -backup, then -restore; the order matters because restore reads the
		// folder the second pass wrote.
		for (String misc : List.of("", "-backup " + backup, "-restore " + backup)) {
			File out = run("Project Id=jt_bq1;jt_bq2", "Locations=US,EU", "Miscellaneous=" + misc);
			MIRDirectoryStructureModel dsm = (MIRDirectoryStructureModel) MIRMIXImport.load(out);
			MIRStoreModel second = JdbcPostgreSqlImportTest.model(dsm, "jt_bq2");
			assertEquals("jt_bq2", second.getName(), misc);
			if (!misc.startsWith("-restore")) {
				// The project's metadata origin text is checked only on the live passes.
				assertTrue(Files.readString(out.toPath()).contains("ProjectId=jt_bq2;"), "the metadata origin of jt_bq2 " + misc);
			}
			// refunds exists only in jt_bq2, so finding it there and not in jt_bq1 shows each
			// project kept its own datasets.
			assertNotNull(JdbcPostgreSqlImportTest.element(second, "sales_eu", "refunds"), misc);
			assertNull(JdbcPostgreSqlImportTest.element(JdbcPostgreSqlImportTest.model(dsm, "jt_bq1"), "sales_eu", "refunds"), misc);
		}
	}

	@Test
	void browsingWithALocationListsTheDatasetsOfEveryLocation() throws Exception {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_GOOG_BQ.BP_PROJECT_ID, "jt_bq1");
		options.addOption(MBI_GOOG_BQ.BP_LOCATIONS, "asia");
		// Browsing the dataset parameter with location asia still lists datasets of every
		// location; sorting makes the check ignore browse order.
		List<String> names = names(new BigQueryImportBridge().browse(MBI_GOOG_BQ.BP_DATASET_ID.getParameterId(), options));
		assertEquals(List.of("public", "sales_eu", "sales_us"), names.stream().sorted().toList());
	}

	@Test
	void aRefusedConnectionTellsTheBigQueryMessage() throws Exception {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_GOOG_BQ.BP_PROJECT_ID, "jt_bq_none");
		// An unknown project fails the connection test with exactly MSG_BQ_CONNECTION_FAILED as
		// its message.
		MIRException e = assertThrows(MIRException.class, () -> new BigQueryImportBridge().test(options));
		assertEquals(MBI_GOOG_BQ.MSG_BQ_CONNECTION_FAILED.getMessage(), e.getMessage());
		// a refused project after the first, with locations
		options.addOption(MBI_GOOG_BQ.BP_PROJECT_ID, "jt_bq1;jt_bq_none");
		options.addOption(MBI_GOOG_BQ.BP_LOCATIONS, "US");
		// run needs a MIRMixManager on a multi-model file in the temporary folder.
		MIRMixManager manager = new MIRMixManager(MIRMixManager.getMultiModelFile(dir));
		e = assertThrows(MIRException.class, () -> new BigQueryImportBridge().run(options, manager));
		assertEquals(MBI_GOOG_BQ.MSG_BQ_CONNECTION_FAILED.getMessage(), e.getMessage());
	}
}
