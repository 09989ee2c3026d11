package MITI.bridges.Talend.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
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
 * a join condition made lookup keys; and the launcher's check of the installation's version.
 */
class MIRTalendExportTest {

	private static final String INSTALL = "src/test/resources/MITI/bridges/Talend/install";

	@TempDir
	File dir;

	@Test
	void thePowerCenterMappingBecomesAJob() throws Exception {
		File project = new File(dir, "out");
		File report = new File(dir, "report");
		MIRBridgeCommand.main(new String[] { "run", "InformaticaPowerCenter",
				"File=src/test/resources/MITI/bridges/Informatica/PowerCenter/m_load.xml", "--", "Talend",
				MBE_TALEND.BP_INSTALL_DIR.getId() + "=" + INSTALL, MBE_TALEND.BP_PROJECT_FOLDER.getId() + "=" + project,
				MBE_TALEND.BP_DATE_FORMAT.getId() + "=yyyy-MM-dd", MBE_TALEND.BP_REPORT_FILES_FOLDER.getId() + "=" + report });
		assertTrue(new File(project, "talend.project").isFile());
		assertTrue(new File(project, "process/m_load_0.1.properties").isFile());
		ProcessTypeWrapper process = new ProcessTypeWrapper(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(project, "process/m_load_0.1.item")).getDocumentElement());

		assertEquals(List.of("tDBInput_1", "tDBInput_2", "tMap_1", "tDBOutput_1"),
				process.getNodes().stream().map(INodeType::getId).collect(Collectors.toList()));
		INodeType orders = process.getNode("tDBInput_2");
		assertEquals("ORDERS", orders.getLabel());
		assertEquals(List.of("ORDER_ID", "CUST_ID", "AMOUNT", "STATUS"), orders.getOutputMetadataType("FLOW", "ORDERS")
				.getColumns().stream().map(c -> c.getName()).collect(Collectors.toList()));
		assertEquals("id_BigDecimal", orders.getOutputMetadataList().get(0).getColumns().get(2).getType());

		INodeType map = process.getNode("tMap_1");
		assertEquals("CUSTOMERS", map.getParameter("mainInputTable").getValue());
		List<INodeParameter> inputs = map.getElementsByTag("inputTables");
		assertEquals("CUSTOMERS", inputs.get(0).getAttribute("name"));
		INodeParameter lookup = inputs.get(1);
		assertEquals("ORDERS", lookup.getAttribute("name"));
		assertEquals("CUSTOMERS.CUST_ID = ORDERS.CUST_ID", lookup.getAttribute("expressionFilter"));
		assertEquals("true", lookup.getAttribute("innerJoin"));
		INodeParameter output = map.getElementsByTag("outputTables").get(0);
		assertEquals("ORDERS.STATUS = 'OPEN'", output.getAttribute("expressionFilter"));
		assertEquals("ORDERS.CUST_ID", output.getSubElementsByTagName("mapperTableEntries").get(3).getAttribute("expression"));
		assertEquals(List.of("tDBInput_1", "tDBInput_2"),
				map.getInputDataConnections().stream().map(ConnectionTypeWrapper::getSource).collect(Collectors.toList()));
		assertEquals("ORDERS", map.getInputDataConnections().get(1).getUniqueName());

		// The Expression is not exported: the target reads the tMap's output through it.
		INodeType target = process.getNode("tDBOutput_1");
		assertEquals(map, target.getInputDataConnections().get(0).getSourceNode());
		assertEquals("SQ_CUST_ORDERS", target.getInputMetadata().getName());
		assertTrue(Files.readString(new File(report, "warnings.txt").toPath()).contains("EXP_TAX"));
	}

	@Test
	void equalitiesOnTheLookupBecomeItsKeys() {
		InputTableWrapper lookup = new InputTableWrapper("ORDERS");
		lookup.addColumn("CUST_ID", "id_Integer");
		lookup.addColumn("REGION", "id_String");
		MIROperatorNode and = operator("AND", operator("=", node("CUSTOMERS.CUST_ID"), node("ORDERS.CUST_ID")),
				operator("=", node("ORDERS.REGION"), node("'EU'")));
		assertTrue(JoinAsMapExporter.processJoinCondition(and, null, lookup));
		assertEquals("CUSTOMERS.CUST_ID", lookup.getColumn("CUST_ID").getExpression());
		assertEquals("=", lookup.getColumn("CUST_ID").getOperator());
		assertEquals("'EU'", lookup.getColumn("REGION").getExpression());
		assertFalse(JoinAsMapExporter.processJoinCondition(operator(">", node("ORDERS.CUST_ID"), node("1")), null, lookup));
		assertFalse(JoinAsMapExporter.processJoinCondition(operator("=", node("CUSTOMERS.ID"), node("1")), null, lookup));
	}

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
		MIRException e = assertThrows(MIRException.class, () -> launcher.configureClassPath(
				new ClassPath(env, MIRLogger.getLogger(), options), options, env, MIRLogger.getLogger()));
		assertTrue(e.getMessage().startsWith("6.4.1"), e.getMessage());
	}
}
