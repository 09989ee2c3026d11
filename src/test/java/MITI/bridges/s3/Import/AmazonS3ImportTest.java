/*
 * Writes four objects into a per-class temporary folder, starts an S3Server over it, and drives
 * the AmazonS3 bridge through MIRBridgeCommand.main. The bridge output is MetaIntegrationXml,
 * which is read back as a directory structure model. Each test calls run, which points the S3A
 * client at the local server and the cache at the test's own temporary folder. The helpers paths,
 * collect, find and model then walk the loaded folders and contents. Both tests share the server,
 * which is stopped once after them, and the cache property is cleared at the same time.
 */
package MITI.bridges.s3.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.stub.s3.S3Server;

/**
 * Crawls buckets that the S3 stand-in serves from a made folder (bucket1: dir/sub/orders.json,
 * dir/other/people.csv, dir/_SUCCESS; bucket2: more/b.json) from the command line into model XML.
 */
class AmazonS3ImportTest {

	/**
	 * Static, so JUnit creates it once for the class, and the server started in start serves it to
	 * every test.
	 */
	@TempDir
	static File data;

	/**
	 * Not static, so each test gets its own cache folder and output file.
	 */
	@TempDir
	File dir;

	private static S3Server server;

	@BeforeAll
	static void start() throws Exception {
		// The files must exist before the server is built over the folder. orders.json is copied
		// from the test resources as UTF-8 text.
		write("bucket1/dir/sub/orders.json", new String(Files.readAllBytes(new File("src/test/resources/json/orders.json").toPath()), StandardCharsets.UTF_8));
		write("bucket1/dir/other/people.csv", "id,name\n1,Ana\n");
		// An empty _SUCCESS marker; the expected path list below has no entry for it.
		write("bucket1/dir/_SUCCESS", "");
		write("bucket2/more/b.json", "{\"a\": 1, \"b\": {\"c\": \"x\"}}");
		server = new S3Server(0, data);
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
		System.clearProperty("miti.cache.dir");
	}

	private static void write(String path, String text) throws Exception {
		File f = new File(data, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void theBucketsRunFromTheCommandLine() throws Exception {
		// The two roots are joined by ';'. The second root uses the s3 scheme, yet its paths are
		// expected under s3a:/ like the first.
		MIRDirectoryStructureModel dsm = run("s3a://bucket1/dir;s3://bucket2/more", "Exclude filter=");
		assertEquals(List.of("s3a:/", "s3a://bucket1", "s3a://bucket1/dir", "s3a://bucket1/dir/other",
				"s3a://bucket1/dir/other/people.csv", "s3a://bucket1/dir/sub", "s3a://bucket1/dir/sub/orders.json",
				"s3a://bucket2", "s3a://bucket2/more", "s3a://bucket2/more/b.json"), paths(dsm));
		MIRFolder bucket = (MIRFolder) ((MIRFolder) dsm.getFolderContent("s3a:/")).getFolderContent("bucket1");
		assertEquals("BUCKET", bucket.getNativeType());

		MIRStoreModel orders = model(dsm, "orders.json");
		assertEquals("JSON", orders.getNativeType());
		assertEquals(1, orders.getDesignPackages().size());
		assertTrue(orders.getDesignPackages().first().getNamespaceElement("orders") != null);
		MIRStoreModel people = model(dsm, "people.csv");
		// The CSV content is expected to have no design package, unlike the JSON files, which get
		// one each.
		assertEquals(0, people.getDesignPackages().size());
		assertNotNull(model(dsm, "b.json").getDesignPackages().first().getNamespaceElement("b"));
	}

	@Test
	void theFiltersChooseTheFiles() throws Exception {
		assertNull(find(run("s3a://bucket1/dir", "Exclude filter=*.csv"), "people.csv"));
		// Both runs share this test's cache folder, so the second run can take the orders.json
		// content from the cache, as the assertion message says.
		MIRDirectoryStructureModel only = run("s3a://bucket1/dir", "Include filter=sub/*");
		assertNull(find(only, "people.csv"));
		assertEquals("JSON", find(only, "orders.json").getNativeType(), "a rerun's content from the cache");
	}

	private MIRDirectoryStructureModel run(String roots, String filter) throws Exception {
		System.setProperty("miti.cache.dir", new File(dir, "cache").getPath());
		File out = new File(dir, "out.xml");
		// The Miscellaneous value passes Hadoop S3A settings: the endpoint is the local server's
		// URL, path-style access and plain HTTP are used, and change detection does not require
		// object versions.
		MIRBridgeCommand.main(new String[] { "run", "AmazonS3", "Root directory=" + roots, "Access Key=a", "Secret Key=s",
				filter, "Miscellaneous=-fs.s3a.endpoint " + server.getUrl() + " -fs.s3a.path.style.access true"
						+ " -fs.s3a.connection.ssl.enabled false -fs.s3a.change.detection.version.required false",
				"--", "MetaIntegrationXml", "File=" + out.getPath() });
		return (MIRDirectoryStructureModel) MIRMIXImport.load(out);
	}

	private static List<String> paths(MIRDirectoryStructureModel dsm) {
		List<String> paths = new ArrayList<String>();
		for (MIRContent c : MIRMixManager.contents(dsm)) {
			paths.add(c.getPath());
		}
		// Content paths alone lack the folders, so the folder tree is walked from the s3a:/ root.
		// The combined list is then sorted into natural string order to compare with the expected
		// list.
		collect((MIRFolder) dsm.getFolderContent("s3a:/"), paths);
		paths.sort(null);
		return paths;
	}

	private static void collect(MIRFolder folder, List<String> paths) {
		paths.add(folder.getPath());
		// Only folders are recursed into, because the contents are already listed from
		// MIRMixManager.contents.
		for (Object item : folder.getFolderContents()) {
			if (item instanceof MIRFolder) {
				collect((MIRFolder) item, paths);
			}
		}
	}

	/**
	 * Returns the first content whose name matches, or null; the filter test uses null to show
	 * that a file was left out.
	 */
	private static MIRContent find(MIRDirectoryStructureModel dsm, String name) {
		for (MIRContent c : MIRMixManager.contents(dsm)) {
			if (name.equals(c.getName())) {
				return c;
			}
		}
		return null;
	}

	private static MIRStoreModel model(MIRDirectoryStructureModel dsm, String name) {
		return (MIRStoreModel) find(dsm, name).getModel();
	}
}
