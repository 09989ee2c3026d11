/*
 * Runs the JdbcAmazonAthena bridge from the command line against a PostgreSQL database loaded from
 * /jdbc/athena.sql. It checks that column comments and table locations appear only when the
 * Miscellaneous option asks for them. The miti.athena.database property is set before each test
 * and cleared after it, and names the database to read. The access key and secret carry the
 * PostgreSQL user and password.
 */
package MITI.bridges.jdbc4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMIXImport;

/**
 * The Athena import from the command line through the stand-in driver, on /jdbc/athena.sql: column comments
 * and table locations only when asked for.
 */
class JdbcAthenaImportTest {

	@TempDir
	File dir;

	@BeforeEach
	void database() throws Exception {
		PostgresTestServer.createDatabase("jt_athena", "postgres", PostgresTestServer.PASSWORD, "/jdbc/athena.sql");
		System.setProperty("miti.athena.database", "jt_athena");
	}

	@AfterEach
	void clear() {
		System.clearProperty("miti.athena.database");
	}

	/**
	 * Region, result location and the schema weblogs are fixed, so the two tests differ only in
	 * the Miscellaneous string.
	 */
	private MIRDirectoryStructureModel run(String miscellaneous) throws Exception {
		File out = new File(dir, "out.xml");
		List<String> args = new ArrayList<>(List.of("run", "JdbcAmazonAthena", "Region=us-east-1", "Location=s3://results/", "Access Key ID=postgres",
				"Secret Access key=" + PostgresTestServer.PASSWORD, "Schema=weblogs", "Miscellaneous=" + miscellaneous,
				"--", "MetaIntegrationXml", "File=" + out.getPath()));
		MIRBridgeCommand.main(args.toArray(new String[0]));
		return (MIRDirectoryStructureModel) MIRMIXImport.load(out);
	}

	private static String comment(MIRDirectoryStructureModel dsm) {
		MIRClass hits = JdbcPostgreSqlImportTest.element(JdbcPostgreSqlImportTest.model(dsm, "weblogs"), "weblogs", "hits");
		return hits.getFeature("url").getDescription();
	}

	@Test
	void commentsAndLocationsWhenAsked() throws Exception {
		// Both flags are passed in one Miscellaneous value, separated by a space.
		MIRDirectoryStructureModel dsm = run("-comments.import -location.import");
		assertEquals("Page asked for", comment(dsm));
		// The schema's store content sits at weblogs/weblogs in the directory. Its client
		// connections lead to one store for each table location.
		MIRStoreContent content = (MIRStoreContent) ((MIRFolder) dsm.getFolderContent("weblogs")).getFolderContent("weblogs");
		List<String> stores = new ArrayList<>();
		for (MIRConnection link : content.getClientOfConnections()) {
			stores.add(link.getSupplierStoreContent().getName());
		}
		// The names are sorted so the assertion does not depend on the order of the connections.
		assertEquals(List.of("s3://logs-bucket/errors/", "s3://logs-bucket/hits/"), stores.stream().sorted().toList());
		assertEquals(2, dsm.getConnectionStoreContentCount());
	}

	@Test
	void neitherCommentsNorLocationsByDefault() throws Exception {
		MIRDirectoryStructureModel dsm = run("");
		assertNull(comment(dsm));
		// Without -location.import, no connection store content is made at all.
		assertEquals(0, dsm.getConnectionStoreContentCount());
	}
}
