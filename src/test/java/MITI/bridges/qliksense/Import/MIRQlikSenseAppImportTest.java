package MITI.bridges.qliksense.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.bridges.qliksense.Import.CloudClient.QliksenseRestoreClient;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.CloudDocument;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.Space;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Imports the made app (engine replies in the restore folder, a reload log in the log folder) from the command
 * line, and checks the reload log rule of the cloud app import and the QVD header import.
 */
class MIRQlikSenseAppImportTest {

	static final File DATA = new File("src/test/resources/MITI/bridges/qliksense");

	@TempDir
	File dir;

	@Test
	void theAppRunsFromTheCommandLine() throws Exception {
		MIRStoreModel model = runApp(new File(DATA, "logs"));
		assertEquals("Orders App", model.getName());
		assertEquals(List.of("Customers(CustomerId integer, Name text)", "Orders(OrderId integer, Amount numeric)"), dimensions(model));
		List<String> sources = new ArrayList<String>();
		for (MIRStoreConnection c : model.getStoreConnections())
			sources.add(c.getName() + " " + c.getStoreType() + " " + c.getSystemType());
		assertEquals(List.of("PostgreSQL_sales 0 PostgreSQL", "DataFiles/orders.qvd 1 QVD"), sources);
	}

	@Test
	void aBracketedOrQuotedLibPathRunsToItsClosingBracketOrQuote() throws Exception {
		File logs = new File(dir, "logs");
		logs.mkdirs();
		Files.writeString(new File(logs, "app1.20261201T100000.log").toPath(),
				"2026-12-01 10:00:00 0001  Binary [lib://Fleet Finance:DataFiles/base fleet.qvf];\n"
						+ "2026-12-01 10:00:00 0002  Binary [fleet-app-guid];\n"
						+ "2026-12-01 10:00:00 0003  Fuel: LOAD * FROM [lib://Fleet Finance:DataFiles/fuel_cards.qvd] (qvd);\n"
						+ "2026-12-01 10:00:01 0004  Trips: LOAD * FROM 'lib://Fleet Finance:DataFiles/trip log.csv' (txt);\n",
				StandardCharsets.UTF_8);
		List<String> sources = new ArrayList<String>();
		for (MIRStoreConnection c : runApp(logs).getStoreConnections())
			sources.add(c.getName() + " " + c.getSystemType() + (c.getPropertyValue("AppId") == null ? "" : " " + c.getPropertyValue("AppId").getValue()));
		assertEquals(List.of("Fleet Finance:DataFiles/base fleet.qvf QVF", "fleet-app-guid QVF fleet-app-guid",
				"Fleet Finance:DataFiles/fuel_cards.qvd QVD", "Fleet Finance:DataFiles/trip log.csv File"), sources);
	}

	@Test
	void anAppWithNoSuccessfulReloadFailsUnlessTheLogIsNotRequired() throws Exception {
		File restore = new File(dir, "restore");
		try (Stream<Path> paths = Files.walk(new File(DATA, "restore").toPath())) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path target = restore.toPath().resolve(new File(DATA, "restore").toPath().relativize(path));
				if (Files.isDirectory(path))
					Files.createDirectories(target);
				else
					Files.copy(path, target);
			}
		}
		Files.writeString(new File(restore, "api/v1/apps/app1/reloads/logs.json").toPath(),
				"{\"data\":[{\"reloadId\":\"r2\",\"success\":false}]}", StandardCharsets.UTF_8);
		CloudApp app = new CloudApp();
		MIRException e = assertThrows(MIRException.class, () -> app.run(restore, true));
		assertTrue(e.getMessage().contains("The app 'Orders App' has no reload log"), e.getMessage());

		ByteArrayOutputStream log = new ByteArrayOutputStream();
		MIRLogger previous = MIRLogger.getLogger();
		MIRLogger.setLogger(new MIRLogger(new PrintStream(log, true), MessageLevel.STATUS.getValue()));
		try {
			MIRStoreModel model = app.run(restore, false);
			assertEquals(2, dimensions(model).size());
			assertEquals(0, model.getStoreConnections().size());
		} finally {
			MIRLogger.setLogger(previous);
		}
		assertTrue(log.toString().contains("WARNING MBI_QS_W0010: The app 'Orders App' has no reload log"), log.toString());
	}

	@Test
	void aQvdHeaderGivesADimensionTypedByItsTags() throws Exception {
		File qvd = new File(dir, "sales.qvd");
		String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n<QvdTableHeader>"
				+ "<TableName>Sales</TableName><CreatorDoc>app1</CreatorDoc><Fields>"
				+ "<QvdFieldHeader><FieldName>Id</FieldName><Tags><String>$numeric</String><String>$integer</String></Tags></QvdFieldHeader>"
				+ "<QvdFieldHeader><FieldName>Day</FieldName><Tags><String>$date</String></Tags></QvdFieldHeader>"
				+ "<QvdFieldHeader><FieldName>Memo</FieldName><Tags></Tags></QvdFieldHeader>"
				+ "</Fields></QvdTableHeader>\r\n";
		byte[] bytes = (header + "\0\u0001\u0002binary rows").getBytes(StandardCharsets.UTF_8);
		Files.write(qvd.toPath(), bytes);
		MIRStoreModel model = new MIRStoreModel();
		new QVDImport(MIRLogger.getLogger(), model).importQVD(qvd, new File(dir, "backup"), "");
		assertEquals("sales.qvd", model.getName());
		assertEquals("app1", model.getAuthor());
		assertEquals(List.of("Sales(Id integer, Day date, Memo undefined)"), dimensions(model));
		File copy = new File(new File(dir, "backup"), qvd.getCanonicalPath().replace(":", ""));
		assertEquals(header, Files.readString(copy.toPath(), StandardCharsets.UTF_8));
	}

	/**
	 * Imports app1 from the restore folder with the reload logs of the given folder, from the command line.
	 */
	private MIRStoreModel runApp(File logFolder) throws Exception {
		File file = new File(dir, "qs.xml");
		MIRBridgeCommand.main(new String[] { "run", "QlikSense", "Engine API URL=wss://qlik.example.com:4747/",
				"User directory=INTERNAL", "User=sa_api", "Certificate=" + new File(dir, "none.pfx"), "App ID=app1",
				"App name=Orders App", "Modified date=2026-12-01T10:00:00Z", "Log folder=" + logFolder,
				"Miscellaneous=-restore \"" + new File(DATA, "restore").getAbsolutePath() + "\"", "--", "MetaIntegrationXml",
				"File=" + file.getPath() });
		return (MIRStoreModel) MIRMIXImport.load(file);
	}

	/**
	 * The cloud app import of app1 on a restore folder.
	 */
	private static class CloudApp {

		MIRStoreModel run(File restore, boolean requireLog) throws MIRException {
			Map<String, Space> spaces = new HashMap<String, Space>();
			for (Object space : new QliksenseRestoreClient("", restore).getSpaces("api/v1/spaces", null))
				spaces.put(((Space) space).id, (Space) space);
			CloudDocument app = new QliksenseRestoreClient("", restore).getItems("api/v1/items", "resourceType=app,qvapp,dataset").get(0);
			return new MIRQlikSenseCloudAppImport(new QliksenseRestoreClient("", restore)).importQVFCloud(app, null,
					"https://tenant.example.com/", "", spaces, requireLog, null, restore.getPath());
		}
	}

	private static List<String> dimensions(MIRStoreModel model) {
		List<String> dimensions = new ArrayList<String>();
		for (Object pkg : model.getDataPackages())
			for (Object element : ((MIROlapSchema) pkg).getNamespaceElements()) {
				MIRDimension dimension = (MIRDimension) element;
				List<String> fields = new ArrayList<String>();
				for (MIRFeature f : dimension.getFeatureByPosition())
					fields.add(f.getName() + " " + f.getType().getName());
				dimensions.add(dimension.getName() + "(" + String.join(", ", fields) + ")");
			}
		return dimensions;
	}
}
