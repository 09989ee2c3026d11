/*
 * Runs the profiling XML export and inspects the files it writes as DOM, finding "object" elements
 * by type and name and "link" elements by type, source and target. The first test feeds it the
 * erwin sample through the command line. The second builds a small multi-model and saves it with
 * MIRMixManager: a store content and an ETL content joined by a connection. It then runs the
 * launcher with -ProfiledObjectIdentity and follows main.xml's "file" attributes to the file of
 * each content. The last test calls MIRContentLoopDetector directly on connections between two
 * contents.
 */
package MITI.bridges.MetaIntegrationProfilingXml.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.profiles.impl.memory.MIRContentLoopDetector;
import MITI.util.log.MIRLogger;

/**
 * The profiling XML export: the erwin sample from the command line, and a multi-model whose lineage is
 * stitched through a connection, with a column fed by a feature map that no classifier map holds.
 */
class MIRMetaIntegrationProfilingXmlExportTest {

	@TempDir
	File dir;

	@Test
	void theErwinSampleRunsFromTheCommandLine() throws Exception {
		// A single model is written as model.xml in the output directory.
		MIRBridgeCommand.main(new String[] { "run", "CaErwin9Xml",
				"File=_AddOns/Models/MetadataIntegration/Samples/Import/CaErwin9Xml/eMovies-MITI-Erwin9.xml", "--",
				"MetaIntegrationProfilingXml", "Output Directory=" + dir.getPath() });
		List<Element> objects = elements(new File(dir, "model.xml"), "object");
		Element movie = find(objects, "Class", "MOVIE");
		Element price = find(objects, "Attribute", "rental_price");
		// nativeId sits in a nested attribute element rather than in an XML attribute of the
		// object.
		assertEquals("{A23}", attribute(price, "nativeId"));
		List<Element> links = elements(new File(dir, "model.xml"), "link");
		// The class owns the column through an AGGREGATION link from class id to attribute id; the
		// null matches a link of any name.
		assertTrue(hasLink(links, "AGGREGATION", null, movie.getAttribute("id"), price.getAttribute("id")));
		// Follows the link named "type" from the column to its target object; get() throws if no
		// such link or object exists.
		Element type = objects.stream().filter(o -> o.getAttribute("id").equals(target(links, "type", price))).findFirst().get();
		assertEquals("DerivedType", type.getAttribute("type"));
		// The column's type is a DerivedType whose name carries precision and scale.
		assertEquals("DECIMAL(6,2)", type.getAttribute("name"));
	}

	@Test
	void aMultiModelGivesAFilePerModelAndStitchedLineage() throws Exception {
		MIRDirectoryStructureModel dsm = new MIRDirectoryStructureModel();
		dsm.setName("dw");
		MIRStoreContent warehouse = new MIRStoreContent();
		warehouse.setName("warehouse");
		dsm.addFolderContent(warehouse);
		MIRStoreModel store = new MIRStoreModel();
		store.setName("warehouse");
		warehouse.addModel(store);
		MIRDatabaseSchema dbo = new MIRDatabaseSchema();
		dbo.setName("dbo");
		store.addDataPackage(dbo);
		MIRClass orders = new MIRClass();
		orders.setName("ORDERS");
		dbo.addNamespaceElement(orders);
		MIRAttribute amount = new MIRAttribute();
		amount.setName("AMOUNT");
		orders.addFeature(amount);
		// a column fed by a feature map that no classifier map holds, as the Denodo import makes a view's
		MIRAttribute total = new MIRAttribute();
		total.setName("TOTAL");
		orders.addFeature(total);
		// Kept in no classifier map; the export must still write its DATA_LINEAGE link inside the
		// warehouse file, as checked below.
		MIRFeatureMap view = new MIRFeatureMap();
		view.addSourceFeature(amount);
		view.addDestinationFeature(total);

		MIRContent etl = new MIRContent();
		etl.setName("etl");
		dsm.addFolderContent(etl);
		MIRDiModel load = new MIRDiModel();
		load.setName("load");
		etl.addModel(load);
		// Each call adds its own store connection, so source and target are in separate
		// connections, wh and mart.
		MIRConnectionDataAttribute source = attribute(load, "wh", "ORDERS", "AMOUNT");
		MIRConnectionDataAttribute target = attribute(load, "mart", "SALES", "TOTAL");
		MIRClassifierMap map = new MIRClassifierMap();
		map.addSourceClassifier(source.getClassifier());
		map.addDestinationClassifier(target.getClassifier());
		load.addClassifierMap(map);
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.addSourceFeature(source);
		featureMap.addDestinationFeature(target);
		map.addFeatureMap(featureMap);
		// The connection is named like the load's store connection wh and links etl, as client, to
		// warehouse, as supplier; the final check expects lineage from the warehouse column
		// itself.
		MIRConnection connection = new MIRConnection();
		connection.setName("wh");
		connection.addClientContent(etl);
		connection.addSupplierStoreContent(warehouse);

		File in = new File(dir, "in");
		// main.xml is written for the directory structure, with separate files for the two saved
		// models, all under in.
		MIRMixManager manager = new MIRMixManager(new File(in, "main.xml"));
		manager.saveDirectoryStructure(dsm);
		manager.saveModel(warehouse);
		manager.saveModel(etl);

		File out = new File(dir, "out");
		MIRMetaIntegrationProfilingXmlExportInterface launcher = new MIRMetaIntegrationProfilingXmlExportInterface();
		MimbOptions options = new MimbOptions();
		for (Parameter parameter : launcher.getParameters().getParameters()) {
			options.addOption(parameter);
		}
		options.getOption("Output Directory").setValue(out.getPath());
		// With this option, ids are expected in the form asserted below: a number, a colon, then
		// the names from the directory structure model down to the column, separated by "/".
		options.getOption("Miscellaneous").setValue("-ProfiledObjectIdentity");
		launcher.run("MetaIntegrationProfilingXml", in, options, new BridgeEnvironment(dir), MIRLogger.getLogger());

		// main.xml lists each content with a file attribute naming the output file that holds its
		// objects.
		Element warehouseContent = find(elements(new File(out, "main.xml"), "object"), "StoreContent", "warehouse");
		Element etlContent = find(elements(new File(out, "main.xml"), "object"), "Content", "etl");
		String column = "411:/dw/warehouse/warehouse/dbo/ORDERS/AMOUNT";
		assertEquals(column, find(elements(new File(out, warehouseContent.getAttribute("file")), "object"), "Attribute", "AMOUNT").getAttribute("id"));
		File warehouseFile = new File(out, warehouseContent.getAttribute("file"));
		assertTrue(hasLink(elements(warehouseFile, "link"), "DATA_LINEAGE", null, column,
				find(elements(warehouseFile, "object"), "Attribute", "TOTAL").getAttribute("id")));
		List<Element> etlLinks = elements(new File(out, etlContent.getAttribute("file")), "link");
		// The source of this link is the warehouse column's id, an object of another file, so
		// lineage crosses from the etl file into the warehouse's.
		assertTrue(hasLink(etlLinks, "DATA_LINEAGE", null, column, "713:/dw/etl/load/mart/dbo/SALES/TOTAL"));
	}

	@Test
	void connectionsThatComeBackMakeALoop() throws Exception {
		MIRDirectoryStructureModel dsm = new MIRDirectoryStructureModel();
		MIRStoreContent a = new MIRStoreContent();
		MIRStoreContent b = new MIRStoreContent();
		dsm.addFolderContent(a);
		dsm.addFolderContent(b);
		MIRConnection ab = new MIRConnection();
		ab.addClientContent(a);
		ab.addSupplierStoreContent(b);
		// A single connection from a to b is no loop.
		assertFalse(new MIRContentLoopDetector().detectLoops(dsm));
		MIRConnection ba = new MIRConnection();
		ba.addClientContent(b);
		ba.addSupplierStoreContent(a);
		// Adding b back to a closes the loop.
		assertTrue(new MIRContentLoopDetector().detectLoops(dsm));
	}

	/** @return a new attribute of a data set of package "dbo" of a new store connection of the model */
	private static MIRConnectionDataAttribute attribute(MIRDiModel model, String connection, String dataSet, String name) {
		// A new store connection per call, with a package "dbo" holding one data set and this one
		// attribute.
		MIRStoreConnection storeConnection = new MIRStoreConnection();
		storeConnection.setName(connection);
		model.addStoreConnection(storeConnection);
		MIRConnectionPackage pkg = new MIRConnectionPackage();
		pkg.setName("dbo");
		storeConnection.addConnectionPackage(pkg);
		MIRConnectionDataSet set = new MIRConnectionDataSet();
		set.setName(dataSet);
		pkg.addClassifier(set);
		MIRConnectionDataAttribute attribute = new MIRConnectionDataAttribute();
		attribute.setName(name);
		set.addFeature(attribute);
		return attribute;
	}

	private static List<Element> elements(File file, String tag) throws Exception {
		// Parses the file anew on each call; the default factory is not namespace-aware, so tags
		// match as written.
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName(tag);
		List<Element> result = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			result.add((Element) nodes.item(i));
		}
		return result;
	}

	private static Element find(List<Element> objects, String type, String name) {
		// Throws AssertionError with the type and name, so a failed lookup reads as a test
		// failure.
		return objects.stream().filter(o -> o.getAttribute("type").equals(type) && o.getAttribute("name").equals(name))
				.findFirst().orElseThrow(() -> new AssertionError(type + " " + name));
	}

	private static String attribute(Element object, String name) {
		// getElementsByTagName searches every descendant, not only direct children; the first
		// match wins, and null means no attribute of that name.
		NodeList attributes = object.getElementsByTagName("attribute");
		for (int i = 0; i < attributes.getLength(); i++) {
			if (((Element) attributes.item(i)).getAttribute("name").equals(name)) {
				return ((Element) attributes.item(i)).getAttribute("value");
			}
		}
		return null;
	}

	private static boolean hasLink(List<Element> links, String type, String name, String source, String target) {
		// A null name matches a link of any name.
		return links.stream().anyMatch(l -> l.getAttribute("type").equals(type) && l.getAttribute("source").equals(source)
				&& l.getAttribute("target").equals(target) && (name == null || l.getAttribute("name").equals(name)));
	}

	private static String target(List<Element> links, String name, Element source) {
		// Takes the first link with that name from the object's id; get() throws if none exists.
		return links.stream().filter(l -> l.getAttribute("name").equals(name)
				&& l.getAttribute("source").equals(source.getAttribute("id"))).findFirst().get().getAttribute("target");
	}
}
