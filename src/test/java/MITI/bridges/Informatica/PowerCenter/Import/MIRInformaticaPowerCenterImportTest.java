/*
 * Checks the PowerCenter import against the XML files under test resources, both through
 * MIRBridgeCommand and by calling MIRInformaticaPowerCenterImport.run directly. importMapping sets
 * the file and the variables directory, runs the import and walks into folder SALES to the mapping
 * named after the file. Later tests vary the variable values, the JOIN file and a copy of SAMPLE
 * with clashing instance names. The helpers reduce features to comparable strings, and origins
 * follows feature maps back to features that no map feeds while collecting the operations on the
 * way. The File constants are public because the export test reuses them.
 */
package MITI.bridges.Informatica.PowerCenter.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRInformaticaPowerCenter.MBI_IPC;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRWriterTransformation;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

/**
 * Imports the made POWERMART file: from the command line into model XML, and by the worker with other
 * variable values.
 */
public class MIRInformaticaPowerCenterImportTest {

	/**
	 * Relative to the working directory of the test run, like the other two files.
	 */
	public static final File SAMPLE = new File("src/test/resources/MITI/bridges/Informatica/PowerCenter/m_load.xml");

	public static final File JOIN = new File("src/test/resources/MITI/bridges/Informatica/PowerCenter/m_join.xml");

	public static final File VARIABLES = new File("src/test/resources/MITI/bridges/Informatica/PowerCenter/variables");

	@TempDir
	File dir;

	@Test
	void theMadeFileRunsFromTheCommandLine() throws Exception {
		File out = new File(dir, "out.xml");
		MIRBridgeCommand.main(new String[] { "run", "InformaticaPowerCenter", "File=" + SAMPLE.getPath(),
				"Variable values directory=" + VARIABLES.getPath(), "--", "MetaIntegrationXml", "File=" + out.getPath() });
		// Folder SALES holds contents named Sources and Targets plus one per mapping, here m_load.
		MIRFolder folder = (MIRFolder) ((MIRDirectoryStructureModel) MIRMIXImport.load(out)).getFolderContent("SALES");

		MIRStoreModel sources = (MIRStoreModel) ((MIRContent) folder.getFolderContent("Sources")).getModel();
		MIRDatabaseSchema srcdb = (MIRDatabaseSchema) sources.getDataPackage("SRCDB");
		MIRClass customers = (MIRClass) srcdb.getNamespaceElement("CUSTOMERS");
		MIRClass orders = (MIRClass) srcdb.getNamespaceElement("ORDERS");
		// A list, not a set, so the import has to keep the column order of the source file.
		assertEquals(List.of("CUST_ID", "NAME", "REGION"), names(customers.getFeatureByPosition()));
		// The type name carries precision and scale, here 12 and 2.
		assertEquals("number(12,2)", orders.getFeature("AMOUNT").getType().getName());
		assertFalse(orders.getFeature("ORDER_ID").getOptional());
		MIRForeignKey fk = (MIRForeignKey) orders.getKey("FK_ORDERS_CUSTOMERS");
		// The foreign key must point at the very key object of CUSTOMERS, not at an equal copy,
		// hence assertSame.
		assertSame(customers.getPrimaryCandidateKey(), fk.getCandidateKey());
		MIRStoreModel targets = (MIRStoreModel) ((MIRContent) folder.getFolderContent("Targets")).getModel();
		MIRClass target = (MIRClass) targets.getDataPackage("Targets").getNamespaceElement("CUST_ORDERS");
		assertEquals(List.of("ORDER_ID"), names(target.getPrimaryCandidateKey().getAttributes()));

		MIRDiModel mapping = (MIRDiModel) ((MIRContent) folder.getFolderContent("m_load")).getModel();
		// Source instances become readers and target instances writers.
		assertTrue(mapping.getTransformation("CUSTOMERS") instanceof MIRReaderTransformation);
		assertTrue(mapping.getTransformation("CUST_ORDERS") instanceof MIRWriterTransformation);
		assertEquals("SRCDB", mapping.getSourceStoreConnection("SRCDB").getName());
		MIRSqlQuery query = (MIRSqlQuery) mapping.getTransformation("SQ_CUST_ORDERS");
		MIRQueryJoin join = query.getTopQueryJoin();
		assertEquals("CUSTOMERS", join.getLeftQueryTable().getName());
		assertEquals("ORDERS", join.getRightQueryTable().getName());
		// The source qualifier's join condition is kept as written, and its inputs are the two key
		// columns.
		assertEquals("CUSTOMERS.CUST_ID = ORDERS.CUST_ID", join.getDestinationOfFeatureMap().getOperation());
		assertEquals(Set.of("CUSTOMERS.CUST_ID", "ORDERS.CUST_ID"), paths(join.getDestinationOfFeatureMap().getSourceFeatures()));
		// The filter appears as a feature named FILTER of the query's output, with the condition
		// as its operation.
		MIRFeatureMap filter = query.getOutputTransformationDataSet().getFeature("FILTER").getDestinationOfFeatureMap();
		assertEquals("ORDERS.STATUS = 'SHIPPED'", filter.getOperation());

		// column lineage: the target's AMOUNT_TAX comes from the source ORDERS.AMOUNT through the expression
		MIRTransformation writer = mapping.getTransformation("CUST_ORDERS");
		MIRConnectionDataSet table = writer.getConnectionDataSets().first();
		MIRFeature amountTax = table.getFeature("AMOUNT_TAX");
		Set<String> operations = new TreeSet<String>();
		// origins walks from the target column back through every feature map, collecting each
		// non-empty operation into the shared set.
		assertEquals(Set.of("ORDERS.AMOUNT"), origins(amountTax, operations));
		assertTrue(operations.contains("ROUND(AMOUNT * (1 + 0.2), 2)"), operations.toString());
		// The same operations set keeps growing here; only the returned origins are compared.
		assertEquals(Set.of("CUSTOMERS.NAME"), origins(table.getFeature("NAME"), operations));
	}

	@Test
	void theLauncherTakesOnlyXmlFilesOfPowerMart() throws Exception {
		File other = new File(dir, "other.xml");
		// Well-formed XML whose root is REPOSITORY rather than POWERMART.
		Files.writeString(other.toPath(), "<?xml version=\"1.0\"?>\n<REPOSITORY/>\n");
		File renamed = new File(dir, "m_load.txt");
		Files.copy(SAMPLE.toPath(), renamed.toPath());
		MIRInformaticaPowerCenterImportInterface launcher = new MIRInformaticaPowerCenterImportInterface();
		assertTrue(test(launcher, SAMPLE));
		assertFalse(test(launcher, other));
		// The same content as SAMPLE but with a .txt name is refused too, so the file name counts
		// as well as the content.
		assertFalse(test(launcher, renamed));
	}

	@Test
	void variablesComeFromTheMappingDefaultsAndTheSectionsOfTheFolder() throws Exception {
		File variables = new File(dir, "vars");
		variables.mkdir();
		// The first section is for another workflow, so its ORDER_STATUS and TAX_RATE values do
		// not apply; [Global] gives $$tax_rate, which must match $$TAX_RATE in the mapping despite
		// its case.
		Files.writeString(new File(variables, "a.par").toPath(),
				"[OTHER.WF:wf.ST:s_m_load]\n$$ORDER_STATUS=LOST\n$$TAX_RATE=0.5\n[Global]\n$$tax_rate=0.1\n");
		MIRDiModel mapping = importMapping(variables);
		MIRSqlQuery query = (MIRSqlQuery) mapping.getTransformation("SQ_CUST_ORDERS");
		// No file here sets the status, so 'OPEN' comes from the mapping's own default; 0.1 from
		// [Global] replaces the 0.2 that the VARIABLES directory gives in the first test.
		assertEquals("ORDERS.STATUS = 'OPEN'",
				query.getOutputTransformationDataSet().getFeature("FILTER").getDestinationOfFeatureMap().getOperation());
		MIRFeature amountTax = mapping.getTransformation("EXP_TAX").getOutputTransformationDataSet().getFeature("AMOUNT_TAX");
		assertEquals("ROUND(AMOUNT * (1 + 0.1), 2)", amountTax.getDestinationOfFeatureMap().getOperation());

		// no value at all: the reference stays
		mapping = importMapping(new File(dir, "none"));
		amountTax = mapping.getTransformation("EXP_TAX").getOutputTransformationDataSet().getFeature("AMOUNT_TAX");
		assertEquals("ROUND(AMOUNT * (1 + $$TAX_RATE), 2)", amountTax.getDestinationOfFeatureMap().getOperation());
	}

	@Test
	void aJoinerAndAFilterBecomeQueriesAndUnknownConnectorsAreSkipped() throws Exception {
		// A directory that does not exist, so only the mapping's own defaults apply.
		MIRDiModel mapping = importMapping(JOIN, new File(dir, "none"));
		MIRQueryJoin join = ((MIRSqlQuery) mapping.getTransformation("JNR")).getTopQueryJoin();
		// The joiner's type is read as LEFT_OUTER, with SQ_C on the left and SQ_O on the right.
		assertEquals(MIRQueryJoin.LEFT_OUTER, join.getJoinType());
		assertEquals("SQ_C", join.getLeftQueryTable().getName());
		assertEquals("SQ_O", join.getRightQueryTable().getName());
		// The join condition's inputs are the joiner's own ports, not the columns of the upstream
		// tables.
		assertEquals(Set.of("JNR.CUST_ID", "JNR.CUST_ID1"), paths(join.getDestinationOfFeatureMap().getSourceFeatures()));
		MIRSqlQuery filter = (MIRSqlQuery) mapping.getTransformation("FIL");
		MIRFeatureMap condition = filter.getOutputTransformationDataSet().getFeature("FILTER").getDestinationOfFeatureMap();
		assertEquals("AMOUNT > 100", condition.getOperation());
		assertEquals(Set.of("FIL.AMOUNT"), paths(condition.getSourceFeatures()));
		MIRSqlQuery orders = (MIRSqlQuery) mapping.getTransformation("SQ_O");
		// The source qualifier's SQL becomes the operation of its output's classifier map.
		assertEquals("SELECT CUST_ID, AMOUNT FROM ORDERS WHERE AMOUNT > 10",
				orders.getOutputTransformationDataSet().getDestinationOfClassifierMap().getOperation());
		// the instance of a transformation that no file holds, and the connector from an unknown field, are left out
		assertEquals(null, mapping.getTransformation("LKP"));
		MIRFeature amountTax = mapping.getTransformation("T2").getInputTransformationDataSet().getFeature("AMOUNT_TAX");
		// T2's AMOUNT_TAX is fed from FIL.AMOUNT, and the connector from the unknown field adds no
		// other source.
		assertEquals(Set.of("FIL.AMOUNT"), paths(amountTax.getDestinationOfFeatureMap().getSourceFeatures()));
	}

	@Test
	void aSourceAndATargetInstanceOfOneNameAreToldApartByTheConnectorsInstanceTypes() throws Exception {
		File file = new File(dir, "m_load.xml");
		// Renames the target instance to CUSTOMERS, the name of a source instance, and points the
		// connectors at it.
		Files.writeString(file.toPath(), Files.readString(SAMPLE.toPath())
				.replace("NAME=\"CUST_ORDERS\" TRANSFORMATION_NAME", "NAME=\"CUSTOMERS\" TRANSFORMATION_NAME")
				.replace("TOINSTANCE=\"CUST_ORDERS\"", "TOINSTANCE=\"CUSTOMERS\""));
		MIRDiModel mapping = importMapping(file, new File(dir, "none"));
		// The writer is renamed CUSTOMERS_1 to keep transformation names unique, while its data
		// set keeps the target's table name.
		MIRTransformation writer = mapping.getTransformation("CUSTOMERS_1");
		MIRConnectionDataSet table = writer.getConnectionDataSets().first();
		assertEquals("CUST_ORDERS", table.getName());
		assertEquals(Set.of("CUSTOMERS.NAME"), origins(table.getFeature("NAME"), new TreeSet<String>()));
	}

	private MIRDiModel importMapping(File variables) throws Exception {
		return importMapping(SAMPLE, variables);
	}

	private MIRDiModel importMapping(File file, File variables) throws Exception {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_IPC.BP_FILE, file.getPath());
		options.addOption(MBI_IPC.BP_VARIABLE_VALUES_DIR, variables.getPath());
		// The mix file is named after the variables directory, so the "vars" and "none" imports of
		// one test write separate files.
		MIRMixManager manager = new MIRMixManager(new File(dir, variables.getName() + ".xml"));
		MIRDirectoryStructureModel dsm = new MIRInformaticaPowerCenterImport().run(options, manager);
		// The mapping content is named after the file: "m_join.xml" gives m_join.
		String name = file.getName().replace(".xml", "");
		return (MIRDiModel) ((MIRContent) ((MIRFolder) dsm.getFolderContent("SALES")).getFolderContent(name)).getModel();
	}

	private boolean test(MIRInformaticaPowerCenterImportInterface launcher, File file) throws Exception {
		MimbOptions options = new MimbOptions();
		// Registers every parameter the launcher declares, so only File needs a value before test
		// is called.
		for (Parameter parameter : launcher.getParameters().getParameters()) {
			options.addOption(parameter);
		}
		options.getOption("File").setValue(file.getPath());
		return launcher.test("InformaticaPowerCenter", options, new BridgeEnvironment(dir), MIRLogger.getLogger());
	}

	/** @return "TABLE.COLUMN" of the source columns that feature comes from; the operations met on the way */
	private static Set<String> origins(MIRFeature feature, Set<String> operations) {
		Set<String> found = new TreeSet<String>();
		MIRFeatureMap map = feature.getDestinationOfFeatureMap();
		// A feature that no map feeds is a leaf and is reported as "CLASSIFIER.FEATURE".
		if (map == null) {
			found.add(feature.getClassifier().getName() + "." + feature.getName());
			return found;
		}
		// Maps without an operation, plain connections, add nothing to the set.
		if (!map.getOperation().isEmpty()) {
			operations.add(map.getOperation());
		}
		for (MIRFeature source : map.getSourceFeatures()) {
			found.addAll(origins(source, operations));
		}
		return found;
	}

	/**
	 * Sorted and without repeats, so a source feature met twice counts once.
	 */
	private static Set<String> paths(Iterable<? extends MIRFeature> features) {
		Set<String> paths = new TreeSet<String>();
		for (MIRFeature f : features) {
			paths.add(f.getClassifier().getName() + "." + f.getName());
		}
		return paths;
	}

	/**
	 * Keeps order and repeats, for checks that depend on column position.
	 */
	private static List<String> names(Iterable<? extends MIRFeature> features) {
		List<String> names = new ArrayList<String>();
		for (MIRFeature f : features) {
			names.add(f.getName());
		}
		return names;
	}
}
