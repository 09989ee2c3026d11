/*
 * Tests the JSON import in two ways: once from the command line into MetaIntegrationXml, and
 * otherwise by calling JsonImport.run with BridgeOptions built from a file path and optional
 * miscellaneous options. classOf searches design packages recursively by name. itemOf uses it to
 * reach the class of the root array's items through the "$nameless_array_item" feature. profiled
 * drives ProfilerSamplerWrapper directly in the order onDataReadStart, getNextHierarchicalRecord
 * until null, then onDataReadEnd, and flattens each path into a slash-joined string. Further tests
 * cover gzip input, an empty file, the profiling row count, an empty property name, and the end of
 * the reader thread when reading stops early.
 */
package MITI.bridges.json.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Imports the made orders.json (an array of objects with a nested object, an object array, scalars, MongoDB
 * $oid and $date wrappers): from the command line into model XML, and by the worker on variants of it.
 */
class JsonImportTest {

	/**
	 * A relative path, resolved from the working directory the tests run in.
	 */
	private static final File SAMPLE = new File("src/test/resources/json/orders.json");

	@TempDir
	File dir;

	@Test
	void theJsonFileRunsFromTheCommandLine() throws Exception {
		File out = new File(dir, "out.xml");
		// "Json" is the import bridge and File its input; everything after "--" configures the XML
		// export.
		MIRBridgeCommand.main(new String[] { "run", "Json", "File=" + SAMPLE.getPath(), "--", "MetaIntegrationXml",
				"File=" + out.getPath() });
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(out);
		assertEquals("orders.json", model.getName());
		assertEquals("JSON", model.getNativeType());

		MIRClass root = classOf(model, "orders");
		assertEquals("Array", root.getNativeType());
		// The root class stands for the array, and its items are reached through the class type of
		// its "$nameless_array_item" feature.
		MIRClass order = ((MIRClassType) root.getFeature("$nameless_array_item").getType()).getAssociatedClass();
		assertEquals("SQL_DOUBLE", order.getFeature("number").getType().getDataType());
		assertEquals("SQL_VARCHAR", order.getFeature("note").getType().getDataType());
		MIRClass customer = ((MIRClassType) order.getFeature("customer").getType()).getAssociatedClass();
		assertEquals("SQL_VARCHAR", customer.getFeature("name").getType().getDataType());
		assertEquals("SQL_BOOLEAN", customer.getFeature("vip").getType().getDataType());
		MIRClass items = ((MIRClassType) order.getFeature("items").getType()).getAssociatedClass();
		MIRClass item = ((MIRClassType) items.getFeature("$nameless_array_item").getType()).getAssociatedClass();
		assertEquals("SQL_DOUBLE", item.getFeature("price").getType().getDataType());
		assertEquals("SQL_VARCHAR", item.getFeature("sku").getType().getDataType());

		// the extended JSON wrappers are typed attributes now, _id the primary key of its class
		MIRAttribute id = (MIRAttribute) order.getFeature("_id");
		assertEquals("SQL_CHAR", id.getType().getDataType());
		assertEquals("SQL_TIMESTAMP", order.getFeature("created").getType().getDataType());
		assertNull(classOf(model, "_id"));
		assertNull(classOf(model, "created"));
		// _id must be mandatory and the first attribute of its class's primary candidate key.
		assertFalse(id.getOptional());
		assertSame(id, order.getPrimaryCandidateKey().getAttributes().first());
	}

	@Test
	void aCompressedFileIsReadDecompressed() throws Exception {
		File gz = new File(dir, "orders.json.gz");
		// Closing the stream writes the gzip trailer before the file is read.
		try (OutputStream out = new GZIPOutputStream(new FileOutputStream(gz))) {
			out.write(Files.readAllBytes(SAMPLE.toPath()));
		}
		MIRStoreModel model = run(gz);
		// The model keeps the full file name, .gz included.
		assertEquals("orders.json.gz", model.getName());
		assertNotNull(classOf(model, "customer").getFeature("vip"));
	}

	@Test
	void anEmptyFileLogsItsWrongFormat() throws Exception {
		File empty = new File(dir, "empty.json");
		Files.write(empty.toPath(), new byte[0]);
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		MIRLogger previous = MIRLogger.getLogger();
		// The logger writes WARNING and above into the buffer. The previous logger is put back in
		// finally, so other tests are not affected.
		MIRLogger.setLogger(new MIRLogger(new PrintStream(log, true, "UTF-8"), MessageLevel.WARNING.getValue()));
		try {
			// An empty file gives no model.
			assertNull(run(empty));
		} finally {
			MIRLogger.setLogger(previous);
		}
		// The log must hold the id of the wrong-file-format message; the whole log is the failure
		// message.
		assertTrue(log.toString("UTF-8").contains(MBI_FILEMCOM.WRONG_FILE_FORMAT.getId()), log.toString("UTF-8"));
	}

	/** @return each scalar that the profiling reader gives, as path=value */
	private static List<String> profiled(File file) throws Exception {
		// Call order: start the read, take records until null, then end the read.
		ProfilerSamplerWrapper reader = new ProfilerSamplerWrapper();
		reader.onDataReadStart(FileSystem.getLocal(new Configuration()), new Path(file.getPath()), 0);
		List<String> values = new ArrayList<String>();
		// Each record maps a path, given as an array of names, to a scalar value.
		for (Map<String[], String> record; (record = reader.getNextHierarchicalRecord()) != null;) {
			for (Map.Entry<String[], String> e : record.entrySet()) {
				// For the path ["b","c"] and the value "x", this adds "b/c=x".
				values.add(String.join("/", e.getKey()) + "=" + e.getValue());
			}
		}
		reader.onDataReadEnd();
		return values;
	}

	@Test
	void theProfilingReaderGivesEachScalarWithItsPathThenNull() throws Exception {
		File file = new File(dir, "one.json");
		Files.write(file.toPath(), "{\"a\": 1, \"b\": {\"c\": \"x\"}, \"d\": [true]}".getBytes(StandardCharsets.UTF_8));
		// An array element's path ends in $nameless_array_item. The list order is asserted as well
		// as its contents.
		assertEquals(List.of("a=1", "b/c=x", "d/$nameless_array_item=true"), profiled(file));
	}

	@Test
	void theProfilingRowCountStopsTheReadOfTheRootArray() throws Exception {
		File file = new File(dir, "rows.json");
		Files.write(file.toPath(), "[{\"a\": 1}, {\"b\": \"x\"}, {\"c\": true}]".getBytes(StandardCharsets.UTF_8));
		// Without a limit, all three items are read, so the item class gets c from the third item.
		assertNotNull(itemOf(run(file)).getFeature("c"));

		// With a row count of 2, only the first two items are read: b is there and c is not.
		MIRClass item = itemOf(run(file, "-profiling.row.count 2"));
		assertNotNull(item.getFeature("b"));
		assertNull(item.getFeature("c"));
	}

	@Test
	void theProfilingReaderGoesOnPastAnObjectUnderAnEmptyName() throws Exception {
		File file = new File(dir, "empty-name.json");
		Files.write(file.toPath(), "{\"\": {\"a\": 1}, \"b\": 2}".getBytes(StandardCharsets.UTF_8));
		// The empty name gives the path ["", "a"], which joins to "/a". The read then continues to
		// b.
		assertEquals(List.of("/a=1", "b=2"), profiled(file));
	}

	@Test
	void theProfilingReaderEndsWhenReadingStopsEarly() throws Exception {
		File file = new File(dir, "two.json");
		Files.write(file.toPath(), "{\"a\": 1, \"b\": 2}".getBytes(StandardCharsets.UTF_8));
		FileSystem fs = FileSystem.getLocal(new Configuration());
		// Threads that exist before the read starts, so the reader's new thread can be told apart.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ProfilerSamplerWrapper reader = new ProfilerSamplerWrapper();
		reader.onDataReadStart(fs, new Path(file.getPath()), 0);
		assertNotNull(reader.getNextHierarchicalRecord());
		List<Thread> readers = new ArrayList<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			// Keeps only the threads that are new and have a JsonProfilingReader frame on their
			// stack.
			if (!before.contains(e.getKey()) && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().equals(JsonProfilingReader.class.getName()))) {
				readers.add(e.getKey());
			}
		}
		// Exactly one such thread must run after the first record.
		assertEquals(1, readers.size());
		// Only one of the two records has been taken; ending the read must still let the thread
		// finish within five seconds.
		reader.onDataReadEnd();
		readers.get(0).join(5000);
		assertFalse(readers.get(0).isAlive(), "the reader thread still waits to hand over the next value");
	}

	private MIRStoreModel run(File file) throws Exception {
		return run(file, null);
	}

	/**
	 * The file path is always set; miscellaneous options only when given.
	 */
	private MIRStoreModel run(File file, String miscellaneous) throws Exception {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_FILEMCOM.BP_FILE_PATH, file.getPath());
		if (miscellaneous != null) {
			options.addOption(MBI_FILEMCOM.BP_MISCELLANEOUS, miscellaneous);
		}
		return new JsonImport().run(options);
	}

	/** @return the class of the items of the root array "rows" */
	private static MIRClass itemOf(MIRStoreModel model) {
		// The root array class is named after the file, here "rows".
		return ((MIRClassType) classOf(model, "rows").getFeature("$nameless_array_item").getType()).getAssociatedClass();
	}

	/** @return the class of that name in the model's design packages (at any depth), or null */
	private static MIRClass classOf(MIRStoreModel model, String name) {
		// Searches the packages in order and returns the first match.
		for (MIRDesignPackage p : model.getDesignPackages()) {
			MIRClass c = classOf(p, name);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Depth first: a class directly in the package is found before anything in a package listed
	 * after it. A match in a subpackage is searched for twice, once to test and once to return it.
	 */
	private static MIRClass classOf(MIRDesignPackage p, String name) {
		for (MIRNamespaceElement e : p.getNamespaceElements()) {
			if (e instanceof MIRClass && name.equals(e.getName())) {
				return (MIRClass) e;
			}
			if (e instanceof MIRDesignPackage && classOf((MIRDesignPackage) e, name) != null) {
				return classOf((MIRDesignPackage) e, name);
			}
		}
		return null;
	}
}
