/*
 * Tests the BO repository import: full and subset runs from the command line, client version
 * auto-detection, browsing modes, and configuration failures. Each test first calls install, which
 * puts cscript.exe under SystemRoot and writes install.xml with the client suite version and
 * common files folder, because the configuration reads the client installation from there. The
 * options helper fills MimbOptions with every parameter of the launcher and points the repository
 * name at the CMS directory, and each test sets further values on top.
 */
package MITI.bridges.bo.repository.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRBoCommon.MBI_BOCOM;
import MITI.messages.MIRBoRepositoryCommon.MBI_BOREP;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

/**
 * Imports the made CMS (src/test/resources/bo/cms) through the BO SDK stand-in, with the client installation
 * that the cscript.exe stand-in (stubs/windows) reports under SystemRoot (set by the pom for the tests).
 */
class MIRBoRepositoryImportTest {

	private static final String CMS = new File("src/test/resources/bo/cms").getAbsolutePath();

	/**
	 * Taken from the SystemRoot environment variable; if it is unset, File ignores the null parent
	 * and this is just the relative path "System32".
	 */
	private static final File SYSTEM32 = new File(System.getenv("SystemRoot"), "System32");

	@TempDir
	File dir;

	/** Puts the cscript.exe stand-in under SystemRoot, reporting the client version and common files folder. */
	private void install(String suite) throws Exception {
		// SYSTEM32 is outside the temp directory and survives between tests, so the copy must
		// replace an earlier one.
		SYSTEM32.mkdirs();
		File cscript = new File(SYSTEM32, "cscript.exe");
		Files.copy(new File("stubs/windows/System32/cscript.exe").toPath(), cscript.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// Marked executable so the configuration can launch it on systems that check the execute
		// bit.
		cscript.setExecutable(true);
		// common/java/lib must exist under the reported common files folder; auto-detect sets the
		// Java API path to it.
		new File(dir, "common/java/lib").mkdirs();
		// The suite version decides whether auto-detect accepts the client, and commonFiles points
		// into this test's temp directory.
		Files.writeString(new File(SYSTEM32, "install.xml").toPath(), "<BO><suite>" + suite + "</suite><commonFiles>"
				+ new File(dir, "common") + "</commonFiles><bindir></bindir><connectionServerDir/></BO>");
	}

	@Test
	void theRepositoryRunsFromTheCommandLine() throws Exception {
		install("14.3.1");
		File out = new File(dir, "out.xml");
		// Bridge messages go to System.err, so it is captured into a buffer and restored in
		// finally even when the run fails.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			MIRBridgeCommand.main(new String[] { "run", "BoRepository", "System=" + CMS, "User name=Administrator",
					"Password=secret", "--", "MetaIntegrationXml", "File=" + out });
		} finally {
			System.setErr(err);
		}

		MIRDirectoryStructureModel dsm = (MIRDirectoryStructureModel) MIRMIXImport.load(out);
		// Marketing is exported as an empty folder; Sales holds the "Revenue by year" analytic
		// report with its Query data set.
		MIRFolder sales = (MIRFolder) dsm.getFolderContent("Sales");
		MIRFolder marketing = (MIRFolder) dsm.getFolderContent("Marketing");
		assertEquals(0, marketing.getFolderContentCount());
		MIRStoreModel model = (MIRStoreModel) ((MIRStoreContent) sales.getFolderContent("Revenue by year")).getModel();
		assertEquals("Analytic Report", model.getNativeType());
		assertTrue(model.getDesignPackage("Report").getNamespaceElement("Query") != null);
		String text = log.toString();
		// An unsupported Webi document is reported by name and skipped rather than failing the
		// run.
		assertTrue(text.contains(MBI_BOREP.OBJECT_NOT_SUPPORTED.getMessage("Campaigns (Webi)")), text);
		assertTrue(text.contains(MBI_BOREP.DOCUMENT_STATISTICS.getMessage(1, 1, "Analytic")), text);
	}

	@Test
	void aSubsetImportsTheFoldersAndDocumentsOfItsIds() throws Exception {
		install("14.3.1");
		File out = new File(dir, "subset.xml");
		// The subset list is split on semicolons with spaces allowed, and the non-numeric "x" does
		// not stop the run.
		MIRBridgeCommand.main(new String[] { "run", "BoRepository", "System=" + CMS, "User name=Administrator",
				"Password=secret", "Repository subset=24; 101;x", "--", "MetaIntegrationXml", "File=" + out });
		MIRDirectoryStructureModel dsm = (MIRDirectoryStructureModel) MIRMIXImport.load(out);
		// The exported contents are just the Marketing folder and the "Revenue by year" document,
		// both at the top of the model rather than under a parent folder.
		assertEquals("[Marketing, Revenue by year]",
				dsm.getFolderContents().stream().map(c -> c.getName()).sorted().toList().toString());
		assertTrue(((MIRStoreContent) dsm.getFolderContent("Revenue by year")).getModel() != null);
	}

	@Test
	void autoDetectMapsTheClientVersionToAChoiceOrRefusesIt() throws Exception {
		// Suite 12.1.3 is cut to the "12.1" version choice, and the Java API path becomes
		// commonFiles/java/lib.
		install("12.1.3");
		MimbOptions options = options();
		launcher().configureClassPath(classPath(options), options, new BridgeEnvironment(dir), MIRLogger.getLogger());
		assertEquals("12.1", options.getOptionValue(MBI_BOREP.BP_VERSION11.getParameterId(), false));
		assertEquals(new File(dir, "common/java/lib").getPath(),
				options.getOptionValue(MBI_BOREP.BP_JAVA_API_PATH.getParameterId(), false));

		// Suite 10.5 is refused with BO_VERSION_NOT_SUPPORTED quoting the reported version.
		install("10.5");
		MimbOptions old = options();
		MIRException e = assertThrows(MIRException.class, () -> launcher().configureClassPath(classPath(old), old,
				new BridgeEnvironment(dir), MIRLogger.getLogger()));
		assertEquals(MBI_BOREP.BO_VERSION_NOT_SUPPORTED.getMessage("10.5"), e.getMessage());
	}

	@Test
	void browsingListsWhatTheModeAsksFor() throws Exception {
		install("14.3");
		MimbOptions options = options();
		options.getOption(MBI_BOREP.BP_REPOSITORY11_USER_PASSWORD.getParameterId()).setValue("secret");
		File main = new File(dir, "browse/main.xml");
		main.getParentFile().mkdirs();
		// Each mode is applied to the same options object and writes the same main.xml: "All"
		// lists folders and universes, while the other two modes list only universes or only
		// connections.
		for (String[] expected : new String[][] { { "All", "[Marketing, Sales, Stock, eFashion]" },
				{ "Universes only", "[Stock, eFashion]" }, { "Connections only", "[Stock connection]" } }) {
			options.getOption(MBI_BOREP.BP_REPOSITORY_BROWSING_MODE.getParameterId()).setValue(expected[0]);
			launcher().browse("BoRepository", main, "", options, new BridgeEnvironment(dir), MIRLogger.getLogger());
			MIRDirectoryStructureModel dsm = MIRMixManager.loadMultiModel(main);
			assertEquals(expected[1], dsm.getFolderContents().stream().map(c -> c.getName()).sorted().toList().toString());
		}
	}

	@Test
	void aQueryThatTheCmsCanNotAnswerFailsTheBrowse() throws Exception {
		install("14.3");
		// The CMS tables are copied to a private directory so that deleting CI_APPOBJECTS.xml
		// leaves the shared CMS untouched.
		File cms = new File(dir, "cms");
		cms.mkdir();
		for (File table : new File(CMS).listFiles())
			Files.copy(table.toPath(), new File(cms, table.getName()).toPath());
		new File(cms, "CI_APPOBJECTS.xml").delete();
		MimbOptions options = options();
		options.getOption(MBI_BOREP.BP_REPOSITORY11_NAME.getParameterId()).setValue(cms.getPath());
		options.getOption(MBI_BOREP.BP_REPOSITORY11_USER_PASSWORD.getParameterId()).setValue("secret");
		options.getOption(MBI_BOREP.BP_REPOSITORY_BROWSING_MODE.getParameterId()).setValue("Connections only");
		File main = new File(dir, "browse/main.xml");
		main.getParentFile().mkdirs();
		// The browse fails with IllegalStateException, not a MIRException, once the CMS lacks that
		// table.
		assertThrows(IllegalStateException.class, () -> launcher().browse("BoRepository", main, "", options,
				new BridgeEnvironment(dir), MIRLogger.getLogger()));
	}

	@Test
	void withoutCscriptTheConfigurationFails() throws Exception {
		install("14.3");
		// The cscript.exe from install is deleted again; later tests call install, which copies it
		// back.
		File cscript = new File(SYSTEM32, "cscript.exe");
		cscript.delete();
		BoRepositoryConfiguration configuration = new BoRepositoryConfiguration(MIRLogger.getLogger());
		MIRException e = assertThrows(MIRException.class,
				() -> configuration.configureInstallation(new BridgeEnvironment(dir).getSetup()));
		// The configuration error wraps a file-not-found message with the cscript path, and no
		// client version is recorded.
		assertEquals(MBI_BOCOM.BO_CONFIGURATION_ERROR.getMessage(BLIB.WRN_FILE_NOT_FOUND.getMessage(cscript.getPath())),
				e.getMessage());
		assertNull(configuration.getClientVersion());
	}

	/**
	 * A new launcher for every call, so no launcher state carries over between steps of a test.
	 */
	private static MIRBoRepositoryImportInterface launcher() {
		return new MIRBoRepositoryImportInterface();
	}

	/**
	 * Every parameter the launcher declares is added, so getOption with any of its parameter ids
	 * finds an option to set.
	 */
	private static MimbOptions options() throws MIRException {
		MimbOptions options = new MimbOptions();
		for (Parameter parameter : launcher().getParameters().getParameters()) {
			options.addOption(parameter);
		}
		options.getOption(MBI_BOREP.BP_REPOSITORY11_NAME.getParameterId()).setValue(CMS);
		return options;
	}

	/**
	 * The class path uses the same temp-directory environment as the configure and browse calls.
	 */
	private ClassPath classPath(MimbOptions options) {
		return new ClassPath(new BridgeEnvironment(dir), MIRLogger.getLogger(), options);
	}
}
