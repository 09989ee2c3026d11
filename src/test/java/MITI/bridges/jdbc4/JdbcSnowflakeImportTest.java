/*
 * Runs the JdbcSnowflake bridge through MIRBridgeCommand.main against a PostgreSQL database built
 * once from /jdbc/snowflake.sql. Each run writes MetaIntegrationXml to a temporary file and loads
 * it back as a directory structure model. The lineage helper walks jt_sf/sales to a procedure's
 * design content and flattens its classifier maps into "source>destination" strings. One test
 * checks that lineage together with the stored procedure semantics, a table description and a view
 * text. The other reads once with -backup, then runs again with -restore and a wrong password and
 * compares the two lineages.
 */
package MITI.bridges.jdbc4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.mix.MIRMIXImport;

/**
 * The Snowflake import from the command line through the stand-in driver, on /jdbc/snowflake.sql: the
 * JavaScript procedure run for the SQL it issues, and a backup restored offline.
 */
class JdbcSnowflakeImportTest {

	@TempDir
	File dir;

	@BeforeAll
	static void database() throws Exception {
		// Static @BeforeAll, so the database is built once and both tests read the same jt_sf
		// database.
		PostgresTestServer.createDatabase("jt_sf", "postgres", PostgresTestServer.PASSWORD, "/jdbc/snowflake.sql");
	}

	/**
	 * The "--" splits the import bridge's options from those of the MetaIntegrationXml export.
	 * Each call takes its own output file name, so the two runs of the backup test do not
	 * overwrite each other.
	 */
	private MIRDirectoryStructureModel run(String name, String password, String miscellaneous) throws Exception {
		File out = new File(dir, name);
		MIRBridgeCommand.main(new String[] { "run", "JdbcSnowflake", "Host=" + PostgresTestServer.host(), "Warehouse=wh", "Database=jt_sf",
				"User=postgres", "Password=" + password, "Import stored procedure details=true", "Miscellaneous=" + miscellaneous,
				"--", "MetaIntegrationXml", "File=" + out.getPath() });
		return (MIRDirectoryStructureModel) MIRMIXImport.load(out);
	}

	/** @return the source and destination tables of the operation's classifier maps, as source>destination */
	private static List<String> lineage(MIRDirectoryStructureModel dsm, String procedure) {
		// The casts require jt_sf and sales to be folders and the last step to be design content.
		MIRDiDesignContent operation = (MIRDiDesignContent) ((MIRFolder) ((MIRFolder) dsm.getFolderContent("jt_sf")).getFolderContent("sales")).getFolderContent(procedure);
		List<String> maps = new ArrayList<>();
		for (MIRClassifierMap map : ((MIRDiModel) operation.getModel()).getClassifierMaps()) {
			// Each map adds one entry per source classifier, then one per feature map using only
			// its first source feature. For ARCHIVE_DAY this gives ["orders>order_archive",
			// "id>id", "amount>amount"], and callers compare the lists in this order.
			map.getSourceClassifiers().forEach(s -> maps.add(s.getName() + ">" + map.getDestinationClassifier().getName()));
			map.getFeatureMaps().forEach(f -> maps.add(f.getSourceFeatures().first().getName() + ">" + f.getDestinationFeature().getName()));
		}
		return maps;
	}

	@Test
	void theJavaScriptProcedureGivesTheLineageOfItsInsert() throws Exception {
		// The miscellaneous options are passed to the bridge unchanged.
		MIRDirectoryStructureModel dsm = run("out.xml", PostgresTestServer.PASSWORD, "-describe.function -external_tables");
		// The top model is named after the host.
		assertEquals(PostgresTestServer.host(), dsm.getName());
		assertEquals(List.of("orders>order_archive", "id>id", "amount>amount"), lineage(dsm, "ARCHIVE_DAY"));
		MIRStoreModel db = JdbcPostgreSqlImportTest.model(dsm, "jt_sf");
		MIRStoredProcedure archive = JdbcPostgreSqlImportTest.element(db, "sales", "ARCHIVE_DAY");
		// The semantics hold the procedure's JavaScript body, which is recognised here by its
		// snowflake.createStatement call.
		assertTrue(archive.getSemantics().contains("snowflake.createStatement"), archive.getSemantics());
		assertEquals("DAY", archive.getArguments().iterator().next().getName());
		// The semantics of TAX must equal this expression exactly.
		assertEquals("AMOUNT * 0.2", ((MIRStoredProcedure) JdbcPostgreSqlImportTest.element(db, "sales", "TAX")).getSemantics());
		assertEquals("Clicks from the web", ((MIRClass) JdbcPostgreSqlImportTest.element(db, "sales", "clicks")).getDescription());
		assertTrue(((MIRSQLViewEntity) JdbcPostgreSqlImportTest.element(db, "sales", "big_orders")).getViewStatement().contains("amount > "));
	}

	@Test
	void aBackupIsRestoredWithoutTheDatabase() throws Exception {
		File backup = new File(dir, "backup");
		// The first run connects with the right password and writes its backup into the temporary
		// folder.
		MIRDirectoryStructureModel read = run("read.xml", PostgresTestServer.PASSWORD, "-backup " + backup);
		// The backup holds one folder per database, and PROCEDURE.csv is among its files.
		assertTrue(Files.isRegularFile(new File(backup, "jt_sf/PROCEDURE.csv").toPath()));
		// The password is wrong, so this run can only succeed by reading from the backup folder.
		MIRDirectoryStructureModel restored = run("restored.xml", "wrong", "-restore " + backup);
		assertEquals(lineage(read, "ARCHIVE_DAY"), lineage(restored, "ARCHIVE_DAY"));
		assertEquals(lineage(read, "PURGE"), lineage(restored, "PURGE"));
		assertNotNull(JdbcPostgreSqlImportTest.element(JdbcPostgreSqlImportTest.model(restored, "jt_sf"), "sales", "order_archive"));
		// The restored model has the table order_archive but no element named TAX.
		assertNull(JdbcPostgreSqlImportTest.element(JdbcPostgreSqlImportTest.model(restored, "jt_sf"), "sales", "TAX"));
	}
}
