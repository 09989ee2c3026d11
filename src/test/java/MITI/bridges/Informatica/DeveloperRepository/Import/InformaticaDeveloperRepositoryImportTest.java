/*
 * Runs the Developer repository import through the script at INFACMD and checks what comes back.
 * Folder trees are flattened by tree into maps of path to "native id native type", so whole
 * results can be compared with one assertEquals. The command-line and browse tests compare such
 * maps, and the failure test checks exception messages. The remaining two tests call
 * InfaCmdWrapper and CacheManager directly: one reads the control file written under a work
 * directory, the other ages a cached file by setting its modification time back.
 */
package MITI.bridges.Informatica.DeveloperRepository.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRInformaticaDeveloperRepository.MBI_IDR;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.mix.MIRMIXImport;

/**
 * The Developer repository import through the infacmd stand-in (stubs/infacmd.sh, serving the project files
 * of src/test/resources/.../DeveloperRepository/projects, named by INFACMD_DATA in the pom): the import from
 * the command line, browsing, failing exports, the control file and the cache.
 */
class InformaticaDeveloperRepositoryImportTest {

	/**
	 * A relative path, so it resolves against the working directory of the test run; it is handed
	 * both to the bridge options and straight to InfaCmdWrapper.
	 */
	private static final String INFACMD = "stubs/infacmd.sh";

	/**
	 * JUnit gives each test a fresh directory and deletes it afterwards, so files such as out.xml
	 * never carry over between tests.
	 */
	@TempDir
	File dir;

	@Test
	void theProjectsSubsetRunsFromTheCommandLine() throws Exception {
		File out = new File(dir, "out.xml");
		// Import options come before "--" and export options after it; the project value holds two
		// ";"-separated entries, one a single object with its type after ":" and one a whole
		// project.
		MIRBridgeCommand.main(new String[] { "run", "InformaticaDeveloperRepository", "Informatica Domain=Domain_Test",
				"Model Repository Service name=MRS", "Repository User Name=admin", "Repository User Password=secret",
				"Path to INFACMD=" + INFACMD, "Project Name=P1/F1/m_load:Mapping;P2", "Miscellaneous=-cache.timeout 0", "--",
				"MetaIntegrationXml", "File=" + out.getPath() });
		// Reads the written model XML back and flattens every level of it; comparing against
		// Map.of ignores key order, so the TreeMap only makes failure output sorted.
		Map<String, String> tree = tree(((MIRDirectoryStructureModel) MIRMIXImport.load(out)).getFolderContents(), new TreeMap<>());
		// P1 contributes only the named mapping plus the folder F1 above it, while P2, named bare,
		// brings everything below it down to Sub/wf_nightly; object ids keep their ":Type" suffix,
		// folder and project ids do not.
		assertEquals(Map.of("P1", "P1 Project", "P1/F1", "P1/F1 Folder", "P1/F1/m_load", "P1/F1/m_load:Mapping Mapping",
				"P2", "P2 Project", "P2/m_top", "P2/m_top:Mapping Mapping", "P2/G1", "P2/G1 Folder",
				"P2/G1/m_stage", "P2/G1/m_stage:Mapping Mapping", "P2/G1/Sub", "P2/G1/Sub Folder",
				"P2/G1/Sub/wf_nightly", "P2/G1/Sub/wf_nightly:Workflow Workflow"), tree);
	}

	@Test
	void browsingListsTheProjectsAtTheRootAndTheTreeOfAProject() throws Exception {
		InformaticaDeveloperRepositoryImport bridge = new InformaticaDeveloperRepositoryImport();
		// An empty path browses the root, and only the two projects come back, with nothing nested
		// below them.
		Map<String, String> root = tree(bridge.browse("", options("")).getFolderContents(), new TreeMap<>());
		assertEquals(Map.of("P1", "P1 Project", "P2", "P2 Project"), root);

		Map<String, String> project = tree(bridge.browse("P1", options("")).getFolderContents(), new TreeMap<>());
		assertEquals("P1/F2/m_shared:Mapping Mapping", project.get("P1/F2/m_shared"));
		assertEquals("P1/F1/wf_load:Workflow Workflow", project.get("P1/F1/wf_load"));
		// The count covers folders and objects at every depth because tree recurses; the map's
		// text is the failure message, so a wrong count shows what was found.
		assertEquals(7, project.size(), project.toString());
	}

	@Test
	void anExportThatInfacmdFailsStopsTheBridge() throws Exception {
		InformaticaDeveloperRepositoryImport bridge = new InformaticaDeveloperRepositoryImport();
		assertTrue(assertThrows(Exception.class, () -> bridge.browse("P9", options(""))).getMessage()
				.contains("Project 'P9' export failed"));
		// The subset lists a project that exports before the failing one, and the run still
		// throws, naming only P9.
		assertTrue(assertThrows(Exception.class, () -> bridge.run(options("P1;P9"), null)).getMessage()
				.contains("export failed for project: P9"));
		// no project at all: the required option is named
		assertEquals(MBCM.MISSING_REQUIRED_OPTION.getMessage(MBI_IDR.BP_REPOSITORY_SUBSET.getParameterId()),
				assertThrows(MIRException.class, () -> bridge.run(options(""), null)).getMessage());
	}

	@Test
	void theControlFileListsTheObjectsOfEachFolderByType() throws Exception {
		File work = new File(dir, "work");
		work.mkdir();
		// The filter list mixes two typed objects of folder F1 with the bare folder F2; the
		// returned value is the path of the exported project file, read further down.
		String exported = InfaCmdWrapper.getInstance().exportObjectsFiltered(INFACMD, "D", "u", "p", "P1", "MRS",
				List.of("P1/F1/wf_load:Workflow", "P1/F1/m_load:Mapping", "P1/F2"), dir, work.toPath());
		// Objects of one folder are grouped per type, Mapping before Workflow though the list
		// named the workflow first, under recursive="false"; F2, given without objects, becomes an
		// empty folder element, and folder paths drop the project name and start with "/".
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>"
				+ "<exportParams xmlns=\"http://www.informatica.com/oie/exportControl/9\"><folders>"
				+ "<folder path=\"/F1\" recursive=\"false\"><objectList type=\"Mapping\" ><object name=\"m_load\" />"
				+ "</objectList><objectList type=\"Workflow\" ><object name=\"wf_load\" /></objectList></folder>"
				+ "<folder path=\"/F2\" /></folders></exportParams>",
				Files.readString(new File(work, "exportObjects_control_P1.xml").toPath()));
		String project = Files.readString(new File(exported).toPath());
		// The filtered export keeps the named objects and leaves m_other of the same project out;
		// each check passes the whole file as its message.
		assertTrue(project.contains("m_load") && project.contains("wf_load") && project.contains("U:m3"), project);
		assertTrue(!project.contains("m_other"), project);
	}

	@Test
	void theCacheAnswersUntilItsTimeout() throws Exception {
		// A domain name unique to this run keeps the cache apart from files left by other runs;
		// the last argument, 10, is the timeout that the backdating below goes past.
		CacheManager cache = new CacheManager("Domain_" + System.nanoTime(), "u", "s", 10);
		// Nothing has been cached under this key yet, so the lookup yields null rather than
		// throwing.
		assertNull(cache.getCachedFile("projectsList", "txt"));
		cache.cacheFile("projectsList", "txt", List.of("P1", "P2"));
		File cached = cache.getCachedFile("projectsList", "txt");
		assertNotNull(cached);
		assertEquals(List.of("P1", "P2"), Files.readAllLines(cached.toPath()));
		// Sets the file's time 11 × 60000 = 660000 ms in the past; setLastModified returns false
		// when the file system refuses, and asserting it keeps the expiry check below meaningful.
		assertTrue(cached.setLastModified(System.currentTimeMillis() - 11 * 60000L));
		// An expired entry reads as absent and the lookup also deletes its file, as the next line
		// checks.
		assertNull(cache.getCachedFile("projectsList", "txt"));
		assertTrue(!cached.exists());
	}

	/**
	 * Builds the options that browse and run share; an empty subset is what makes run fail with
	 * the missing required option, and every call passes a cache timeout of 0.
	 */
	private static BridgeOptions options(String subset) throws Exception {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_IDR.BP_INFORMATICA_DOMAIN, "Domain_Test");
		options.addOption(MBI_IDR.BP_REPOSITORY_NAME, "MRS");
		options.addOption(MBI_IDR.BP_REPOSITORY_USER_NAME, "admin");
		options.addOption(MBI_IDR.BP_REPOSITORY_USER_PASSWORD, "secret");
		options.addOption(MBI_IDR.BP_PATH_TO_THE_INFORMATICA_BINARY_FILES, INFACMD);
		options.addOption(MBI_IDR.BP_REPOSITORY_SUBSET, subset);
		options.addOption(MBI_IDR.BP_MISCELLANEOUS, "-cache.timeout 0");
		return options;
	}

	/** @return path -> "native id, native type" of each item below items */
	private static Map<String, String> tree(Iterable<MIRFolderContent> items, Map<String, String> tree) {
		// Depth-first walk into one shared map: folders recurse so nested items land under their
		// full path, and an item met twice at the same path overwrites the earlier entry.
		for (MIRFolderContent item : items) {
			tree.put(item.getPath(), item.getNativeId() + " " + item.getNativeType());
			if (item instanceof MIRFolder) {
				tree(((MIRFolder) item).getFolderContents(), tree);
			}
		}
		return tree;
	}
}
