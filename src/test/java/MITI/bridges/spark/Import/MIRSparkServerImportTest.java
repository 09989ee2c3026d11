/*
 * Writes notebooks under a temporary workspace folder, serves the folder with a token-protected
 * WorkspaceServer, and runs the DatabricksNotebooks bridge through MIRBridgeCommand.main into
 * model XML. The first test loads the output and checks the Hive and file data sets found in two
 * Python notebooks. It also checks the Filter, WithColumn, Read, Write and Load transformations.
 * The second test calls test directly with a good token and a bad one. Each test stops its server
 * in a finally block.
 */
package MITI.bridges.spark.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRApacheSpark.MBI_SPRK;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRTransformation;
import MITI.sdk.mix.MIRMIXImport;
import MITI.stub.databricks.WorkspaceServer;

/**
 * Imports two notebooks of a workspace served by the stand-in server, from the command line into model XML.
 */
class MIRSparkServerImportTest {

	@TempDir
	File dir;

	private void notebook(String path, String source) throws Exception {
		// Paths are relative to the workspace folder that the server is started on.
		File file = new File(dir, "workspace/" + path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void theNotebooksRunFromTheCommandLine() throws Exception {
		notebook("Users/ana/orders_etl.py", String.join("\n", "# Databricks notebook source",
				"from pyspark.sql.functions import expr",
				"orders = spark.table(\"sales.orders\")",
				"big = orders.filter(expr(\"amount > 100\"))",
				"result = big.withColumn(\"total\", expr(\"amount * quantity\"))"));
		notebook("Users/ana/pipelines/orders_live.py", String.join("\n", "import dlt", "",
				"@dlt.table(comment=\"raw\")", "def orders():", "    return (", "        spark.readStream.format(\"cloudFiles\")",
				"        .option(\"cloudFiles.format\", \"json\")", "        .load(\"/mnt/raw/orders\")", "    )", "",
				"@dlt.table(name=\"orders_clean\")", "def clean():", "    return dlt.read(\"orders\").filter(\"amount > 0\")"));
		// A SQL file and another user's notebook are written too. The counts below expect only two
		// items at the top level and one in pipelines.
		notebook("Users/ana/pipelines/report.sql", "SELECT 1");
		notebook("Users/bob/other.py", "x = spark.table(\"a.b\")");

		// The server accepts only the token given here, which the run passes as Token.
		WorkspaceServer server = WorkspaceServer.start(0, new File(dir, "workspace"), "tok");
		File out = new File(dir, "out.xml");
		try {
			MIRBridgeCommand.main(new String[] { "run", "DatabricksNotebooks",
					"Instance=" + server.getUrl(), "Token=tok", "User=ana", "--",
					"MetaIntegrationXml", "File=" + out.getPath() });
		} finally {
			// Stopped in finally so a failing run does not leave it running; the output file is
			// read afterwards.
			server.stop();
		}
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(out);
		assertEquals(2, directory.getFolderContentCount());

		MIRDiModel etl = (MIRDiModel) ((MIRDiDesignContent) directory.getFolderContent("orders_etl")).getModel();
		assertNotNull(etl.getSourceStoreConnection("Hive").getConnectionPackage("sales").getClassifier("orders"));
		// The filter's condition text from expr is kept as the operation of its first classifier
		// map.
		assertEquals("amount > 100", transformation(etl, "Filter").getClassifierMaps().first().getOperation());
		MIRClassifier derived = transformation(etl, "WithColumn").getOutputTransformationDataSet();
		assertEquals("amount * quantity", derived.getFeature("total").getDestinationOfFeatureMap().getOperation());

		MIRFolder pipelines = (MIRFolder) directory.getFolderContent("pipelines");
		assertEquals(1, pipelines.getFolderContentCount());
		MIRDiModel live = (MIRDiModel) ((MIRDiDesignContent) pipelines.getFolderContent("orders_live")).getModel();
		// A table defined with dlt.table is stored in the LIVE package of the Hive connection.
		MIRConnectionDataSet liveOrders = (MIRConnectionDataSet) live.getStoreConnection("Hive").getConnectionPackage("LIVE").getClassifier("orders");
		// The same data set is written by the orders function and read back by dlt.read("orders")
		// in clean.
		assertEquals(liveOrders, transformation(live, "Read").getConnectionDataSets().first());
		assertEquals(liveOrders, transformation(live, "Write").getConnectionDataSets().first());
		// The load path /mnt/raw/orders splits into the package /mnt/raw and the classifier
		// orders. The classifier is typed JSON from the cloudFiles.format option.
		MIRConnectionDataSet file = (MIRConnectionDataSet) live.getSourceStoreConnection("Files").getConnectionPackage("/mnt/raw").getClassifier("orders");
		assertEquals("JSON", file.getNativeType());
		assertEquals(file, transformation(live, "Load").getConnectionDataSets().first());
		// Write_1 is the second write, the one in clean. Its last classifier map goes to the name
		// given by name= rather than to the function name.
		MIRClassifierMap written = transformation(live, "Write_1").getClassifierMaps().last();
		assertEquals("orders_clean", written.getDestinationClassifier().getName());
	}

	@Test
	void theTestListsTheWorkspaceWithTheToken() throws Exception {
		new File(dir, "workspace").mkdirs();
		WorkspaceServer server = WorkspaceServer.start(0, new File(dir, "workspace"), "tok");
		try {
			BridgeOptions options = new BridgeOptions();
			options.addOption(MBI_SPRK.BP_INSTANCE, server.getUrl());
			options.addOption(MBI_SPRK.BP_TOKEN, "tok");
			assertTrue(new MIRSparkServerImport().test(options));
			// The token is changed to one the server does not accept.
			options.addOption(MBI_SPRK.BP_TOKEN, "other");
			MIRException e = assertThrows(MIRException.class, () -> new MIRSparkServerImport().test(options));
			// The failure carries the HTTP 401 status in its message.
			assertTrue(e.getMessage().contains("401"), e.getMessage());
		} finally {
			server.stop();
		}
	}

	/**
	 * Fails here with the missing name as the message, rather than with a null dereference later.
	 */
	private static MIRTransformation transformation(MIRDiModel model, String name) {
		MIRTransformation transformation = model.getTransformation(name);
		assertNotNull(transformation, name);
		return transformation;
	}
}
