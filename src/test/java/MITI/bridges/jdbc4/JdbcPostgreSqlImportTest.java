/*
 * Imports PostgreSQL databases in two ways. runCommand goes through the command line, then writes
 * and reloads out.xml. run calls PgSqlImportBridge.run directly with BridgeOptions and a
 * MIRMixManager over a folder, and captures the log. The static helpers model and element walk
 * from directory to folder, store content, model, schema package and element; the other test
 * classes of this package use them too. Each test points miti.cache.dir into its own temporary
 * folder, so cache reuse shows only between runs of one test, through the I0002 and I0003 log
 * messages.
 */
package MITI.bridges.jdbc4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.jdbc4.Import.database.postgresql.PgSqlImportBridge;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcPostgreSql.MBI_JDBCPOST;
import MITI.sdk.MIRArgument;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The PostgreSQL import on the server of PostgresTestServer: from the command line, with several databases
 * and filters, rerun with the schema cache, backed up and restored offline, browsed, and refused.
 */
class JdbcPostgreSqlImportTest {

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
	 * Runs once for the class, so jt_a and jt_b are shared by every test. Tests that alter a
	 * schema make their own database instead: jt_c, jt_d or jt_e.
	 */
	@BeforeAll
	static void databases() throws Exception {
		PostgresTestServer.createDatabase("jt_a", "postgres", PostgresTestServer.PASSWORD, "/jdbc/schema.sql");
		PostgresTestServer.createDatabase("jt_b", "postgres", PostgresTestServer.PASSWORD, "/jdbc/schema.sql");
	}

	/** @return the directory that the command line's run of the import wrote */
	private MIRDirectoryStructureModel runCommand(String bridge, String... parameters) throws Exception {
		// No Database parameter is fixed here; each call passes its own, possibly a
		// semicolon-separated list.
		File out = new File(dir, "out.xml");
		List<String> args = new ArrayList<>(List.of("run", bridge, "Host=" + PostgresTestServer.host(),
				"Port=" + PostgresTestServer.port(), "User=postgres", "Password=" + PostgresTestServer.PASSWORD));
		args.addAll(List.of(parameters));
		args.addAll(List.of("--", "MetaIntegrationXml", "File=" + out.getPath()));
		MIRBridgeCommand.main(args.toArray(new String[0]));
		return (MIRDirectoryStructureModel) MIRMIXImport.load(out);
	}

	/** @return the model of the folder of that name in the directory */
	static MIRStoreModel model(MIRDirectoryStructureModel directory, String name) {
		// Gives null when the folder is absent, since model(MIRFolder) checks for null. A schema
		// left out by a filter is therefore asserted with assertNull.
		return model((MIRFolder) directory.getFolderContent(name));
	}

	/** @return the model of the folder's content of the folder's name */
	static MIRStoreModel model(MIRFolder folder) {
		// A schema's model sits in a store content with the same name as its folder; for example,
		// folder s1 holds content s1.
		return folder == null ? null : (MIRStoreModel) ((MIRStoreContent) folder.getFolderContent(folder.getName())).getModel();
	}

	/**
	 * The cast is unchecked, so the caller's target type picks T, and a wrong expectation fails
	 * with ClassCastException at the caller. A missing schema fails with NullPointerException at
	 * getDataPackage, while a missing element gives null.
	 */
	static <T> T element(MIRStoreModel model, String schema, String name) {
		@SuppressWarnings("unchecked")
		T t = (T) model.getDataPackage(schema).getNamespaceElement(name);
		return t;
	}

	@Test
	void theCommandLineImportsADatabase() throws Exception {
		MIRDirectoryStructureModel dsm = runCommand("JdbcPostgreSql", "Database=jt_a");
		// Without -purview and with a single database, the directory is named after host:port and
		// holds one folder per schema.
		assertEquals(PostgresTestServer.address(), dsm.getName());
		MIRStoreModel s1 = model(dsm, "s1");
		assertEquals("PostgreSQL", s1.getSystemType());
		MIRDatabaseSchema schema = (MIRDatabaseSchema) s1.getDataPackage("s1");
		assertEquals("Sales", schema.getDescription());
		MIRClass customer = element(s1, "s1", "customer");
		assertEquals("Customers", customer.getDescription());
		assertEquals("Full name", customer.getFeature("name").getDescription());
		assertFalse(customer.getFeature("name").getOptional());
		assertEquals("varchar", customer.getFeature("name").getType().getDataType());
		assertEquals(40, customer.getFeature("name").getType().getLength());
		assertEquals("id", customer.getPrimaryCandidateKey().getAttributes().first().getName());
		assertNotNull(customer.getKey("customer_email_key"));
		MIRClass orders = element(s1, "s1", "orders");
		MIRForeignKey fk = (MIRForeignKey) orders.getKey("orders_customer_fk");
		// assertSame checks that the foreign key points to the very primary-key object of
		// customer.
		assertSame(customer.getPrimaryCandidateKey(), fk.getCandidateKey());
		assertEquals("customer_id", fk.getAttributes().first().getName());
		MIRSQLViewEntity view = element(s1, "s1", "big_orders");
		assertTrue(view.getViewStatement().contains("amount > "));
		// The view column's source is the table column object itself, so the view's lineage was
		// resolved within s1.
		assertSame(orders.getFeature("amount"), ((MIRSQLViewAttribute) view.getFeature("amount")).getSourceFeature());
		MIRStoredProcedure function = element(s1, "s1", "refresh_totals");
		assertTrue(function.getSemantics().startsWith("INSERT INTO s1.order_total"));
		assertEquals("SQL", function.getPropertyValue("Language").getValue());
		MIRArgument argument = ((MIRStoredProcedure) element(s1, "s1", "order_count")).getArguments().iterator().next();
		assertEquals("cust", argument.getName());
		assertEquals("integer", argument.getType().getDataType());
		MIRSQLViewEntity otherSchemaView = element(model(dsm, "s2"), "s2", "rated_customer");
		// A view column whose source table lies in another schema's model gets no source feature.
		assertNull(((MIRSQLViewAttribute) otherSchemaView.getFeature("name")).getSourceFeature());
		assertNotNull(model(dsm, "public"));
		// System schemas such as pg_catalog are left out unless they are asked for.
		assertNull(model(dsm, "pg_catalog"));
	}

	@Test
	void aSchemaModelHasTheSchemaComment() throws Exception {
		// A one-element array lets run hand back the model, while its return value is the log.
		MIRDirectoryStructureModel[] result = new MIRDirectoryStructureModel[1];
		run(options("jt_a", PostgresTestServer.PASSWORD, ""), new File(dir, "e"), result);
		assertEquals("Sales", model(result[0], "s1").getDescription());
	}

	@Test
	void severalDatabasesGiveAFolderEachAndTheFiltersHold() throws Exception {
		// Two databases are given, separated by a semicolon. s% keeps s1 and s2, NOT s2 drops s2
		// again, and NOT %total drops order_total, so each database keeps one schema, s1, with
		// orders but without order_total.
		MIRDirectoryStructureModel dsm = runCommand("JdbcPostgreSql", "Database=jt_a;jt_b", "Schema=s%; NOT s2",
				"Tables=NOT %total");
		// The raw XML is read to check each model's recorded source URL, which the loaded objects
		// are not asked for here.
		String xml = Files.readString(new File(dir, "out.xml").toPath());
		for (String db : List.of("jt_a", "jt_b")) {
			assertTrue(xml.contains("<value field=\"source\">jdbc:postgresql://" + PostgresTestServer.address() + "/" + db + "</value>"), "the metadata origin of " + db);
			MIRFolder folder = (MIRFolder) dsm.getFolderContent(db);
			assertEquals("DATABASE", folder.getNativeType());
			MIRStoreModel model = model(folder);
			assertEquals(1, model.getDataPackages().size());
			assertNotNull(element(model, "s1", "orders"));
			assertNull(element(model, "s1", "order_total"));
		}
	}

	/**
	 * Only the database, the password and the Miscellaneous flags vary. Tests can thus pass a
	 * wrong password, an empty one for an offline restore, or backup and cache flags.
	 */
	private BridgeOptions options(String database, String password, String misc) throws Exception {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_JDBCPOST.BP_HOST, PostgresTestServer.host());
		options.addOption(MBI_JDBCPOST.BP_PORT, PostgresTestServer.port());
		options.addOption(MBI_JDBCPOST.BP_DATABASE, database);
		options.addOption(MBI_JDBCPOST.BP_USER, "postgres");
		options.addOption(MBI_JDBC4.BP_PASSWORD, password);
		options.addOption(MBI_JDBCPOST.BP_MISCELLANEOUS, misc);
		return options;
	}

	/** Runs the worker into the folder with the log captured; @return the log */
	private String run(BridgeOptions options, File folder, MIRDirectoryStructureModel[] result) throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The global logger is swapped for one that writes INFO and above into the byte stream. It
		// is put back in finally, so a failing run does not leave later tests logging into this
		// buffer.
		MIRLogger previous = MIRLogger.getLogger();
		MIRLogger.setLogger(new MIRLogger(new PrintStream(log, true, StandardCharsets.UTF_8), MessageLevel.INFO.getValue()));
		try {
			folder.mkdirs();
			// The manager writes the multi-model file into the given folder. Each run gets its own
			// folder, while the schema cache lives under miti.cache.dir.
			MIRMixManager manager = new MIRMixManager(MIRMixManager.getMultiModelFile(folder));
			result[0] = new PgSqlImportBridge().run(options, manager);
		} finally {
			MIRLogger.setLogger(previous);
		}
		return log.toString(StandardCharsets.UTF_8);
	}

	@Test
	void anUnnamedArgumentIsNamedByItsPosition() throws Exception {
		PostgresTestServer.createDatabase("jt_e", "postgres", PostgresTestServer.PASSWORD, "/jdbc/schema.sql");
		// The function's first argument has no name in the declaration; its second is named rate.
		PostgresTestServer.execute("jt_e", "postgres", PostgresTestServer.PASSWORD,
				"CREATE FUNCTION s1.with_tax(numeric, rate numeric) RETURNS numeric LANGUAGE sql AS 'SELECT $1 * (1 + rate)'");
		MIRDirectoryStructureModel[] result = new MIRDirectoryStructureModel[1];
		run(options("jt_e", PostgresTestServer.PASSWORD, ""), new File(dir, "e"), result);
		List<String> arguments = new ArrayList<>();
		((MIRStoredProcedure) element(model(result[0], "s1"), "s1", "with_tax")).getArguments().forEach(a -> arguments.add(a.getPosition() + " " + a.getName()));
		// Sorting removes any dependence on the order of getArguments. "1 $1" shows that the
		// unnamed argument is named $ followed by its position.
		arguments.sort(null);
		assertEquals(List.of("1 $1", "2 rate"), arguments);
	}

	@Test
	void aRerunTakesUnchangedSchemasFromTheCache() throws Exception {
		// A database of its own is needed because the test alters a table.
		PostgresTestServer.createDatabase("jt_c", "postgres", PostgresTestServer.PASSWORD, "/jdbc/schema.sql");
		MIRDirectoryStructureModel[] result = new MIRDirectoryStructureModel[1];
		String first = run(options("jt_c", PostgresTestServer.PASSWORD, ""), new File(dir, "1"), result);
		// On the first run every schema is read, so s1 is logged as changed.
		assertTrue(first.contains("MBI_JDBC4_I0003: The schema 's1' has changed"), first);
		PostgresTestServer.execute("jt_c", "postgres", PostgresTestServer.PASSWORD, "ALTER TABLE s2.product ADD COLUMN price numeric");
		// The second run writes to another folder but shares the cache under miti.cache.dir. s1
		// therefore comes from the cache, while s2, altered between the runs, is read again.
		String second = run(options("jt_c", PostgresTestServer.PASSWORD, ""), new File(dir, "2"), result);
		assertTrue(second.contains("MBI_JDBC4_I0002: The schema 's1' has not changed"), second);
		assertTrue(second.contains("MBI_JDBC4_I0003: The schema 's2' has changed"), second);
		assertNotNull(((MIRClass) element(model(result[0], "s2"), "s2", "product")).getFeature("price"));
		// The foreign key in the cached s1 is still there after the reload.
		assertNotNull(((MIRClass) element(model(result[0], "s1"), "s1", "orders")).getKey("orders_customer_fk"));
	}

	@Test
	void withoutCommitTimestampsEveryRunReadsTheSchemasAndWarns() throws Exception {
		// Starts a second server without commit timestamps. A null result means it could not be
		// started, and the test is then skipped instead of failed.
		String other = PostgresTestServer.start(false);
		assumeTrue(other != null, "no PostgreSQL package to start a server without commit timestamps");
		BridgeOptions options = options("postgres", PostgresTestServer.PASSWORD, "");
		// other has the form host:port and is split into the host and port options.
		options.addOption(MBI_JDBCPOST.BP_HOST, other.split(":")[0]);
		options.addOption(MBI_JDBCPOST.BP_PORT, other.split(":")[1]);
		MIRDirectoryStructureModel[] result = new MIRDirectoryStructureModel[1];
		run(options, new File(dir, "1"), result);
		String second = run(options, new File(dir, "2"), result);
		// Without commit timestamps the second run warns with W0001 and logs no schema as
		// unchanged (I0002), so everything is read again.
		assertTrue(second.contains("WARNING MBI_JDBCPOST_W0001"), second);
		assertFalse(second.contains("MBI_JDBC4_I0002"), second);
		assertNotNull(model(result[0], "public"));
	}

	@Test
	void aBackupRestoresOfflineToTheSameModel() throws Exception {
		File backup = new File(dir, "backup");
		MIRDirectoryStructureModel[] online = new MIRDirectoryStructureModel[1];
		// The online run, with its cache cleared, writes the backup folder that the offline run
		// restores from.
		run(options("jt_a", PostgresTestServer.PASSWORD, "-backup " + backup.getPath() + " -cache.clear"), new File(dir, "on"), online);
		// The offline run has an empty password and port 1, so a connection would fail. Its model
		// must therefore come from the backup.
		BridgeOptions offline = options("jt_a", "", "-restore " + backup.getPath());
		offline.addOption(MBI_JDBCPOST.BP_PORT, "1");
		MIRDirectoryStructureModel[] restored = new MIRDirectoryStructureModel[1];
		run(offline, new File(dir, "off"), restored);
		for (String schema : List.of("public", "s1", "s2")) {
			// describe turns each schema into text, so the objects, features, keys, view
			// statements and function texts must all match.
			assertEquals(describe(model(online[0], schema)), describe(model(restored[0], schema)));
		}
		MIRForeignKey fk = (MIRForeignKey) ((MIRClass) element(model(restored[0], "s1"), "s1", "orders")).getKey("orders_customer_fk");
		// The carriage return and line feed in the key's comment must come back unchanged.
		assertEquals("Each order\r\nhas one customer", fk.getDescription());
	}

	/** @return the schema's objects, their features and keys, with names, descriptions and texts */
	private static String describe(MIRStoreModel model) {
		// Walks packages and elements in the order the model returns them, so two models compare
		// equal only if that order matches as well.
		StringBuilder text = new StringBuilder();
		model.getDataPackages().forEach(p -> p.getNamespaceElements().forEach(e -> {
			text.append(e.getClass().getSimpleName()).append(' ').append(e.getName()).append(' ').append(e.getDescription()).append('\n');
			if (e instanceof MIRSQLViewEntity) {
				text.append(((MIRSQLViewEntity) e).getViewStatement()).append('\n');
			}
			if (e instanceof MIRStoredProcedure) {
				text.append(((MIRStoredProcedure) e).getSemantics()).append('\n');
			}
			if (e instanceof MIRClass) {
				((MIRClass) e).getFeatureByPosition().forEach(f -> text.append("  ").append(f.getName()).append(' ').append(f.getType().getName()).append('\n'));
				((MIRClass) e).getKeys().forEach(k -> text.append("  key ").append(k.getName()).append(' ').append(k.getDescription()).append('\n'));
			}
		}));
		return text.toString();
	}

	@Test
	void procedureDetailsGiveTheLineageOfAFunction() throws Exception {
		MIRDirectoryStructureModel[] result = new MIRDirectoryStructureModel[1];
		File folder = new File(dir, "di");
		// Runs twice, first with the cache and then with -cache.clear. The assignment leaves
		// folder on the second run's folder, di-cache.clear, for the loading below.
		for (String misc : List.of("", "-cache.clear")) {
			BridgeOptions options = options("jt_a", PostgresTestServer.PASSWORD, misc);
			options.addOption(MBI_JDBCPOST.BP_SCHEMA, "s1");
			options.addOption(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS, "true");
			run(options, folder = new File(dir, "di" + misc), result);
			// the store model's function is completed by the making of its operation model, which -cache.clear makes again
			assertTrue(((MIRStoredProcedure) element(model(result[0], "s1"), "s1", "refresh_totals")).getSemantics().startsWith("CREATE OR REPLACE FUNCTION"), misc);
		}
		// A function's operation model is a design content named after the function, inside the
		// schema's folder.
		MIRDiDesignContent operation = (MIRDiDesignContent) ((MIRFolder) result[0].getFolderContent("s1")).getFolderContent("refresh_totals");
		MIRDiModel di = (MIRDiModel) new MIRMixManager(MIRMixManager.getMultiModelFile(folder)).loadModel(operation);
		MIRClassifierMap insert = null;
		// Keeps the last map whose destination is order_total. If there is none, insert stays null
		// and the next line fails with NullPointerException.
		for (MIRClassifierMap map : di.getClassifierMaps()) {
			insert = map.getDestinationClassifier().getName().equals("order_total") ? map : insert;
		}
		assertEquals("orders", insert.getSourceClassifiers().first().getName());
		assertEquals("s1", ((MIRConnectionPackage) insert.getSourceClassifiers().first().getNamespace()).getName());
		List<String> links = new ArrayList<>();
		insert.getFeatureMaps().forEach(f -> links.add(f.getSourceFeatures().first().getName() + ">" + f.getDestinationFeature().getName()));
		// The feature maps are compared in order: customer_id feeds customer_id, then amount feeds
		// total.
		assertEquals(List.of("customer_id>customer_id", "amount>total"), links);
		assertNotNull(operation.getDiRuntimeContent("refresh_totals"));
	}

	@Test
	void functionsOfOneNameInTwoSchemasEachKeepTheirLineage() throws Exception {
		PostgresTestServer.createDatabase("jt_d", "postgres", PostgresTestServer.PASSWORD, "/jdbc/schema.sql");
		// A second refresh_totals in s2 writes to s2.tmp_load, so each schema's operation model
		// must point at its own target.
		PostgresTestServer.execute("jt_d", "postgres", PostgresTestServer.PASSWORD,
				"CREATE FUNCTION s2.refresh_totals() RETURNS void LANGUAGE sql AS 'INSERT INTO s2.tmp_load (x) SELECT stars FROM s2.rating'");
		// With two databases, the schema folders sit under a folder per database, hence the lookup
		// through jt_d below.
		BridgeOptions options = options("jt_d;jt_a", PostgresTestServer.PASSWORD, "");
		options.addOption(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS, "true");
		MIRDirectoryStructureModel[] result = new MIRDirectoryStructureModel[1];
		File folder = new File(dir, "di");
		run(options, folder, result);
		MIRMixManager manager = new MIRMixManager(MIRMixManager.getMultiModelFile(folder));
		List<String> targets = new ArrayList<>();
		for (String schema : List.of("s1", "s2")) {
			MIRFolder schemaFolder = (MIRFolder) ((MIRFolder) result[0].getFolderContent("jt_d")).getFolderContent(schema);
			MIRDiModel di = (MIRDiModel) manager.loadModel((MIRDiDesignContent) schemaFolder.getFolderContent("refresh_totals"));
			di.getClassifierMaps().forEach(m -> targets.add(schema + ">" + m.getDestinationClassifier().getName()));
		}
		assertTrue(targets.contains("s1>order_total") && targets.contains("s2>tmp_load"), targets.toString());
		// The s2 function's model must not pick up s1's target order_total.
		assertFalse(targets.contains("s2>order_total"), targets.toString());
	}

	@Test
	void browsingListsTheSchemasAndABadPasswordIsRefused() throws Exception {
		// Browsing with the generic schema parameter lists the schemas as store contents whose
		// native ids are the schema names, in the order public, s1, s2.
		MIRDirectoryStructureModel schemas = new PgSqlImportBridge().browse(MBI_JDBC4.BP_SCHEMA_GENERIC.getParameterId(),
				options("jt_a", PostgresTestServer.PASSWORD, ""));
		List<String> names = new ArrayList<>();
		schemas.getFolderContents().forEach(c -> names.add(((MIRStoreContent) c).getNativeId()));
		assertEquals(List.of("public", "s1", "s2"), names);
		// The connection test fails with MIRException, and its message begins with the full JDBC
		// URL built from host, port and database.
		MIRException e = assertThrows(MIRException.class, () -> new PgSqlImportBridge().test(options("jt_a", "wrong", "")));
		assertTrue(e.getMessage().startsWith("Connection to 'jdbc:postgresql://" + PostgresTestServer.address() + "/jt_a' failed"), e.getMessage());
	}
}
