/*
 * Runs the Greenplum, Redshift and SQL Server bridges from the command line against one PostgreSQL
 * database built from /jdbc/schema.sql. BrowseSample runs against a database of its own. Each test
 * then loads the written MetaIntegrationXml and checks the models. Before each test,
 * miti.cache.dir is set to a folder in the JUnit temporary folder, and it is cleared after, so no
 * cache outlives a test. runCommand creates jt_f from the script on each call, before running the
 * bridge.
 */
package MITI.bridges.jdbc4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.samples.mimb.driver.BrowseSample;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;

/**
 * The imports that reach PostgreSQL through a stand-in driver: Greenplum and Redshift from the command line,
 * SQL Server through the BrowseSample.
 */
class JdbcFamilyImportTest {

	@TempDir
	File dir;

	@BeforeEach
	void cacheInTheTemporaryFolder() {
		System.setProperty("miti.cache.dir", new File(dir, "cache").getPath());
	}

	@AfterEach
	void noCache() {
		System.clearProperty("miti.cache.dir");
	}

	/**
	 * Host, port, the database jt_f and the credentials are always passed. Extra parameters such
	 * as Schema or Miscellaneous follow them, and the export to out.xml comes after "--".
	 */
	private MIRDirectoryStructureModel runCommand(String bridge, String... parameters) throws Exception {
		PostgresTestServer.createDatabase("jt_f", "postgres", PostgresTestServer.PASSWORD, "/jdbc/schema.sql");
		File out = new File(dir, "out.xml");
		List<String> args = new ArrayList<>(List.of("run", bridge, "Host=" + PostgresTestServer.host(),
				"Port=" + PostgresTestServer.port(), "Database=jt_f", "User=postgres", "Password=" + PostgresTestServer.PASSWORD));
		args.addAll(List.of(parameters));
		args.addAll(List.of("--", "MetaIntegrationXml", "File=" + out.getPath()));
		MIRBridgeCommand.main(args.toArray(new String[0]));
		return (MIRDirectoryStructureModel) MIRMIXImport.load(out);
	}

	@Test
	void greenplumImportsTheSequences() throws Exception {
		// Schema=s1 limits the import to one schema, which the folder count of 1 confirms.
		MIRDirectoryStructureModel dsm = runCommand("JdbcGreenplum", "Schema=s1");
		MIRStoreModel s1 = JdbcPostgreSqlImportTest.model(dsm, "s1");
		MIRDerivedType sequence = JdbcPostgreSqlImportTest.element(s1, "s1", "order_seq");
		assertEquals("SEQUENCE", sequence.getNativeType());
		// The sequence's start and increment come back as strings from its identity.
		assertEquals("10", sequence.getIdentity().getStartValue());
		assertEquals("5", sequence.getIdentity().getIncrementValue());
		assertNotNull(JdbcPostgreSqlImportTest.element(s1, "s1", "orders"));
		assertEquals(1, dsm.getFolderContentCount());
	}

	@Test
	void redshiftWithPurviewPutsTheSchemasInADatabaseFolder() throws Exception {
		// With -purview, the schemas matched by s% become folders inside a single folder named
		// after the database, whose native type is DATABASE.
		MIRDirectoryStructureModel dsm = runCommand("JdbcRedShift", "Schema=s%", "Miscellaneous=-purview");
		assertEquals(1, dsm.getFolderContentCount());
		MIRFolder database = (MIRFolder) dsm.getFolderContent("jt_f");
		assertEquals("DATABASE", database.getNativeType());
		assertEquals(List.of("s1", "s2"), names(database.getFolderContents()));
		assertNotNull(JdbcPostgreSqlImportTest.element(JdbcPostgreSqlImportTest.model((MIRFolder) database.getFolderContent("s2")), "s2", "product"));
	}

	@Test
	void sqlServerKeepsAKeyToAnotherSchemaWithoutTheLinkToItsModel() throws Exception {
		// No Schema filter is given, so s2 is imported along with the rest. The key from s2.rating
		// keeps its column, but its candidate key is null because the key it refers to lies in
		// another schema's model.
		MIRDirectoryStructureModel dsm = runCommand("JdbcMicrosoftSqlServer");
		MIRClass rating = JdbcPostgreSqlImportTest.element(JdbcPostgreSqlImportTest.model(dsm, "s2"), "s2", "rating");
		MIRForeignKey fk = (MIRForeignKey) rating.getKey("rating_customer_fk");
		assertEquals("customer_id", fk.getAttributes().first().getName());
		assertNull(fk.getCandidateKey());
	}

	private static List<String> names(Iterable<? extends MIRFolderContent> contents) {
		List<String> names = new ArrayList<>();
		contents.forEach(c -> names.add(c.getName()));
		return names;
	}

	@Test
	void theBrowseSampleImportsTheSchemasOfItsDatabase() throws Exception {
		// The role is created only if it is missing, so the test can run again on the same server
		// without CREATE ROLE failing.
		PostgresTestServer.execute("postgres", "postgres", PostgresTestServer.PASSWORD,
				"DO $$ BEGIN IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'sample_user') THEN CREATE ROLE sample_user LOGIN PASSWORD '<password>'; END IF; END $$");
		PostgresTestServer.createDatabase("MITI_60", "sample_user", "<password>", "/jdbc/schema.sql");
		// Dropping public leaves s1 and s2 as the only schemas, which is what the folder list
		// check expects.
		PostgresTestServer.execute("MITI_60", "sample_user", "<password>", "DROP SCHEMA public");
		// The sample's output is read from SampleOutput.xml in the working folder, not the
		// temporary one. The file is deleted before the run so an old file is never loaded, and
		// again at the end.
		File output = new File("SampleOutput.xml");
		output.delete();
		BrowseSample.main(new String[] { "target" });
		MIRDirectoryStructureModel dsm = (MIRDirectoryStructureModel) MIRMIXImport.load(output);
		assertEquals(List.of("s1", "s2"), names(dsm.getFolderContents()));
		assertTrue(JdbcPostgreSqlImportTest.model(dsm, "s1").getDataPackage("s1").getNamespaceElement("customer") != null);
		output.delete();
	}
}
