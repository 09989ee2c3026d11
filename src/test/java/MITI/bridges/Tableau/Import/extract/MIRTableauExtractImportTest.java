/*
 * Tests the TableauExtract import against a local TableauRestServer serving a temporary copy of
 * src/test/resources/tableau/server. Before all tests, an extract file is written into the copy
 * through the SQLite JDBC driver. It holds the table Orders (three rows, one with a null customer)
 * and the table Extract (two regions), and the whole default site is then copied to finance.
 * Command-line runs go through run, which writes MetaIntegrationXml and loads it back; other tests
 * call browse, getString over the Hyper API and runDataQuality directly.
 */
package MITI.bridges.Tableau.Import.extract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tableau.hyperapi.HyperProcess;
import com.tableau.hyperapi.Result;
import com.tableau.hyperapi.SqlType;
import com.tableau.hyperapi.Telemetry;

import MITI.bridges.Tableau.stub.TableauRestServer;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.DataQualityObjectId;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;

/**
 * The Tableau extract import against the stand-in REST server over a copy of src/test/resources/tableau/server
 * (its default site, and the same as the site "finance"), whose extract is an SQLite file made here.
 */
class MIRTableauExtractImportTest {

	@TempDir
	static File data;

	private static TableauRestServer server;

	/**
	 * Kept so that getStringOfNullIsNull can open the same extract file.
	 */
	private static File extract;

	/**
	 * Per-test folder for the output and for the Hyper API library path option.
	 */
	@TempDir
	File dir;

	@BeforeAll
	static void start() throws Exception {
		copy(new File("src/test/resources/tableau/server"), data);
		extract = new File(data, "default/datasources/OrdersExtract/Data/Extracts/orders.hyper");
		// The folders below the copied site may not exist, and opening the JDBC connection creates
		// only the file.
		extract.getParentFile().mkdirs();
		try (Connection sqlite = DriverManager.getConnection("jdbc:sqlite:" + extract.getPath()); Statement s = sqlite.createStatement()) {
			s.execute("CREATE TABLE \"Orders\" (order_id INTEGER, customer TEXT)");
			s.execute("INSERT INTO \"Orders\" VALUES (1, 'Ann'), (2, 'Bob'), (3, NULL)");
			s.execute("CREATE TABLE \"Extract\" (region TEXT)");
			s.execute("INSERT INTO \"Extract\" VALUES ('North'), ('South')");
		}
		// This copy comes after the extract is written, so the finance site gets the same extract
		// and data sources as default.
		copy(new File(data, "default"), new File(data, "finance"));
		// Tests read the server's address from getUrl rather than assuming a port.
		server = TableauRestServer.start(0, data);
	}

	private static void copy(File from, File to) throws Exception {
		try (Stream<Path> files = Files.walk(from.toPath())) {
			// Files.walk visits a directory before its entries, so each directory is created
			// before the files inside it are copied.
			for (Path file : (Iterable<Path>) files::iterator) {
				// Each entry keeps its path relative to from under to; the root itself maps to to,
				// which createDirectories accepts even when it already exists.
				Path target = to.toPath().resolve(from.toPath().relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					// Files.copy without options fails if the target exists, so copy needs a
					// destination that does not hold these files yet.
					Files.copy(file, target);
				}
			}
		}
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	private MIRDirectoryStructureModel run(String... parameters) throws Exception {
		File out = new File(dir, "out.xml");
		List<String> args = new ArrayList<String>(List.of("run", "TableauExtract", "Server=" + server.getUrl().substring("http://".length()),
				"User Name=analyst", "Password=secret", "Tableau Hyper API library path=" + dir));
		args.addAll(List.of(parameters));
		args.addAll(List.of("--", "MetaIntegrationXml", "File=" + out.getPath()));
		MIRBridgeCommand.main(args.toArray(new String[0]));
		// The output file holds a directory structure model, hence the cast.
		return (MIRDirectoryStructureModel) MIRMIXImport.load(out);
	}

	@Test
	void extractSourcesRunFromTheCommandLine() throws Exception {
		MIRDirectoryStructureModel directory = run();
		// The data source with native id d-2 is found under the project folder Finance by its
		// display name.
		MIRStoreContent content = (MIRStoreContent) ((MIRFolder) directory.getFolderContent("Finance")).getFolderContent("Orders Extract");
		assertEquals("d-2", content.getNativeId());
		MIRStoreModel model = (MIRStoreModel) content.getModel();
		// The extract's tables are read into the connection package Extract, here the table Orders
		// with both of its columns.
		MIRClass orders = (MIRClass) model.getStoreConnections().first().getConnectionPackage("Extract").getClassifier("Orders");
		assertNotNull(orders.getFeature("order_id"));
		assertNotNull(orders.getFeature("customer"));
		// The extract file's relative path names a separate connection store content of native
		// type Connection, and the data source is registered as its client.
		MIRStoreContent connection = directory.getConnectionStoreContent("Data/Extracts/orders.hyper");
		assertEquals("Connection", connection.getNativeType());
		assertNotNull(content.getClientOfConnection("Data/Extracts/orders.hyper"));
	}

	@Test
	void aProjectSubsetTakesItsSubProjects() throws Exception {
		// Repository Objects takes a name|id pair; selecting project Sales brings in its
		// sub-project Reports with its data source and leaves Finance out.
		MIRDirectoryStructureModel directory = run("Repository Objects=Sales|p-sales");
		MIRFolder reports = (MIRFolder) ((MIRFolder) directory.getFolderContent("Sales")).getFolderContent("Reports");
		assertNotNull(reports.getFolderContent("Region Extract"));
		assertNull(directory.getFolderContent("Finance"));
	}

	@Test
	void onASiteDataSourcesAreDownloadedBelowItsPrefix() throws Exception {
		MIRDirectoryStructureModel directory = run("Site=finance");
		assertNotNull(((MIRFolder) directory.getFolderContent("Finance")).getFolderContent("Orders Extract"));
	}

	@Test
	void browseKeepsADataSourceNamedLikeASubProjectAndOneOfAnUnknownProject() throws Exception {
		// The site browse is written into the served folder after the server has started.
		File site = new File(data, "browse");
		site.mkdirs();
		Files.writeString(new File(site, "projects.xml").toPath(), "<tsResponse><projects><project id=\"p-sales\" name=\"Sales\"/>"
				+ "<project id=\"p-reports\" name=\"Reports\" parentProjectId=\"p-sales\"/></projects></tsResponse>");
		// Ordinary %s slots count on past the explicit %1$s, so for d-1 this gives id d-1, name
		// Reports, contentUrl d-1 and project id p-sales.
		String datasource = "<datasource id=\"%s\" name=\"%s\" contentUrl=\"%1$s\" type=\"hyper\" hasExtracts=\"true\"><project id=\"%s\"/></datasource>";
		Files.writeString(new File(site, "datasources.xml").toPath(), "<tsResponse><datasources>"
				+ String.format(datasource, "d-1", "Reports", "p-sales") + String.format(datasource, "d-2", "Region Extract", "p-reports")
				+ String.format(datasource, "d-3", "Orphan", "p-gone") + "</datasources></tsResponse>");
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_TABLEAU.BP_SERVER, server.getUrl());
		options.addOption(MBI_TABLEAU.BP_SITE, "browse");
		options.addOption(MBI_TABLEAU.BP_USERNAME, "analyst");
		options.addOption(MBI_TABLEAU.BP_PASSWORD, "secret");
		MIRDirectoryStructureModel directory = new MIRTableauExtractImport().browse("TableauExtract", options);
		MIRFolder sales = (MIRFolder) directory.getFolderContent("Sales");
		// The data source keeps the name Reports and the clashing sub-project folder becomes
		// Reports_1; the data source of the missing project is placed at the top level.
		assertEquals("Data Source", sales.getFolderContent("Reports").getNativeType());
		assertNotNull(((MIRFolder) sales.getFolderContent("Reports_1")).getFolderContent("Region Extract"));
		assertEquals("Data Source", directory.getFolderContent("Orphan").getNativeType());
	}

	@Test
	void getStringOfATimeIsTheTime() throws Exception {
		File times = new File(dir, "times.hyper");
		try (Connection sqlite = DriverManager.getConnection("jdbc:sqlite:" + times.getPath()); Statement s = sqlite.createStatement()) {
			s.execute("CREATE TABLE \"Shifts\" (starts TIME)");
			s.execute("INSERT INTO \"Shifts\" VALUES ('08:30:00')");
		}
		try (HyperProcess process = new HyperProcess(Telemetry.DO_NOT_SEND_USAGE_DATA_TO_TABLEAU);
				com.tableau.hyperapi.Connection connection = new com.tableau.hyperapi.Connection(process.getEndpoint(), times.getPath());
				Result result = connection.executeQuery("SELECT starts FROM \"Extract\".\"Shifts\"")) {
			assertTrue(result.nextRow());
			// The expected 08:30 drops the zero seconds of the stored 08:30:00.
			assertEquals("08:30", MIRTableauExtractImport.getString(result, 0, new SqlType(SqlType.TypeTag.TIME)));
		}
	}

	@Test
	void getStringOfNullIsNull() {
		try (HyperProcess process = new HyperProcess(Telemetry.DO_NOT_SEND_USAGE_DATA_TO_TABLEAU);
				com.tableau.hyperapi.Connection connection = new com.tableau.hyperapi.Connection(process.getEndpoint(), extract.getPath());
				Result result = connection.executeQuery("SELECT customer FROM \"Extract\".\"Orders\" ORDER BY order_id")) {
			List<String> values = new ArrayList<String>();
			while (result.nextRow()) {
				values.add(MIRTableauExtractImport.getString(result, 0, new SqlType(SqlType.TypeTag.TEXT)));
			}
			// Arrays.asList is used because List.of rejects null elements.
			assertEquals(java.util.Arrays.asList("Ann", "Bob", null), values);
		}
	}

	@Test
	void profilingReadsATableElseTheExtractTable() throws Exception {
		MIRTableauExtractImportInterface launcher = new MIRTableauExtractImportInterface();
		MimbOptions options = new MimbOptions();
		for (Parameter parameter : launcher.getParameters().getParameters()) {
			options.addOption(parameter);
		}
		options.getOption("Server").setValue(server.getUrl());
		options.getOption("User Name").setValue("analyst");
		options.getOption("Password").setValue("secret");
		options.getOption("Tableau Hyper API library path").setValue(dir.getPath());
		File result = new File(dir, "profile.xml");
		// Two objects are profiled: Orders, a table of the extract, and Missing, which names no
		// table.
		launcher.runDataQuality("TableauExtract", options, new BridgeEnvironment(dir),
				new DataQualityOptions(List.of(new DataQualityObjectId("server", "Finance", "Orders Extract", "Orders"),
						new DataQualityObjectId("server", "Finance", "Orders Extract", "Missing")), 10, result),
				MIRLogger.getLogger());
		MIRStoreModel profile = (MIRStoreModel) MIRMIXImport.load(result);
		// Profiled classes are found in the unnamed data package by the path project/data
		// source/table.
		MIRClass orders = (MIRClass) profile.getDataPackage("").getNamespaceElement("Finance/Orders Extract/Orders");
		// Orders has 3 rows, and order 3 has a null customer, so Null Count is 1.
		assertEquals("3", orders.getPropertyValue("Row Count").getValue());
		assertEquals("1", orders.getFeature("customer").getPropertyValue("Null Count").getValue());
		// For Missing the profile falls back on the Extract table, giving its two rows and its
		// region column.
		MIRClass fallback = (MIRClass) profile.getDataPackage("").getNamespaceElement("Finance/Orders Extract/Missing");
		assertEquals("2", fallback.getPropertyValue("Row Count").getValue());
		assertTrue(fallback.getFeature("region") != null);
	}
}
