/*
 * Exercises the erwin 9 XML import four ways. The first test runs the bridge command line into a
 * model XML file, then reloads that file with MIRMIXImport to inspect the store model: target
 * database, tables, types, keys, a foreign key's roles and a diagram. The second fills the
 * launcher's options from its own parameter list and expects a MIRException for a file with
 * another root element. The third calls the import worker directly with several parts switched
 * off. The last checks the static lookup from a target server id and tool version to a database
 * mapping.
 */
package MITI.bridges.ca.erwin9xml.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.ca.erwin9xml.Common.ErwinVersion;
import MITI.bridges.ca.erwin9xml.Common.TargetServer;
import MITI.bridges.datatypelib.MIRToolVersion;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRCaErwin9Xml.MBI_ER9;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;

/**
 * Imports the eMovies sample model: from the command line into model XML, and by the worker with options
 * switched off.
 */
class MIRCaErwin9XmlImportTest {

	/**
	 * The path is relative, so it is resolved against the working directory of the test run; the
	 * command-line and worker tests both read this one sample.
	 */
	private static final File SAMPLE = new File(
			"_AddOns/Models/MetadataIntegration/Samples/Import/CaErwin9Xml/eMovies-MITI-Erwin9.xml");

	/**
	 * JUnit gives each test a fresh empty folder here for output and scratch files.
	 */
	@TempDir
	File dir;

	@Test
	void theSampleRunsFromTheCommandLine() throws Exception {
		// The arguments after "--" name the export side, so the imported model is written to out;
		// every assertion below checks the reloaded file, not objects held in memory.
		File out = new File(dir, "out.xml");
		MIRBridgeCommand.main(new String[] { "run", "CaErwin9Xml", "File=" + SAMPLE.getPath(), "--",
				"MetaIntegrationXml", "File=" + out.getPath() });
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(out);
		// The system type and the major version string "13" come from the sample's target server.
		assertEquals("MICROSOFT SQL SERVER", model.getSystemType());
		assertEquals("13", model.getSystemMajorVersion());
		MIRDesignPackage pkg = model.getDesignPackage("eMovies");
		MIRClass customer = (MIRClass) pkg.getNamespaceElement("CUSTOMER");
		MIRClass copy = (MIRClass) pkg.getNamespaceElement("MOVIE_COPY");
		MIRClass rental = (MIRClass) pkg.getNamespaceElement("RENTAL");
		// A user-defined property of the entity becomes a property value under the same name.
		assertEquals("Sales desk", customer.getPropertyValue("Data Steward").getValue());
		// assertSame checks that the table sits in the one data package named "rental", by
		// identity rather than by name.
		assertSame(model.getDataPackage("rental"), rental.getDataPackage());

		// The attribute's type is a derived type holding the native text and its parsed parts:
		// "DECIMAL(6,2)" gives length 6 and scale 2.
		MIRAttribute price = (MIRAttribute) ((MIRClass) pkg.getNamespaceElement("MOVIE")).getFeature("rental_price");
		MIRDerivedType type = (MIRDerivedType) price.getType();
		assertEquals("DECIMAL(6,2)", type.getNativeDataType());
		assertEquals(6, type.getLength());
		assertEquals(2, type.getScale());
		assertFalse(price.getOptional());
		assertTrue(customer.getFeature("email").getOptional());
		// names keeps iteration order, so these list comparisons also check the order of key
		// columns.
		assertEquals(List.of("customer_id"), names(customer.getPrimaryCandidateKey().getAttributes()));
		// The alternate key is found by its name in the sample and must be flagged unique.
		MIRCandidateKey alternate = (MIRCandidateKey) customer.getKey("XAK1CUSTOMER");
		assertTrue(alternate.getUniqueKey());
		assertEquals(List.of("email"), names(alternate.getAttributes()));

		// Foreign key "R/3" must point at MOVIE_COPY's primary key, with its two columns in that
		// order.
		MIRForeignKey fk = (MIRForeignKey) rental.getKey("R/3");
		assertSame(copy.getPrimaryCandidateKey(), fk.getCandidateKey());
		assertEquals(List.of("movie_id", "copy_number"), names(fk.getAttributes()));
		// Copying the roles into a list lets them be checked by position: MOVIE_COPY with 0..1
		// first, RENTAL with 0..* second.
		List<MIRAssociationRole> roles = new ArrayList<>(fk.getAssociationRole().getAssociation().getAssociationRoles());
		assertEquals(2, roles.size());
		assertSame(copy, roles.get(0).getAssociatedClass());
		assertEquals("0..1", roles.get(0).getMultiplicity());
		assertSame(rental, roles.get(1).getAssociatedClass());
		assertEquals("0..*", roles.get(1).getMultiplicity());

		// The diagram holds RENTAL but not MOVIE, so only entities drawn on it become its
		// elements.
		MIRClassDiagram diagram = pkg.getDiagram("Rentals Display");
		assertTrue(diagram.containsModelElement(rental));
		assertFalse(diagram.containsModelElement((MIRClass) pkg.getNamespaceElement("MOVIE")));
	}

	@Test
	void theLauncherRefusesAnXmlFileOfAnotherRoot() throws Exception {
		File file = new File(dir, "other.xml");
		// A well-formed XML file whose root is model, so only the root check can make the launcher
		// refuse it.
		Files.writeString(file.toPath(), "<?xml version=\"1.0\"?>\n<model name=\"x\"/>\n");
		MIRCaErwin9XmlImportInterface launcher = new MIRCaErwin9XmlImportInterface();
		MimbOptions options = new MimbOptions();
		// Every launcher parameter is added first so getOption("File") has an option to set.
		for (Parameter parameter : launcher.getParameters().getParameters()) {
			options.addOption(parameter);
		}
		options.getOption("File").setValue(file.getPath());
		// test only checks the input; the wrong root must surface as a MIRException.
		assertThrows(MIRException.class,
				() -> launcher.test("CaErwin9Xml", options, new BridgeEnvironment(dir), MIRLogger.getLogger()));
	}

	@Test
	void optionsSwitchedOffLeaveTheirPartsOut() throws Exception {
		// Only the options added here are set: every listed import part off, and moving entities
		// to subject areas on.
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_ER9.BP_FILE, SAMPLE.getPath());
		options.addOption(MBI_ER9.BP_IMPORT_UDPS, "False");
		options.addOption(MBI_ER9.BP_IMPORT_RELATIONSHIP_NAME, "False");
		options.addOption(MBI_ER9.BP_IMPORT_COLUMN_ORDER, "False");
		options.addOption(MBI_ER9.BP_IMPORT_OWNER_SCHEMAS, "False");
		options.addOption(MBI_ER9.BP_IMPORT_DIAGRAMS, "False");
		options.addOption(MBI_ER9.BP_MOVE_ENTITIES_TO_SUBJECT_AREAS, "True");
		MIRStoreModel model = new MIRCaErwin9XmlImport().run(options);
		MIRDesignPackage pkg = model.getDesignPackage("eMovies");
		// With subject-area moving on, CUSTOMER is found inside the "Rentals" package under
		// eMovies, not directly in eMovies.
		MIRDesignPackage area = (MIRDesignPackage) pkg.getNamespaceElement("Rentals");
		MIRClass customer = (MIRClass) area.getNamespaceElement("CUSTOMER");
		// With column order off, the features still come back as customer_id, name, email.
		assertEquals(List.of("customer_id", "name", "email"), names(customer.getFeatureByPosition()));
		// With UDPs and owner schemas off there are no property values, no property scopes and no
		// data packages.
		assertEquals(0, customer.getPropertyValueCount());
		assertTrue(model.getPropertyElementTypeScopes().isEmpty());
		assertTrue(model.getDataPackages().isEmpty());
		// Summing both counts checks that neither eMovies nor the subject area gets a diagram.
		assertEquals(0, pkg.getDiagramCount() + area.getDiagramCount());
		// MOVIE and CUSTOMER_RENTAL are still found directly under eMovies.
		assertTrue(pkg.getNamespaceElement("MOVIE") instanceof MIRClass);
		assertTrue(pkg.getNamespaceElement("CUSTOMER_RENTAL") != null);
	}

	@Test
	void theTargetServerAndToolVersionPickTheDatabase() {
		// toolVersion turns release text into a number that MIRToolVersion compares with
		// ErwinVersion constants; "2020 R1" gives VERSION_2020_R1.
		MIRToolVersion tool2020 = new MIRToolVersion("erwin", MIRCaErwin9XmlImport.toolVersion("2020 R1"));
		assertEquals(ErwinVersion.VERSION_2020_R1, tool2020.getVersionNumber());
		// findDatabase takes a server id, the database major and minor version and the tool
		// version; SQL Server 11.0 gives a mapping starting at VERSION_980.
		DatabaseMapping sql2012 = MIRCaErwin9XmlImport.findDatabase(TargetServer.SQLSERVER.getId(), 11, 0, tool2020);
		assertEquals(ErwinVersion.VERSION_980, sql2012.StartVersion);
		// MariaDB 10.4 resolves to a MySQL mapping whose text is "MYSQL 10.4.0".
		DatabaseMapping mariaDb = MIRCaErwin9XmlImport.findDatabase(TargetServer.MARIADB.getId(), 10, 4, tool2020);
		assertEquals("MYSQL 10.4.0", mariaDb.toString());
		// The dotted text "9.5.2" gives 952.
		assertEquals(952, MIRCaErwin9XmlImport.toolVersion("9.5.2"));
		// An unknown server id such as 42 gives null rather than an exception.
		assertNull(MIRCaErwin9XmlImport.findDatabase(42, 1, 0, tool2020));
	}

	/**
	 * Collects names in iteration order, so the list assertions above also check order.
	 */
	private static List<String> names(Iterable<? extends MIRObject> objects) {
		List<String> names = new ArrayList<>();
		objects.forEach(o -> names.add(o.getName()));
		return names;
	}
}
