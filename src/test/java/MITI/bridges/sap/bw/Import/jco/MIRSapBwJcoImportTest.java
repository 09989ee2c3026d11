/*
 * Runs the SapBw bridge through MIRBridgeCommand.main twice over the dump folder in the test
 * resources and expects identical outlines. The first run uses Dump path; the second uses
 * connection options while sapjco.standin.folder names the same folder. Other tests copy or write
 * dump files into a temporary folder: one checks that a DataSource name repeated across source
 * systems is kept once per system, another that a dump with another function module version is
 * rejected. The last test builds the BW containers directly on a SapBWClient over the dump,
 * calling setBaseData on each before setConnections, and checks the dependencies that link
 * DataSources, applications and source systems. The outline helpers flatten a loaded model into
 * one string per folder or content for comparison.
 */
package MITI.bridges.sap.bw.Import.jco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWApplications;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWContainerBase;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSourceApplications;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSources;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWSourceSystems;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceApplication;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;

/**
 * Imports the made dump folder from the command line, offline and online through the JCo stand-in, and
 * checks the rules the import rests on.
 */
class MIRSapBwJcoImportTest {

	static final File DUMP = new File("src/test/resources/MITI/bridges/sap/bw/Import/jco/dump");

	@TempDir
	File dir;

	@Test
	void theDumpFolderRunsFromTheCommandLineOfflineAndOnline() throws Exception {
		// The offline run takes its data from the dump folder alone, and the online run below must
		// give exactly this list, order included.
		List<String> offline = outline(run("off.xml", "Dump path=" + DUMP.getPath()));
		assertTrue(offline.containsAll(List.of(
				"Advanced DataStore Objects/ZFINANCE/ZFI_A01 (General ledger items): AMOUNT (Amount in local currency), CURRENCY (Local currency), 0GL_ACCOUNT, 0COMP_CODE",
				"DataStore Objects/ZSALES/ZSD_O01 (Sales orders): 0DOC_NUMBER, 0MATERIAL, 0AMOUNT, 0MATERIAL__0MATL_GROUP",
				"DataStore Objects/ZSALES/ZSD_O02 (Deliveries): 0DELIV_NUMB, 0QUANTITY, 0DELIV_NUMB__0SHIP_POINT",
				"DataSources/FLATFILE/ZHR_FILE (Staff from file): ",
				"DataSource Applications/ECCCLNT800/SD/SD-IO -> 0MATERIAL_ATTR",
				"DataSource Applications/ECCCLNT800/SD -> 2LIS_11_VAHDR",
				"DataSource Applications/ECCCLNT800/FI",
				"DataSource Applications/ECCCLNT800/NODESNOTCONNECTED",
				"DataSource Applications/FLATFILE/SD/SD_IO -> ZSALES_FILE",
				"DataSource Applications/FLATFILE/NODESNOTCONNECTED")), String.join("\n", offline));
		// The count pins the size of the whole outline, so an extra or lost folder or content
		// fails here even when the lines checked above are all present.
		assertEquals(24, offline.size(), String.join("\n", offline));
		// ZXX_O99 and 0CUSTOMER must appear in no line of the outline.
		assertTrue(offline.stream().noneMatch(line -> line.contains("ZXX_O99") || line.contains("0CUSTOMER")));

		// setProperty returns the earlier value, which the finally block puts back. If there was
		// none, the property is cleared, so other tests see it as before.
		String previous = System.setProperty("sapjco.standin.folder", DUMP.getPath());
		try {
			assertEquals(offline, outline(run("on.xml", "Application server host=bwhost", "System number=00",
					"Client=100", "User=BWREADER", "Password=secret")));
		} finally {
			if (previous == null)
				System.clearProperty("sapjco.standin.folder");
			else
				System.setProperty("sapjco.standin.folder", previous);
		}
	}

	@Test
	void aDataSourceOfOneNameIsImportedForEachSourceSystem() throws Exception {
		// The copy goes into an empty temporary folder, so the shared dump in the test resources
		// stays unchanged.
		File dump = new File(dir, "dump");
		dump.mkdir();
		for (File file : DUMP.listFiles())
			Files.copy(file.toPath(), new File(dump, file.getName()).toPath());
		// Appends a second source system, an application row for it, and a DataSource row with the
		// same name, 0MATERIAL_ATTR, as an existing one.
		Files.writeString(new File(dump, "SOURCESYSTEM.txt").toPath(), "ECC2CLNT100\tX\tECC second\n", StandardOpenOption.APPEND);
		Files.writeString(new File(dump, "APPLICATION_DS.txt").toPath(), "A\tECC2CLNT100\tSD\tN1\t\tSales (ECC2)\n",
				StandardOpenOption.APPEND);
		Files.writeString(new File(dump, "DATASOURCE.txt").toPath(),
				"0MATERIAL_ATTR\tECC2CLNT100\tN1\t20240101\t20240301\tMaterial attributes (ECC2)\n", StandardOpenOption.APPEND);
		List<String> outline = outline(run("two.xml", "Dump path=" + dump.getPath()));
		// Both DataSources appear, each under its own source system. Each is referenced by a
		// different application folder: SD-IO for ECCCLNT800 and SD for ECC2CLNT100.
		assertTrue(outline.containsAll(List.of("DataSources/ECCCLNT800/0MATERIAL_ATTR (Material attributes): ",
				"DataSources/ECC2CLNT100/0MATERIAL_ATTR (Material attributes (ECC2)): ",
				"DataSource Applications/ECCCLNT800/SD/SD-IO -> 0MATERIAL_ATTR",
				"DataSource Applications/ECC2CLNT100/SD -> 0MATERIAL_ATTR")), String.join("\n", outline));
	}

	@Test
	void aDumpOfAnotherFunctionModuleVersionFails() throws Exception {
		File dump = new File(dir, "dump");
		dump.mkdir();
		// A dump holding only SYSTEMINFO.txt, whose version column is 1.0, is enough for test to
		// fail on the version check.
		Files.writeString(new File(dump, "SYSTEMINFO.txt").toPath(), "bwhost\tBWD\t750\t1.0\tBWDCLNT100\n");
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_SAPBW.BP_LANGUAGE, "EN");
		options.addOption(MBI_SAPBW.BP_DUMP_PATH, dump.getPath());
		MIRException e = assertThrows(MIRException.class, () -> new MIRSapBwJcoImport().test(options));
		// The expected text is built from the MBI_SAPBW of MITI.messages.MIRSapJCo. It is named in
		// full because the imported MBI_SAPBW is the one in MIRSapBw.
		assertEquals(MITI.messages.MIRSapJCo.MBI_SAPBW.ERR_DIFFERENT_FUNCTION_VERSION_OFFLINE.getMessage("1.0",
				MIRSapBwJcoImport.FUNCTION_MODULE_VERSION, MIRSapBwJcoImport.FUNCTION_NAME), e.getMessage());
	}

	@Test
	void applicationsResolveTheirParentsAndConnectTheDataSources() throws Exception {
		// The connection fields are left empty and the dump path is set, as in an offline run. The
		// function name, dump name and version come from MIRSapBwJcoImport.
		SapBWClient client = new SapBWClient("", "", "", "", "", "", "EN", MIRSapBwJcoImport.FUNCTION_NAME,
				MIRSapBwJcoImport.DUMP_NAME, DUMP.getPath(), MIRSapBwJcoImport.FUNCTION_MODULE_VERSION, "");
		BWApplications applications = fill(new BWApplications(client));
		BWSourceSystems sourceSystems = fill(new BWSourceSystems(client));
		BWDataSources dataSources = fill(new BWDataSources(client));
		// Applications and source systems are filled first, because this container takes them as
		// arguments and uses them in setBaseData.
		BWDataSourceApplications dsApplications = new BWDataSourceApplications(client, "EN", applications, sourceSystems);
		dsApplications.setBaseData();

		// Items are keyed by name and source system. SD-IO's parent is the application N1, while
		// SD and the NODESNOTCONNECTED node depend on their source system (LSYS).
		assertEquals(List.of("DSAP N1 ECCCLNT800"), dependencies(dsApplications.getItem("SD-IO ECCCLNT800")));
		assertEquals(List.of("LSYS ECCCLNT800"), dependencies(dsApplications.getItem("SD ECCCLNT800")));
		assertEquals(List.of("LSYS ECCCLNT800"), dependencies(dsApplications.getItem("NODESNOTCONNECTED ECCCLNT800")));
		assertEquals(List.of("LSYS FLATFILE"), dependencies(dsApplications.getItem("NODESNOTCONNECTED FLATFILE")));
		// Five items exist after setBaseData; the FLATFILE SD and SD_IO entries are looked up only
		// after setConnections below.
		assertEquals(5, dsApplications.getItems().size());

		ByteArrayOutputStream log = new ByteArrayOutputStream();
		MIRLogger previous = MIRLogger.getLogger();
		// Logging at level 3 into the buffer lets the test check the warning from setConnections,
		// and the earlier logger is restored in finally.
		MIRLogger.setLogger(new MIRLogger(new PrintStream(log, true), 3));
		try {
			dsApplications.setConnections(dataSources);
		} finally {
			MIRLogger.setLogger(previous);
		}
		// The DataSource's first dependent points at the very application object held in the
		// container.
		assertSame(dsApplications.getItem("SD ECCCLNT800"), dataSources.getItem("2LIS_11_VAHDR ECCCLNT800").getDependents().get(0).getTargetObject());
		BWDataSourceApplication file = (BWDataSourceApplication) dataSources.getItem("ZSALES_FILE FLATFILE").getDependents().get(0).getTargetObject();
		assertEquals("SD_IO FLATFILE", file.getName());
		assertEquals(List.of("DSAP SD FLATFILE"), dependencies(file));
		assertEquals(List.of("LSYS FLATFILE"), dependencies(dsApplications.getItem("SD FLATFILE")));
		// SD_IO exists for FLATFILE only; there is no ECCCLNT800 item of that name.
		assertNull(dsApplications.getItem("SD_IO ECCCLNT800"));
		assertTrue(dataSources.getItem("ZHR_FILE FLATFILE").getDependents().isEmpty());
		// ZHR_FILE's application HR is not found for FLATFILE. The DataSource therefore stays
		// unconnected, and exactly this warning is logged.
		assertEquals("WARNING MBI_SAPBW_W0001: " + MBI_SAPBW.WRN_DATASOURCE_APPLICATION_WASNOT_FOUND.getMessage("HR", "FLATFILE", "ZHR_FILE"),
				log.toString().trim());
	}

	private MIRDirectoryStructureModel run(String out, String... connection) throws Exception {
		File file = new File(dir, out);
		// Every run shares the language, the technical system name and a JCo library path in the
		// temporary folder. The caller's connection options follow, then the export to model XML.
		List<String> args = new ArrayList<String>(List.of("run", "SapBw", "Language=EN", "Technical system name=BWD",
				"JCo library path=" + dir.getPath()));
		args.addAll(List.of(connection));
		args.addAll(List.of("--", "MetaIntegrationXml", "File=" + file.getPath()));
		MIRBridgeCommand.main(args.toArray(new String[0]));
		MIRDirectoryStructureModel model = (MIRDirectoryStructureModel) MIRMIXImport.load(file);
		// The model is named after the technical system name passed on the command line.
		assertEquals("BWD", model.getName());
		return model;
	}

	private static <T extends BWObject, C extends BWContainerBase<T>> C fill(C container) throws MIRException {
		// The language is set before setBaseData is called, and the filled container is returned
		// so it can be assigned in one line.
		container.setLanguage("EN");
		container.setBaseData();
		return container;
	}

	/**
	 * Lists each dependent as type and name, for example LSYS ECCCLNT800 for a source system.
	 */
	private static List<String> dependencies(BWObject object) {
		List<String> list = new ArrayList<String>();
		for (BWObjectDependency dependency : object.getDependents())
			list.add(dependency.getType() + " " + dependency.getName());
		return list;
	}

	/**
	 * One line a folder and a content: its path, the description and fields of a content, the contents a
	 * folder refers to.
	 */
	private static List<String> outline(MIRDirectoryStructureModel model) {
		List<String> lines = new ArrayList<String>();
		outline(model.getFolderContentIterator(), lines);
		return lines;
	}

	/**
	 * Walks depth-first, so a folder's line comes before the lines of its contents.
	 */
	private static void outline(Iterator<?> items, List<String> lines) {
		while (items.hasNext()) {
			Object item = items.next();
			if (item instanceof MIRFolder) {
				MIRFolder folder = (MIRFolder) item;
				StringBuilder line = new StringBuilder(folder.getPath());
				// Each referenced content adds ' -> name', giving lines such as DataSource
				// Applications/ECCCLNT800/SD -> 2LIS_11_VAHDR.
				for (Iterator<?> refs = folder.getReferencedFolderContentIterator(); refs.hasNext();)
					line.append(" -> ").append(((MIRContent) refs.next()).getName());
				lines.add(line.toString());
				outline(folder.getFolderContentIterator(), lines);
			} else {
				MIRContent content = (MIRContent) item;
				// The class is looked up in the design package named like the content, under that
				// same name.
				MIRClass c = (MIRClass) ((MIRStoreModel) content.getModel()).getDesignPackage(content.getName()).getNamespaceElement(content.getName());
				List<String> fields = new ArrayList<String>();
				for (MIRAttribute a : c.getFeatureByPosition())
					fields.add(a.getDescription() == null ? a.getName() : a.getName() + " (" + a.getDescription() + ")");
				// A content with no fields ends in ': ', as the line DataSources/FLATFILE/ZHR_FILE
				// (Staff from file): does.
				lines.add(content.getPath() + " (" + content.getDescription() + "): " + String.join(", ", fields));
			}
		}
	}
}
