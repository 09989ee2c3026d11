/*
 * Drives the Hive and Impala bridges end to end. Each run goes through MIRBridgeCommand.main,
 * writes a MetaIntegrationXml file into the JUnit temporary folder, loads it back with
 * MIRMIXImport and checks the store or directory model. Two tests call FilterValidator and
 * HiveMetastoreImportBridge.fixJdbcConnectionStringDbName directly, without a server. Each
 * database test first creates its PostgreSQL database from a resource script through
 * PostgresTestServer. The multi-model tests point the miti.cache.dir system property into the
 * temporary folder, so a rerun finds the cache written by the run before it.
 */
package MITI.bridges.jdbc4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.hive.Import.database.metadata.FilterValidator;
import MITI.bridges.hive.Import.metastore.HiveMetastoreImportBridge;
import MITI.bridges.impala.Import.service.ImpalaImportBridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;

/**
 * The Hive imports from the command line: HiveServer2 and Impala through their stand-in drivers on
 * PostgreSQL (src/test/resources/hive/hive.sql), the metastore tables on PostgreSQL (metastore.sql); the
 * incremental multi-model re-import; the schema filter and the metastore URL's database.
 */
class HiveImportTest {

	/**
	 * JUnit gives each test a fresh folder, so the out.xml and cache of one test never reach
	 * another.
	 */
	@TempDir
	File dir;

	/**
	 * Builds the command line "run <bridge> <parameters...> -- MetaIntegrationXml
	 * File=<dir>/out.xml", runs it in the same process and returns whatever model the file holds.
	 * Callers cast the result to MIRStoreModel, or to MIRDirectoryStructureModel when -multiModel
	 * is given. Every call overwrites the same out.xml, so a rerun never loads the earlier run's
	 * output.
	 */
	private Object run(String bridge, String... parameters) throws Exception {
		File out = new File(dir, "out.xml");
		List<String> args = new ArrayList<>(List.of("run", bridge));
		args.addAll(List.of(parameters));
		// The "--" ends the import bridge's parameters; what follows names the export bridge and
		// its File parameter.
		args.addAll(List.of("--", "MetaIntegrationXml", "File=" + out.getPath()));
		MIRBridgeCommand.main(args.toArray(new String[0]));
		return MIRMIXImport.load(out);
	}

	private String hiveUrl(String scheme) throws Exception {
		return "jdbc:" + scheme + "://" + PostgresTestServer.address() + "/jt_hive";
	}

	/**
	 * The cast to MIRClass fails if the named element is not a class. getFeature gives null for a
	 * missing column, which the cache test checks with assertNull.
	 */
	private static MIRFeature column(MIRStoreModel model, String schema, String table, String name) {
		return ((MIRClass) JdbcPostgreSqlImportTest.element(model, schema, table)).getFeature(name);
	}

	/**
	 * Folds a column's type into one string of the form name:dataType(length,scale), for example
	 * numeric:SQL_NUMERIC(10,2), so a single assertEquals checks all four parts.
	 */
	private static String type(MIRFeature feature) {
		MIRDerivedType type = (MIRDerivedType) feature.getType();
		return type.getName() + ":" + type.getDataType() + "(" + type.getLength() + "," + type.getScale() + ")";
	}

	@Test
	void hiveServerImportsTheDatabasesOfTheFilter() throws Exception {
		PostgresTestServer.createDatabase("jt_hive", "postgres", PostgresTestServer.PASSWORD, "/hive/hive.sql");
		// The filter "SALES;hr" matches in any case, so the schema sales is kept although it is
		// written in upper case, and public is left out.
		MIRStoreModel model = (MIRStoreModel) run("ApacheHive", "Hive URL=" + hiveUrl("hive2"), "User=postgres", "Password=postgres", "Schema=SALES;hr");
		assertEquals("HIVE", model.getSystemType());
		assertNull(model.getDataPackage("public"));
		MIRClass orders = JdbcPostgreSqlImportTest.element(model, "sales", "orders");
		assertEquals("Orders of the customers", orders.getDescription());
		assertEquals("Name of the customer", orders.getFeature("customer").getDescription());
		// The regex cuts off everything from the first "(", so only the string type's name and
		// data type are compared, not its length.
		assertEquals("string:SQL_LONGVARCHAR", type(orders.getFeature("customer")).replaceFirst("\\(.*", ""));
		assertEquals("numeric:SQL_NUMERIC(10,2)", type(orders.getFeature("amount")));
		assertTrue(JdbcPostgreSqlImportTest.element(model, "sales", "big_orders") instanceof MIRSQLViewEntity);
		assertEquals("int:SQL_INTEGER(10,0)", type(column(model, "hr", "employees", "id")));
	}

	@Test
	void theMetastoreGivesTheTablesWithTheirPartitionKeys() throws Exception {
		PostgresTestServer.createDatabase("jt_hms", "postgres", PostgresTestServer.PASSWORD, "/hive/metastore.sql");
		// These options read the metastore tables over JDBC rather than through HiveServer2. The
		// URL ends with a slash and the database name is given as its own option.
		MIRStoreModel model = (MIRStoreModel) run("ApacheHive", "Metastore JDBC driver class=org.postgresql.Driver",
				"Metastore JDBC URL=jdbc:postgresql://" + PostgresTestServer.address() + "/", "Metastore database name=jt_hms", "Metastore user=postgres",
				"Metastore password=postgres");
		MIRClass orders = JdbcPostgreSqlImportTest.element(model, "sales", "orders");
		// The partition key ds comes after the regular columns, and the list is compared in
		// position order.
		assertEquals(List.of("id", "customer", "amount", "ds"), names(orders));
		assertEquals("PARTITION KEY", orders.getFeature("ds").getNativeType());
		assertEquals("decimal:SQL_DECIMAL(10,2)", type(orders.getFeature("amount")));
		assertEquals("varchar:SQL_VARCHAR(40,0)", type(column(model, "hr", "employees", "name")));
		MIRSQLViewEntity view = JdbcPostgreSqlImportTest.element(model, "sales", "big_orders");
		// The view text is kept in the metastore's form, with backquoted names.
		assertTrue(view.getViewStatement().startsWith("SELECT `orders`.`id`"));
	}

	/**
	 * Collects the column names by position, so the assertion checks their order as well as their
	 * names.
	 */
	private static List<String> names(MIRClass table) {
		List<String> names = new ArrayList<>();
		for (MIRAttribute a : table.getFeatureByPosition()) {
			names.add(a.getName());
		}
		return names;
	}

	@Test
	void impalaImportsAndTestsThroughItsOwnWorker() throws Exception {
		PostgresTestServer.createDatabase("jt_hive", "postgres", PostgresTestServer.PASSWORD, "/hive/hive.sql");
		// The Schema filter keeps only sales, so the hr package must be absent.
		MIRStoreModel model = (MIRStoreModel) run("ClouderaImpala", "Hive driver directory=" + dir, "Impala URL=" + hiveUrl("impala"), "User=postgres",
				"Password=postgres", "Schema=sales");
		assertNotNull(column(model, "sales", "customers", "city"));
		assertNull(model.getDataPackage("hr"));
		// The second half calls the bridge's connection test instead of an import. Every parameter
		// the launcher declares is added to MimbOptions, then the four connection values are set
		// by name before test is called.
		ImpalaImportBridgeInterface launcher = new ImpalaImportBridgeInterface();
		MimbOptions options = new MimbOptions();
		for (Parameter parameter : launcher.getParameters().getParameters()) {
			options.addOption(parameter);
		}
		options.getOption("Hive driver directory").setValue(dir.getPath());
		options.getOption("Impala URL").setValue(hiveUrl("impala"));
		options.getOption("User").setValue("postgres");
		options.getOption("Password").setValue("postgres");
		assertTrue(launcher.test("ClouderaImpala", options, new BridgeEnvironment(dir), MIRLogger.getLogger()));
	}

	@Test
	void aMultiModelRerunAddsNewTablesAndReloadsTheListenedOnes() throws Exception {
		PostgresTestServer.createDatabase("jt_hive", "postgres", PostgresTestServer.PASSWORD, "/hive/hive.sql");
		// The earlier value is kept so the finally block can put it back instead of clearing a
		// value that was set outside this test.
		String cache = System.getProperty("miti.cache.dir");
		System.setProperty("miti.cache.dir", new File(dir, "cache").getPath());
		try {
			String[] parameters = { "Hive URL=" + hiveUrl("hive2"), "User=postgres", "Password=postgres", "Schema=sales", "Miscellaneous=-multiModel" };
			// The first run fills the cache. The change made after it adds a new table and a new
			// column to an existing table.
			run("ApacheHive", parameters);
			PostgresTestServer.execute("jt_hive", "postgres", "postgres", "CREATE TABLE sales.returns (id \"int\"); ALTER TABLE sales.customers ADD phone varchar(20)");
			MIRStoreModel second = JdbcPostgreSqlImportTest.model((MIRDirectoryStructureModel) run("ApacheHive", parameters), "sales");
			assertNotNull(JdbcPostgreSqlImportTest.element(second, "sales", "returns"));
			// The new table shows up, but the new customers column does not, because that table's
			// metadata is taken from the cache.
			assertNull(column(second, "sales", "customers", "phone"), "taken from the cache");
			// Takes the first folder under cache/HiveImportBridge. Creating the file
			// listener/sales/customers inside it is what makes the third run read customers again,
			// as the assertion on phone shows.
			File[] caches = new File(dir, "cache/HiveImportBridge").listFiles();
			File listened = new File(caches[0], "listener/sales/customers");
			// Waits more than a second, so the new file's time stamp is later than the cache's
			// even where file times are stored to the second.
			Thread.sleep(1100);
			// createNewFile returns false if the file already exists, so this also checks that the
			// earlier runs did not create it.
			assertTrue(listened.createNewFile());
			MIRStoreModel third = JdbcPostgreSqlImportTest.model((MIRDirectoryStructureModel) run("ApacheHive", parameters), "sales");
			assertNotNull(column(third, "sales", "customers", "phone"));
			assertNotNull(JdbcPostgreSqlImportTest.element(third, "sales", "returns"));
		} finally {
			// Restores the property exactly as it was before the test: cleared if it had no value,
			// reset otherwise.
			if (cache == null) {
				System.clearProperty("miti.cache.dir");
			} else {
				System.setProperty("miti.cache.dir", cache);
			}
		}
	}

	@Test
	void aMultiModelRerunReadsTheDatabasesAfterAChangedOneThroughTheUsersTableFilterAnEmptyOneToo() throws Exception {
		PostgresTestServer.createDatabase("jt_hive", "postgres", PostgresTestServer.PASSWORD, "/hive/hive.sql");
		PostgresTestServer.execute("jt_hive", "postgres", "postgres", "CREATE SCHEMA attic");
		// This test does not keep an earlier value of miti.cache.dir; its finally block simply
		// clears the property.
		System.setProperty("miti.cache.dir", new File(dir, "cache").getPath());
		try {
			// The schema attic is empty, and the Tables filter drops any object whose name starts
			// with big_, such as big_orders.
			String[] parameters = { "Hive URL=" + hiveUrl("hive2"), "User=postgres", "Password=postgres", "Schema=sales;hr;attic", "Tables=NOT big_%", "Miscellaneous=-multiModel" };
			run("ApacheHive", parameters);
			PostgresTestServer.execute("jt_hive", "postgres", "postgres", "CREATE TABLE hr.teams (id \"int\")");
			// Only hr changed since the first run. The second run must still give the empty attic
			// and sales, with the user's Tables filter still applied to sales.
			MIRDirectoryStructureModel second = (MIRDirectoryStructureModel) run("ApacheHive", parameters);
			assertNotNull(JdbcPostgreSqlImportTest.element(JdbcPostgreSqlImportTest.model(second, "hr"), "hr", "teams"));
			assertNotNull(JdbcPostgreSqlImportTest.model(second, "attic"));
			MIRStoreModel sales = JdbcPostgreSqlImportTest.model(second, "sales");
			assertNotNull(JdbcPostgreSqlImportTest.element(sales, "sales", "orders"));
			assertNull(JdbcPostgreSqlImportTest.element(sales, "sales", "big_orders"));
		} finally {
			System.clearProperty("miti.cache.dir");
		}
	}

	@Test
	void theFilterKeepsTheSchemasItMatchesInAnyCase() throws Exception {
		Set<String> rejected = new LinkedHashSet<>();
		// The provider offers three schema names and records in rejected whatever the validator
		// passes to clearFilteredSchemes.
		FilterValidator.ISchemaNamesProvider provider = new FilterValidator.ISchemaNamesProvider() {
			@Override
			public Set<String> getAllSchemaNames() {
				return new LinkedHashSet<>(List.of("sales", "sales_tmp", "hr"));
			}

			@Override
			public void clearFilteredSchemes(Set<String> names) {
				rejected.addAll(names);
			}
		};
		// SALES% matches both sales and sales_tmp in any case. NOT %_tmp then removes sales_tmp,
		// and hr matches no include pattern, so only sales is left.
		assertEquals(Set.of("sales"), new FilterValidator("SALES%; NOT %_tmp", false).validateSchema(provider, false));
		assertEquals(Set.of("sales_tmp", "hr"), rejected);
		// A filter that matches no schema gives an empty set, not an error.
		assertTrue(new FilterValidator("nothing", false).validateSchema(provider, false).isEmpty());
		// An empty filter keeps all three schemas.
		assertEquals(3, new FilterValidator("").validateSchema(provider, false).size());
		FilterValidator.ISchemaNamesProvider none = new FilterValidator.ISchemaNamesProvider() {
			@Override
			public Set<String> getAllSchemaNames() {
				return new LinkedHashSet<>();
			}

			@Override
			public void clearFilteredSchemes(Set<String> names) {
			}
		};
		// With a null filter and a provider that has no schemas at all, validateSchema throws
		// MIRException instead of returning an empty set.
		assertThrows(MIRException.class, () -> new FilterValidator(null).validateSchema(none, false));
	}

	@Test
	void theMetastoreDatabaseIsFoldedIntoTheUrl() {
		// Each URL form takes the database in its own way: SQL Server gets a ;databaseName=
		// property. PostgreSQL gets the name after the slash and before the query. MySQL gets it
		// appended after the trailing slash. A URL that already ends with the name comes back
		// unchanged.
		assertEquals("jdbc:sqlserver://h:1433;databaseName=hms", HiveMetastoreImportBridge.fixJdbcConnectionStringDbName("jdbc:sqlserver://h:1433", "hms"));
		assertEquals("jdbc:postgresql://h:5432/hms?ssl=true", HiveMetastoreImportBridge.fixJdbcConnectionStringDbName("jdbc:postgresql://h:5432/?ssl=true", "hms"));
		assertEquals("jdbc:mysql://h:3306/hms", HiveMetastoreImportBridge.fixJdbcConnectionStringDbName("jdbc:mysql://h:3306/", "hms"));
		assertEquals("jdbc:mysql://h/hms", HiveMetastoreImportBridge.fixJdbcConnectionStringDbName("jdbc:mysql://h/hms", "hms"));
	}
}
