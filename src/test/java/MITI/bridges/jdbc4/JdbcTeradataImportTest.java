/*
 * Runs the JdbcTeradata bridge through MIRBridgeCommand.main against PostgreSQL databases built
 * from /jdbc/teradata.sql. While the bridge runs, System.err is captured into log, which the tests
 * check for message ids and use as the message of their assertions. Each test recreates its
 * database and may change it first: an extra quoted schema and view, a renamed DBC column, or a
 * role with narrow grants. It then loads the XML and checks types, descriptions and view texts
 * through JdbcPostgreSqlImportTest's helpers. The system property for the Teradata version is
 * cleared after every test.
 */
package MITI.bridges.jdbc4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;

/**
 * The Teradata import from the command line through the stand-in driver, on the DBC views of
 * /jdbc/teradata.sql.
 */
class JdbcTeradataImportTest {

	@TempDir
	File dir;

	/**
	 * Standard error of the most recent run. Each run replaces it, and it is only set once the run
	 * has ended.
	 */
	private String log;

	@AfterEach
	void version() {
		// The version-14 test sets this JVM-wide property, so it is cleared here to keep later
		// tests on the default path.
		System.clearProperty("miti.teradata.version");
	}

	private MIRDirectoryStructureModel run(String host) throws Exception {
		// Connects as the database's owner, postgres.
		return run(host, "postgres", PostgresTestServer.PASSWORD);
	}

	private MIRDirectoryStructureModel run(String host, String user, String password) throws Exception {
		File out = new File(dir, "out.xml");
		List<String> args = new ArrayList<>(List.of("run", "JdbcTeradata", "Host=" + host, "User=" + user, "Password=" + password,
				"--", "MetaIntegrationXml", "File=" + out.getPath()));
		// The old System.err is kept and put back in finally, so a failing import does not leave
		// standard error redirected. If main throws, log is not updated and keeps the previous
		// run's text.
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush writes each message straight into the buffer that is read after the run.
		System.setErr(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			MIRBridgeCommand.main(args.toArray(new String[0]));
		} finally {
			System.setErr(err);
		}
		log = bytes.toString(StandardCharsets.UTF_8);
		return (MIRDirectoryStructureModel) MIRMIXImport.load(out);
	}

	/**
	 * Gives the type name of a column of a table or view.
	 */
	private static String type(MIRStoreModel model, String schema, String classifier, String column) {
		return ((MIRClassifier) JdbcPostgreSqlImportTest.element(model, schema, classifier)).getFeature(column).getType().getName();
	}

	@Test
	void importsTheDatabasesWithTheViewColumnTypesOfTheTableTheyRead() throws Exception {
		PostgresTestServer.createDatabase("jt_td", "postgres", PostgresTestServer.PASSWORD, "/jdbc/teradata.sql");
		// A schema and a view with spaces and capitals, so they are read back only if the bridge
		// keeps the quoted names.
		PostgresTestServer.execute("jt_td", "postgres", PostgresTestServer.PASSWORD,
				"CREATE SCHEMA \"Fin Ops\"; CREATE VIEW \"Fin Ops\".\"Big Orders\" AS SELECT id FROM sales.orders");
		// The Host value carries the database as "/DATABASE=jt_td".
		MIRDirectoryStructureModel dsm = run(PostgresTestServer.host() + "/DATABASE=jt_td");
		// The view column id has to take the INTEGER type of sales.orders.id, which it selects.
		assertEquals("INTEGER", type(JdbcPostgreSqlImportTest.model(dsm, "Fin Ops"), "Fin Ops", "Big Orders", "id"), log);
		MIRStoreModel sales = JdbcPostgreSqlImportTest.model(dsm, "sales");
		MIRStoreModel report = JdbcPostgreSqlImportTest.model(dsm, "report");
		assertEquals("Orders taken", ((MIRClass) JdbcPostgreSqlImportTest.element(sales, "sales", "orders")).getDescription());
		assertEquals("DECIMAL", type(sales, "sales", "orders", "amount"));
		assertEquals("VARCHAR", type(sales, "sales", "orders", "note"));
		MIRSQLViewEntity view = JdbcPostgreSqlImportTest.element(report, "report", "order_totals");
		assertEquals("INTEGER", type(report, "report", "order_totals", "id"));
		// The view's amount is expected as NUMERIC, while the table's amount is expected as
		// DECIMAL.
		assertEquals("NUMERIC", type(report, "report", "order_totals", "amount"));
		assertTrue(view.getViewStatement().startsWith("CREATE VIEW report.order_totals AS"), view.getViewStatement());
	}

	@Test
	void version14ReadsTheViewTextsFromTableTextWhenRequestTextFails() throws Exception {
		PostgresTestServer.createDatabase("jt_td14", "postgres", PostgresTestServer.PASSWORD, "/jdbc/teradata.sql");
		// After this rename, a query on the requesttext column fails. With the version set to 14,
		// the test still expects the CREATE VIEW text.
		PostgresTestServer.execute("jt_td14", "postgres", PostgresTestServer.PASSWORD, "ALTER VIEW dbc.tablesv RENAME COLUMN requesttext TO requesttext_overflow");
		System.setProperty("miti.teradata.version", "14");
		MIRSQLViewEntity view = JdbcPostgreSqlImportTest.element(JdbcPostgreSqlImportTest.model(run(PostgresTestServer.host() + "/DATABASE=jt_td14"), "report"), "report", "order_totals");
		assertTrue(view.getViewStatement().startsWith("CREATE VIEW report.order_totals AS"), log);
	}

	@Test
	void aWholeUrlWithAnotherTmodeWarns() throws Exception {
		PostgresTestServer.createDatabase("jt_td", "postgres", PostgresTestServer.PASSWORD, "/jdbc/teradata.sql");
		// A whole JDBC URL with TMODE=TERA must log warning W0002 but not W0001.
		run("jdbc:teradata://" + PostgresTestServer.host() + "/DATABASE=jt_td,TMODE=TERA");
		assertTrue(log.contains("MBI_JDBCTERA_W0002"), log);
		assertFalse(log.contains("MBI_JDBCTERA_W0001"), log);
	}

	@Test
	void aViewThatMayNotBeReadIsNamedAndLeftUntyped() throws Exception {
		PostgresTestServer.createDatabase("jt_td_grant", "postgres", PostgresTestServer.PASSWORD, "/jdbc/teradata.sql");
		// The role is created only when it is missing, because PostgreSQL roles belong to the
		// cluster and outlive the dropped database. It gets USAGE and SELECT on dbc and sales, but
		// only TRIGGER on report.order_totals.
		PostgresTestServer.execute("jt_td_grant", "postgres", PostgresTestServer.PASSWORD,
				"DO $$ BEGIN IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'jt_td_reader') THEN CREATE ROLE jt_td_reader LOGIN PASSWORD 'reader'; END IF; END $$;"
						+ " GRANT USAGE ON SCHEMA dbc, sales TO jt_td_reader; GRANT SELECT ON ALL TABLES IN SCHEMA dbc, sales TO jt_td_reader;"
						+ " GRANT TRIGGER ON report.order_totals TO jt_td_reader");
		MIRDirectoryStructureModel dsm = run(PostgresTestServer.host() + "/DATABASE=jt_td_grant", "jt_td_reader", "reader");
		// Error E0001 must be logged and must name the view that could not be read.
		assertTrue(log.contains("MBI_JDBCTERA_E0001") && log.contains("report.order_totals"), log);
		MIRSQLViewEntity view = JdbcPostgreSqlImportTest.element(JdbcPostgreSqlImportTest.model(dsm, "report"), "report", "order_totals");
		// The view is still imported but has no columns, while sales.orders keeps its types.
		assertEquals(0, view.getFeatures().size());
		assertEquals("DECIMAL", type(JdbcPostgreSqlImportTest.model(dsm, "sales"), "sales", "orders", "amount"));
	}
}
