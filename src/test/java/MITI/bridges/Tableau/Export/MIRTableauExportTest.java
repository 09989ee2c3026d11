/*
 * Checks the Tableau export in three ways. It runs it from the command line on the CaErwin9Xml
 * sample into .tds files that the Tableau file import parses back, and it runs it directly on a
 * hand-built store model whose tables sit in a database schema, also wrapped in a multi-model
 * directory. It also checks that the launcher's test rejects an empty Path. Data-type mapping is
 * spot-checked through the static tableauType.
 */
package MITI.bridges.Tableau.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.Tableau.Import.file.MIRTableauImport;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRTableau.MBE_TABLEAU;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

/**
 * The Tableau export of the erwin sample, read back by the Tableau file import.
 */
class MIRTableauExportTest {

	@TempDir
	File dir;

	@Test
	void theErwinSampleIsWrittenAsDataSourcesThatReadBack() throws Exception {
		File out = new File(dir, "tds");
		// The arguments before "--" configure the import bridge and those after it configure the
		// export, whose Path names the output folder.
		MIRBridgeCommand.main(new String[] { "run", "CaErwin9Xml",
				"File=_AddOns/Models/MetadataIntegration/Samples/Import/CaErwin9Xml/eMovies-MITI-Erwin9.xml", "--", "Tableau",
				"Path=" + out.getPath() });
		// A TreeMap keeps its keys sorted, so the key list can be compared with an ordered
		// expected list whatever order listFiles returns.
		Map<String, List<String>> tables = new TreeMap<String, List<String>>();
		for (File file : out.listFiles()) {
			MIRTableauImport reader = new MIRTableauImport();
			// Each written file is parsed back as its own workbook.
			MIRStoreModel model = reader.importWorkbook(reader.parse(file.getPath()), file.getName(), false, false, false, true, false);
			// Only the first store connection and its first connection package are inspected; the
			// package name gives the schema part of each key.
			MIRConnectionPackage pkg = model.getStoreConnections().first().getConnectionPackages().first();
			for (MIRNamespaceElement element : pkg.getNamespaceElements()) {
				List<String> columns = new ArrayList<String>();
				for (MIRFeature column : ((MIRClassifier) element).getFeatureByPosition()) {
					// Each column is recorded as name:dataType in feature position order, e.g.
					// customer_id:SQL_INTEGER.
					columns.add(column.getName() + ":" + column.getType().getDataType());
				}
				tables.put(pkg.getName() + "." + element.getName(), columns);
			}
		}
		// the tables are in the sample's database schema "rental"
		assertEquals(List.of("rental.CUSTOMER", "rental.MOVIE", "rental.MOVIE_COPY", "rental.RENTAL"), new ArrayList<String>(tables.keySet()));
		assertEquals(List.of("customer_id:SQL_INTEGER", "email:SQL_VARCHAR", "name:SQL_VARCHAR"), tables.get("rental.CUSTOMER"));
		// an erwin BIT column has the data type BIT
		assertEquals("boolean", MIRTableauExport.tableauType("BIT"));
		// an interval is no integer (Tableau has no interval type)
		assertEquals("string", MIRTableauExport.tableauType("SQL_INTERVAL_DAY"));
		// a PostgreSQL serial column has the data type serial
		assertEquals("integer", MIRTableauExport.tableauType("serial"));
	}

	@Test
	void theTablesOfADatabaseSchemaAreWritten() throws Exception {
		// a database import's model holds its tables in a schema, not in a design package
		MIRClass table = new MIRClass();
		table.setName("Order Lines");
		MIRDatabaseSchema schema = new MIRDatabaseSchema();
		schema.setName("Sales Data");
		// A table and a SQL view in one schema each give a .tds named after the element, with
		// spaces kept and the table attribute written as [schema].[name].
		schema.addNamespaceElement(table);
		MIRSQLViewEntity view = new MIRSQLViewEntity();
		view.setName("Big Orders");
		schema.addNamespaceElement(view);
		MIRStoreModel model = new MIRStoreModel();
		model.addDataPackage(schema);
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBE_TABLEAU.BP_PATH, dir.getPath());
		new MIRTableauExport().run(model, options, null);
		assertTrue(Files.readString(new File(dir, "Order Lines.tds").toPath()).contains("table='[Sales Data].[Order Lines]'"));
		assertTrue(Files.readString(new File(dir, "Big Orders.tds").toPath()).contains("table='[Sales Data].[Big Orders]'"));
		// of a multi-model, the first store model, after an Azure Data Factory pipeline's DI model
		MIRDiDesignContent pipeline = new MIRDiDesignContent();
		pipeline.setName("LoadOrders");
		pipeline.addModel(new MIRDiModel());
		MIRStoreContent store = new MIRStoreContent();
		store.setName("SalesDb");
		store.addModel(model);
		MIRDirectoryStructureModel dsm = new MIRDirectoryStructureModel();
		dsm.addFolderContent(pipeline);
		dsm.addFolderContent(store);
		File in = new File(dir, "in");
		// main.xml in the folder in holds the directory structure, and each content's model is
		// saved beside it; the launcher is then given that folder.
		MIRMixManager manager = new MIRMixManager(new File(in, "main.xml"));
		manager.saveDirectoryStructure(dsm);
		manager.saveModel(pipeline);
		manager.saveModel(store);
		MIRTableauExportInterface launcher = new MIRTableauExportInterface();
		File out = new File(dir, "multi");
		// Finding the table's file in multi is enough to show that the pipeline's DI model was
		// passed over.
		launcher.run("Tableau", in, options(launcher, out.getPath()), new BridgeEnvironment(dir), MIRLogger.getLogger());
		assertTrue(new File(out, "Order Lines.tds").isFile());
	}

	/**
	 * Builds launcher options from every parameter the launcher declares, with only Path set to
	 * the given value.
	 */
	private static MimbOptions options(MIRTableauExportInterface launcher, String path) {
		MimbOptions options = new MimbOptions();
		for (Parameter parameter : launcher.getParameters().getParameters()) {
			options.addOption(parameter);
		}
		options.getOption("Path").setValue(path);
		return options;
	}

	@Test
	void testFailsWithAnEmptyPath() throws Exception {
		MIRTableauExportInterface launcher = new MIRTableauExportInterface();
		// An empty Path makes test return false rather than throw.
		assertFalse(launcher.test("Tableau", options(launcher, ""), new BridgeEnvironment(dir), MIRLogger.getLogger()));
	}
}
