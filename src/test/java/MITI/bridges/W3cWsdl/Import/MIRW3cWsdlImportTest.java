/*
 * Tests the W3C WSDL import on orders.wsdl and on variants of it made by text edits and written to
 * a temp folder. One test runs the full bridge command, from import to MetaIntegrationXml export,
 * and loads the result back. The others call MIRW3cWsdlImport.run directly, or the launcher's test
 * method. They then inspect the directory structure model, which holds one store content per
 * schema namespace plus one for the port types, named like the structure itself. classOf reaches a
 * class through that content, its store model and the design package of the same name.
 */
package MITI.bridges.W3cWsdl.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRW3cWsdl.MBI_WSDL;
import MITI.sdk.MIRArgument;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIROperation;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Imports a made WSDL (two embedded schemas, one service, one port type with one operation): from the command
 * line into model XML, and by the worker on variants of it.
 */
class MIRW3cWsdlImportTest {

	/**
	 * A relative path, resolved against the folder the tests run from.
	 */
	private static final File SAMPLE = new File("src/test/resources/wsdl/orders.wsdl");

	@TempDir
	File dir;

	@Test
	void theWsdlRunsFromTheCommandLine() throws Exception {
		File out = new File(dir, "out.xml");
		// Everything before "--" configures the import bridge and everything after it the export
		// bridge, each with its own File option.
		MIRBridgeCommand.main(new String[] { "run", "W3cWsdl", "File=" + SAMPLE.getPath(), "--", "MetaIntegrationXml",
				"File=" + out.getPath() });
		MIRDirectoryStructureModel dsm = (MIRDirectoryStructureModel) MIRMIXImport.load(out);
		assertEquals("OrderService", dsm.getName());

		MIRClass customer = classOf(dsm, "urn:example:customers", "Customer");
		MIRDerivedType id = (MIRDerivedType) customer.getFeature("id").getType();
		assertEquals("SQL_VARCHAR", id.getDataType());
		// An element typed by the simple type CustomerId keeps that as its native type, while its
		// base maps to SQL_VARCHAR with length 12.
		assertEquals(12, id.getLength());
		assertEquals("CustomerId", id.getNativeDataType());
		assertEquals("SQL_BOOLEAN", customer.getFeature("vip").getType().getDataType());
		// vip is an attribute without use="required" and comes out optional, while the element
		// name does not.
		assertTrue(customer.getFeature("vip").getOptional());
		assertFalse(customer.getFeature("name").getOptional());

		MIRClass order = classOf(dsm, "urn:example:orders", "Order");
		MIRClass line = classOf(dsm, "urn:example:orders", "OrderLine");
		MIRDerivedType price = (MIRDerivedType) line.getFeature("price").getType();
		assertEquals("SQL_DECIMAL", price.getDataType());
		assertEquals(10, price.getLength());
		// price comes out as a decimal with precision 10 and scale 2.
		assertEquals(2, price.getScale());
		assertEquals("SQL_TIMESTAMP", order.getFeature("placed").getType().getDataType());
		MIRAssociationRole role = (MIRAssociationRole) line.getAssociationRoleIterator().next();
		// OrderLine's link to its order takes its role name and 1..* multiplicity from the line
		// element.
		assertEquals("1..*", role.getMultiplicity());
		assertEquals("line", role.getName());
		// A type from another namespace keeps its qualified name in {namespace}local form as its
		// native type.
		assertEquals("{urn:example:customers}Customer", order.getFeature("customer").getType().getNativeDataType());

		MIRClass portType = classOf(dsm, "OrderService", "OrderPortType");
		MIROperation operation = portType.getOperationByPosition().get(0);
		assertEquals("PlaceOrder", operation.getName());
		List<MIRArgument> arguments = operation.getArgumentByPosition();
		assertEquals(List.of("order", "channel", "ack"), arguments.stream().map(MIRArgument::getName).toList());
		// The two input parts share one argument kind and the output part ack has another.
		assertEquals(List.of(1, 1, 2), arguments.stream().map(a -> (int) a.getKind()).toList());
		assertEquals("{urn:example:orders}Order", arguments.get(0).getType().getNativeDataType());
		assertEquals("SQL_VARCHAR", arguments.get(1).getType().getDataType());
	}

	@Test
	void aFileWhoseRootIsNotDefinitionsIsRefusedByName() throws Exception {
		File file = new File(dir, "schema.wsdl");
		// A valid XML schema file, but its root is not definitions.
		Files.writeString(file.toPath(), "<?xml version=\"1.0\"?>\n<schema xmlns=\"http://www.w3.org/2001/XMLSchema\"/>\n");
		MIRW3cWsdlImportInterface launcher = new MIRW3cWsdlImportInterface();
		MimbOptions options = new MimbOptions();
		// The options are built from the launcher's own declared parameters, so a File option
		// exists to set.
		for (Parameter parameter : launcher.getParameters().getParameters()) {
			options.addOption(parameter);
		}
		options.getOption("File").setValue(file.getPath());
		MIRException e = assertThrows(MIRException.class,
				() -> launcher.test("W3cWsdl", options, new BridgeEnvironment(dir), MIRLogger.getLogger()));
		assertEquals(MBI_WSDL.BAD_WSDL_DEFINITIONS_HEADER_ERROR.getMessage(file.getPath()), e.getMessage());
		// The message quotes the path and follows it with a space.
		assertTrue(e.getMessage().contains("'" + file.getPath() + "' "), e.getMessage());
	}

	@Test
	void aFailingSchemaAPartOfNoSchemaAndNoServiceOnlyWarn() throws Exception {
		// Three edits: the ack message points at an undefined element, the customers schema uses
		// an undeclared prefix, and the service is removed.
		String wsdl = Files.readString(SAMPLE.toPath())
				.replace("element=\"ord:OrderAck\"", "element=\"ord:Missing\"")
				.replace("<xsd:element name=\"name\" type=\"xsd:string\"/>", "<xsd:element name=\"name\" type=\"nope:T\"/>")
				.replaceAll("(?s)<wsdl:service.*</wsdl:service>", "");
		File file = new File(dir, "variant.wsdl");
		Files.writeString(file.toPath(), wsdl);
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_WSDL.BP_FILE, file.getPath());
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		MIRLogger previous = MIRLogger.getLogger();
		// Warnings go to an in-memory stream so they can be checked; the finally block restores
		// the old logger even when run throws.
		MIRLogger.setLogger(new MIRLogger(new PrintStream(log, true, "UTF-8"), MessageLevel.WARNING.getValue()));
		MIRDirectoryStructureModel dsm;
		try {
			dsm = new MIRW3cWsdlImport().run(options, new MIRMixManager(new File(dir, "main.xml")));
		} finally {
			MIRLogger.setLogger(previous);
		}
		String text = log.toString("UTF-8");
		assertTrue(text.contains("MBI_WSDL_W0004: Could not import model urn:example:customers"), text);
		// A schema that fails to import leaves no folder content behind, yet the import goes on.
		assertNull(dsm.getFolderContent("urn:example:customers"));
		assertTrue(text.contains("MBI_WSDL_W0007"), text);
		assertTrue(text.contains("MBI_WSDL_W0008: Could not find the type Missing in schema namespace urn:example:orders."), text);
		// With no service left, the structure is named after the file, and so is the port type's
		// model.
		assertEquals("variant.wsdl", dsm.getName());
		List<MIRArgument> arguments = classOf(dsm, "variant.wsdl", "OrderPortType").getOperationByPosition().get(0)
				.getArgumentByPosition();
		assertEquals(3, arguments.size());
		// ack's element does not exist, so its argument is kept but has no type.
		assertNull(arguments.get(2).getType());
		// An exact class check: the orders schema must still yield a plain MIRStoreContent.
		assertSame(MIRStoreContent.class, dsm.getFolderContent("urn:example:orders").getClass());
	}

	@Test
	void aSchemaUsesTheTypesAndElementsOfALaterSchemaAndADanglingRefIsAnAttribute() throws Exception {
		String wsdl = Files.readString(SAMPLE.toPath());
		int orders = wsdl.indexOf("<xsd:schema targetNamespace=\"urn:example:orders\"");
		int end = wsdl.indexOf("</wsdl:types>");
		// Moves the orders schema ahead of the customers schema, so Order refers to a type
		// declared later in the file.
		wsdl = wsdl.substring(0, wsdl.indexOf("<xsd:schema")) + wsdl.substring(orders, end)
				+ wsdl.substring(wsdl.indexOf("<xsd:schema"), orders) + wsdl.substring(end);
		// OrderLine gains a ref to an undefined element and one to a new global note element, both
		// minOccurs 0. Customer's vip becomes a required ref to a new global region attribute.
		wsdl = wsdl.replace("<xsd:element name=\"quantity\"", "<xsd:element ref=\"cus:Missing\" minOccurs=\"0\"/>"
				+ "<xsd:element ref=\"cus:note\" minOccurs=\"0\"/><xsd:element name=\"quantity\"")
				.replace("<xsd:complexType name=\"Customer\">", "<xsd:element name=\"note\" type=\"xsd:string\"/><xsd:attribute name=\"region\""
						+ " type=\"xsd:string\"/><xsd:complexType name=\"Customer\">")
				.replace("<xsd:attribute name=\"vip\" type=\"xsd:boolean\"/>", "<xsd:attribute ref=\"cus:region\" use=\"required\"/>");
		File file = new File(dir, "swapped.wsdl");
		Files.writeString(file.toPath(), wsdl);
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_WSDL.BP_FILE, file.getPath());
		MIRDirectoryStructureModel dsm = new MIRW3cWsdlImport().run(options, new MIRMixManager(new File(dir, "main.xml")));
		MIRClass order = classOf(dsm, "urn:example:orders", "Order");
		assertEquals("{urn:example:customers}Customer", order.getFeature("customer").getType().getNativeDataType());
		// The dangling ref still becomes an attribute named by its local part, optional because of
		// minOccurs 0.
		MIRAttribute missing = (MIRAttribute) classOf(dsm, "urn:example:orders", "OrderLine").getFeature("Missing");
		assertTrue(missing.getOptional());
		// a ref to a simple element takes the ref's occurrences
		assertTrue(classOf(dsm, "urn:example:orders", "OrderLine").getFeature("note").getOptional());
		// and a ref to a global attribute the ref's use
		assertFalse(classOf(dsm, "urn:example:customers", "Customer").getFeature("region").getOptional());
	}

	@Test
	void theFirstServiceOfTheFileNamesTheDirectoryStructure() throws Exception {
		// Inserts AdminService ahead of the original service, which is renamed ShopService.
		String wsdl = Files.readString(SAMPLE.toPath()).replace("<wsdl:service name=\"OrderService\">",
				"<wsdl:service name=\"AdminService\"><wsdl:port name=\"P\" binding=\"tns:OrderBinding\"/></wsdl:service>"
						+ "<wsdl:service name=\"ShopService\">");
		File file = new File(dir, "services.wsdl");
		Files.writeString(file.toPath(), wsdl);
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_WSDL.BP_FILE, file.getPath());
		assertEquals("AdminService", new MIRW3cWsdlImport().run(options, new MIRMixManager(new File(dir, "main.xml"))).getName());
	}

	private static MIRClass classOf(MIRDirectoryStructureModel dsm, String model, String name) {
		// The casts fail if the named content, model or package element is absent or of another
		// kind.
		MIRStoreModel m = (MIRStoreModel) ((MIRStoreContent) dsm.getFolderContent(model)).getModel();
		return (MIRClass) m.getDesignPackage(model).getNamespaceElement(name);
	}
}
