/*
 * Parses Python lines with PythonParser and runs PythonAnalyzer over them into a new MIRDiModel,
 * then checks the data sets and transformations that the Spark calls produce. Some tests keep the
 * parser to read getSkipped, the count of statements it could not read. They check that those
 * statements are dropped while the rest is still analysed.
 */
package MITI.bridges.spark.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import MITI.code.analyzer.PythonAnalyzer;
import MITI.code.astree.PythonParser;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRStoreConnection;
import MITI.util.log.MIRLogger;

/**
 * The rules of the Spark call handlers, on code analysed as a notebook is.
 */
class SparkHandlersTest {

	private static MIRDiModel analyze(String... lines) {
		MIRDiModel model = new MIRDiModel();
		PythonParser parser = new PythonParser(String.join("\n", lines));
		// The analyzer takes a list of parsed modules; one is passed here.
		new PythonAnalyzer(model, MIRLogger.getLogger()).analyze(Collections.singletonList(parser.parse()));
		return model;
	}

	private static MIRConnectionPackage pkg(MIRDiModel model, String connection, String name) {
		// Asserts that the connection exists, but the package itself may be null, as the
		// cloudFiles case without a format checks.
		MIRStoreConnection store = model.getSourceStoreConnection(connection);
		assertNotNull(store, connection);
		return store.getConnectionPackage(name);
	}

	@Test
	void dltReadOfAnUndottedNameReadsLive() {
		// An undotted name goes to the LIVE package, while a dotted one splits into package and
		// table. Each call gets a transformation named after it.
		MIRDiModel model = analyze("import dlt", "a = dlt.read(\"orders\")", "b = dlt.read_stream(\"sales.customers\")");
		assertNotNull(pkg(model, "Hive", "LIVE").getClassifier("orders"));
		assertNotNull(pkg(model, "Hive", "sales").getClassifier("customers"));
		assertEquals("orders", model.getTransformation("Read").getConnectionDataSets().first().getName());
		assertEquals("customers", model.getTransformation("ReadStream").getConnectionDataSets().first().getName());
	}

	@Test
	void aCloudFilesLoadTakesItsFormatFromCloudFilesFormat() {
		MIRDiModel model = analyze("from pyspark.sql.functions import *",
				"a = spark.readStream.format(\"cloudFiles\").option(\"cloudFiles.format\", \"csv\").load(\"/in/a.csv\")",
				"b = spark.readStream.format(\"parquet\").load([\"/p/x\", \"/p/y\"])",
				"c = spark.readStream.format(\"cloudFiles\").load(\"/none/z\")");
		// The path /in/a.csv becomes the package /in holding a.csv. The cloudFiles format comes
		// from the cloudFiles.format option.
		assertEquals("CSV", pkg(model, "Files", "/in").getClassifier("a.csv").getNativeType());
		assertEquals("PARQUET", pkg(model, "Files", "/p").getClassifier("x").getNativeType());
		// Each path of a list load becomes a classifier in the package of its parent folder, with
		// the format taken from format().
		assertEquals("PARQUET", pkg(model, "Files", "/p").getClassifier("y").getNativeType());
		// A cloudFiles load without cloudFiles.format records no data set for its path.
		assertNull(pkg(model, "Files", "/none"));
	}

	@Test
	void aFilterKeepsTheTextOfItsCondition() {
		MIRDiModel model = analyze("from pyspark.sql.functions import expr",
				"df = spark.table(\"t\").filter(expr(\"a > 1 AND b = 'x'\"))", "df2 = df.filter(\"c IS NOT NULL\")");
		assertEquals("a > 1 AND b = 'x'", model.getTransformation("Filter").getClassifierMaps().first().getOperation());
		// The second Filter is named Filter_1, and a plain string condition is kept just as an
		// expr condition is.
		assertEquals("c IS NOT NULL", model.getTransformation("Filter_1").getClassifierMaps().first().getOperation());
	}

	@Test
	void sparkTableSplitsDatabaseAndTable() {
		MIRDiModel model = analyze("a = spark.table(\"db.t\")", "b = spark.table(\"cat.db2.u\")", "c = spark.table(\"v\")");
		assertNotNull(pkg(model, "Hive", "db").getClassifier("t"));
		// Of cat.db2.u only the last two parts are used: db2 as the package and u as the table.
		assertNotNull(pkg(model, "Hive", "db2").getClassifier("u"));
		// A name with no dot is kept under a package with an empty name.
		assertNotNull(pkg(model, "Hive", "").getClassifier("v"));
	}

	@Test
	void aFunctionThatCallsItselfDoesNotStopTheAnalysis() {
		// f calls itself, yet the analysis must still reach the next statement and record db.u.
		MIRDiModel model = analyze("def f(df):", "    return f(df)", "a = f(spark.table(\"db.t\"))", "b = spark.table(\"db.u\")");
		assertNotNull(pkg(model, "Hive", "db").getClassifier("t"));
		assertNotNull(pkg(model, "Hive", "db").getClassifier("u"));
	}

	@Test
	void aStatementThatCantBeReadIsSkippedAndTheRestIsAnalysed() {
		// x = 1 if y lacks its else part. It is the one statement skipped, and the if block after
		// it is still analysed.
		PythonParser parser = new PythonParser(String.join("\n", "x = 1 if y", "if ready:", "    a = spark.table(\"db.t\")",
				"    b = a.cache()"));
		MIRDiModel model = new MIRDiModel();
		new PythonAnalyzer(model, MIRLogger.getLogger()).analyze(Collections.singletonList(parser.parse()));
		assertEquals(1, parser.getSkipped());
		assertNotNull(pkg(model, "Hive", "db").getClassifier("t"));
		assertNotNull(model.getTransformation("Cache"));
	}

	@Test
	void aFileThatEndsInALambdaOrAnOpenBracketIsRead() {
		for (String last : new String[] { "f = lambda x", "b = a[1" }) {
			PythonParser parser = new PythonParser(String.join("\n", "a = spark.table(\"db.t\")", last));
			// The parse must end within ten seconds, checked preemptively, and the unfinished last
			// statement is the one skipped.
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> parser.parse());
			assertEquals(1, parser.getSkipped(), last);
		}
	}

	@Test
	void statementsThatSpanLinesUseMatchOrHoldARawQuoteAreRead() {
		// Covers a call split across lines inside brackets, match used as a variable name, and the
		// raw string r"a\"b", where the backslash keeps the quote from ending the string. None of
		// these may be skipped.
		PythonParser parser = new PythonParser(String.join("\n", "if ready:", "    a = spark.table(", "        \"db.t\").cache()",
				"    match = spark.table(\"db.u\")", "p = r\"a\\\"b\"", "c = spark.table(\"db.v\")"));
		MIRDiModel model = new MIRDiModel();
		new PythonAnalyzer(model, MIRLogger.getLogger()).analyze(Collections.singletonList(parser.parse()));
		assertEquals(0, parser.getSkipped());
		assertNotNull(pkg(model, "Hive", "db").getClassifier("t"));
		assertNotNull(pkg(model, "Hive", "db").getClassifier("u"));
		assertNotNull(pkg(model, "Hive", "db").getClassifier("v"));
		assertNotNull(model.getTransformation("Cache"));
	}
}
