/*
 * Tests the Talend export by running bridges from the command line and reading the written .item
 * job file back with ProcessTypeWrapper. Each run points the export at the install folder under
 * test resources and fixes the date format. The export helper builds the
 * InformaticaPowerCenter-to-Talend command and parses process/<job>_0.1.item. The file also checks
 * JoinAsMapExporter.processJoinCondition on hand-built expression trees, and checks that the
 * launcher's class path setup refuses an installation whose .eclipseproduct reports version 6.4.1.
 */
package MITI.bridges.Talend.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.Informatica.PowerCenter.Import.MIRInformaticaPowerCenterImportTest;
import MITI.bridges.Talend.Common.Wrappers.ConnectionTypeWrapper;
import MITI.bridges.Talend.Common.Wrappers.INodeParameter;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Common.Wrappers.ProcessTypeWrapper;
import MITI.bridges.Talend.Export.Components.Converter.JoinAsMapExporter;
import MITI.bridges.Talend.Export.Wrappers.InputTableWrapper;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRTalend.MBE_TALEND;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIROperatorNode;
import MITI.util.log.MIRLogger;

/**
 * The made PowerCenter mapping (two sources joined and filtered in a Source Qualifier, an Expression, a
 * target) exported as a Talend job from the command line, read back through the import's process wrappers;
 * the made Joiner and Filter mapping (the Filter's main input, the nullability of the fields); a join
 * condition made lookup keys; and the launcher's check of the installation's version.
 */
class MIRTalendExportTest {

	/**
	 * Talend installation folder given to the export in every command-line run here.
	 */
	private static final String INSTALL = "src/test/resources/MITI/bridges/Talend/install";

	@TempDir
	File dir;

	@Test
	void thePowerCenterMappingBecomesAJob() throws Exception {
		File project = new File(dir, "out");
		File report = new File(dir, "report");
		// The report folder option makes the export write warnings.txt there, which is read at the
		// end.
		ProcessTypeWrapper process = export(MIRInformaticaPowerCenterImportTest.SAMPLE, project, "m_load",
				MBE_TALEND.BP_REPORT_FILES_FOLDER.getId() + "=" + report);
		assertTrue(new File(project, "talend.project").isFile());
		assertTrue(new File(project, "process/m_load_0.1.properties").isFile());

		// Nodes come back in the order written: the two inputs, the tMap and then the output, each
		// numbered from 1 within its component kind.
		assertEquals(List.of("tDBInput_1", "tDBInput_2", "tMap_1", "tDBOutput_1"),
				process.getNodes().stream().map(INodeType::getId).collect(Collectors.toList()));
		INodeType orders = process.getNode("tDBInput_2");
		assertEquals("ORDERS", orders.getLabel());
		assertEquals(List.of("ORDER_ID", "CUST_ID", "AMOUNT", "STATUS"), orders.getOutputMetadataType("FLOW", "ORDERS")
				.getColumns().stream().map(c -> c.getName()).collect(Collectors.toList()));
		// Column 2 of the first metadata is AMOUNT, typed id_BigDecimal.
		assertEquals("id_BigDecimal", orders.getOutputMetadataList().get(0).getColumns().get(2).getType());

		INodeType map = process.getNode("tMap_1");
		// The first input, CUSTOMERS, is the main table, and ORDERS is a lookup inner-joined on
		// CUST_ID.
		assertEquals("CUSTOMERS", map.getParameter("mainInputTable").getValue());
		List<INodeParameter> inputs = map.getElementsByTag("inputTables");
		assertEquals("CUSTOMERS", inputs.get(0).getAttribute("name"));
		INodeParameter lookup = inputs.get(1);
		assertEquals("ORDERS", lookup.getAttribute("name"));
		assertEquals("CUSTOMERS.CUST_ID = ORDERS.CUST_ID", lookup.getAttribute("expressionFilter"));
		assertEquals("true", lookup.getAttribute("innerJoin"));
		INodeParameter output = map.getElementsByTag("outputTables").get(0);
		// The Source Qualifier's filter becomes the output table's filter.
		assertEquals("ORDERS.STATUS = 'OPEN'", output.getAttribute("expressionFilter"));
		// Entry 3 of the output table maps from ORDERS.CUST_ID.
		assertEquals("ORDERS.CUST_ID", output.getSubElementsByTagName("mapperTableEntries").get(3).getAttribute("expression"));
		assertEquals(List.of("tDBInput_1", "tDBInput_2"),
				map.getInputDataConnections().stream().map(ConnectionTypeWrapper::getSource).collect(Collectors.toList()));
		// The second input connection carries the lookup's name ORDERS.
		assertEquals("ORDERS", map.getInputDataConnections().get(1).getUniqueName());

		// The Expression is not exported: the target reads the tMap's output through it.
		INodeType target = process.getNode("tDBOutput_1");
		assertEquals(map, target.getInputDataConnections().get(0).getSourceNode());
		// The target's input metadata keeps the Source Qualifier's name SQ_CUST_ORDERS.
		assertEquals("SQ_CUST_ORDERS", target.getInputMetadata().getName());
		// The skipped EXP_TAX is named in the warnings report.
		assertTrue(Files.readString(new File(report, "warnings.txt").toPath()).contains("EXP_TAX"));
	}

	/** The Filter after the Joiner reads the Joiner as main input; sources and target keep their fields' nullability. */
	@Test
	void aFilterHasAMainInputAndColumnsKeepTheirNullability() throws Exception {
		ProcessTypeWrapper process = export(MIRInformaticaPowerCenterImportTest.JOIN, new File(dir, "join"), "m_join");
		// get() fails the test with NoSuchElementException if no node is labelled FIL.
		INodeType filter = process.getNodes().stream().filter(n -> n.getLabel().equals("FIL")).findFirst().get();
		assertEquals("JNR", filter.getParameter("mainInputTable").getValue());
		// Each entry is a column name and its nullable attribute; CUST_ID is the only input column
		// that is not nullable.
		assertEquals(List.of("CUST_ID false", "NAME true", "REGION true"), nullability(process.getNode("tDBInput_1")));
		assertEquals(List.of("ORDER_ID false", "CUST_ID false", "NAME true", "AMOUNT_TAX true"),
				nullability(process.getNode("tDBOutput_1")));
	}

	/** The mappings of one name in two folders become two jobs: the second one's name takes a number. */
	@Test
	void twoMappingsOfOneNameBecomeTwoJobs() throws Exception {
		String sample = Files.readString(MIRInformaticaPowerCenterImportTest.SAMPLE.toPath());
		// The text from the first <FOLDER up to </REPOSITORY> is copied as a second folder named
		// PROD, whose target is PROD_ORDERS, and appended before </REPOSITORY>.
		String folder = sample.substring(sample.indexOf("<FOLDER"), sample.indexOf("</REPOSITORY>"));
		File file = new File(dir, "two.xml");
		Files.writeString(file.toPath(), sample.replace("</REPOSITORY>", folder.replace("NAME=\"SALES\"", "NAME=\"PROD\"")
				.replace("\"CUST_ORDERS\"", "\"PROD_ORDERS\"") + "</REPOSITORY>"));
		File project = new File(dir, "two");
		// The first mapping keeps the job name m_load, and the second becomes m_load_1 with its
		// own .item and .properties files.
		assertEquals("CUST_ORDERS", export(file, project, "m_load").getNode("tDBOutput_1").getLabel());
		ProcessTypeWrapper second = new ProcessTypeWrapper(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(project, "process/m_load_1_0.1.item")).getDocumentElement());
		assertEquals("PROD_ORDERS", second.getNode("tDBOutput_1").getLabel());
		assertTrue(Files.readString(new File(project, "process/m_load_1_0.1.properties").toPath()).contains("label=\"m_load_1\""));
	}

	/** The columns of the Azure Data Factory template's jobs are typed from their MIR data types (SQL_DECIMAL). */
	@Test
	void mirDataTypesGiveTalendTypes() throws Exception {
		File project = new File(dir, "adf");
		// The Azure Data Factory import reads the ARM template named in Miscellaneous; its job
		// LoadOrders is written as process/LoadOrders_0.1.item.
		MIRBridgeCommand.main(new String[] { "run", "MicrosoftAzureDataFactory", "Client ID=app", "Client secret=secret",
				"Tenant ID=t", "Subscription ID=s",
				"Miscellaneous=-arm.template src/test/resources/MITI/bridges/azuredatafactory/arm_template.json", "--",
				"Talend", MBE_TALEND.BP_INSTALL_DIR.getId() + "=" + INSTALL, MBE_TALEND.BP_PROJECT_FOLDER.getId() + "=" + project,
				MBE_TALEND.BP_DATE_FORMAT.getId() + "=yyyy-MM-dd" });
		INodeType orders = new ProcessTypeWrapper(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(project, "process/LoadOrders_0.1.item")).getDocumentElement()).getNode("tDBInput_1");
		// The three columns of the first input, in order, are typed id_Integer, id_BigDecimal and
		// id_String.
		assertEquals(List.of("id_Integer", "id_BigDecimal", "id_String"), orders.getOutputMetadataList().get(0).getColumns()
				.stream().map(c -> c.getType()).collect(Collectors.toList()));
	}

	/** @return the job that the Talend export made of the PowerCenter file, from the command line */
	private ProcessTypeWrapper export(File file, File project, String job, String... options) throws Exception {
		// Everything before -- configures the PowerCenter import and everything after it the
		// Talend export; extra options are appended after the date format.
		List<String> args = new ArrayList<String>(List.of("run", "InformaticaPowerCenter", "File=" + file.getPath(), "--",
				"Talend", MBE_TALEND.BP_INSTALL_DIR.getId() + "=" + INSTALL, MBE_TALEND.BP_PROJECT_FOLDER.getId() + "=" + project,
				MBE_TALEND.BP_DATE_FORMAT.getId() + "=yyyy-MM-dd"));
		args.addAll(List.of(options));
		MIRBridgeCommand.main(args.toArray(new String[0]));
		return new ProcessTypeWrapper(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(project, "process/" + job + "_0.1.item")).getDocumentElement());
	}

	/** @return "NAME nullable" per column of the node's first metadata */
	private static List<String> nullability(INodeType node) {
		// Gives entries such as CUST_ID false.
		return node.getOutputMetadataList().get(0).getColumns().stream().map(c -> c.getName() + " " + c.getAttribute("nullable"))
				.collect(Collectors.toList());
	}

	@Test
	void equalitiesOnTheLookupBecomeItsKeys() {
		InputTableWrapper lookup = new InputTableWrapper("ORDERS");
		lookup.addColumn("CUST_ID", "id_Integer");
		lookup.addColumn("REGION", "id_String");
		// The tree is (CUSTOMERS.CUST_ID = ORDERS.CUST_ID) AND (ORDERS.REGION = 'EU'), with the
		// ORDERS column once on the right and once on the left.
		MIROperatorNode and = operator("AND", operator("=", node("CUSTOMERS.CUST_ID"), node("ORDERS.CUST_ID")),
				operator("=", node("ORDERS.REGION"), node("'EU'")));
		// Each equality that has an ORDERS column on one side sets that column's expression from
		// the other side and its operator to =, and the call returns true.
		assertTrue(JoinAsMapExporter.processJoinCondition(and, null, lookup));
		assertEquals("CUSTOMERS.CUST_ID", lookup.getColumn("CUST_ID").getExpression());
		assertEquals("=", lookup.getColumn("CUST_ID").getOperator());
		assertEquals("'EU'", lookup.getColumn("REGION").getExpression());
		// A > comparison is not taken as a key, and neither is an equality with no column of the
		// lookup; both calls return false.
		assertFalse(JoinAsMapExporter.processJoinCondition(operator(">", node("ORDERS.CUST_ID"), node("1")), null, lookup));
		assertFalse(JoinAsMapExporter.processJoinCondition(operator("=", node("CUSTOMERS.ID"), node("1")), null, lookup));
	}

	/**
	 * Builds a binary operator node whose name holds the operator symbol.
	 */
	private static MIROperatorNode operator(String name, MIRExpressionNode left, MIRExpressionNode right) {
		MIROperatorNode node = new MIROperatorNode();
		node.setName(name);
		node.setLeftExpressionNode(left);
		node.setRightExpressionNode(right);
		return node;
	}

	private static MIRExpressionNode node(String name) {
		MIRExpressionNode node = new MIRExpressionNode();
		node.setName(name);
		return node;
	}

	@Test
	void aSixInstallationIsRefused() throws Exception {
		File install = new File(dir, "talend6");
		install.mkdirs();
		Files.writeString(new File(install, ".eclipseproduct").toPath(), "version=6.4.1\n");
		MIRTalendExportInterface launcher = new MIRTalendExportInterface();
		MimbOptions options = new MimbOptions();
		for (Parameter parameter : launcher.getParameters().getParameters()) {
			options.addOption(parameter);
		}
		options.getOption(MBE_TALEND.BP_INSTALL_DIR.getId()).setValue(install.getPath());
		BridgeEnvironment env = new BridgeEnvironment(dir);
		// The test expects configureClassPath to throw when the installation reports version
		// 6.4.1.
		MIRException e = assertThrows(MIRException.class, () -> launcher.configureClassPath(
				new ClassPath(env, MIRLogger.getLogger(), options), options, env, MIRLogger.getLogger()));
		// The message must start with the version found, and it is also passed as the failure text
		// so that a mismatch shows it.
		assertTrue(e.getMessage().startsWith("6.4.1"), e.getMessage());
	}
}
